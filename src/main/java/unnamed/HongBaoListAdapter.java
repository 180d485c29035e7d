/*
 * Feeds a list of HongBaoItem rows to a list view, inflating each row once and caching its views
 * in a HongBaoViewHolder, while the owning HongBaoDetailsActivity fills the row through bindItem.
 * Each row's claim button builds a DrawResult from the item's uniqueId and token and passes it to
 * the activity's openRedPack. setItems only swaps the list and does not notify the view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.raffle.HongBaoDetailsActivity;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of "my red packets"; the screen fills each row ({@code bindItem}). A row's claim button
 * pays out its red packet.
 */
public class HongBaoListAdapter extends BaseAdapter {

	private final Context context;
	private final HongBaoDetailsActivity activity;
	private List<HongBaoItem> items = new ArrayList<HongBaoItem>();

	public HongBaoListAdapter(Context context, HongBaoDetailsActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void setItems(List<HongBaoItem> items) {
		// A null list becomes an empty one, so getCount and getItem never meet null.
		this.items = items != null ? items : new ArrayList<HongBaoItem>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public HongBaoItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id names a different item after setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HongBaoViewHolder holder;
		// A recycled view already carries its holder as its tag, so the findViewById lookups run
		// only on first inflation.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.core6b_hongbao_item, parent, false);
			holder = new HongBaoViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.core6b_hongbao_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.core6b_hongbao_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.core6b_hongbao_item_date);
			holder.applyButton = convertView.findViewById(R.id.core6b_hongbao_item_apply);
			holder.money = (TextView) convertView.findViewById(R.id.core6b_hongbao_item_money);
			convertView.setTag(holder);
		} else {
			holder = (HongBaoViewHolder) convertView.getTag();
		}
		final HongBaoItem item = getItem(position);
		activity.bindItem(item, holder);
		// The listener is replaced on every bind, so a recycled row never claims the item it
		// showed before.
		holder.applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawResult pk = new DrawResult();
				pk.requestId = item.uniqueId;
				pk.token = item.token;
				activity.openRedPack(pk);
			}
		});
		return convertView;
	}
}
