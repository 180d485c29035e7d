/*
 * Parcelable.Creator for SessionTimer: createFromParcel rebuilds an instance through
 * SessionTimer's Parcel constructor, and newArray returns an array of nulls of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SessionTimerCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel paramParcel) {
		return createSessionTimer(paramParcel);
	}

	@Override
	public Object[] newArray(int paramInt) {
		return createArray(paramInt);
	}

	public SessionTimer createSessionTimer(Parcel paramParcel) {
		return new SessionTimer(paramParcel);
	}

	public SessionTimer[] createArray(int paramInt) {
		return new SessionTimer[paramInt];
	}
}
