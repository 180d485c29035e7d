/*
 * Callbacks that a keyboard reports: key codes, text, enter, delete, cancel, close and cursor
 * movement.
 */
package unnamed;

public interface KeyboardListener {
	public void onKey(int primaryCode);

	public void onClose();

	public void onText(CharSequence text);

	public void onKeyCodes(int primaryCode, int[] keyCodes);

	public void onEnter();

	public void onDelete();

	public void onCancel();

	public void onCursorMove(int dir);
}
