/*
 * Stand-in for the outside accounts SDK's dialog-close callback (no public package).
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;

public interface DialogDismissListener {

    void onDismiss(Dialog dialog);
}
