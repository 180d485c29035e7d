/*
 * Base for a load-more footer: subclasses build the view and react to LoadState changes. getView
 * creates the view once, measures it if it has no height yet and caches that height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class PullFooter {

    private Activity activity;
    private View view;
    private long startTime;
    private int height;

    public PullFooter(Context context) {
        // The context must be an Activity; any other Context fails this cast.
        this.activity = (Activity) context;
    }

    private void setStartTime(long duration) {
        this.startTime = duration;
    }

    /**
     * Static entry to the private setter, so other classes can set the start time.
     */
    public static void applyStartTime(PullFooter footer, long startTime) {
        footer.setStartTime(startTime);
    }

    /**
     * 创建底部视图
     * 
     * @return 返回底部视图
     */
    protected abstract View createView();

    /**
     * 状态改变时调用
     * 
     * @param oldState
     *            旧状态值
     * @param newState
     *            新状态值
     */
    public abstract void onStateChanged(LoadState oldState, LoadState newState);

    protected Activity getActivity() {
        return activity;
    }

    /**
     * 获取底部视图
     * 
     * @return 返回底部视图
     */
    public final View getView() {
        if (view == null) {
            view = createView();
            if (view.getMeasuredHeight() == 0) {
                CardNoFormatter.measureView(view);
            }
            height = view.getMeasuredHeight();
        }
        return view;
    }
}
