package unnamed;

import android.os.Bundle;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * Mutable record with public fields.
 */
public class EnvelopeInfo {

	final EnvelopeModule envelopeModule;
	
	public long createTime;
	public long expireTime;
	public long startTime;
	public long endTime;
	public long lastNotifyTime;
	public long lastShowTime;
	public int type;
	public int level;
	public int priority;
	public int count;
	public int flag;
	public String packageName;
	public String tag;
	public String title;
	public String ticker;
	public String content;
	public String url;
	public Bundle extras;
	public Bundle payload;

	public EnvelopeInfo(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
		// Both last-times start at 0, which is the same as the Java default.
		lastShowTime = 0;
		lastNotifyTime = 0;
	}
}
