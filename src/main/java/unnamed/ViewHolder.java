/*
 * Caches one bill row's four TextViews so BillListAdapter can skip findViewById when rebinding.
 */
package unnamed;

import android.widget.TextView;

class ViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView amountView;
    TextView remarkView;
    final BillListAdapter host;

    ViewHolder(BillListAdapter host) {
        this.host = host;
    }
}
