/*
 * Holds title, summary, icon URL and URL strings; the public constructor ignores its argument, so
 * all of them start null.
 */
package unnamed;

public class ConfigItem {
    public String iconUrl;
    public String summary;
    public String title;
    public String url;

    private ConfigItem() {
    }

    public ConfigItem(ConfigSource configSource) {
        this();
    }
}
