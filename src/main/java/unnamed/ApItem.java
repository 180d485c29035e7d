/*
 * Pairs an access point with its crack status, which starts at 0.
 */
package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;

public class ApItem {
	public AccessPoint accessPoint;
	public int crackStatus; // 0-待挖掘 1-挖掘中 2-挖掘成功 3-非免费
	
	public ApItem(AccessPoint ap) {
		this.accessPoint = ap;
		this.crackStatus = 0;
	}
}
