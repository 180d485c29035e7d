/*
 * Row views that MessageAdapter.getView looks up once per inflated row and stores as the row's
 * tag, together with the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {
    ImageView readIcon;
    ImageView deleteIcon;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    final MessageAdapter adapter;

    public MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
