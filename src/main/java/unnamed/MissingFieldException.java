package unnamed;

/**
 * Thrown when a message of the ad protocol is built without one of its required fields.
 */
public class MissingFieldException extends RuntimeException {

	public MissingFieldException(String message) {
		super(message);
	}
}
