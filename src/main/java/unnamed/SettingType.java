/*
 * Enumerates the two setting kinds, whose ordinals SettingTypeSwitchMap turns into switch case
 * labels.
 */
package unnamed;

public enum SettingType {
	SETTING_TYPE_TEXT, SETTING_TYPE_IMG
}
