/*
 * Backs a message list with two modes. In normal mode, tapping the item at the selected position
 * marks it read through the content resolver and opens its details in WebActivity. In edit mode,
 * taps toggle selection, and selectedCount and allSelected are kept in step with the items'
 * selected flags. deleteSelected removes chosen messages through NewMessageManager. The delete
 * button passed in is enabled from getView whenever selectedCount is above zero. Callers set the
 * tapped row with setSelectedPosition before calling onItemClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageAdapter extends BaseAdapter {

    ArrayList<MessageInfo> items = new ArrayList<MessageInfo>();
    LayoutInflater inflater;
    Context context;
    /**
     * Enabled or disabled from getView and deleteSelected according to selectedCount.
     */
    Button deleteButton;


    int selectedPosition = -1;

    private boolean editMode = false;
    private boolean allSelected = false;
    /**
     * Must equal the number of items whose selected flag is true; every path that changes a flag
     * adjusts it.
     */
    private long selectedCount = 0;

    public MessageAdapter(Context context, Button clearButton) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        deleteButton = clearButton;
    }

    /**
     * Does not refresh the list; callers call notifyDataSetChanged themselves.
     */
    public void addItem(int location, MessageInfo item) {
        this.items.add(location, item);
    }

    public void addItems(ArrayList<MessageInfo> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    /**
     * Acts on selectedPosition rather than a parameter; -1 or an index past the end does nothing.
     */
    public void onItemClick() {
        int position = getSelectedPosition();

        if (position >= 0 && position <= getCount() - 1) {
            MessageInfo item = this.items.get(position);

            if (editMode) {
                if (item.selected)
                    selectedCount--;
                else
                    selectedCount++;
                item.selected = !item.selected;

                // allSelected becomes true only when every item is selected; for example, 3
                // selected of 3 sets it and 2 of 3 clears it.
                if (getCount() > 0) {
                    if (selectedCount == getCount())
                        allSelected = true;
                    else
                        allSelected = false;
                }

                notifyDataSetChanged();
            } else {

                // Only an unread message is written back as read, through the content resolver
                // filtered by its id, and then the local copy is updated.
                if (!item.readed) {
                    MarkReadTask values = new MarkReadTask();
                    values.setReaded(true);
                    values.update(context.getContentResolver(), new MessageIdsBuilder()
                            .whereId(new long[]{item.id}));
                    this.items.get(getSelectedPosition()).readed = true;
                    notifyDataSetChanged();
                }

                // HTML detail takes priority. Content not starting with "http" is shown as text,
                // and only plain content that starts with "http" is opened as a URL.
                if (item.detailHtml.length() > 0 || !item.content.startsWith("http"))
                    WebActivity.showContent(context,
                            item.detailHtml.length() > 0 ? item.detailHtml : item.content, "消息详情");
                else
                    WebActivity.showURL(context,
                            item.content, "消息详情", true);
            }
        }
    }

    /**
     * Uses the iterator's remove so items can be dropped during the loop without a
     * ConcurrentModificationException.
     */
    public void deleteSelected() {
        Iterator<MessageInfo> itrs = items.iterator();
        while (itrs.hasNext()) {
            MessageInfo item = itrs.next();
            if (item.selected) {
                NewMessageManager.getInstance().deleteMessage(item.id);
                selectedCount--;
                itrs.remove();
            }
        }
        allSelected = false;
        deleteButton.setEnabled(false);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across inserts or deletes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageInfo item = (MessageInfo) getItem(position);
        MessageViewHolder holder;
        View view;

        // Recycled rows reuse the holder stored in the view tag, so the find-by-id lookups run
        // only once per row.
        if (convertView == null) {
            view = inflater.inflate(R.layout.message_item_layout, null);

            holder = new MessageViewHolder(this);

            holder.readIcon = (ImageView) view.findViewById(R.id.iv_read);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.img_del);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MessageViewHolder) view.getTag();
        }

        bindView(view, holder, item);

        // The delete button's state is refreshed on every row bind, so it follows selection
        // changes after notifyDataSetChanged.
        if (selectedCount > 0)
            deleteButton.setEnabled(true);
        else
            deleteButton.setEnabled(false);

        return view;
    }

    private void bindView(View view, MessageViewHolder holder, MessageInfo item) {

        boolean readed = isRead(item);

        // Messages whose mtype parses to 1 get gift icons, and all others get normal icons.
        if (1 == Util.getInt(item.mtype)) {
            holder.readIcon.setImageResource(readed ? R.drawable.icon_message_gift_readed
                    : R.drawable.icon_message_gift_unread);
        } else {
            holder.readIcon.setImageResource(readed ? R.drawable.icon_message_normal_readed
                    : R.drawable.icon_message_normal_unread);
        }

        holder.timeView.setText(Util.getFormattedTimeByUnixtime(item.createTime));

        holder.contentView.setText(TextUtils.isEmpty(item.description) ? item.content
                : item.description);
        holder.titleView.setText(item.title);
        holder.titleView.setTextColor(readed ? Color.parseColor("#333333") : Color.parseColor("#fc8012"));

        // Edit mode swaps the read icon for a selection icon and highlights selected rows. Both
        // branches reset the background because row views are recycled.
        if (editMode) {
            holder.readIcon.setVisibility(View.GONE);

            if (item.selected) {
                holder.deleteIcon.setImageResource(R.drawable.icon_del_sel);
                view.setBackgroundResource(R.drawable.bg_list_selector);
            } else {
                holder.deleteIcon.setImageResource(R.drawable.icon_del_nosel);
                view.setBackgroundResource(0);
            }
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.readIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            view.setBackgroundResource(0);
        }
    }

    /**
     * Display-only read state: the stored readed flag is not changed here.
     */
    private boolean isRead(MessageInfo item) {

        if (item.readed)
            return true;

        // createTime is compared in seconds. A message older than 172800 seconds, for example one
        // created 3 days ago, shows as read even if unread.
        long now = System.currentTimeMillis() / 1000;
        long createTime = Util.getLong(item.createTime);

        // 2 days
        if ((now - createTime) < 60 * 60 * 24 * 2)
            return item.readed;
        else
            return true;
    }

    /**
     * Leaving edit mode clears every selection and both counters; repeating the current mode does
     * nothing.
     */
    public void setEditMode(boolean v) {

        if (editMode != v) {
            editMode = v;
            if (!editMode) {
                for (MessageInfo item : items) {
                    item.selected = false;
                }
                selectedCount = 0;
                allSelected = false;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selecting sets the count to the list size, and clearing sets it to 0. An empty list is left
     * untouched.
     */
    public void selectAll(boolean select) {
        if (getCount() != 0) {
            for (MessageInfo item : items) {
                item.selected = select;
            }
            setAllSelected(select);

            if (allSelected){
                selectedCount = getCount();
            } else {
                selectedCount = 0;
            }

            notifyDataSetChanged();
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean selected) {
        allSelected = selected;
    }

    public long getSelectedCount() {
        return selectedCount;
    }

}
