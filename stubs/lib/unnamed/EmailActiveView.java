/*
 * Stand-in for the outside accounts SDK's callback of the e-mail activation check result (no public package).
 */
package unnamed;

public interface EmailActiveView {

    void onSuccess();
    void onError(int errorNo, int errorQ, String errorMsg);
}
