/*
 * Parcelable.Creator for AppDownloadItem that parses the single parceled string and hands the JSON
 * to AppDownloadItem.fromJson.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds AppDownloadItem objects from the single JSON string written by writeToParcel.
 */
final class DownloadInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readDownloadInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public AppDownloadItem readDownloadInfo(Parcel s) {
		String jsonString = s.readString();
		AppDownloadItem info = null;
		try {
			// Malformed JSON is printed and yields a null item, not an exception.
			info = AppDownloadItem.fromJson(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * newArray must return an array of the concrete type, hence AppDownloadItem[].
	 */
	public AppDownloadItem[] createArray(int size) {
		return new AppDownloadItem[size];
	}
}
