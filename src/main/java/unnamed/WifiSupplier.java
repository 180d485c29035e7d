package unnamed;

import android.content.Context;

public interface WifiSupplier {
	/**
	 * 初始化，传入回调
	 * 
	 * @param context
	 * @param callback
	 */
	void init(Context context, WifiCallback callback);
	
	/**
	 * 设置调试模式
	 */
	void setDebugMode(boolean isDebug);
	
	/**
	 * 调用此接口连接WIFI，入参为用户id、密码、disn及经度纬度
	 */
	void connect(String uid, String psw, String disn, Double longitude, Double latitude);
	
	/**
	 * 标记登出，断开或释放时将触发注销
	 */
	void markLogout();
	
	/**
	 * 调用此接口从WIFI断开连接
	 */
	void disconnect();
	
	/**
	 * 释放资源并停止监听
	 */
	void release();
}
