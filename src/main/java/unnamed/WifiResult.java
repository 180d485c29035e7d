/*
 * One failed connection to upload; password defaults to empty, not null.
 */
package unnamed;

public class WifiResult
{
    public String password = "";
    public SharedWifiInfo apInfo;
    public String reason;
    public String longitude;
    public String latitude;
    public long time;
}
