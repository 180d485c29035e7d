/*
 * A plain mutable holder for one row of the card cache, with five string fields and no logic of
 * its own. CardInfoCache fills it with the ssid as key, the encrypted card JSON, the allowed
 * duration as dtime, the save time in epoch seconds as timestamp, and the durian value its caller
 * passes. CacheDao stores and returns it.
 */
package unnamed;

public class CacheEntry
{
    private String key;
    private String cardInfo;
    private String dtime;
    private String timestamp;
    private String durian;
    
    CacheEntry() {
    }
    
    CacheEntry(final String key, final String cardInfo, final String dtime, final String timestamp, final String durian) {
        this.key = key;
        this.cardInfo = cardInfo;
        this.dtime = dtime;
        this.timestamp = timestamp;
        this.durian = durian;
    }
    
    public String getKey() {
        return this.key;
    }
    
    public void setKey(final String key) {
        this.key = key;
    }
    
    public String getCardInfo() {
        return this.cardInfo;
    }
    
    public void setCardInfo(final String cardInfo) {
        this.cardInfo = cardInfo;
    }
    
    public String getDtime() {
        return this.dtime;
    }
    
    public void setDtime(final String dtime) {
        this.dtime = dtime;
    }
    
    public String getTimestamp() {
        return this.timestamp;
    }
    
    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }
    
    public String getDurian() {
        return this.durian;
    }
    
    public void setDurian(final String durian) {
        this.durian = durian;
    }
}
