/*
 * Declares the storage operations for cached event data: saving events with tags, levels, status
 * strings or timestamps, listing and deleting cached files, saving and removing records, and
 * checking whether cached data exists.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * 用来存储事件等数据
 *
 */
public interface EventStore {

    List listCachedFiles(Context context);

    void deleteCachedFile(Context context, String key);

    void saveEventWithTag(Context context, String priority, String tag, JSONObject content, EventLevel category);

    void saveEventData(Context context, String status, JSONObject data, EventLevel level);

    void saveEventFile(Context context, JSONObject data, long ts, EventLevel level);

    void removeRecord(Context context, String status);

    boolean hasCachedData(Context context);

    void saveRecord(Context context, ItemLimit limitItems);
}
