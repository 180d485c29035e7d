package unnamed;

/**
 * 加载状态
 */
public enum LoadState {
    /** 正在加载 */
    REFRESHING,
    /** 加载失败 */
    FAIL,
    /** 加载成功 */
    DONE,
    /** 完成不再加载 */
    NOMORE,
}
