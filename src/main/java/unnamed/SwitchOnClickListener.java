package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.paysafe.hongbao.HongbaoSettings;

public class SwitchOnClickListener implements View.OnClickListener {

	final HongbaoSettings settings;
	
	public SwitchOnClickListener(HongbaoSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the switch is saved.
		settings.dialog.dismiss();
		// save switch
		HongbaoSettings.saveSwitch(settings,
				HongbaoSettings.getSwitch(settings), "hongbao_function_switch");
		HongbaoSettings.refresh(settings);
		
		// report stat
		boolean wasEnabled = HongbaoPrefs.getBoolean(settings, "hongbao_function_switch", false);
		StatReporter.report("306", "12", 
				wasEnabled ? "0" : "1");
		HongbaoStatReporter.reportStat(settings, 14, 
				wasEnabled ? 1 : 0);
	}
}
