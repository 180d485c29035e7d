package com.valvifen.wallet;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the wallet's activities: a support FragmentActivity, so wallet pages can host support
 * fragments (WalletFragment casts its host to it).
 */
public class BaseActivity extends FragmentActivity {
}
