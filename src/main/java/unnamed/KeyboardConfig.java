package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KeyboardConfig {

	/**
	 * Rounds to the nearest pixel, so 52 dp at density 1.5 gives 78.
	 */
	private static int dpToPx(Context context, float dp) {
	    float densityDpi = context.getResources().getDisplayMetrics().density;
	    float adjustDensity = dp * densityDpi;
	    return (int) (adjustDensity + 0.5f);
	}
	
	/**
	 * Four rows: 1 to 3, 4 to 6, 7 to 9, then the decimal or other key, 0, and the -5 key.
	 * keyWidth stays zero, so the layout falls back to a tenth of the screen.
	 */
	public static KeyboardConfig createDefault(Context context,
			boolean supportDecimal) {

		// Character codes of the digits 1 to 9 and 0
		int[] codeRows = new int[] { 49, 50, 51, 52, 53, 54, 55, 56, 57, 48 };
		
		KeyboardConfig result = new KeyboardConfig();

		List rows = new ArrayList();
		for (int i = 0; i < 4; i++) {
			rows.add(KeyboardRow.createRow(supportDecimal,
					codeRows, 3 * i));
		}

		result.rows = rows;

		result.marginLeft = 1;
		result.marginBottom = 1;
		float dp = 52f;
		result.keyHeight = dpToPx(context, dp);

		return result;
	}

	/**
	 * List of rows in this layout
	 */
	public List rows;

	/**
	 * Dimensions for each element of this layout. Zero means the default.
	 */
	public int marginLeft;
	public int keyWidth;
	public int marginBottom;
	public int keyHeight;

	/**
	 * @return true if this layout has no rows at all
	 */
	public boolean isEmpty() {
		return rows == null || rows.isEmpty();
	}

}
