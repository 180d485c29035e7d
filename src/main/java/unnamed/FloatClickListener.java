/*
 * Handles clicks on a floating window by launching a target from the stored intent, then hiding
 * the window. The stored intent's "bundle" extra is copied into a new VIEW intent, and its
 * "jump_type" extra picks the launch form: componentName is either a flattened component name or,
 * for a nonzero jump type with another package, a URI string. Every branch starts the intent
 * through the context taken from the alarm manager and adds FLAG_ACTIVITY_NEW_TASK.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeAlarmManager;

public class FloatClickListener implements View.OnClickListener {

	final EnvelopeAlarmManager alarmManager;
	final Intent i;
	final String packageName;
	final String componentName;
	public FloatClickListener(EnvelopeAlarmManager alarmManager, Intent i, final String packageName, final String componentName) {
		this.alarmManager = alarmManager;
		this.i = i;
		this.packageName = packageName;
		this.componentName = componentName;
	}
	@Override
	public void onClick(View v) {
		EnvelopeLog.debug("Envelope", "in float callback");
		// The return value of this check is not used; the click proceeds either way.
		PermissionChecker.isAllowed("hongbao", 18, 1);

		// 0表示启动界面，其他表示打开uri
		int jumpType = i.getIntExtra("jump_type", 0);
		// For this hard-coded package, the jump type is ignored, the component is always launched,
		// and fromwhere is set to 5.
		if (packageName.equals("com.qihoo360.mobilesafe")) {
			// 直接跳转到厂商端口
			Intent i2 = new Intent(Intent.ACTION_VIEW);
			i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 设置bundle
			i2.putExtras(i.getBundleExtra("bundle"));
			// 设置红包工厂来源
			i2.putExtra("fromwhere", 5);
			// 设置componentName
			i2.setComponent(ComponentName.unflattenFromString(componentName));
			com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeAlarmManager.getContext(alarmManager).startActivity(i2);
			EnvelopeLog.debug("Envelope", "factory jump activity done");
		} else {
			// 弹向第三方，启动界面
			if (jumpType == 0) {
				Intent i2 = new Intent(Intent.ACTION_VIEW);
				i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i2.putExtras(i.getBundleExtra("bundle"));
				i2.setComponent(ComponentName.unflattenFromString(componentName));
				com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeAlarmManager.getContext(alarmManager).startActivity(i2);
				EnvelopeLog.debug("Envelope", "jump activity done");
			} 
			// 打开uri
			else {
				// Here componentName is parsed as a URI: a jump_type of 1, for example, opens
				// whatever activity handles that URI instead of a named component.
				Intent i2 = new Intent(Intent.ACTION_VIEW);
				i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i2.putExtras(i.getBundleExtra("bundle"));
				i2.setData(Uri.parse(componentName));
				com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeAlarmManager.getContext(alarmManager).startActivity(i2);
				EnvelopeLog.debug("Envelope", "jump uri done");
			}
		}
		
	
		// 移除悬浮窗
		HongbaoFloatWindowManager.hide(EnvelopeAlarmManager.getContext(alarmManager));
		EnvelopeLog.debug("Envelope", "remove float");
	}
}
