package unnamed;

public class PathsG {
	private static String baseValue;
	private static String keyOneValue;

	private static String baseKey() {
		if (baseValue == null) {
			baseValue = KeyHelper.buildString(new char[] {});
		}
		return baseValue;
	}

	public static String keyOne() {
		if (keyOneValue == null) {
			keyOneValue = baseKey() + KeyHelper.buildString(new char[] {});
		}
		return keyOneValue;
	}
}
