/*
 * Animates a LoadingView. Each tick adds 0.01 to the view's rotation, sets its alpha from the
 * DialogState and then posts the next tick 33 ms later while the state is not NONE. SHOWING fades
 * alpha from 0 to 120 over 9 frames and then becomes PROGRESSING, which holds 120 and keeps
 * rotating. DISMISSING fades back to 0 and then calls the view's listener. A dismiss asked for
 * during SHOWING waits until the fade-in is done.
 */
package unnamed;

class ProgressIndicatorAnimator
  implements Runnable
{
  final LoadingView view;
  private DialogState state;
  private DialogState pendingState;
  private int frame;
  private int frameCount;

  ProgressIndicatorAnimator(LoadingView view)
  {
    this.view = view;
    this.state = DialogState.NONE;
    this.pendingState = DialogState.NONE;
  }

  DialogState getState()
  {
    return this.state;
  }

  void transitionTo(DialogState target)
  {
    if ((this.state == DialogState.NONE) && (target == DialogState.SHOWING))
    {
      reset();
      this.state = DialogState.SHOWING;
      this.pendingState = DialogState.NONE;
      this.frameCount = 9;
      this.view.post(this);
    }
    if ((this.state == DialogState.SHOWING) && (target == DialogState.PROGRESSING))
    {
      reset();
      this.state = DialogState.PROGRESSING;
      this.view.post(this);
    }
    if ((this.state == DialogState.SHOWING) && (target == DialogState.DISMISSING))
    {
      this.pendingState = DialogState.DISMISSING;
    }
    else if (target == DialogState.DISMISSING)
    {
      reset();
      this.state = DialogState.DISMISSING;
      this.frameCount = 9;
      this.view.post(this);
    }
  }

  void reset()
  {
    this.view.removeCallbacks(this);
    this.state = DialogState.NONE;
    this.frame = 0;
  }

  @Override
  public void run()
  {
    this.view.rotation = (0.01F + this.view.rotation);
    // The rotation wraps at 1, so it cycles every 100 ticks, about 3.3 s at 33 ms a tick.
    this.view.rotation = (this.view.rotation % 1.0F);
    if (this.state == DialogState.SHOWING)
    {
      float fraction = (float)this.frame / this.frameCount;
      // At frame 3 of 9 the fraction is 1/3, which gives alpha 40.
      this.view.alpha = ((int)(fraction * 120.0F));
    }
    // Frame 0 is skipped, so the first dismiss tick keeps the current alpha; alpha reaches 0 at
    // frame 9.
    if ((this.state == DialogState.DISMISSING) && (this.frame - 0 > 0))
    {
      float fraction = (float)(this.frame - 0) / (this.frameCount - 0);
      this.view.alpha = ((int)((1.0F - fraction) * 120.0F));
    }
    if (this.state == DialogState.PROGRESSING)
      this.view.alpha = 120;
    if (this.state != DialogState.PROGRESSING)
    {
      if (this.frame < this.frameCount)
      {
        this.frame += 1;
      }
      else if (this.state == DialogState.SHOWING)
      {
        if (this.pendingState == DialogState.NONE)
        {
          transitionTo(DialogState.PROGRESSING);
        }
        else
        {
          reset();
          transitionTo(DialogState.DISMISSING);
        }
        // transitionTo has already posted the next tick, so running on to the postDelayed below
        // would schedule a second one.
        return;
      }
      else if (this.state == DialogState.DISMISSING)
      {
        // reset leaves the state at NONE, so the check below stops the ticks before the listener
        // runs.
        reset();
        if (this.view.listener != null)
          this.view.listener.onDismiss();
      }
    }
    if (this.state != DialogState.NONE)
    {
      this.view.invalidate();
      this.view.postDelayed(this, 33L);
    }
  }
}
