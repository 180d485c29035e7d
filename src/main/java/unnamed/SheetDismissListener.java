package unnamed;

/**
 * Told when an action sheet has finished sliding out.
 */
public interface SheetDismissListener {
	void onSheetDismissed();
}
