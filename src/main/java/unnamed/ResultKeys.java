package unnamed;

/**
 * Extra names of the bind-card / withdraw result broadcasts.
 */
public class ResultKeys {
	public static final String KEY_SUCCESS = "success";
	public static final String KEY_ERROR_MSG = "error_msg";
}
