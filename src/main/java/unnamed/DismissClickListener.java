package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.paysafe.hongbao.HongbaoSettings;

/**
 * Only closes the dialog; no setting is changed.
 */
public class DismissClickListener implements View.OnClickListener {

	final HongbaoSettings settings;
	
	public DismissClickListener(HongbaoSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public void onClick(View v) {
		settings.dialog.dismiss();
	}
}
