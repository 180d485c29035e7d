/*
 * Parses a response string into a page of styles. Malformed JSON gives null, and each successful
 * parse gets a fresh random UUID as groupId, which all of its apps share.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPage
{
	public int pageId;
	public String groupId;
	public List<AdStyle> styles;

	public static AdPage parse(final Context context, final int pageId, final String json)
	{
		AdPage page;
		try
		{
			final JSONObject root = new JSONObject(json);

			page = new AdPage();
			page.pageId = pageId;
			page.groupId = UUID.randomUUID().toString();
			page.styles = AdStyle.parseList(context, root.optJSONArray("style"), page);
		}
		catch (JSONException e)
		{
			page = null;
		}
		return page;
	}
}
