/*
 * Runs the DNS part of the security check. It opens the bundled dns-encrypt.data asset and tests
 * each DNS server from DnsServerList against it. When any server passes, it sets bit 1 of the
 * result's security detail, then reports progress to its owning task.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

public class CheckDnsTask extends SecurityCheckItem {
	final NetCheckSecurityTask dnsOwner;

	public CheckDnsTask(NetCheckSecurityTask owner, NBNetCheckResult result) {
		super(owner);
		this.dnsOwner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		Logger.d(NetCheckSecurityTask.TAG, "CheckDnsTask enter");
		passed = false;
		InputStream dnsDataStream = null;
		try {
			dnsDataStream = dnsOwner.context.getAssets().open("dns-encrypt.data");
		} catch (IOException e1) {
			dnsDataStream = null;
		}
		String[] dnsServers = DnsServerList.getDnsServers(dnsOwner.context);
		// without the data asset or the server list the check counts as not passed
		if (dnsDataStream != null && dnsServers != null) {
			for (String dnsServer : dnsServers) {
				// The first passing server is enough, so the loop skips the remaining servers.
				if (DnsChecker.checkDns2(dnsServer, dnsDataStream)) {
					result.resSecurityDetail |= 1;
					break;
				}
			}
			IoUtils.closeQuietly(dnsDataStream);
			this.dnsOwner.publishCheckProgress(new Integer[] { 1 });
			// Here passed only means the check could run. Whether a server matched is recorded
			// solely in the detail bit.
			passed = true;
			Logger.d(NetCheckSecurityTask.TAG, "CheckDnsTask exit: " + result.resSecurityDetail);
		} else if (dnsDataStream != null) {
			IoUtils.closeQuietly(dnsDataStream);
		}
	}
}
