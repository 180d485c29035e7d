/*
 * Holds one cached card for a single SSID: the raw card string, its cache lifetime, and the
 * session values copied from a WlanCardInfo. isValid compares the entry's age in seconds against
 * cacheSecond. fromJson and toJson convert the entry to and from the snake_case JSON object that
 * the cache manager stores.
 */
package unnamed;

import com.qihoo.freewifi.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCacheEntry {
	public CardCacheEntry(){
		
	}
	
	public CardCacheEntry(String cardInfo, WlanCardInfo cardInfo3) {
		super();
		this.cardInfo = cardInfo;
		this.ssid = cardInfo3.ssid;
		this.cacheSecond = cardInfo3.cacheSeconds;
		this.sessionIdCreateTime = cardInfo3.lastUpdateTime;
		this.forceOfflineTime = cardInfo3.forceOfflineTime;
		// Stamped in epoch seconds, the unit isValid subtracts it in.
		this.cacheStartTime = String.valueOf(System.currentTimeMillis() / 1000L);
	}

	public String ssid;
	public String cardInfo;
	public String cacheSecond;
	public String cacheStartTime;
	public long sessionIdCreateTime;
	public int forceOfflineTime;
	
	/**
	 * Missing, non-numeric or expired timing fields all give false. Example: with cacheStartTime
	 * "1000" and cacheSecond "600", the entry is valid while now is 1599 (599 < 600) and invalid
	 * from 1600 on.
	 */
	public boolean isValid()
	{
		boolean bFlag = false;
		if (this.cacheStartTime == null || this.cacheSecond == null)
		{
			return false;
		}

		try {
			if (System.currentTimeMillis() / 1000 - java.lang.Long.valueOf(this.cacheStartTime) < java.lang.Integer.valueOf(this.cacheSecond)) {
				bFlag = true;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return bFlag;
	}
	
	public static CardCacheEntry fromJson(JSONObject jsonObject)
	{
		if(null == jsonObject){
			return null;
		}
		CardCacheEntry cardCacheEntry = new CardCacheEntry();
		cardCacheEntry.ssid = CardApi.getStringField(jsonObject, "ssid");
		cardCacheEntry.cardInfo = CardApi.getStringField(jsonObject, "card_info");
		cardCacheEntry.cacheSecond = CardApi.getStringField(jsonObject, "cache_second");
		cardCacheEntry.cacheStartTime = CardApi.getStringField(jsonObject, "cache_start_time");
		cardCacheEntry.sessionIdCreateTime = Util.getLong(CardApi.getStringField(jsonObject, "session_id_create_time"));
		cardCacheEntry.forceOfflineTime = Util.getInt(CardApi.getStringField(jsonObject, "force_offline_time"));
		return cardCacheEntry;
	}
	
	/**
	 * Fields are written under the same keys fromJson reads, so an entry survives a round trip
	 * through the stored cache.
	 */
	public static JSONObject toJson(CardCacheEntry cardCacheEntry)
	{
		if (cardCacheEntry == null)
		{
			return null;
		}
		JSONObject json = new JSONObject();
		try
		{
			json.put("ssid", cardCacheEntry.ssid);
			json.put("card_info", cardCacheEntry.cardInfo);
			json.put("cache_second", cardCacheEntry.cacheSecond);
			json.put("cache_start_time", cardCacheEntry.cacheStartTime);
			json.put("session_id_create_time", cardCacheEntry.sessionIdCreateTime);
			json.put("force_offline_time", cardCacheEntry.forceOfflineTime);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json;
	}
}
