/*
 * Upload outcome; code starts at -1, so only an explicit 0 from the upload counts as success.
 */
package unnamed;

public class FeedbackResult {

    public int code;
    public String message;
    
    public FeedbackResult() {
        code = -1;
        message = "";
    }
    
}
