package unnamed;

import com.wifi.wn.R;

/**
 * R.dimen.xxx索引
 */
public final class CommonDimens {

    /**
     * 公用字体大小：c
     */
    public static final int common_font_size_c = R.dimen.common_font_size_c;

    /**
     * 公用字体大小：d
     */
    public static final int common_font_size_d = R.dimen.common_font_size_d;

    /**
     * 公用字体大小：e
     */
    public static final int common_font_size_e = R.dimen.common_font_size_e;

    /**
     * 公用字体大小：f
     */
    public static final int common_font_size_f = R.dimen.common_font_size_f;

    /**
     * 公用字体大小：g
     */
    public static final int common_font_size_g = R.dimen.common_font_size_g;

    /**
     * 列表行高：1
     */
    public static final int common_list_row_height_1 = R.dimen.common_list_row_height_1;

    /**
     * 列表行高：3
     */
    public static final int common_list_row_height_3 = R.dimen.common_list_row_height_3;

    /*
     * 时间滚轮高度
     */
    public static final int common_dimen_timepicker = R.dimen.common_dimen_timepicker;

    /**
     * 公用标题栏，内容高度
     */
    public static final int common_titlebar_content_height = R.dimen.common_titlebar_content_height;

    /**
     * 公用按钮栏高度
     */
    public static final int common_btn_bar_height = R.dimen.common_btn_bar_height;

    /**
     * 公用按钮栏2高度
     */
    public static final int common_btn_bar2_height = R.dimen.common_btn_bar2_height;

    /**
     * 分割线宽度
     */
    public static final int common_divider_width = R.dimen.common_divider_width;

    /**
     * 列表行左右内间距
     */
    public static final int common_list_row_padding_lr = R.dimen.common_list_row_padding_lr;

    /**
     * 对话框背景圆角半径
     */
    public static final int common_dialog_bg_radius = R.dimen.common_dialog_bg_radius;

    /**
     * 列表项外间距
     */
    public static final int common_list_item_margin = R.dimen.common_list_item_margin;
}
