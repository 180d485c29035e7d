/*
 * Single-method callback that carries two strings, a boolean and an int.
 */
package unnamed;

public interface PayCallbackListener {
    void onCallback(String str, String str2, boolean z, int i);
}
