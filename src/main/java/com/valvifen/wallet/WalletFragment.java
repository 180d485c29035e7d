/*
 * Fragment base for wallet screens that keeps one reusable bottom toast, the same way
 * QPWalletBaseActivity does. It routes both activity launches through the hosting activity rather
 * than the fragment.
 */
package com.valvifen.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import unnamed.ActivityLauncher;
import unnamed.AppMessage;

    public class WalletFragment extends Fragment {

        private AppMessage toast;

        public void showToast(Context context, int textResId) {
            if (toast == null) {
                toast = AppMessage.makeText(context, "", AppMessage.STYLE_CONFIRM);
                toast.setGravity(Gravity.BOTTOM);
            }
            AppMessage.dismissAll();

            toast.setTextResource(textResId);
            toast.show();
        }

        public void showToast(Context context, String text) {
            if (toast == null) {
                toast = AppMessage.makeText(context, "", AppMessage.STYLE_CONFIRM);
                toast.setGravity(Gravity.BOTTOM);
            }
            AppMessage.dismissAll();

            toast.setText2(text);
            toast.show();
        }

        public QPWalletBaseActivity getWalletActivity() {
            // The cast throws ClassCastException if the host is not a QPWalletBaseActivity, and
            // getActivity() returns null while the fragment is detached.
            QPWalletBaseActivity activity = (QPWalletBaseActivity) getActivity();
            return activity;
        }

        @Override
        public void startActivity(Intent intent) {
            getActivity().startActivity(intent);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            ActivityLauncher.launchForResult(getActivity(), intent, requestCode);
        }
    }
