/*
 * Confirm handler for TimePickerDialog: it passes the picker's hour, minute and second to the
 * registered callback if one is set, then dismisses the dialog either way.
 */
package unnamed;

import android.view.View;

class TimePickerConfirmListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	TimePickerConfirmListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.timeSetCallback != null)
			dialog.timeSetCallback.apply(this.dialog.timePicker.getHour(), this.dialog.timePicker.getMinute(), this.dialog.timePicker.getSecond());
		this.dialog.dismiss();
	}


}
