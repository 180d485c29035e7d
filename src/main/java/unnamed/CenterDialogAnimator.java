/*
 * Drives the show and dismiss animation of a CenterDialogView. It posts itself on the view, writes
 * the view's dimAlpha and scale on each tick and then invalidates the view. transitionTo switches
 * AnimationState and restarts the frame count. run advances through 12 frames about 16 ms apart.
 * At the end of SHOWING it moves to NORMAL, or to DISMISSING if a dismissal was asked for in the
 * meantime. At the end of DISMISSING the state returns to NONE and the view's dismissCallback is
 * called.
 */
package unnamed;

class CenterDialogAnimator
  implements Runnable
{
  final CenterDialogView view;
  private AnimationState state;
  private AnimationState pendingState;
  private int frame;
  private int frameCount;

  CenterDialogAnimator(CenterDialogView paramCenterDialogView)
  {
    this.view = paramCenterDialogView;
    this.state = AnimationState.NONE;
    this.pendingState = AnimationState.NONE;
    this.frameCount = 12;
  }

  AnimationState getState()
  {
    return this.state;
  }

  void transitionTo(AnimationState paramAnimationState)
  {
    if ((this.state == AnimationState.NONE) && (paramAnimationState == AnimationState.SHOWING))
    {
      reset();
      this.state = AnimationState.SHOWING;
      this.pendingState = AnimationState.NONE;
      this.view.post(this);
    }
    if ((this.state == AnimationState.SHOWING) && (paramAnimationState == AnimationState.NORMAL))
    {
      reset();
      this.state = AnimationState.NORMAL;
      this.view.post(this);
    }
    // A dismiss request during SHOWING is only recorded, so the show animation finishes first; run
    // acts on it at the last frame.
    if ((this.state == AnimationState.SHOWING) && (paramAnimationState == AnimationState.DISMISSING))
    {
      this.pendingState = AnimationState.DISMISSING;
    }
    else if (paramAnimationState == AnimationState.DISMISSING)
    {
      // From any state other than SHOWING, including NONE and NORMAL, dismissal restarts at frame
      // 0.
      reset();
      this.state = AnimationState.DISMISSING;
      this.view.post(this);
    }
  }

  void reset()
  {
    this.view.removeCallbacks(this);
    this.state = AnimationState.NONE;
    this.frame = 0;
  }

  @Override
  public void run()
  {
    float f;
    if (this.state == AnimationState.SHOWING)
    {
      // At frame 3 of 12, f = 0.25, so dimAlpha is 37 and f1 = 0.5 gives scale 0.55. The scale
      // reaches 1.1 at f = 0.5 and settles back to 1.0 at f = 1.
      f = (float)this.frame / this.frameCount;
      this.view.dimAlpha = ((int)(f * 150.0F));
      float f1 = Math.min(1.0F, f / 0.5F);
      float f2 = Math.min(1.0F, Math.max(0.0F, (f - 0.5F) / 0.5F));
      if (f1 < 1.0F)
        this.view.scale = (f1 * 1.1F);
      else
        this.view.scale = ((1.0F - f2) * (1.1F - 1.0F) + 1.0F);
    }
    if (this.state == AnimationState.DISMISSING)
    {
      f = (float)this.frame / this.frameCount;
      this.view.dimAlpha = ((int)((1.0F - f) * 150.0F));
      // This mirrors showing: the dim fades from 150 to 0, and the scale falls from 1.1 to 1.0 by
      // halfway and then to 0.
      float f1 = Math.min(1.0F, f / 0.5F);
      float f2 = Math.min(1.0F, Math.max(0.0F, (f - 0.5F) / 0.5F));
      if (f1 < 1.0F)
        this.view.scale = ((1.0F - f1) * (1.1F - 1.0F) + 1.0F);
      else
        this.view.scale = (1.0F - f2);
    }
    if (this.state == AnimationState.NORMAL)
    {
      this.view.dimAlpha = 150;
      this.view.scale = 1.0F;
    }
    if (this.state == AnimationState.NONE)
    {
      this.view.dimAlpha = 0;
      this.view.scale = 0.0F;
    }
    if (this.state != AnimationState.NORMAL)
    {
      // Frames run from 0 to frameCount inclusive, so each phase draws 13 ticks before it
      // finishes.
      if (this.frame < this.frameCount)
      {
        this.frame += 1;
      }
      else if (this.state == AnimationState.SHOWING)
      {
        if (this.pendingState == AnimationState.NONE)
        {
          transitionTo(AnimationState.NORMAL);
        }
        else
        {
          // reset sets the state to NONE first; otherwise transitionTo would see SHOWING and only
          // record DISMISSING again.
          reset();
          transitionTo(AnimationState.DISMISSING);
        }
      }
      else if (this.state == AnimationState.DISMISSING)
      {
        // reset leaves the state at NONE before the callback runs, so the check below stops
        // scheduling ticks.
        reset();
        if (this.view.dismissCallback != null)
          this.view.dismissCallback.onDismissed();
      }
    }
    // NORMAL and NONE are still states, so only SHOWING and DISMISSING schedule another tick.
    if ((this.state != AnimationState.NORMAL) && (this.state != AnimationState.NONE))
      this.view.postDelayed(this, 16L);
    this.view.invalidate();
  }
}
