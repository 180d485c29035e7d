/*
 * Binds the download list activity's item list to rows, one row per download, each with a name,
 * progress and a cancel or delete action. Rows are recycled through a view holder kept as the view
 * tag. Every read goes to the activity's list, so the adapter keeps no copy of the data.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.freewifi.activity.DownloadListActivity;
import com.wifi.wn.R;

public class DownloadListAdapter extends BaseAdapter {

    final DownloadListActivity activity;
    LayoutInflater inflater;
    /**
     * Holds the holder of the row most recently bound. Each getView call overwrites it, so it
     * refers to the current row only while that row is being bound.
     */
    DownloadViewHolder viewHolder;
    /**
     * While true, notifyDataSetChanged calls are dropped. It starts false.
     */
    private boolean suppressNotify = false;

    public DownloadListAdapter(DownloadListActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return DownloadListActivity.getItems(activity) == null ? 0 : DownloadListActivity.getItems(activity).size();
    }

    public DownloadItem getDownloadItem(int position) {
        return DownloadListActivity.getItems(activity).get(position);
    }

    @Override
    public Object getItem(int position) {
        return getDownloadItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItem item = DownloadListActivity.getItems(activity).get(position);

        // Child views are looked up only when a row is newly inflated; recycled rows reuse the
        // holder saved in their tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_download, null);

            viewHolder = new DownloadViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.titleView = convertView.findViewById(R.id.viewTitle);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            viewHolder.progressText = (TextView) convertView.findViewById(R.id.txtProgress);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DownloadViewHolder) convertView.getTag();
        }

        String fileName = item.fileName;
        // Strips a trailing ".lm" for display only, so "game.apk.lm" becomes "game.apk"; the
        // item's own fileName is unchanged.
        if(fileName.endsWith(".lm")) {
            fileName = fileName.substring(0, fileName.length()-3);
        }
        viewHolder.name.setText(fileName);

        // Below 100 the row shows the bar and "n%" text with the cancel label. At 100 or above
        // both are hidden and the label becomes delete.
        if(item.progress < 100) {
            viewHolder.deleteButton.setText("取消");
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setProgress(item.progress);
            viewHolder.progressText.setVisibility(View.VISIBLE);
            viewHolder.progressText.setText(item.progress + "%");
        } else {
            viewHolder.deleteButton.setText("删除");
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.progressText.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a recycled row never keeps the previous
        // item and position.
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this,item,position));


        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        if(!suppressNotify) {
            super.notifyDataSetChanged();
        }
    }
}
