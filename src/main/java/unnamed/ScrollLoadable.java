package unnamed;

/**
 * 滚动加载接口: 1) 设置/获取刷新与加载状态; 2) 设置滚动到底部的监听
 */
public interface ScrollLoadable {

    /**
     * 设置启动刷新
     * 
     * @param refreshEnabled
     *            true 启动刷新
     */
    public void setRefreshEnabled(boolean refreshEnabled);

    /**
     * 验证刷新状态
     * 
     * @return true 启动刷新
     */
    public boolean isRefreshEnabled();

    /**
     * 设置是否开启加载
     * 
     * @param loadEnabled
     *            true 开启加载
     */
    public void setLoadEnabled(boolean loadEnabled);

    /**
     * 验证加载状态
     * 
     * @return True 开启加载
     */
    public boolean isLoadEnabled();

    /**
     * 滚动到底部时的监听事件
     * 
     * @param onRefreshListener
     *            事件监听器
     */
    public void setOnScrollToBottomListener(OnRefreshListener onRefreshListener);
}
