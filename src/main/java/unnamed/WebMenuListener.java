/*
 * Actions a web menu reports: share, refresh and open in browser.
 */
package unnamed;

public interface WebMenuListener {
	public void onShare();
	public void onRefresh();
	public void onOpenBrowser();
	
}
