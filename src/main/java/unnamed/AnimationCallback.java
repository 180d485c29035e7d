package unnamed;

public abstract interface AnimationCallback {

    /**
     * 动画进度回调
     * 
     * @param progress
     *            进度
     */
    public void onProgress(float progress);

    /** 动画结束的回调 */
    public void onFinish();
}
