/*
 * Told when a CenterDialogView's dismiss animation has finished.
 */
package unnamed;

interface CenterDialogDismissCallback
{
  public abstract void onDismissed();
}
