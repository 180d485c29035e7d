/*
 * Handles the results of message loads for the message activity and restores its list and layouts
 * afterwards. Both callbacks clear the loading flag, end the refresh or load-more gesture that
 * matches the load type, and show the data layout. If the adapter then has no rows, the data
 * layout and header text are hidden and loadingLayout2 is shown instead.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.ArrayList;

public class MessageLoadListener implements MessageLoadCallback {
    final MessageActivity activity;
    
    public MessageLoadListener(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadedWithData(LoadType type, ArrayList<MessageInfo> items) {
        MessageActivity.setLoading(activity, false);
        if (type == LoadType.NEW) {
            activity.listView.stopRefresh();
        } else if (type == LoadType.OLD) {
            activity.listView.stopLoadMore();
            // Items are appended only for an OLD load; for a NEW load the items passed in are not
            // added here.
            activity.adapter.addItems(items);
        }
        activity.dataLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingLayout2.setVisibility(View.GONE);
        activity.headerRightText.setVisibility(View.VISIBLE);
    
        activity.adapter.notifyDataSetChanged();
        
        if (activity.adapter.getCount() > 0) {
            activity.headerRightText.setVisibility(View.VISIBLE);
        } else {
            activity.headerRightText.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.loadingLayout2.setVisibility(View.VISIBLE);
            activity.dataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaded(LoadType type) {
        MessageActivity.setLoading(activity, false);
        if (type == LoadType.NEW) {
            activity.listView.stopRefresh();
        } else if (type == LoadType.OLD) {
            activity.listView.stopLoadMore();
        }
        activity.dataLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        // Unlike onLoadedWithData, this path does not hide loadingLayout2 or notify the adapter,
        // so when rows exist loadingLayout2 keeps whatever visibility it already had.
        activity.headerRightText.setVisibility(View.VISIBLE);
        
        if (activity.adapter.getCount() > 0) {
            activity.headerRightText.setVisibility(View.VISIBLE);
        } else {
            activity.headerRightText.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.loadingLayout2.setVisibility(View.VISIBLE);
            activity.dataLayout.setVisibility(View.GONE);
        }
    }

}
