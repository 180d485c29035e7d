package unnamed;

public interface AdResultListener {
    /**
     * 获取到广告的回调
     * @param slotId 钩子Id
     * @param response 广告数据结构
     */
    void onAdResult(int slotId, AdPage response);
}
