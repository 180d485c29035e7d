/*
 * Plain holder for one report option: an id, plus drawable and string resource ids for the icon,
 * an optional badge and the label, filled only through the create factories.
 */
package unnamed;

public class ReportItem {
    public int badgeRes;
    public int iconRes;
    public int id;
    public int textRes;

    private ReportItem() {
        super();
    }

    public static ReportItem create(int id, int iconRes, int textRes) {
        // The three-argument form sets badgeRes to 0, which the adapter reads as no badge.
        return ReportItem.create(id, iconRes, 0, textRes);
    }

    public static ReportItem create(int id, int iconRes, int badgeRes, int textRes) {
        ReportItem item = new ReportItem();
        item.id = id;
        item.iconRes = iconRes;
        item.badgeRes = badgeRes;
        item.textRes = textRes;
        return item;
    }
}
