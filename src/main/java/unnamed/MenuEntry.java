/*
 * One menu row with key, value and extra strings and a reference to the MenuConfig that owns it.
 */
package unnamed;

public class MenuEntry {
    public String extra;
    final MenuConfig owner;
    public String key;
    public String value;

    public MenuEntry(MenuConfig menuConfig, String value, String name, String desc) {
        this.owner = menuConfig;
        this.key = value;
        this.value = name;
        this.extra = desc;
    }
}
