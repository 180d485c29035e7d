/*
 * Parcelable creator that rebuilds a DownloadTask from a Parcel through DownloadTask's Parcel
 * constructor and makes typed arrays of the requested size; the untyped overrides delegate to the
 * typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskCreator implements
        Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createTask(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createTaskArray(size);
    }

    public DownloadTask createTask(Parcel source) {
        return new DownloadTask(source);
    }

    public DownloadTask[] createTaskArray(int size) {
        return new DownloadTask[size];
    }
}
