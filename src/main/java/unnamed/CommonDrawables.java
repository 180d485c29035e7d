/*
 * Mirrors drawable resource ids from the com.wifi.wn R class as plain int fields, one per name, so
 * code in this package can refer to them through a single class. Each field takes its value from
 * the R.drawable field of the same name when the class is initialized. Fields that share a stem
 * are grouped: a combined drawable sits next to its per-state variants, such as normal, pressed,
 * disabled, checked or enable.
 */
package unnamed;

import com.wifi.wn.R;

public final class CommonDrawables {

    /**
     * 左右边线
     */
    public static final int common_bar_btn_lb = R.drawable.common_bar_btn_lb;
    /**
     * Right-hand counterpart of common_bar_btn_lb; both fall under the side-line comment above the
     * lb field.
     */
    public static final int common_bar_btn_rb = R.drawable.common_bar_btn_rb;

    /**
     * 按钮栏容器
     */
    public static final int common_bar_btn_container = R.drawable.common_bar_btn_container;

    /**
     * Six numbered button drawables; each number from 1 to 6 also has a _disabled and a _normal
     * field in the block below.
     */
    public static final int common_btn_1 = R.drawable.common_btn_1;
    public static final int common_btn_2 = R.drawable.common_btn_2;
    public static final int common_btn_3 = R.drawable.common_btn_3;
    public static final int common_btn_4 = R.drawable.common_btn_4;
    public static final int common_btn_5 = R.drawable.common_btn_5;
    public static final int common_btn_6 = R.drawable.common_btn_6;

    /**
     * Per-state button variants, listed disabled then normal for each number 1 through 6; this
     * class has no pressed variant for these buttons.
     */
    public static final int common_btn_1_disabled = R.drawable.common_btn_1_disabled;
    public static final int common_btn_1_normal = R.drawable.common_btn_1_normal;
    public static final int common_btn_2_disabled = R.drawable.common_btn_2_disabled;
    public static final int common_btn_2_normal = R.drawable.common_btn_2_normal;
    public static final int common_btn_3_disabled = R.drawable.common_btn_3_disabled;
    public static final int common_btn_3_normal = R.drawable.common_btn_3_normal;
    public static final int common_btn_4_disabled = R.drawable.common_btn_4_disabled;
    public static final int common_btn_4_normal = R.drawable.common_btn_4_normal;
    public static final int common_btn_5_disabled = R.drawable.common_btn_5_disabled;
    public static final int common_btn_5_normal = R.drawable.common_btn_5_normal;
    public static final int common_btn_6_disabled = R.drawable.common_btn_6_disabled;
    public static final int common_btn_6_normal = R.drawable.common_btn_6_normal;

    /**
     * common_btn_close1 is the combined close drawable, and common_close1_normal and
     * common_close1_pressed are its two states; the state fields drop the btn_ part of the name.
     */
    public static final int common_btn_close1 = R.drawable.common_btn_close1;
    public static final int common_close1_normal = R.drawable.common_close1_normal;
    public static final int common_close1_pressed = R.drawable.common_close1_pressed;
    /**
     * The checkbox1 group has unchecked, checked and halfchecked states, each with a plain and a
     * _disabled field, six fields in all.
     */
    public static final int common_checkbox1_unchecked = R.drawable.common_checkbox1_unchecked;
    public static final int common_checkbox1_unchecked_disabled = R.drawable.common_checkbox1_unchecked_disabled;

    public static final int common_checkbox1_checked = R.drawable.common_checkbox1_checked;
    public static final int common_checkbox1_checked_disabled = R.drawable.common_checkbox1_checked_disabled;
    public static final int common_checkbox1_halfchecked = R.drawable.common_checkbox1_halfchecked;
    public static final int common_checkbox1_halfchecked_disabled = R.drawable.common_checkbox1_halfchecked_disabled;
    /**
     * Checkbox3 has only unchecked and checked states, each with a _disabled variant; unlike
     * checkbox1 it has no halfchecked field.
     */
    public static final int common_checkbox3_unchecked = R.drawable.common_checkbox3_unchecked;
    public static final int common_checkbox3_unchecked_disabled = R.drawable.common_checkbox3_unchecked_disabled;
    public static final int common_checkbox3_checked = R.drawable.common_checkbox3_checked;
    public static final int common_checkbox3_checked_disabled = R.drawable.common_checkbox3_checked_disabled;

    public static final int common_dialog_list_row = R.drawable.common_dialog_list_row;
    public static final int common_dialog_shape = R.drawable.common_dialog_shape;

    /**
     * Icon numbers are not contiguous: only 1, 7, 9, 12, 13, 15 and 29 have fields here.
     */
    public static final int common_icon1 = R.drawable.common_icon1;
    public static final int common_icon7 = R.drawable.common_icon7;
    public static final int common_icon9 = R.drawable.common_icon9;
    public static final int common_icon12 = R.drawable.common_icon12;
    public static final int common_icon13 = R.drawable.common_icon13;
    public static final int common_icon15 = R.drawable.common_icon15;
    public static final int common_icon29 = R.drawable.common_icon29;

    /**
     * These two share the common_loading prefix with the common_loading_anim layout and the
     * common_loading_icon id in the other index classes.
     */
    public static final int common_loading_outside = R.drawable.common_loading_outside;
    public static final int common_loading_inside = R.drawable.common_loading_inside;

    /**
     * common_list_row1, followed by three frame variants with the suffixes _t, _b and _tb.
     */
    public static final int common_list_row1 = R.drawable.common_list_row1;
    public static final int common_list_row1_frame_t = R.drawable.common_list_row1_frame_t;
    public static final int common_list_row1_frame_b = R.drawable.common_list_row1_frame_b;
    public static final int common_list_row1_frame_tb = R.drawable.common_list_row1_frame_tb;
    /**
     * Each frame suffix _t, _b and _tb has a _normal and a _pressed field, six in all.
     */
    public static final int common_list_row1_frame_t_normal = R.drawable.common_list_row1_frame_t_normal;
    public static final int common_list_row1_frame_t_pressed = R.drawable.common_list_row1_frame_t_pressed;
    public static final int common_list_row1_frame_b_normal = R.drawable.common_list_row1_frame_b_normal;
    public static final int common_list_row1_frame_b_pressed = R.drawable.common_list_row1_frame_b_pressed;
    public static final int common_list_row1_frame_tb_normal = R.drawable.common_list_row1_frame_tb_normal;
    public static final int common_list_row1_frame_tb_pressed = R.drawable.common_list_row1_frame_tb_pressed;

    public static final int common_scroll_picker_split = R.drawable.common_scroll_picker_split;
    public static final int common_bottom_bar_shadow = R.drawable.common_bottom_bar_shadow;

    /**
     * Switch drawables come in green, red and grey, each with an _enable and a _disable field.
     */
    public static final int common_switch_green_enable = R.drawable.common_switch_green_enable;
    public static final int common_switch_green_disable = R.drawable.common_switch_green_disable;
    public static final int common_switch_red_enable = R.drawable.common_switch_red_enable;
    public static final int common_switch_red_disable = R.drawable.common_switch_red_disable;
    public static final int common_switch_grey_enable = R.drawable.common_switch_grey_enable;
    public static final int common_switch_grey_disable = R.drawable.common_switch_grey_disable;

    /**
     * This id and the three common_btn_N_txt_color fields at the end are held in R.drawable, not
     * R.color.
     */
    public static final int common_tab_text_color = R.drawable.common_tab_text_color;

    public static final int common_tab_viewpager_flag = R.drawable.common_tab_viewpager_flag;

    /**
     * 标题栏图标，设置
     */
    public static final int common_title_bar_setting = R.drawable.common_title_bar_setting;

    /**
     * 标题栏图标，返回
     */
    public static final int common_title_bar_back = R.drawable.common_title_bar_back;

    /**
     * 标题图标背景
     */
    public static final int common_title_icon_bg = R.drawable.common_title_icon_bg;

    /**
     * Title drawables for the dialog, kept apart from common_dialog_shape above but sharing its
     * common_dialog prefix.
     */
    public static final int common_dialog_title_icon = R.drawable.common_dialog_title_icon;
    public static final int common_dialog_title_shape = R.drawable.common_dialog_title_shape;

    /**
     * Text colour fields exist only for buttons 1, 2 and 5; buttons 3, 4 and 6 have none here.
     */
    public static final int common_btn_1_txt_color = R.drawable.common_btn_1_txt_color;
    public static final int common_btn_2_txt_color = R.drawable.common_btn_2_txt_color;
    public static final int common_btn_5_txt_color = R.drawable.common_btn_5_txt_color;

}
