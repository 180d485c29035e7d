/*
 * Stand-in for the outside accounts SDK's callback of the focus request of the e-mail field (no public package).
 */
package unnamed;

public interface EmailFocusCallback {

    void onFocus();
}
