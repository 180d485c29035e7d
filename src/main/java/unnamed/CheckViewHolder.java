/*
 * Holds the label, status icon and loading views of one check row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.view.Loading;

public class CheckViewHolder {
	public TextView label;
	public ImageView statusIcon;
	public Loading loading;
}
