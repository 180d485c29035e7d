/*
 * Animates a PullHeader's pull distance from its current getMaxDistance to a target, slowing
 * toward the end. After each step it reports progress with the header or footer state taken from
 * the layout.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

/**
 * 下拉刷新的动画
 */
public class RefreshAnimation extends ViewAnimation {

    /** 目标高度与初始高度之差 */
    private int targetHeight;
    /** 头部区域对象 */
    private PullHeader header;
    /** 初始高度 */
    private int startHeight;
    /** 刷新对象的封装 */
    final RefreshViewLayout layout;

    public RefreshAnimation(RefreshViewLayout layout, PullHeader header, int targetHeight, int duration) {
        // Uses header.contentView, so the header's getView must have run or startOnView does
        // nothing.
        super(header.contentView, duration);
        this.layout = layout;
        this.header = header;
        this.startHeight = header.getMaxDistance();
        this.targetHeight = targetHeight - startHeight;
        this.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void onFinish() {
        // do nothing
    }

    @Override
    public void onProgress(float progress) {
        // A zero difference skips every update.
        if (targetHeight != 0) {
            // Example: start 120 and target 0 give a difference of -120; at progress 0.5 the
            // distance is 60.
            header.setPullDistance((int) (startHeight + targetHeight * progress));
            if (header == RefreshViewLayout.getHeader(this.layout)) {
                header.onPullProgress(RefreshViewLayout.getHeaderState(this.layout), header.getPullRatio());
            } else if (header == RefreshViewLayout.getFooter(this.layout)) {
                header.onPullProgress(RefreshViewLayout.getFooterState(this.layout), header.getPullRatio());
            }
        }
    }
}
