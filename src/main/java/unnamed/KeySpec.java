package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Description of one key before layout: codes, label, icons, size and behaviour. Zero sizes and
 * gaps mean the row's defaults.
 */
public class KeySpec {
	public int[] codes;
	public CharSequence text;
	public CharSequence hint;
	public CharSequence longText;
	public Drawable icon;
	public Drawable iconPressed;
	public int width;
	public boolean widthIsPercent;
	public int height;
	public boolean heightIsPercent;
	public int gap;
	public int flags;
	public boolean repeatable;
	public boolean sticky;
	public boolean checkable;

	/**
	 * A key for one code. Printable codes are labelled with their character; -5 (delete)
	 * repeats while held; -7 is an empty key.
	 */
	public static KeySpec fromCode(int code) {
		KeySpec spec = new KeySpec();
		spec.codes = new int[] { code };
		if (code > 0) {
			spec.text = String.valueOf((char) code);
		} else if (code == -5) {
			spec.text = "\u232b";
			spec.repeatable = true;
		}
		return spec;
	}
}
