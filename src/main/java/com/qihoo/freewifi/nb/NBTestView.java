/*
 * Shows the current state of the shared WifiConnectManager as a fixed text label, one per
 * WifiState. The view reads the state when it is built and again when attached, and receives
 * changes through a listener for as long as it is attached.
 */
package com.qihoo.freewifi.nb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.NBTestViewListener;
import unnamed.WifiConnectManager;
import unnamed.WifiConnectListener;
import unnamed.WifiState;

public class NBTestView extends TextView {

	private Context mContext;
	private WifiConnectManager mManager;
	private WifiConnectListener mStateListener = new NBTestViewListener(this);
	
	// Lets the state listener update the view from outside this class.
	public static void updateState(NBTestView view, WifiState state) {
		view.showState(state);
	}
	
	public NBTestView(Context context,AttributeSet attr) {
		super(context,attr);
		initView(context);
	}

	public NBTestView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context ctx){
		mContext = ctx;
		mManager = WifiConnectManager.getInstance(mContext);
		showState(mManager.getState());
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The state may have changed while detached, so it is read again before listening resumes.
		showState(mManager.getState());
		mManager.addListener(mStateListener);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach stops the manager from keeping a reference to a view that is
		// gone.
		mManager.removeListener(mStateListener);
		super.onDetachedFromWindow();
	}
	
	
	private void showState(WifiState state){
		switch(state){
		case DISABLED:
			setText("WiFi未开启");
			break;
		case IDLE:
			setText("未连接");
			break;
		case WAITING_DISCONNECT_LAST:
			setText("下线中");
			break;
		case WAITING_SERVER_CONFIRM:
			setText("取卡中");
			break;
		case CONNECTING:
			setText("连接中");
			break;
		case CONNECTING_AUTH:
			setText("正在验证");
			break;
		case CONNECTING_IPADDR:
			setText("获取IP");
			break;
		case CONNECTED:
			setText("已连上");
			break;
		case LOGINING:
			setText("登录中");
			break;
		case CHECKING:
			setText("安全检查中");
			break;
		case CHECKED:
			setText("已检查");
			break;
		case OFFLINEING:
			setText("下线中");
			break;
		// A state with no case leaves the current text unchanged; WAITING_DISCONNECT_LAST and
		// OFFLINEING share one label.
		default:
			break;
		}
	}
}
