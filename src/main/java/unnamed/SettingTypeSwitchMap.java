/*
 * Maps each SettingType ordinal to a 1-based case label for switching over the enum. An entry left
 * at 0 matches no case.
 */
package unnamed;

public class SettingTypeSwitchMap {

	// Maps SettingType ordinals to switch case indexes
	public static final int[] $SwitchMap$unnamed$SettingType = new int[SettingType.values().length];

	static {
		// Each constant gets its own try, so a NoSuchFieldError for one still leaves the other
		// mapped; TEXT at ordinal 0 maps to 1, IMG at ordinal 1 to 2.
		try {
			$SwitchMap$unnamed$SettingType[SettingType.SETTING_TYPE_TEXT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$SettingType[SettingType.SETTING_TYPE_IMG.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}

}
