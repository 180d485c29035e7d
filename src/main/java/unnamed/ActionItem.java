/*
 * Plain holder for one menu action: an id, plus drawable and string resource ids for the icon, an
 * optional badge and the label, filled only through the create factories.
 */
package unnamed;

public class ActionItem {
    public int badgeRes;
    public int iconRes;
    public int id;
    public int textRes;

    private ActionItem() {
        super();
    }

    public static ActionItem create(int id, int iconRes, int textRes) {
        // The three-argument form sets badgeRes to 0, which the adapters read as no badge.
        return ActionItem.create(id, iconRes, 0, textRes);
    }

    public static ActionItem create(int id, int iconRes, int badgeRes, int textRes) {
        ActionItem item = new ActionItem();
        item.id = id;
        item.iconRes = iconRes;
        item.badgeRes = badgeRes;
        item.textRes = textRes;
        return item;
    }
}
