package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Builds AccessPoint objects from a parcel.
 */
public final class AccessPointCreator implements Parcelable.Creator<AccessPoint> {

    @Override
    public AccessPoint createFromParcel(Parcel source) {
        return new AccessPoint(source);
    }

    @Override
    public AccessPoint[] newArray(int size) {
        return new AccessPoint[size];
    }
}
