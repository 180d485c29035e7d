/*
 * A checked throwable with no fields or messages of its own, only a serialization id.
 */
package unnamed;

public class ApullException extends Throwable {

    private static final long serialVersionUID = 112687255707541002L;

}
