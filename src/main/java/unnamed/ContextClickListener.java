/*
 * Hides the floating window through FloatWindowManager.dismiss, using the context this listener
 * was built with.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {

	final Context context;
	
	ContextClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		FloatWindowManager.dismiss(context);
	}
	
}
