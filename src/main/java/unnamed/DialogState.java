package unnamed;

enum DialogState {

    /** 显示中 */
    SHOWING,
    /** 隐藏中 */
    DISMISSING,
    /** 动画中 */
    PROGRESSING,
    /** 无状态 */
    NONE,

}
