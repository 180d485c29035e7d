/*
 * Forwards the end of the dismiss animation to the dialog's dismissNow.
 */
package unnamed;

class DialogDismissAdapter
  implements DismissCallback2
{
  final LoadingDialog3 dialog;

  DialogDismissAdapter(LoadingDialog3 dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onDismissed()
  {
    this.dialog.dismissNow();
  }
}
