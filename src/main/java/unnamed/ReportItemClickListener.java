/*
 * Handles taps in the report dialog by reading the tapped ReportItem's id from the dialog's
 * adapter. Id 1 opens a web page with a fixed title and reports a stat event. Id 2 sends a report
 * request through the dialog and reports another stat event. Every tap, including one with an
 * unknown id, then dismisses the dialog, allowing state loss.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.AccessPointReportDialog;

public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final AccessPointReportDialog dialog;

    public ReportItemClickListener(AccessPointReportDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item id, not the position, selects the action, so reordering the adapter's items
        // keeps each action with its item.
        switch(((int)((ReportItem)AccessPointReportDialog.getReportAdapter(this.dialog).getItem(position)).id)) {
            case 1: {
                WebActivity.show(this.dialog.getActivity(), "http://hotspot.example/cancle_share_wifi.html", "\u53d6\u6d88WiFi\u5206\u4eab");
                StatReporter.report("303", "2", "");
                break;
            }
            case 2: {
                AccessPointReportDialog.requestReport(this.dialog);
                StatReporter.report("303", "3", "");
                break;
            }
        }
        this.dialog.dismissAllowingStateLoss();
    }
}
