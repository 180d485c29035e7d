package unnamed;

import android.content.Context;

/**
 * Screen density helpers of the refresh views.
 */
public class DisplayUtils {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * getDensity(context) + 0.5f);
	}
}
