/*
 * Receives the sex value the profile dialog holds after a radio change.
 */
package unnamed;

public interface SexSelectCallback {
    void onSexSelected(int sex);
}
