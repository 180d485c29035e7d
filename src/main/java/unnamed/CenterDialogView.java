/*
 * A LinearLayout that centers the dialog layout named by its CenterPromptDialog host and fills in
 * its title, content and one or two buttons. show and dismiss hand state changes to
 * CenterDialogAnimator, which writes scale and dimAlpha; drawChild applies both to each child. A
 * KeyboardLayoutListener on the activity's content root moves the dialog when a soft keyboard
 * opens. The listener is registered at creation and again on attach if needed, and removed on
 * detach. The context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class CenterDialogView extends LinearLayout
{
  final CenterPromptDialog host;
  /**
   * Written by the animator; a float defaults to 0, so nothing is visible until the first
   * animation tick.
   */
  float scale;
  /**
   * Ranges from 0 to 150 of 255 and is painted in black before each child is drawn.
   */
  int dimAlpha = 0;
  private CenterDialogAnimator animator;
  View contentView;
  private TextView titleView;
  private LinearLayout contentContainer;
  LinearLayout doubleButtonBar;
  private LinearLayout singleButtonBar;
  private String positiveText;
  private String negativeText;
  private OnClickListener positiveListener;
  private OnClickListener negativeListener;
  CenterDialogDismissCallback dismissCallback;
  private View keyboardRootView;
  private KeyboardLayoutListener keyboardListener;

  public CenterDialogView(CenterPromptDialog paramLoadingDialog3, Context paramContext)
  {
    super(paramContext);
    this.host = paramLoadingDialog3;
    initViews();
  }

  private void initViews()
  {
    setGravity(Gravity.CENTER);
    setWillNotDraw(false);
    this.animator = new CenterDialogAnimator(this);
    removeAllViews();
    this.contentView = inflate(getContext(), this.host.getLayoutId(), null);
    int i = CardNoFormatter.getScreenWidth(getContext());
    int j = CardNoFormatter.getScreenHeight(getContext());
    // The width is 90% of the shorter screen side: a 1080x1920 screen gives 972 px.
    float f = i > j ? j * 0.9F : i * 0.9F;
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams((int)f, LinearLayout.LayoutParams.WRAP_CONTENT);
    addView(this.contentView, localLayoutParams);
    this.titleView = ((TextView)this.contentView.findViewById(WidgetIds.dialogTitle));
    this.contentContainer = ((LinearLayout)this.contentView.findViewById(WidgetIds.dialogContent));
    this.doubleButtonBar = ((LinearLayout)this.contentView.findViewById(WidgetIds.dialogDoubleButtonBar));
    this.singleButtonBar = ((LinearLayout)this.contentView.findViewById(WidgetIds.dialogSingleButtonBar));
    registerKeyboardListener();
  }

  private void registerKeyboardListener()
  {
    // Casting the context to Activity requires this view to be built with an Activity context.
    View localView = ((Activity)getContext()).getWindow().getDecorView().findViewById(16908290);
    this.keyboardRootView = localView;
    this.keyboardListener = new KeyboardLayoutListener(this, localView);
    localView.getViewTreeObserver().addOnGlobalLayoutListener(this.keyboardListener);
  }

  private void updateButtons()
  {
    Button localButton1;
    Button localButton2;
    // With both listeners set, the two-button bar is shown. With one set, the single button uses
    // whichever text and listener are present. With neither set, both bars keep their current
    // visibility.
    if ((this.positiveListener != null) && (this.negativeListener != null))
    {
      localButton1 = (Button)this.doubleButtonBar.findViewById(WidgetIds.dialogPositiveButton);
      localButton2 = (Button)this.doubleButtonBar.findViewById(WidgetIds.dialogNegativeButton);
      localButton1.setText(this.positiveText);
      localButton1.setOnClickListener(this.positiveListener);
      localButton2.setText(this.negativeText);
      localButton2.setOnClickListener(this.negativeListener);
      this.doubleButtonBar.setVisibility(View.VISIBLE);
      this.singleButtonBar.setVisibility(View.GONE);
    }
    else if ((this.positiveListener != null) || (this.negativeListener != null))
    {
      localButton1 = (Button)this.singleButtonBar.findViewById(WidgetIds.dialogSingleButton);
      localButton1.setText(this.positiveText != null ? this.positiveText : this.negativeText);
      localButton1.setOnClickListener(this.positiveListener != null ? this.positiveListener : this.negativeListener);
      this.doubleButtonBar.setVisibility(View.GONE);
      this.singleButtonBar.setVisibility(View.VISIBLE);
    }
  }

  public void show()
  {
    updateButtons();
    this.animator.transitionTo(AnimationState.SHOWING);
  }

  public void dismiss(CenterDialogDismissCallback paramDismissCallback2)
  {
    // The callback is stored on the view because the animator reads it from there when dismissal
    // ends.
    this.dismissCallback = paramDismissCallback2;
    this.animator.transitionTo(AnimationState.DISMISSING);
  }

  public void setContent(View paramView)
  {
    this.contentContainer.removeAllViews();
    LinearLayout.LayoutParams localLayoutParams;
    try
    {
      // The view's own params are reused when they are LinearLayout params. Null params or params
      // of another type throw, and fresh MATCH_PARENT params are used instead.
      localLayoutParams = (LinearLayout.LayoutParams)paramView.getLayoutParams();
      localLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
      localLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
    }
    catch (Exception localException)
    {
      localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
    this.contentContainer.addView(paramView, localLayoutParams);
  }

  public void setTitle(String paramString)
  {
    this.titleView.setText(paramString);
  }

  public void setPositiveButton(String paramString, OnClickListener paramOnClickListener)
  {
    this.positiveText = paramString;
    this.positiveListener = paramOnClickListener;
    updateButtons();
  }

  public void setNegativeButton(String paramString, OnClickListener paramOnClickListener)
  {
    this.negativeText = paramString;
    this.negativeListener = paramOnClickListener;
    updateButtons();
  }

  @Override
  protected boolean drawChild(Canvas paramCanvas, View paramView, long paramLong)
  {
    // The scale pivots on the layout center, so 1080x1920 gives a pivot of (540, 960). save and
    // restore keep the scale and fill from carrying over to the next child.
    paramCanvas.save();
    int i = getWidth();
    int j = getHeight();
    paramCanvas.scale(this.scale, this.scale, i / 2, j / 2);
    paramCanvas.drawARGB(this.dimAlpha, 0, 0, 0);
    boolean bool = super.drawChild(paramCanvas, paramView, paramLong);
    paramCanvas.restore();
    return bool;
  }

  @Override
  protected void onAttachedToWindow()
  {
    // Registers again if an earlier detach removed the listener.
    if (this.keyboardListener == null)
      registerKeyboardListener();
    // Ticks posted before detach were removed, so the animator restarts from its saved state.
    // After reset, only SHOWING or DISMISSING start again; a saved NORMAL ends as NONE.
    AnimationState localAnimationState = this.animator.getState();
    this.animator.reset();
    this.animator.transitionTo(localAnimationState);
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Removing the listener stops the activity's content root from calling this view after it
    // leaves the window.
    this.animator.reset();
    if (this.keyboardListener != null)
    {
      this.keyboardRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.keyboardListener);
      this.keyboardListener = null;
    }
    super.onDetachedFromWindow();
  }
}
