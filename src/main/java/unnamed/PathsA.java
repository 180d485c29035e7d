package unnamed;

public class PathsA {
	private static String baseValue;
	private static String keyOneValue;
	private static String keyTwoValue;
	private static String keyThreeValue;
	private static String keyFourValue;
	private static String keyFiveValue;
	private static String keySixValue;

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

	public static String keyTwo() {
		if (keyTwoValue == null) {
			keyTwoValue = baseKey() + KeyHelper.buildString(new char[] {});
		}
		return keyTwoValue;
	}

	public static String keyThree() {
		if (keyThreeValue == null) {
			keyThreeValue = baseKey() + KeyHelper.buildString(new char[] {});
		}
		return keyThreeValue;
	}

	public static String keyFour() {
		if (keyFourValue == null) {
			keyFourValue = baseKey() + KeyHelper.buildString(new char[] {});
		}
		return keyFourValue;
	}

	public static String keyFive() {
		if (keyFiveValue == null) {
			keyFiveValue = baseKey() + KeyHelper.buildString(new char[] {});
		}
		return keyFiveValue;
	}

	public static String keySix() {
		if (keySixValue == null) {
			keySixValue = baseKey() + KeyHelper.buildString(new char[] {});
		}
		return keySixValue;
	}
}
