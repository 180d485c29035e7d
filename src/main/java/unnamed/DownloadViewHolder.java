/*
 * Caches the child views of one download row so DownloadListAdapter can rebind a recycled row
 * without repeating the findViewById lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView progressText;
    public ProgressBar progressBar;
    public View titleView;
    public TextView deleteButton;

    DownloadViewHolder() {}
}
