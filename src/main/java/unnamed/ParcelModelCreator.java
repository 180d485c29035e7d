/*
 * Parcelable creator for VerifyBankcardModel. The untyped interface methods call typed helpers
 * that rebuild a model from a Parcel or make an array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelModelCreator implements Parcelable.Creator {
    public VerifyBankcardModel createModel(Parcel parcel) {
        return new VerifyBankcardModel(parcel);
    }

    public VerifyBankcardModel[] newModelArray(int i) {
        return new VerifyBankcardModel[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createModel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newModelArray(i);
    }
}
