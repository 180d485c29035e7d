/*
 * List adapter that shows access points and their crack status in rows of the list_item_crack
 * layout. setItems takes a copy of the given list; getView inflates a row and fills an
 * ApViewHolder, and bindView sets the name, icon and a status label and color chosen from the
 * item's crackStatus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

public class ApListAdapter extends BaseAdapter {
	private List<ApItem> items = null;
	private Context context;
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public ApListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * The list is copied, so later changes to the caller's list do not show; passing null throws.
	 */
	public void setItems(List<ApItem> items) {
		this.items = new ArrayList<ApItem>(items);
	}
	
	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}
	
	/**
	 * Returns null before setItems is called; a position outside the list throws.
	 */
	public ApItem getItemAt(int position) {
		return null == items ? null : items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// True for every position below the count, since valid positions never reach the size.
		return position != items.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is not reused, so no styling from
		// an earlier row carries over.
		convertView = View
				.inflate(context, R.layout.list_item_crack, null);
		ApViewHolder holder = new ApViewHolder();
		holder.icon = (ImageView) convertView.findViewById(R.id.ap_icon);
		holder.name = (TextView) convertView.findViewById(R.id.ap_name);
		holder.innerName = (TextView) convertView.findViewById(R.id.ap_iname);
		holder.meta = (TextView) convertView.findViewById(R.id.ap_meta);
		holder.statusText = (TextView) convertView.findViewById(R.id.ap_status);
		convertView.setTag(holder);
		
		ApItem item = getItemAt(position);
		if (null != item) {
			bindView(item, holder);
		}
		return convertView;
	}
	
	protected void bindView(ApItem item, ApViewHolder holder) {
		AccessPoint accessPoint = item.accessPoint;
		String displayName = accessPoint.ssid();
		holder.name.setText(displayName);
		holder.meta.setText(R.string.other_wifi);
		holder.meta.setVisibility(View.GONE);
		holder.innerName.setVisibility(View.GONE);
		// Status 3 gets its own icon; 0 to 2 and any unknown value share the lock icon.
		if (item.crackStatus == 3) {
			holder.icon.setImageResource(R.drawable.icon_crack_failed);
		} else {
			holder.icon.setImageResource(R.drawable.lock_wifi_signal_icon3);
		}
		// An unknown status leaves the layout's default status text and color.
		switch(item.crackStatus) {
		case 0: 
			holder.statusText.setText("待挖掘");
			holder.statusText.setTextColor(0xffff7b05);
			break;
		case 1:
			holder.statusText.setText("挖掘中...");
			holder.statusText.setTextColor(0xff0d8cf3);
			break;
		case 2:
			holder.statusText.setText("挖掘成功");
			holder.statusText.setTextColor(0xff0d8cf3);
			break;
		case 3:
			holder.statusText.setText("不是免费WiFi");
			holder.statusText.setTextColor(0xffaca9b5);
			holder.name.setTextColor(0xffaca9b5);
			break;
		default:
			break;
		}
	}
}
