package com.valvifen.wallet.view;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Root of every wallet page: holds the page content and, above it, the overlay layer.
 */
public class QPWalletRootView extends RelativeLayout {

    public QPWalletRootView(Activity activity) {
        super(activity);
    }
}
