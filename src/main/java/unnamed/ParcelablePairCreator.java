/*
 * Creator for ParcelablePair that rebuilds one through its Parcel constructor and allocates typed
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelablePairCreator implements Parcelable.Creator<ParcelablePair>
{
    @Override
    public ParcelablePair createFromParcel(Parcel source)
    {
        return new ParcelablePair(source);
    }

    @Override
    public ParcelablePair[] newArray(int size)
    {
        return new ParcelablePair[size];
    }
}
