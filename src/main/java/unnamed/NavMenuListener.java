/*
 * Actions a navigation menu reports: map, add, quit, setting and QR.
 */
package unnamed;

public interface NavMenuListener {
	public void onMap();
	public void onAdd();
	public void onQuit();
	public void onSetting();
	public void onQr();
}
