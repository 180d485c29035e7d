/*
 * Click handler that opens a fixed portal page in WebActivity with a notice title, using the timer
 * card fragment's activity.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.OptionTimerCardFragment;

public class OpenTipWebListener implements View.OnClickListener
{
	final OptionTimerCardFragment fragment;

	public OpenTipWebListener(OptionTimerCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		WebActivity.show(fragment.getActivity(), "http://portal.example/android/operate_outside.html", "温馨提示");
	}
}
