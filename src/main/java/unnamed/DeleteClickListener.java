/*
 * Handles the delete button of one download row. A finished item (progress 100 or more) has its
 * file deleted from disk and its entry removed from the activity's list. An unfinished item is
 * cancelled by its URL through the activity's download manager, if one exists.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.DownloadListActivity;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final DownloadItem item;
    final int position;

    DeleteClickListener(DownloadListAdapter paramDownloadListAdapter, DownloadItem paramDownloadItem, int paramInt) {
        this.adapter = paramDownloadListAdapter;
        this.item = paramDownloadItem;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        if (this.item.progress >= 100) {
            new File(this.item.filePath).delete();
            // Removes by the position captured when the row was last bound, so the list must not
            // have shifted since that getView call.
            DownloadListActivity.getItems(this.adapter.activity).remove(this.position);
            DownloadListActivity.getAdapter(this.adapter.activity).notifyDataSetChanged();
        } else if (DownloadListActivity.getDownloadManager(this.adapter.activity) != null) {
            DownloadListActivity.getDownloadManager(this.adapter.activity).cancelDownload(this.item.downloadUrl);
        }
    }
}
