package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class NameValuePairCreator implements Parcelable.Creator {

    public NameValuePair2 readPair(Parcel in) {
        return new NameValuePair2(in.readString(), in.readString());
    }

    public NameValuePair2[] newPairArray(int size) {
        return new NameValuePair2[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readPair(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newPairArray(size);
    }
}
