/*
 * Parcelable creator that rebuilds a ParcelableNameValuePair from two strings read in sequence and
 * passed to its constructor in that order. The writing side must therefore write them in the same
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class NameValuePairCreator implements Parcelable.Creator {

    public ParcelableNameValuePair readPair(Parcel in) {
        return new ParcelableNameValuePair(in.readString(), in.readString());
    }

    public ParcelableNameValuePair[] newPairArray(int size) {
        return new ParcelableNameValuePair[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readPair(in);
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as ParcelableNameValuePair even though the raw interface returns
        // Object[].
        return newPairArray(size);
    }
}
