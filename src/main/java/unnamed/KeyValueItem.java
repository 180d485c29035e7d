package unnamed;

/**
 * One label/value row of a bill detail (volist entry {key, val}).
 */
public class KeyValueItem {
	public String label;
	public String value;

	public KeyValueItem(String label, String value) {
		this.label = label;
		this.value = value;
	}
}
