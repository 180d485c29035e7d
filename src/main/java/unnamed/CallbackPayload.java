package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the accessibility handler reports to the caller of a command through
 * {@link AccessibilityCallback}: which step of the command, for which app, in which state, with an
 * optional message.
 */
public class CallbackPayload implements Parcelable {

	public static final Parcelable.Creator<CallbackPayload> CREATOR = new PayloadCreator();

	/** Command type the payload belongs to. */
	public int type;
	/** Index of the app within the command's app list. */
	public int index;
	/** State of that app's step (see {@link AccessCommandSink}). */
	public int state;
	public String packageName;
	public String message;

	public CallbackPayload(int type, int index, int state, String packageName, String message) {
		this.type = type;
		this.index = index;
		this.state = state;
		this.packageName = packageName;
		this.message = message;
	}

	public CallbackPayload(Parcel in) {
		type = in.readInt();
		index = in.readInt();
		state = in.readInt();
		packageName = in.readString();
		message = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeInt(index);
		out.writeInt(state);
		out.writeString(packageName);
		out.writeString(message);
	}
}
