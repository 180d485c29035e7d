/*
 * Parcelable creator that rebuilds NBFailReason objects from a Parcel and allocates arrays of
 * them. The untyped interface methods delegate to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.freewifi.nb.NBFailReason;

public final class ReasonCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return createReason(parcel);
    }

    public Object[] newArray(int size) {
        return createReasonArray(size);
    }

    public NBFailReason createReason(Parcel parcel) {
        return new NBFailReason(parcel);
    }

    public NBFailReason[] createReasonArray(int size) {
        return new NBFailReason[size];
    }
}
