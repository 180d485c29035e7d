/*
 * RelativeLayout.LayoutParams subclass that exposes only the width-and-height constructor.
 */
package unnamed;

import android.widget.RelativeLayout;

public class RelativeLayoutParams extends RelativeLayout.LayoutParams {

	public RelativeLayoutParams(int width, int height) {
		super(width, height);

	}

}
