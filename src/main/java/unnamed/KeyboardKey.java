package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * A key placed in a KeyboardLayout, with size, position, codes and drawable state.
 */
public class KeyboardKey {
	private static final int[] STATE_CHECKABLE_CHECKED = new int[] {
			android.R.attr.state_checkable, android.R.attr.state_checked };
	private static final int[] STATE_PRESSED_CHECKABLE_CHECKED = new int[] {
			android.R.attr.state_pressed, android.R.attr.state_checkable,
			android.R.attr.state_checked };
	private static final int[] STATE_CHECKABLE = new int[] { android.R.attr.state_checkable };
	private static final int[] STATE_PRESSED_CHECKABLE = new int[] {
			android.R.attr.state_pressed, android.R.attr.state_checkable };
	private static final int[] STATE_EMPTY = new int[0];
	private static final int[] STATE_PRESSED = new int[] { android.R.attr.state_pressed };
	public boolean sticky;
	/**
	 * All the key codes that this key could generate, zero'th being the most
	 * important.
	 */
	public int[] codes;
	/**
	 * Label to display
	 */
	public CharSequence text;
	public CharSequence hint;
	public CharSequence longText;
	public Drawable icon;
	public Drawable iconPressed;
	/**
	 * Reference to the parent keyboard
	 */
	private KeyboardLayout parent;
	public int state;
	/** Width of the key, does not include the {@link #gap} */
	public int width;
	/** Height of the key */
	public int height;
	/** The horizontal gap before this key */
	public int gap;
	/** X coordinate of the key in the keyboard layout */
	public int x;
	/** Y coordinate of the key in the keyboard layout */
	public int y;
	/** The current pressed state of this key */
	public boolean checked;
	/** Whether this checkable key is checked */
	public boolean latched;
	/** Whether this key can be checked */
	public boolean checkable;
	public boolean repeatable;
	/** Flags that specify the anchoring to edges of the keyboard for detection */
	public int flags;

	public KeyboardKey(KeyboardRowLayout keyboardRowLayout) {
		parent = keyboardRowLayout.parent;
		height = keyboardRowLayout.height;
		width = keyboardRowLayout.width;
		// Row defaults come first, and the KeySpec constructor overrides them.
		gap = keyboardRowLayout.marginLeft;
		flags = keyboardRowLayout.flags;
	}

	public KeyboardKey(KeyboardRowLayout keyboardRowLayout, int x, int y,
			KeySpec keySpec) {
		this(keyboardRowLayout);
		this.x = x;
		this.y = y;
		width = KeyboardLayout.resolveValue(keySpec.widthIsPercent, keySpec.width,
				parent.screenWidth, keyboardRowLayout.width);
		height = KeyboardLayout.resolveValue(keySpec.heightIsPercent,
				keySpec.height, parent.screenHeight, keyboardRowLayout.height);
		gap = KeyboardLayout.valueOrDefault(keySpec.gap, keyboardRowLayout.marginLeft);
		// x becomes the key's left edge after its gap, so the x passed in is where the gap starts.
		this.x += gap;
		
		codes = keySpec.codes;
		
		icon = keySpec.icon;
		if (icon != null) {
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		}
		hint = keySpec.hint;

		state = 0;
		
		repeatable = keySpec.repeatable;
		sticky = keySpec.sticky;
		checkable = keySpec.checkable;
		
		flags = keySpec.flags;
		// Row flags are OR-ed into the key flags, so a row edge flag always applies.
		flags |= keyboardRowLayout.flags;
		iconPressed = keySpec.iconPressed;
		if (iconPressed != null) {
			iconPressed.setBounds(0, 0, iconPressed.getIntrinsicWidth(), iconPressed
					.getIntrinsicHeight());
		}
		text = keySpec.text;
		longText = keySpec.longText;

		// Codes come from the first character of the label only when the spec has none.
		if (this.codes == null && !TextUtils.isEmpty(text)) {
			// The main key code is the first letter
			this.codes = new int[] { text.charAt(0) };
		}
	}

	/**
	 * Toggles this key
	 */
	public void toggle() {
		checked = !checked;
	}

	/**
	 * Toggles this key and, if it is checkable, its checked state
	 */
	public void toggleWithLatch(boolean sticky) {
		checked = !checked;
		if (checkable) {
			latched = !latched;
		}
	}

	/**
	 * Bounds are inclusive at left and top and exclusive at right and bottom. Edge flags 1, 2, 4
	 * and 8 also accept touches past the left, right, top or bottom side.
	 */
	public boolean contains(int x, int y) {
		boolean leftEdge = (flags & 1) > 0;
		boolean rightEdge = (flags & 2) > 0;
		boolean topEdge = (flags & 4) > 0;
		boolean bottomEdge = (flags & 8) > 0;
		return (x >= this.x || (leftEdge && x <= this.x + width))
				&& (x < this.x + width || (rightEdge && x >= this.x))
				&& (y >= this.y || (topEdge && y <= this.y + height))
				&& (y < this.y + height || (bottomEdge && y >= this.y));
	}

	/**
	 * @return The square distance from the key's center to the given point
	 */
	public int distanceSq(int x, int y) {
		// Uses integer halves, so a key at x 10 with width 101 has its centre at 60.
		return (this.x + width / 2 - x) * (this.x + width / 2 - x)
				+ (this.y + height / 2 - y) * (this.y + height / 2 - y);
	}

	/**
	 * Returns the Drawable state a regular key should have
	 * 
	 * @return the drawable state of the key
	 */
	public int[] getDrawableState() {
		int[] indices = STATE_EMPTY;
		if (latched) {
			indices = checked ? STATE_PRESSED_CHECKABLE_CHECKED
					: STATE_CHECKABLE_CHECKED;
		} else if (checkable) {
			indices = checked ? STATE_PRESSED_CHECKABLE : STATE_CHECKABLE;
		} else if (checked) {
			indices = STATE_PRESSED;
		}

		return indices;
	}

}
