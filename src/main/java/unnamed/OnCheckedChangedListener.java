package unnamed;

import android.view.View;

/**
 * Implementations are registered through CheckableItem.setOnCheckedChangedListener.
 */
public interface OnCheckedChangedListener {
    /**
     * 选择状态改变时触发的回调函数
     * @param v 被自定义checkable组件包裹的组件
     * @param checked 自定义checkable组件此时的最新状态
     */
    void onCheckedChanged(View v, boolean checked);
}
