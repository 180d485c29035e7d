package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds ParcelItem objects from a parcel, in the field order of ParcelItem.writeToParcel.
 */
final class ParcelItemCreator implements Parcelable.Creator<ParcelItem> {

    @Override
    public ParcelItem createFromParcel(Parcel source) {
        return new ParcelItem(source);
    }

    @Override
    public ParcelItem[] newArray(int size) {
        return new ParcelItem[size];
    }
}
