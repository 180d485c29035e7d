package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the caller's {@link AccessibilityCallback} binder in the "callBack" extra of a command
 * sent to the accessibility service.
 */
public class CallbackParcel implements Parcelable {

	public static final Parcelable.Creator<CallbackParcel> CREATOR = new Parcelable.Creator<CallbackParcel>() {
		@Override
		public CallbackParcel createFromParcel(Parcel in) {
			return new CallbackParcel(in.readStrongBinder());
		}

		@Override
		public CallbackParcel[] newArray(int size) {
			return new CallbackParcel[size];
		}
	};

	private final IBinder binder;

	public CallbackParcel(IBinder binder) {
		this.binder = binder;
	}

	public IBinder getBinder() {
		return binder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeStrongBinder(binder);
	}
}
