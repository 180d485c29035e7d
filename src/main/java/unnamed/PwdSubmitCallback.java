package unnamed;

/**
 * Receives a new pay password once it was entered twice alike.
 */
public interface PwdSubmitCallback {
	void onPwdSubmit(String password);
}
