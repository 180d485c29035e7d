package unnamed;

/**
 * One app ad of an ad slot, as reported by {@link AdStatReporter}: its report addresses, ids,
 * position and the package it downloads.
 */
public class AppDotItem {
    /** Address the slot's impressions are posted to; also sent as the ad id of view/click dots. */
    public String category;
    /** Address a click on this ad is reported to. */
    public String channel;
    /** The ad's item id ("asin"). */
    public String asin;
    /** Cookie id sent with a click. */
    public String id;
    /** Position of the ad in its slot ("adindex"). */
    public int status;
    /** Package name of the advertised app. */
    public String pname;
    /** Download address of the advertised app's APK. */
    public String downUrl;
}
