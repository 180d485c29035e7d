package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of "my red packets".
 */
public class HongBaoViewHolder {
	public TextView title;
	public TextView date;
	public ImageView icon;
	/** "Claim" button of a won, unclaimed red packet. */
	public View applyButton;
	public TextView money;
}
