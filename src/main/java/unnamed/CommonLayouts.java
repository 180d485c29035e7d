/*
 * Exposes ten layout resource ids from R.layout in com.wifi.wn under identical names, each read
 * from R when the class initializes.
 */
package unnamed;

import com.wifi.wn.R;

public final class CommonLayouts {

    public static final int common_bottom_btns_bar1 = R.layout.common_bottom_btns_bar1;
    public static final int common_bottom_btns_bar2 = R.layout.common_bottom_btns_bar2;
    public static final int common_checkbox1 = R.layout.common_checkbox1;
    public static final int common_dialog = R.layout.common_dialog;
    public static final int common_list_row1 = R.layout.common_list_row1;
    public static final int common_loading_anim = R.layout.common_loading_anim;
    public static final int common_scroll_picker = R.layout.common_scroll_picker;
    /**
     * The field keeps the spelling viewpagger of the layout resource, so renaming it here alone
     * would not change the resource it points to.
     */
    public static final int common_tab_viewpagger = R.layout.common_tab_viewpagger;
    public static final int common_time_picker = R.layout.common_time_picker;
    public static final int common_title_bar = R.layout.common_title_bar;
}
