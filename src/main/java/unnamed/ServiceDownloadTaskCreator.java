/*
 * Raw Parcelable.Creator installed as DownloadTask2.CREATOR; its Object-typed overrides hand off
 * to the typed create and createArray, so unparceling always builds tasks through DownloadTask2's
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceDownloadTaskCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DownloadTask2 create(Parcel parcel) {
        return new DownloadTask2(parcel);
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    public DownloadTask2[] createArray(int size) {
        return new DownloadTask2[size];
    }
}
