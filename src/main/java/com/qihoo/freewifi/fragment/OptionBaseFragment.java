/*
 * Base class for option fragments that act on the ConnectFragment held by the host MainActivity.
 * Each helper does nothing, or returns null, when the fragment is detached or the activity has no
 * ConnectFragment; refresh only hides the option panel.
 */
package com.qihoo.freewifi.fragment;

import android.support.v4.app.Fragment;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.widget.FreeApListViewHeader;

public class OptionBaseFragment extends Fragment {

    protected void refresh() {
        if (getConnectFragment() != null) {
            getConnectFragment().hideOption();
        }
    }

    protected void selectTab(int index) {
        if (getConnectFragment() != null) {
            getConnectFragment().selectTab(index);
        }
    }

    protected ConnectFragment getConnectFragment() {
        final MainActivity mainActivity = (MainActivity) getActivity();
        return null == mainActivity ? null : mainActivity.getConnectFragment();
    }

    protected FreeApListViewHeader getApListHeader() {
        return getConnectFragment() == null ? null : getConnectFragment().getHeader();
    }

}
