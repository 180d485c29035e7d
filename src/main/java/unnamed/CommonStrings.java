/*
 * Exposes five R.string resource ids from com.wifi.wn under identical names; callers turn them
 * into text through a Context.
 */
package unnamed;

import com.wifi.wn.R;

public final class CommonStrings {

    // 确认
    public static final int common_confirm = R.string.common_confirm;
    // 取消
    public static final int common_cancel = R.string.common_cancel;
    // 默认
    public static final int common_default = R.string.common_default;

    // 加载中
    public static final int common_loading = R.string.common_loading;

    public static final int common_setting_up = R.string.common_setting_up;

}
