/*
 * Holds a menu page's texts, limits and timing values plus a list of MenuEntry rows. The
 * constructor sets every text field to "" and stores the page defaults "1" and "50" as strings.
 */
package unnamed;

import java.util.ArrayList;

public class MenuConfig {
    public String buttonText;
    public String defaultLimit;
    public String defaultPage;
    public boolean enabled;
    public long expireTime;
    public String footer;
    public String hint;
    public String labelA;
    public String labelB;
    public String subtitle;
    public String tips;
    public String title;
    public long updatedAt;
    public String url;
    public String imageUrl = "";
    public ArrayList<MenuEntry> entries = new ArrayList<>();
    public boolean debug = false;
    public int pageSize = 0;
    public int retryCount = 0;
    public long timeoutMs = 0;
    public long startTime = 0;
    public long endTime = 0;

    public MenuConfig() {
        this.enabled = false;
        this.title = "";
        this.subtitle = "";
        this.buttonText = "";
        this.hint = "";
        this.tips = "";
        this.footer = "";
        this.labelA = "";
        this.labelB = "";
        this.updatedAt = 0;
        this.expireTime = 0;
        this.url = "";
        this.defaultPage = "1";
        this.defaultLimit = "50";
    }

    public void addEntry(String value, String name, String desc) {
        // The arguments land in MenuEntry as key, value and extra respectively, so name ends up in
        // the entry's value field.
        this.entries.add(new MenuEntry(this, value, name, desc));
    }
}
