/*
 * Keeps cached cards in one preferences string, "operator_card_cache", as a JSON array of
 * CardCacheEntry objects, using Application.getInstance()'s base context. Every read goes through
 * loadEntries. upsertEntry and removeEntries rewrite the whole array after dropping the entries
 * whose ssid matches. getValidCard turns an unexpired entry back into a WlanCardInfo with its
 * session values restored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCacheManager {

	/**
	 * Returns null when no entry matches, when the entry has expired, or when CardApi.decodeCard
	 * yields null.
	 */
	public static WlanCardInfo getValidCard(String ssid) {
		WlanCardInfo card = null;
		CardCacheEntry cardCacheEntry = findCacheEntry(ssid);
		if (cardCacheEntry != null && cardCacheEntry.isValid()) {
			card = CardApi.decodeCard(cardCacheEntry.cardInfo);
			if (card != null) {
				// restore the cached session values
				card.lastUpdateTime = cardCacheEntry.sessionIdCreateTime;
				card.forceOfflineTime = cardCacheEntry.forceOfflineTime;
			}
		}
		return card;
	}
	
	/**
	 * An empty ssid or an empty stored string gives null. When several entries share one ssid, the
	 * first in array order wins.
	 */
	public static CardCacheEntry findCacheEntry(String ssid)
	{
		if (TextUtils.isEmpty(ssid))
		{
			return null;
		}
		String jsonStr = PrefsUtil.getString(Application.getInstance().getBaseContext(), "operator_card_cache", "");
		if (TextUtils.isEmpty(jsonStr))
		{
			return null;
		}
		List<CardCacheEntry> listEntry = loadEntries();
		for (CardCacheEntry entry : listEntry)
		{
			if (ssid.equals(entry.ssid))
			{
				return entry;
			}
		}
		return null;
	}
	
	/**
	 * Only entries whose cacheSecond parses to a positive integer are stored, so "0", "-5" or
	 * "abc" leave the cache untouched. The new entry is appended after the others once every old
	 * entry for its ssid is gone, leaving exactly one entry for that ssid.
	 */
	public static void upsertEntry(CardCacheEntry cardCacheEntry)
	{
		if (null == cardCacheEntry)
		{
			return;
		}
		int cacheSeconds = -1;
		try
		{
			cacheSeconds = java.lang.Integer.valueOf(cardCacheEntry.cacheSecond);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (cacheSeconds > 0) {
			List<CardCacheEntry> listEntry = loadEntries();
			int nSize = listEntry.size();
			int i = 0;
			while (i < nSize)
			{
				CardCacheEntry entry = listEntry.get(i);
				if (cardCacheEntry.ssid.equals(entry.ssid))
				{
					// Stepping i back makes the next pass look at the element that shifted into
					// slot i. For [A, A, B], both A entries are removed and B is kept.
					listEntry.remove(i);
					nSize--;
					i--;
				}
				i++;
			}
			JSONArray jsonArray;
			try
			{
				jsonArray = new JSONArray();
				nSize = listEntry.size();
				i = 0;
				while (i < nSize) {
					CardCacheEntry entry = listEntry.get(i);
					JSONObject j = entryToJson(entry);
					if (j != null) {
						jsonArray.put(j);
					}
					i++;
				}
				JSONObject j = entryToJson(cardCacheEntry);
				if (j != null) {
					jsonArray.put(j);
				}
				PrefsUtil.putString(Application.getInstance().getBaseContext(), "operator_card_cache", jsonArray.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the same removal as upsertEntry but adds nothing back. If nothing remains, "[]" is
	 * stored, and the next loadEntries resets that to an empty string.
	 */
	public static void removeEntries(String ssid)
	{
		if (TextUtils.isEmpty(ssid))
		{
			return;
		}
		JSONArray jsonArray;
		List<CardCacheEntry> listEntry = loadEntries();
		int nSize = listEntry.size();
		int i = 0;
		while (i < nSize)
		{
			CardCacheEntry entry = listEntry.get(i);
			if (ssid.equals(entry.ssid))
			{
				listEntry.remove(i);
				nSize--;
				i--;
			}
			i++;
		}
		
		try
		{
			jsonArray = new JSONArray();
			nSize = listEntry.size();
			i = 0;
			while (i < nSize)
			{
				CardCacheEntry entry = listEntry.get(i);
				JSONObject j = entryToJson(entry);
				if (j != null)
				{
					jsonArray.put(j);
				}
				i++;
			}
			PrefsUtil.putString(Application.getInstance().getBaseContext(), "operator_card_cache", jsonArray.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static List<CardCacheEntry> loadEntries()
	{
		List<CardCacheEntry> listEntry = new ArrayList<CardCacheEntry>();
		Context appContext = Application.getInstance().getBaseContext();
		String jsonStr = PrefsUtil.getString(appContext, "operator_card_cache", "");
		if (!TextUtils.isEmpty(jsonStr))
		{
			try
			{
				JSONArray jsonArray = new JSONArray(jsonStr);
				if (jsonArray.length() <= 0)
				{
					// An empty array is normalised to an empty string, which findCacheEntry treats
					// as no cache.
					PrefsUtil.putString(appContext, "operator_card_cache", "");
				}
				else
				{
					int nSize = jsonArray.length();
					int i = 0;
					while (i < nSize)
					{
						CardCacheEntry entry = CardCacheEntry.fromJson(jsonArray.getJSONObject(i));
						if (entry != null) {
							listEntry.add(entry);
						}
						i++;
					}
				}
			}
			catch (JSONException jse)
			{
				// a malformed cache yields the entries read so far
			}
		}
		return listEntry;
	}

	
	private static JSONObject entryToJson(CardCacheEntry cardCacheEntry)
	{
		if  (cardCacheEntry == null) return null;
		return CardCacheEntry.toJson(cardCacheEntry);
	}
}
