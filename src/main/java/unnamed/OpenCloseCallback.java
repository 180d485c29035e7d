/*
 * Notified when something opens and when it closes.
 */
package unnamed;

public interface OpenCloseCallback {

	void onOpen();
	void onClose();
	
}
