/*
 * Parcelable creator that rebuilds a result through its Parcel constructor; newArray returns an
 * array of the requested size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.freewifi.nb.NBNetCheckResult;

public final class NBNetCheckResultCreator implements Parcelable.Creator<NBNetCheckResult> {
	@Override
	public NBNetCheckResult createFromParcel(Parcel parcel) {
		return new NBNetCheckResult(parcel);
	}

	@Override
	public NBNetCheckResult[] newArray(int size) {
		return new NBNetCheckResult[size];
	}
}
