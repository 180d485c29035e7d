package unnamed;

import java.io.Serializable;

/**
 * Serializable holder of a typed title and value pair.
 */
public class OrderCreateModel implements Serializable {
	public int type;
	public String title;
	public String value;
	/** The order token. */
	public String token;
}
