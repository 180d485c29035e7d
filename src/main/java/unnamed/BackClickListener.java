/*
 * Closes the screen owning the given context by casting it to Activity and calling finish, so the
 * context must be an Activity or the click throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.layout.CommonTitleBar;

public class BackClickListener implements View.OnClickListener {

	final CommonTitleBar titleBar;
	final Context context;
	
	public BackClickListener(CommonTitleBar titleBar, Context context) {
		this.titleBar = titleBar;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		((Activity) context).finish();
		
	}

}
