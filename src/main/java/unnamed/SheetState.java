package unnamed;

/**
 * Animation state of an action sheet.
 */
public enum SheetState {
	IDLE, SHOWING, DISMISSING
}
