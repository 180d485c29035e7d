package unnamed;

import android.widget.Button;
import android.widget.TextView;

/**
 * Views of one row of the invalid shared Wi-Fi list, plus the item last bound to it.
 */
public class InvalidWifiViewHolder {
    public TextView ssidText;
    public TextView countText;
    public Button actionButton;
    public ItemInfo item;
}
