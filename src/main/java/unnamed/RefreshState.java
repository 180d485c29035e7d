package unnamed;

/** 刷新状态 */
public enum RefreshState {
    /** 释放执行刷新或加载 */
    RELEASE_TO_REFRESH,
    /** 下拉刷新或上拉加载 */
    PULL_TO_REFRESH,
    /** 正在刷新或加载 */
    REFRESHING,
    /** 刷新或加载完成 */
    DONE,
    /** 没有更多的加载内容 */
    NOMORE,
}
