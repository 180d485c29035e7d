package unnamed;

import android.view.View;

/**
 * 滚动底部视图: 添加与移除底部视图
 */
public interface ScrollFooterView extends ScrollLoadable {

    /**
     * 添加底部视图
     * 
     * @param footerView
     *            底部视图
     */
    public void attachView(View footerView);

    /**
     * 移除底部视图
     * 
     * @param footerView
     *            底部视图
     */
    public void detachView(View footerView);
}
