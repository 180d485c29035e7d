/*
 * List adapter for a fixed six-row network check list: each row shows a label from CHECK_LABELS
 * and an icon or loading view for the matching CheckStatus. All statuses start as WATI; setStatus
 * replaces one by position and getView reads it back through bindStatus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.view.Loading;
import com.wifi.wn.R;

import java.util.Arrays;
import java.util.List;

public class CheckListAdapter extends BaseAdapter {
	private Context context;
	private static final String[] CHECK_LABELS = { "是否连接WiFi", "是否能上网","检测DNS是否正常",
			"检测是否受到ARP攻击","检测虚假WiFi","检测WiFi是否加密" };
	/**
	 * Must stay the same length as CHECK_LABELS because getCount counts labels; Arrays.asList
	 * allows set but not add or remove.
	 */
	private List<CheckStatus> statuses = Arrays.asList(CheckStatus.WATI,CheckStatus.WATI,CheckStatus.WATI,CheckStatus.WATI,CheckStatus.WATI,CheckStatus.WATI);
	
	@Override
	public Object getItem(int position) {
		return getStatus(position);
	}
	
	public CheckListAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return CHECK_LABELS.length;
	}
	
	public CheckStatus getStatus(int position) {
		return statuses == null ? null : statuses.get(position);
	}
	
	/**
	 * Does not redraw by itself; the caller must notify the adapter for the new status to appear.
	 */
	public void setStatus(int position, CheckStatus status) {
		statuses.set(position, status);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Equal to the count, so every valid row is enabled.
		return position != statuses.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.list_item_check, null);
		CheckViewHolder holder = new CheckViewHolder();
		holder.label = (TextView) convertView.findViewById(R.id.check_str);
		holder.statusIcon = (ImageView) convertView.findViewById(R.id.check_status);
		holder.loading = (Loading) convertView.findViewById(R.id.check_loading);
		convertView.setTag(holder);
		
		holder.label.setText(CHECK_LABELS[position]);
		CheckStatus status = getStatus(position);
		if (status != null) {
			bindStatus(status,  holder);
		}
		return convertView;
	}
	
	/**
	 * Resets to icon shown and loading hidden, so CHECKING is the only status that shows the
	 * loading view.
	 */
	protected void bindStatus(CheckStatus status,  CheckViewHolder holder) {
		holder.statusIcon.setVisibility(View.VISIBLE);
		holder.loading.setVisibility(View.INVISIBLE);
		switch (status) {
		case WATI:
			holder.statusIcon.setImageResource(R.drawable.icon_check_wait);
			break;
		case CHECKING:
			holder.statusIcon.setVisibility(View.INVISIBLE);
			holder.loading.setVisibility(View.VISIBLE);
			break;
		case PASS:
			holder.statusIcon.setImageResource(R.drawable.icon_check_ok);
			break;
		case EXCEPTION:
			holder.statusIcon.setImageResource(R.drawable.icon_check_fail);
			break;
		default:
			break;
		}
	}
}
