/*
 * Parcelable creator for CallbackPayload: createFromParcel builds one through its Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class PayloadCreator implements Parcelable.Creator<CallbackPayload> {

    @Override
    public CallbackPayload createFromParcel(Parcel parcel) {
        return createFromParcelData(parcel);
    }

    @Override
    public CallbackPayload[] newArray(int i) {
        return createArray(i);
    }

    public CallbackPayload createFromParcelData(Parcel data) {
        return new CallbackPayload(data);
    }

    public CallbackPayload[] createArray(int size) {
        return new CallbackPayload[size];
    }
}
