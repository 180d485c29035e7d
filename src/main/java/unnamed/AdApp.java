/*
 * Turns the app entries of an ad response into AdApp objects: AdStyle.parseStyle hands each
 * style's app_list array to parseList, which builds one AdApp per JSON object through parseItem,
 * drops the nulls and sorts the rest by seq_id. Each item copies the page's random groupId and
 * pageId and the style's seqId and type, so a later stats request can place it on the page. Items
 * whose package is already installed get status 12, and are dropped when their filter_type is 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdApp implements Serializable
{
	/**
	 * Orders items by ascending seqId and is shared by every parseList call.
	 */
	private static final Comparator<AdApp> SEQ_COMPARATOR = new AdAppComparator();

	/**
	 * Volatile, so a write from one thread is seen by readers on other threads without locking.
	 */
	public volatile int status;
	public volatile int downloadState;

	public String requestId;
	public int pageId;
	public int styleSeq;
	public int styleType;
	public int seqId;
	public int formType;
	public int itemType;
	public int resourceId;
	public String appId;
	public String asin;
	public String uniqueId;
	public String appName;
	public String pkgName;
	public String version;
	public String adExtraInfo;
	public String notifyExtraInfo;
	public long fileSize;
	public String fileMd5;
	public String fileUrl;
	public String imageUrl;
	public String banner;
	public String largeImageUrl;
	public long downloadCount;
	public String shortDesc;
	public String longDesc;
	public int adType;
	public String adDesc;
	public float hotness;
	public String jumpUrl;
	public int bannerClick;
	public int filterType;
	public boolean hidden;
	public boolean installed;
	public boolean clicked;
	public boolean dismissed;
	public boolean expired;
	public boolean visible;
	public boolean reported;

	/**
	 * Defaults are status 1 and itemType 1, with every boolean flag false, until parsing or later
	 * code changes them.
	 */
	public AdApp()
	{
		status = 1;
		downloadState = 0;
		itemType = 1;
		hidden = false;
		installed = false;
		clicked = false;
		dismissed = false;
		expired = false;
		visible = false;
		reported = false;
	}

	/**
	 * A null array yields the immutable Collections.emptyList(), so callers must not add to that
	 * result. Collections.sort is stable, so items that share a seq_id keep their JSON order.
	 */
	static List<AdApp> parseList(final Context context, final JSONArray array, final AdStyle style, final AdPage page)
	{
		List<AdApp> result;
		if (array == null)
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<AdApp>();
			for (final Object obj : JsonUtils.toList(array))
			{
				final AdApp item = parseItem(context, (JSONObject) obj, style, page);
				if (item != null)
				{
					result.add(item);
				}
			}
			Collections.sort(result, SEQ_COMPARATOR);
		}
		return result;
	}

	/**
	 * Returns null for a null object, or for an installed package whose filter_type is 1. Missing
	 * keys fall back to optInt's 0 and optString's empty string, and style and page must be
	 * non-null because both are dereferenced.
	 */
	static AdApp parseItem(final Context context, final JSONObject json, final AdStyle style, final AdPage page)
	{
		AdApp item = null;
		if (json != null)
		{
			item = new AdApp();
			item.requestId = page.groupId;
			item.pageId = page.pageId;
			item.seqId = json.optInt("seq_id");
			item.styleSeq = style.seqId;
			item.styleType = style.type;
			item.formType = json.optInt("form_type");
			item.resourceId = json.optInt("r_id");
			item.appId = json.optString("app_id");
			item.asin = json.optString("asin");
			item.uniqueId = json.optString("unique_id");
			item.appName = json.optString("app_name");
			item.pkgName = json.optString("pkgname");
			item.version = json.optString("version");
			item.fileSize = json.optLong("size");
			item.fileMd5 = json.optString("file_md5");
			item.fileUrl = json.optString("file_url");
			item.imageUrl = json.optString("image_url");
			item.banner = json.optString("banner");
			item.largeImageUrl = json.optString("large_image_url");
			item.downloadCount = json.optLong("download");
			item.shortDesc = json.optString("short_desc");
			item.longDesc = json.optString("long_desc");
			item.adType = json.optInt("ad_type");
			item.adDesc = json.optString("ad_desc");
			// An absent or empty hot value leaves hotness at 0; a non-numeric one makes
			// Float.valueOf throw NumberFormatException out of this method and out of parseList.
			final String hot = json.optString("hot");
			if (!TextUtils.isEmpty(hot))
			{
				item.hotness = Float.valueOf(hot);
			}
			item.jumpUrl = json.optString("jump_url");
			item.bannerClick = json.optInt("banner_click");
			item.filterType = json.optInt("filter_type");
			item.adExtraInfo = json.optString("ad_extra_info");
			item.notifyExtraInfo = json.optString("notify_extra_info");
			if (!TextUtils.isEmpty(item.pkgName) && PackageUtils.isPackageInstalled(context, item.pkgName))
			{
				item.status = 12;
				if (item.filterType == 1)
				{
					item = null;
				}
			}
		}
		return item;
	}
}
