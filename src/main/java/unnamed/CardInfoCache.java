/*
 * Stores at most one card per ssid in a CacheDao. saveCardInfo serializes the card to JSON,
 * encrypts it through DesCipherUtils with TAG as key, and writes it with a duration, the save time
 * and a durian value. Reads decrypt and parse the stored text back. Every read goes through
 * isCardInfoValid, which deletes a row whose elapsed time has reached its duration, so an expired
 * card is both removed and reported as absent. All members are static and share one CacheDao.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoCache
{
    private static final String TAG;
    private static CacheDao cache;
    
    static {
        // TAG is both the log tag and the key passed to encrypt and decrypt, so both must see the
        // same value for stored rows to read back.
        TAG = UtilNames.getCacheCardUtilName();
        // Built once at class load from the application context.
        CardInfoCache.cache = new CacheDao(Application.getContext());
    }
    
    public static void saveCardInfo(final WlanCardInfo cardInfo, final String s, final String s2) {
        Logger.d(CardInfoCache.TAG, "save dutime : " + s + " , " + cardInfo + ", " + s2);
        // Nothing is stored when the card or its login id is null.
        if (cardInfo != null && cardInfo.getLoginId() != null) {
            final String encrypt = encrypt(cardInfo.clearSession().toString());
            final CacheEntry cacheEntry = new CacheEntry(cardInfo.ssid, encrypt, s, String.valueOf(System.currentTimeMillis() / 1000L), s2);
            // Reading first also runs the expiry check, so an expired row for this ssid is deleted
            // here and the new card is inserted fresh.
            final WlanCardInfo cardInfo2 = getCardInfo(cardInfo.ssid);
            if (cardInfo2 == null) {
                CardInfoCache.cache.insertEntry(cacheEntry);
            }
            else if (!cardInfo.getLoginId().equals(cardInfo2.getLoginId())) {
                CardInfoCache.cache.deleteBySsid(cardInfo.ssid);
                CardInfoCache.cache.insertEntry(cacheEntry);
            }
            else {
                // Same login id: only the durian value is updated, while the stored card, duration
                // and save time stay as they were.
                CardInfoCache.cache.updateLastNotice(cardInfo.ssid, s2);
            }
        }
    }
    
    public static void deleteCardInfo(final String s) {
        Logger.d(CardInfoCache.TAG, "delete : " + s);
        CardInfoCache.cache.deleteBySsid(s);
    }
    
    public static void updateDtime(final String s, final String s2) {
        Logger.d(CardInfoCache.TAG, "updateDtime : " + s + ", durian : " + s2);
        final String queryDtime = CardInfoCache.cache.queryDtime(s);
        // Adds s2 to the stored duration, with a missing value counting as 0: stored "600" plus
        // "300" writes "900". A value that is not a decimal long throws NumberFormatException to
        // the caller.
        CardInfoCache.cache.updateDtime(s, String.valueOf(Long.valueOf((queryDtime == null) ? "0" : queryDtime) + Long.valueOf(s2)));
    }
    
    public static WlanCardInfo getCardInfo(final String s) {
        WlanCardInfo cardInfo2 = null;
        Logger.d(CardInfoCache.TAG, "getCardInfo : " + s);
        // Returns null when no row exists, when decrypting or parsing yields nothing, or when the
        // card has expired.
        final String queryCinfo = CardInfoCache.cache.queryCinfo(s);
        if (queryCinfo != null) {
            final WlanCardInfo cardInfo = parseCardInfo(decrypt(queryCinfo));
            if (cardInfo != null && isCardInfoValid(cardInfo)) {
                cardInfo2 = cardInfo;
            }
        }
        return cardInfo2;
    }
    
    public static String getDurian(final String s, final String s2) {
        String s3 = null;
        // s is the login id and s2 the ssid. The durian comes back only for a valid stored card
        // whose login id equals s; otherwise the result is null.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2)) {
            final CacheEntry queryEntry = CardInfoCache.cache.queryEntry(s2);
            if (queryEntry != null && queryEntry.getCardInfo() != null) {
                final WlanCardInfo cardInfo = parseCardInfo(decrypt(queryEntry.getCardInfo()));
                if (cardInfo != null && isCardInfoValid(cardInfo) && s.equals(cardInfo.getLoginId())) {
                    s3 = queryEntry.getDurian();
                }
            }
        }
        return s3;
    }
    
    private static boolean isCardInfoValid(final WlanCardInfo cardInfo) {
        boolean b = false;
        if (cardInfo != null) {
            final String queryDtime = CardInfoCache.cache.queryDtime(cardInfo.ssid);
            final String queryStime = CardInfoCache.cache.queryStime(cardInfo.ssid);
            if (queryDtime != null && queryStime != null) {
                try {
                    // Valid while the seconds since saving are below dtime. Saved at 1000 with
                    // dtime 600, the card is valid up to 1599 and is deleted at 1600.
                    if (System.currentTimeMillis() / 1000L - Long.valueOf(queryStime) < Integer.valueOf(queryDtime)) {
                        b = true;
                    }
                    if (!b) {
                        CardInfoCache.cache.deleteBySsid(cardInfo.ssid);
                    }
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                Logger.d(CardInfoCache.TAG, "isValid : " + b);
            }
        }
        return b;
    }
    
    private static String decrypt(final String s) {
        Logger.d(CardInfoCache.TAG, "desDecrypt");
        // Any exception from DesCipherUtils yields null; encrypt behaves the same way.
        String decryptWithKey = null;
        try {
            decryptWithKey = DesCipherUtils.decryptWithKey(s, CardInfoCache.TAG);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return decryptWithKey;
    }
    
    private static String encrypt(final String s) {
        Logger.d(CardInfoCache.TAG, "desEncrypt");
        String encryptWithKey = null;
        try {
            encryptWithKey = DesCipherUtils.encryptWithKey(s, CardInfoCache.TAG);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return encryptWithKey;
    }
    
    private static WlanCardInfo parseCardInfo(final String s) {
        Logger.d(CardInfoCache.TAG, "parseCardInfo");
        WlanCardInfo fromJson = null;
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // An empty JSON object is treated like invalid JSON and yields null.
            if (jsonObject != null && jsonObject.length() > 0) {
                fromJson = WlanCardInfo.fromJson(jsonObject);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return fromJson;
    }
}
