/*
 * Index of view id resources: every field copies the R.id value of the same name from com.wifi.wn,
 * so callers can name view ids through one class. Fields are grouped by the name they share, such
 * as the button bar, title bar, loading view, pickers, slider, list row and dialog.
 */
package unnamed;

import com.wifi.wn.R;

/**
 * R.id.xxx索引
 */
public final class CommonIds {

    public static final int common_btn_bar = R.id.common_btn_bar; // 按钮栏
    /**
     * The left, middle and right buttons each have their own id, so each can be looked up
     * separately.
     */
    public static final int common_btn_left = R.id.common_btn_left;
    public static final int common_btn_middle = R.id.common_btn_middle;
    public static final int common_btn_right = R.id.common_btn_right;

    public static final int common_txt_title = R.id.common_txt_title; // 标题文本
    public static final int common_txt_content = R.id.common_txt_content; // 内容文本
    public static final int common_ll_content = R.id.common_ll_content; // 内容容器
    public static final int common_ll_title_bar = R.id.common_ll_title_bar; // 标题栏
    public static final int common_title_bar_shadow = R.id.common_title_bar_shadow;
    public static final int common_img_title_left = R.id.common_img_title_left; // 标题图标
    public static final int common_img_title_right = R.id.common_img_title_right;
    public static final int common_ll_bottom = R.id.common_ll_bottom;
    public static final int common_ll_btns = R.id.common_ll_btns;

    public static final int common_loading_icon = R.id.common_loading_icon; // 加载图标
    public static final int common_loading_text = R.id.common_loading_text; // 加载文本

    /**
     * Scroll picker ids for the root, the arrow and the list; the arrow also has separate _top and
     * _bottom ids below.
     */
    public static final int common_picker_root = R.id.common_picker_root;
    public static final int common_picker_arrow = R.id.common_picker_arrow;
    public static final int common_pick_list = R.id.common_pick_list;

    public static final int common_picker_arrow_top = R.id.common_picker_arrow_top;
    public static final int common_picker_arrow_bottom = R.id.common_picker_arrow_bottom;

    public static final int common_slider_bar_container = R.id.common_slider_bar_container;
    public static final int common_slider_bar = R.id.common_slider_bar;
    public static final int common_slider_flag = R.id.common_slider_flag;

    public static final int common_viewpager = R.id.common_viewpager;
    public static final int common_ll_content_parent = R.id.common_ll_content_parent;

    /*
     * 滚轮选择器：时、分、秒
     */
    public static final int common_picker_split_hm = R.id.common_picker_split_hm;
    /**
     * Each time unit has its own picker id and each of the two split ids is separate, so code can
     * address any one of them without the others.
     */
    public static final int common_pick_hour = R.id.common_pick_hour;
    public static final int common_pick_minute = R.id.common_pick_minute;
    public static final int common_picker_dv = R.id.common_picker_dv;
    public static final int common_picker_split_ms = R.id.common_picker_split_ms;
    public static final int common_pick_second = R.id.common_pick_second;


    public static final int common_img_right = R.id.common_img_right;
    public static final int common_loading_bg = R.id.common_loading_bg;

    public static final int common_red_point = R.id.common_red_point;

    /**
     * List row parts named left, middle and right, plus separate ids for the icon, title, summary
     * and status text.
     */
    public static final int common_img_left = R.id.common_img_left; // 左侧图标
    public static final int common_ll_left = R.id.common_ll_left; // 左侧容器
    public static final int common_ll_middle = R.id.common_ll_middle; // 中间容器
    public static final int common_tv_title = R.id.common_tv_title; // 主标题
    public static final int common_tv_summary = R.id.common_tv_summary; // 摘要
    public static final int common_ll_right = R.id.common_ll_right; // 右侧容器
    public static final int common_tv_status = R.id.common_tv_status; // 状态文本

    public static final int common_img_share = R.id.common_img_share; // 分享
    public static final int common_tv_setting = R.id.common_tv_setting; // 设置项目名称
    public static final int common_img_setting = R.id.common_img_setting; // 设置图标

    public static final int common_img_back = R.id.common_img_back; // 返回

    public static final int common_check = R.id.common_check; // 选择框

    public static final int common_img_button = R.id.common_img_button; // 按钮图标
    /**
     * A separate id from common_txt_content above, so a lookup with one does not find a view that
     * carries the other.
     */
    public static final int common_tv_content = R.id.common_tv_content; // 内容文本


    /**
     * View id of the dialog root; CommonLayouts.common_dialog has a similar name but is an
     * R.layout id, not an R.id id.
     */
    public static final int common_dialog_root = R.id.common_dialog_root; // dialog，根节点
}
