/*
 * Binds the bill records held by the fragment's loader to list rows. The row count and each row's
 * data come straight from that shared items list, and rows are recycled through a ViewHolder kept
 * in the view tag. Each row opens its record's detail screen when clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.util.QPWalletUtil;
import com.wifi.wn.R;

public class BillListAdapter extends ActivityListAdapter {
    final com.valvifen.wallet.account.bill.BillRecordListFragment host;

    public BillListAdapter(com.valvifen.wallet.account.bill.BillRecordListFragment host,
                           Activity activity) {
        super(activity);
        this.host = host;
    }

    @Override
    public int getCount() {
        // Reads the loader's list on every call instead of caching a size, so the count follows
        // pages the loader appends or clears.
        return com.valvifen.wallet.account.bill.BillRecordListFragment.getLoader(host).items
                .size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    protected View createItemView(int position, View convertView) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its four
        // TextViews are cached in a ViewHolder stored as the tag. Otherwise the cached holder is
        // reused.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = getActivity().getLayoutInflater()
                    .inflate(R.layout.qpaworld_bd_bill_list_item, null);
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.qpw_transaction_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.qpw_transaction_time);
            holder.amountView = (TextView) convertView.findViewById(R.id.qpw_transaction_amount);
            holder.remarkView = (TextView) convertView.findViewById(R.id.qpw_transaction_remark);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillRecord item = (BillRecord) com.valvifen.wallet.account.bill.BillRecordListFragment
                .getLoader(host).items.get(position);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.time);
        holder.amountView.setText(
                item.isIncome() ?
                        ("+" + QPWalletUtil.formatAmount(item.fee) + "")
                        : ("-" + QPWalletUtil.formatAmount(item.fee) + ""));

        // Rows are recycled, so the remark must be hidden explicitly when hasRefund is null or
        // empty, or a previous row's remark would stay visible.
        if (item.hasRefund == null || item.hasRefund.equals("")) {
            holder.remarkView.setVisibility(View.GONE);
        } else {
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(item.hasRefund);
        }
        // A new listener is set on each bind so that a recycled row opens the record it now shows.
        convertView.setOnClickListener(new ItemClickListener(this, item));
        return convertView;
    }
}
