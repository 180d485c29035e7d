/*
 * Rebuilds a DownloadInfo2 from a parcel holding the single JSON string written by its
 * writeToParcel, and allocates typed arrays for the parcel framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readDownloadInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public DownloadInfo2 readDownloadInfo(Parcel s) {
		String jsonString = s.readString();
		DownloadInfo2 info = null;
		// A malformed string is printed and yields null instead of throwing.
		try {
			info = DownloadInfo2.fromJson(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public DownloadInfo2[] createArray(int size) {
		return new DownloadInfo2[size];
	}
}
