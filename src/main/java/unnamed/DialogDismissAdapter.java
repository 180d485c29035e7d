package unnamed;

/**
 * Links the animator's end of dismissal to CenterPromptDialog.dismissNow.
 */
class DialogDismissAdapter
  implements CenterDialogDismissCallback
{
  final CenterPromptDialog dialog;

  DialogDismissAdapter(CenterPromptDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onDismissed()
  {
    // Removal happens only after the dismiss animation has finished.
    this.dialog.dismissNow();
  }
}
