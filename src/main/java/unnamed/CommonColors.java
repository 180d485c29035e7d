/*
 * Re-exposes two R.color resource ids from com.wifi.wn under matching names.
 */
package unnamed;

import com.wifi.wn.R;

public final class CommonColors {

    public static final int common_dialog = R.color.common_dialog;

    public static final int common_divider_line = R.color.common_divider_line;

}
