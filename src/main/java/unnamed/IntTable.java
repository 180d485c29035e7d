package unnamed;

public class IntTable {
	private static int cachedValue = -1;

	public static int value() {
		if (cachedValue == -1) {
			cachedValue = KeyHelper.buildInt(new char[] {});
		}
		return cachedValue;
	}
}
