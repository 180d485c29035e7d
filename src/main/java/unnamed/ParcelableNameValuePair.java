package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request parameter that can travel in an Intent.
 */
public class ParcelableNameValuePair implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NameValuePairCreator();

	public String name;
	public String value;

	public ParcelableNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
