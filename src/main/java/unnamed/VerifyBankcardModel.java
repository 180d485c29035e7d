package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A card to be checked by a payment: its bind id (or card number), bank, channel, the texts
 * shown for it and the form fields the payment asks for (viewNameList). Built from the
 * checkAccNo record or from a bound card.
 */
public class VerifyBankcardModel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ParcelModelCreator();

	public String cardId;
	public String bankCode;
	public String remark;
	public String subtitle;
	public String sourceName;
	public String channelType;
	public List<String> viewNameList = new ArrayList<String>();

	public VerifyBankcardModel(JSONObject record) {
		cardId = record.optString("bindid");
		bankCode = record.optString("bank_code");
		remark = record.optString("remark");
		subtitle = record.optString("subtitle");
		sourceName = record.optString("source_name");
		channelType = record.optString("channel_type");
		addInputs(record.optString("need_inputs"));
	}

	public VerifyBankcardModel(String cardId, String inputs) {
		this.cardId = cardId;
		addInputs(inputs);
	}

	VerifyBankcardModel(Parcel in) {
		cardId = in.readString();
		bankCode = in.readString();
		remark = in.readString();
		subtitle = in.readString();
		sourceName = in.readString();
		channelType = in.readString();
		in.readStringList(viewNameList);
	}

	private void addInputs(String csv) {
		if (csv == null) {
			return;
		}
		String[] names = csv.split(",");
		for (int i = 0; i < names.length; i++) {
			if (names[i].trim().length() > 0) {
				viewNameList.add(names[i].trim());
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardId);
		dest.writeString(bankCode);
		dest.writeString(remark);
		dest.writeString(subtitle);
		dest.writeString(sourceName);
		dest.writeString(channelType);
		dest.writeStringList(viewNameList);
	}
}
