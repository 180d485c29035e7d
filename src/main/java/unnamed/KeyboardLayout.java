package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out rows of keys from a KeyboardConfig and indexes them in a 10 by 5 grid to find keys near
 * a touch.
 */
public class KeyboardLayout {

	/**
	 * Zero means unset throughout the layout code, so an explicit zero cannot be configured.
	 */
	static int valueOrDefault(int value, int defaultValue) {
		return value != 0 ? value : defaultValue;
	}

	/**
	 * Returns value, taken as a percentage of max when isPercent is set, or defaultVal when
	 * value or max is zero
	 */
	static int resolveValue(boolean isPercent, int value, int max,
			int defaultVal) {
		if (value == 0 || max == 0) {
			return defaultVal;
		}
		return isPercent ? Math.round(value * (float) max / 100f) : value;
	}

	/**
	 * Factor of the key width giving the distance within which keys count as
	 * near a position on screen.
	 */
	private static float touchRadiusFactor = 1.8f;

	/**
	 * Cell width and height of the {@link #keyIndexGrid}, a grid of 10 columns
	 * and 5 rows over the keyboard.
	 */
	private int colWidth;
	private int rowHeight;

	/**
	 * Grid of 50 cells containing the keys near each area of the keyboard for
	 * efficient match
	 */
	private int[][] keyIndexGrid;

	private boolean layoutDone;

	/**
	 * Width and height of the keyboard in pixels
	 */
	private int totalWidth;
	private int totalHeight;

	/**
	 * List of keys in this keyboard
	 */
	private List keys;

	/**
	 * Keys with the code -1 or -6
	 */
	private List anchorKeyList;

	/**
	 * The first two keys with the code -1
	 */
	private KeyboardKey[] anchorKeys = new KeyboardKey[2];

	/**
	 * Indexes of the {@link #anchorKeys} in the list of keys
	 */
	private int[] anchorIndexes = new int[] {
			-1, -1
	};
	
	private ArrayList rows = new ArrayList();

	int screenWidth, screenHeight, marginLeft, keyWidth, marginBottom, keyHeight;

	private int touchRadiusSq;

	public KeyboardLayout(Context context, KeyboardConfig config) {
		this(context, config, 0);
	}

	public KeyboardLayout(Context context, KeyboardConfig config, int modeId) {
		// Store device display dimensions
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Get margins
		marginLeft = valueOrDefault(config.marginLeft, 0);
		// Default key width is a tenth of the screen, so 1080 pixels give 108.
		keyWidth = valueOrDefault(config.keyWidth, screenWidth / 10);
		marginBottom = valueOrDefault(config.marginBottom, 0);
		// Default height equals the key width, giving square keys.
		keyHeight = valueOrDefault(config.keyHeight, keyWidth);

		// Init arrays
		keys = new ArrayList();
		anchorKeyList = new ArrayList();

		// With keyWidth 108, 108 * 1.8 = 194.4 truncates to 194, which squared is 37636.
		touchRadiusSq = (int) (keyWidth * touchRadiusFactor);
		touchRadiusSq *= touchRadiusSq;

		// A null or empty config lays out no rows, leaving both totals at zero.
		layoutRows(config);
	}

	/**
	 * Returns the key instances in this keyboard
	 */
	public List getKeys() {
		return keys;
	}

	/**
	 * Shrinks the keys of every row that is wider than the target width so that
	 * the row fits in it, and takes the target width as the keyboard width
	 */
	public final void fitWidth(int targetWidth, int mode) {
		final int numRows = rows.size();
		for (int r = 0; r < numRows; r++) {
			KeyboardRowLayout row = (KeyboardRowLayout) rows.get(r);
			final int numKeys = row.keys.size();
			int keysWidth = 0;
			int gapsWidth = 0;
			for (int k = 0; k < numKeys; k++) {
				KeyboardKey key = (KeyboardKey) row.keys.get(k);
				if (k > 0) {
					// Account for any gaps
					gapsWidth += key.gap;
				}
				keysWidth += key.width;
			}
			if (gapsWidth + keysWidth > targetWidth) {
				// Only key widths shrink; gaps are kept. Keys 400 wide with 20 of gaps and a
				// target of 300 give 280 / 400 = 0.7, so a 100 key becomes 70.
				float scaleFactor = (float) (targetWidth - gapsWidth) / keysWidth;

				// Scale the keys and place them again from the left
				int startX = 0;
				for (int k = 0; k < numKeys; k++) {
					KeyboardKey key = (KeyboardKey) row.keys.get(k);
					key.width *= scaleFactor;
					// Scaled keys are placed again from x 0. Rows that already fit keep their
					// positions.
					key.x = startX;
					startX += key.width + key.gap;
				}
			}
		}
		// The target becomes the keyboard width even when no row was scaled.
		this.totalWidth = targetWidth;
	}


	/**
	 * @return Dimension including the height of the keyboard, or zero if it has no
	 *         keys.
	 */
	public int getTotalHeight() {
		return totalHeight;
	}

	/**
	 * Inspects the activation regions near a position on screen to determine which
	 * keys could be activated by them
	 * 
	 * @return A list with the indexes of all keys near the grid cell of the
	 *         position, or an empty one if the position is outside the keyboard.
	 */
	public int[] getKeysNear(int x, int y) {
		// The grid is built once, on the first query.
		if (keyIndexGrid == null) {
			buildKeyIndex();
		}

		if (x < 0 || x >= getTotalWidth() || y < 0 || y >= getTotalHeight()) {
			return new int[] {};
		}
		// With rowHeight 60 and colWidth 108, the point (250, 130) falls in cell 2 * 10 + 2 = 22.
		int grid = y / rowHeight * 10 + x / colWidth;
		return (grid < 50) ? keyIndexGrid[grid] : new int[] {};
	}

	/**
	 * @return Dimension including the width of the keyboard, or zero if it has no
	 *         keys.
	 */
	public int getTotalWidth() {
		return totalWidth;
	}

	/**
	 * Build the key map
	 */
	private void buildKeyIndex() {
		final int totalWidth = getTotalWidth();
		final int totalHeight = getTotalHeight();
		// Ceiling division makes ten columns cover the full width: 1085 gives 109, and 10 * 109 =
		// 1090.
		colWidth = (totalWidth + 10 - 1) / 10;
		rowHeight = (totalHeight + 5 - 1) / 5;
		keyIndexGrid = new int[50][];
		// Reused for every cell. Each key is counted at most once per cell, so keys.size() entries
		// always suffice.
		int[] indexes = new int[keys.size()];
		KeyboardKey key;
		final int xRemainder = colWidth * 10;
		final int yRemainder = rowHeight * 5;
		for (int x = 0; x < xRemainder; x += colWidth) {
			for (int y = 0; y < yRemainder; y += rowHeight) {
				int count = 0;
				for (int i = 0; i < keys.size(); i++) {
					key = (KeyboardKey) keys.get(i);
					// Check if any of the 4 corners of the block is near the key
					if (key.distanceSq(x, y) < touchRadiusSq
							|| key.distanceSq(x + colWidth - 1, y) < touchRadiusSq
							|| key.distanceSq(x + colWidth - 1, y + rowHeight - 1) < touchRadiusSq
							|| key.distanceSq(x, y + rowHeight - 1) < touchRadiusSq) {
						indexes[count++] = i;
					}
				}
				int[] cell = new int[count];
				System.arraycopy(indexes, 0, cell, 0, count);
				int yGridFactor = y / rowHeight;
				int gridIndex = yGridFactor * 10 + x / colWidth;
				keyIndexGrid[gridIndex] = cell;
			}
		}

	}

	public boolean isLayoutDone() {
		return layoutDone;
	}

	/**
	 * Factory methods a subclass may override to supply its own key or row types.
	 */
	protected KeyboardKey createKey(KeyboardRowLayout keyboardRowLayout, int x,
			int y, KeySpec spec) {
		return new KeyboardKey(keyboardRowLayout, x, y, spec);
	}

	protected KeyboardRowLayout createRow(KeyboardRow row) {
		return new KeyboardRowLayout(this, row);
	}

	private void layoutRows(KeyboardConfig config) {
		if (config == null || config.isEmpty()) {
			return;
		}

		int nextY = 0;
		final int rowsSize = config.rows.size();
		for (int r = 0; r < rowsSize; r++) {
			KeyboardRow source = (KeyboardRow) config.rows.get(r);
			KeyboardRowLayout keyboardRowLayout = createRow(source);
			rows.add(keyboardRowLayout);
			final int nextX = 0;
			layoutRow(keyboardRowLayout, nextX, nextY, source);
			nextY += keyboardRowLayout.height;
			// Each row adds its height plus its margin.
			nextY += keyboardRowLayout.marginLeft;
		}
		// Four rows of 150 with margin 1 reach 604, and subtracting a bottom margin of 1 gives
		// 603.
		totalHeight = nextY - marginBottom;
	}

	private void layoutRow(KeyboardRowLayout keyboardRowLayout, int nextX,
			int nextY, KeyboardRow row) {
		if (row == null || row.isEmpty()) {
			return;
		}
		KeyboardKey key;
		final int keySize = row.keys.size();
		for (int k = 0; k < keySize; k++) {
			key = createKey(keyboardRowLayout, nextX, nextY, (KeySpec) row.keys
					.get(k));
			keys.add(key);
			// Keys with code -1 fill the two anchorKeys slots in order. Later ones, and keys with
			// code -6, go only into anchorKeyList.
			if (key.codes[0] == -1) {
				for (int i = 0; i < anchorKeys.length; i++) {
					if (anchorKeys[i] == null) {
						anchorKeys[i] = key;
						anchorIndexes[i] = keys.size() - 1;
						break;
					}
				}
				anchorKeyList.add(key);
			} else if(key.codes[0] == -6) {
				anchorKeyList.add(key);
			}
			keyboardRowLayout.keys.add(key);
			nextX += key.width + key.gap;
			// totalWidth ends at the right end of the widest row.
			if (nextX > totalWidth) {
				totalWidth = nextX;
			}
		}
	}
}
