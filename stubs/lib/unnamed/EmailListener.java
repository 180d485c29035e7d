/*
 * Stand-in for the outside accounts SDK's callback of the e-mail address check result (no public package).
 */
package unnamed;

public interface EmailListener {

    void onSuccess(EmailResult result);
    void onError(int errorNo);
}
