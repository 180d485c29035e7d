/*
 * Holds the five views of one access point row, filled in by ApListAdapter.getView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ApViewHolder {
	public ImageView icon;
	public TextView statusText;
	public TextView name;
	public TextView innerName;
	public TextView meta;
}
