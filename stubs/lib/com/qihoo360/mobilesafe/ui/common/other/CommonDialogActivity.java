/*
 * Stand-in for the common UI library's dialog screen (com.qihoo360.mobilesafe.ui.common, outside
 * code with no served package): the library's dialog layout as an activity, with the title and
 * content from the extras "title" and "content"; every button closes it.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.mobilesafe.ui.common.layout.CommonBottomBar2;

import unnamed.CloseClickListener;
import unnamed.CommonIds;
import unnamed.CommonLayouts;

public class CommonDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonLayouts.common_dialog);
        Intent intent = getIntent();
        if (intent != null) {
            ((TextView) findViewById(CommonIds.common_txt_title)).setText(intent.getStringExtra("title"));
            ((TextView) findViewById(CommonIds.common_txt_content)).setText(intent.getStringExtra("content"));
        }
        View.OnClickListener closeListener = new CloseClickListener(this);
        findViewById(CommonIds.common_img_title_right).setOnClickListener(closeListener);
        CommonBottomBar2 bottomBar = (CommonBottomBar2) findViewById(CommonIds.common_btn_bar);
        bottomBar.getLeftButton().setOnClickListener(closeListener);
        bottomBar.getMiddleButton().setOnClickListener(closeListener);
        bottomBar.getRightButton().setOnClickListener(closeListener);
    }
}
