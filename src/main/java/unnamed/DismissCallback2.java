/*
 * Called once a dialog's dismiss animation has finished.
 */
package unnamed;

interface DismissCallback2
{
  public abstract void onDismissed();
}
