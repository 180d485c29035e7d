/*
 * Starts the dialog content's show animation, skipped when the owning activity is already
 * finishing.
 */
package unnamed;

class DialogDismissTask
  implements Runnable
{
  final LoadingDialog3 dialog;

  DialogDismissTask(LoadingDialog3 dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    if (!this.dialog.activity.isFinishing())
      this.dialog.contentView.show();
  }
}
