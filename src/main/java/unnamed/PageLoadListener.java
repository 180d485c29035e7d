package unnamed;

public interface PageLoadListener {

    /** @param pageLoaded 已加载的页数 */
    void onLoad(int pageLoaded);

    /** 加载失败 */
    void onFailure(int pageLoadFailed, String errMsg);

    /** 服务端返回错误码 9999 时回调 */
    void onRetry(int pageLoadFailed);

}
