package unnamed;

/**
 * 账号请求回调
 * 
 * 
 */
public interface AccountResultCallback {

    /**
     * 请求成功
     * 
     * @param qt
     *            请求返回的敏感参数
     */
    public void onSuccess(String qt);

    /**
     * 请求失败
     * 
     * @param invalidQt
     *            qt是否已失效
     * @param error
     *            错误信息
     */
    public void onError(boolean invalidQt, String error);

}
