package unnamed;

import java.util.ArrayList;
import java.util.List;

public class KeyboardRow {
	public List keys;

	/**
	 * Default width and height of the keys in this row
	 */
	public int width;
	public boolean widthIsPercent;
	public int height;
	public boolean heightIsPercent;

	/**
	 * Margins
	 */
	public int marginLeft;
	public int marginBottom;

	/**
	 * Gap between keys in this row.
	 */
	public int gap;

	/**
	 * Edge flags added to every key in this row
	 */
	public int flags;
	
	/**
	 * Takes three codes from offset. When the range reaches the last code, the row becomes the
	 * extra key, that code and a -5 key, and stops. Offset 9 of ten codes builds that last row.
	 */
	public static KeyboardRow createRow(boolean supportDecimal,
			int[] codeRows, int offset) {

		KeyboardRow r = new KeyboardRow();

		List keys = new ArrayList();
		for (int i = offset; i < offset + 3; i++) {
			if (i != (codeRows.length - 1)) {
				keys.add(KeySpec.fromCode(codeRows[i]));
				continue;
			}
			
			if (supportDecimal) {
				keys.add(KeySpec.fromCode(46));	
			} else {
				keys.add(KeySpec.fromCode(-7));
			}
			
			keys.add(KeySpec.fromCode(codeRows[i]));
			
			KeySpec backSpec = KeySpec.fromCode(-5);
			// The -5 key keeps no text label.
			backSpec.text = null;
			keys.add(backSpec);
			
			break;
		}
		
		r.keys = keys;

		return r;
	}
	
	public boolean isEmpty() {
		return keys == null || keys.isEmpty();
	}

}
