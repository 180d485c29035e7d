/*
 * Inflates a layout holding three AppSingle2 views and registers them with the base container in
 * order. updateView then fills them with three consecutive apps.
 */
package com.qihoo360.mobilesafe.apullsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wifi.wn.R;

public class AppContainer104 extends AppContainerBase {


    /**
     * 第一个应用视图
     */
    private AppSingle2 firstView;

    /**
     * 第二个应用视图
     */
    private AppSingle2 secondView;

    /**
     * 第三个应用视图
     */
    private AppSingle2 thirdView;

    public AppContainer104(Context context) {
        super(context);
    }

    public AppContainer104(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Runs from the base constructor. These fields have no initializers, so the assignments
        // made here are not overwritten afterwards.
        inflate(getContext(), R.layout.app_container_104, this);

        //创建视图
        firstView = (AppSingle2) findViewById(R.id.app1);
        secondView = (AppSingle2) findViewById(R.id.app2);
        thirdView = (AppSingle2) findViewById(R.id.app3);

        //添加所有视图
        addAppView(firstView);
        addAppView(secondView);
        addAppView(thirdView);
    }
}
