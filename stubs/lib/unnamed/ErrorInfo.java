/*
 * Stand-in for the error value of the outside QQ share/login SDK (not served by any package
 * registry): an error code, a message and a detail (the address that failed).
 */
package unnamed;

public class ErrorInfo {
    public int code;
    public String message;
    public String detail;

    public ErrorInfo(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
