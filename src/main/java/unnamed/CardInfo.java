package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A card being bound, from the getBindCardInput record: the form fields the server asks for
 * ("inputs", comma separated), the bind token and the mobile number on file. The pages of the
 * bind flow add the SMS token, whether a pay password exists, the bind type (1 bind, 2 withdraw)
 * and, in timestamp, the withdraw amount.
 */
public class CardInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel in) {
			return new CardInfo(in);
		}

		@Override
		public Object[] newArray(int size) {
			return new CardInfo[size];
		}
	};

	public List<String> inputs = new ArrayList<String>();
	public String token;
	public String mobile;
	public String smsCodeToken;
	public boolean hasPassword;
	public int bindType;
	public long timestamp;

	public CardInfo(JSONObject record) {
		String csv = record.optString("inputs");
		if (!TextUtils.isEmpty(csv)) {
			String[] names = csv.split(",");
			for (int i = 0; i < names.length; i++) {
				if (names[i].trim().length() > 0) {
					inputs.add(names[i].trim());
				}
			}
		}
		token = record.optString("token");
		mobile = record.optString("mobile");
	}

	CardInfo(Parcel in) {
		in.readStringList(inputs);
		token = in.readString();
		mobile = in.readString();
		smsCodeToken = in.readString();
		hasPassword = in.readInt() != 0;
		bindType = in.readInt();
		timestamp = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(inputs);
		dest.writeString(token);
		dest.writeString(mobile);
		dest.writeString(smsCodeToken);
		dest.writeInt(hasPassword ? 1 : 0);
		dest.writeInt(bindType);
		dest.writeLong(timestamp);
	}
}
