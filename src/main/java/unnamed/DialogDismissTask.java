/*
 * Shows the host dialog's content view when run, unless the dialog's activity is already
 * finishing.
 */
package unnamed;

class DialogDismissTask
  implements Runnable
{
  final CenterPromptDialog dialog;

  DialogDismissTask(CenterPromptDialog dialog)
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
