/*
 * Base dialog fragment that builds a CustomDialog by calling three hooks in order: configure, bind
 * content, attach listener. Subclasses override the first two, which do nothing here. The default
 * onClick, set as the dialog's button listener, dismisses the dialog. showDialog tags the fragment
 * with its class's simple name, swallows show failures and returns itself.
 */
package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.wifi.wn.R;

import unnamed.CustomDialog;

public class DialogFragment extends android.support.v4.app.DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    public CustomDialog createDialog(Bundle savedInstanceState) {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.Theme_Dialog);

        configureDialog(dialog);
        bindDialogContent(dialog);
        attachListener(dialog);

        return dialog;
    }

    protected void configureDialog(CustomDialog dialog) {
    }

    protected void bindDialogContent(CustomDialog dialog) {
    }

    protected void attachListener(CustomDialog dialog) {
        dialog.setButtonClickListener(this);
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public DialogFragment showDialog(FragmentManager fm) {
        try {
            super.show(fm, getClass().getSimpleName());
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Allowing state loss avoids an exception when a click arrives after state is saved.
        dismissAllowingStateLoss();
    }

}
