/*
 * Builds the styles of a page from its style array, each style carrying its own app list parsed by
 * AdApp.parseList.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStyle
{
	private static final Comparator<AdStyle> SEQ_COMPARATOR = new ObjectComparator();

	public int type;
	public int seqId;
	public List<AdApp> apps;

	/**
	 * A null array gives an immutable empty list. Null results from parseStyle are skipped before
	 * the list is sorted with SEQ_COMPARATOR.
	 */
	static List<AdStyle> parseList(final Context context, final JSONArray array, final AdPage page)
	{
		List<AdStyle> result;
		if (array == null)
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<AdStyle>();
			for (final Object obj : JsonUtils.toList(array))
			{
				final AdStyle style = parseStyle(context, (JSONObject) obj, page);
				if (style != null)
				{
					result.add(style);
				}
			}
			Collections.sort(result, AdStyle.SEQ_COMPARATOR);
		}
		return result;
	}

	static AdStyle parseStyle(final Context context, final JSONObject json, final AdPage page)
	{
		AdStyle item;
		if (json == null)
		{
			item = null;
		}
		else
		{
			item = new AdStyle();
			item.type = json.optInt("type");
			item.seqId = json.optInt("seq_id");
			// Passing this style lets every app record the style's seqId and type; both are set on
			// the lines above, so the apps see the parsed values rather than zeros.
			item.apps = AdApp.parseList(context, json.optJSONArray("app_list"), item, page);
		}
		return item;
	}
}
