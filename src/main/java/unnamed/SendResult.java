/*
 * Holds the outcome of one send: a success flag that starts false and a message that starts as an
 * empty string.
 */
package unnamed;

/**
 * Send Result
 */
public class SendResult {

    private boolean success =false;

    private String message = "";

    public boolean isSuccess(){
        return success;
    }

    public String getMessage(){
        return message;
    }

    public void setSuccess(boolean success){
        this.success = success;
    }

    public void setMessage(String msg){
        this.message = msg;
    }
}
