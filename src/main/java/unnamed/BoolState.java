/*
 * Mutable boolean flag that starts false and changes only through setEnabled.
 */
package unnamed;

public class BoolState
{
    
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }
    
}
