package com.valvifen.wallet.view;

import android.content.Context;
import android.widget.RelativeLayout;

import unnamed.CoverTouchListener;
import unnamed.TouchBlockingListener;

/**
 * A relative layout that installs one of two touch listeners, chosen by the
 * constructor flag.
 */
public class TouchModeLayout extends RelativeLayout {

    /**
     * The listener is chosen once here; coverMode is not kept afterwards.
     */
    public TouchModeLayout(Context context, boolean coverMode) {
        super(context);
        if (coverMode) {
            setOnTouchListener(new CoverTouchListener(this));
        } else {
            setOnTouchListener(new TouchBlockingListener(this));
        }
    }

}
