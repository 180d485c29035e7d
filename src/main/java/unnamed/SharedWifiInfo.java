/*
 * Adds server-reported fields to ParcelItem. The parcel constructor reads these fields in exactly
 * the order writeToParcel writes them, after ParcelItem's own fields. Copy depends on that
 * symmetry, so a new field must be added to both methods at the same place. MergeFrom fills gaps
 * in one record from another and never clears a value already set. FromAccessPoint builds a record
 * from a point's stored info and then lets the point's own identity and password win.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * What the server knows about one hotspot: the shared record of ParcelItem plus the flags and
 * notice texts the connect report returns (filled by NBNetCheck.parseApInfo). The extra fields
 * are parcelled after ParcelItem's own fields.
 */
public class SharedWifiInfo extends ParcelItem {

    /**
     * Lets Android rebuild instances from a parcel, for example for an Intent extra.
     */
    public static final Parcelable.Creator<SharedWifiInfo> CREATOR = new Parcelable.Creator<SharedWifiInfo>() {
        @Override
        public SharedWifiInfo createFromParcel(Parcel source) {
            return new SharedWifiInfo(source);
        }

        @Override
        public SharedWifiInfo[] newArray(int size) {
            return new SharedWifiInfo[size];
        }
    };

    /**
     * String fields start as "" rather than null, so pick treats a fresh record as empty
     * everywhere.
     */
    public String wifiId = "";
    public boolean isPublic;
    public boolean isPhishing;
    public boolean isFake;
    public boolean isDnsWell;
    public boolean isHot;
    public boolean shareEnable;
    public String qid = "";
    public double avgSpeed;
    public String displayName = "";
    public String displayIcon = "";
    public String displayAvatar = "";
    public String displayPortal = "";
    public int noticeType;
    public String noticeTitle = "";
    public String buttonUrl = "";
    public String buttonTxt = "";
    public String miniButtonTxt = "";
    public int autoShowType;
    public String autoUrl = "";
    public String autoWebUrl = "";
    public String autoDialogBtnTxt = "";
    public String autoTitle = "";
    public String detailUrl = "";
    /** The hotspot's kind as the server numbers it, read by ApStatistics for connect reports. */
    public String wifiType = "";

    public SharedWifiInfo() {
        super();
    }

    public SharedWifiInfo(Parcel in) {
        // ParcelItem's fields come first, matching writeToParcel, which calls super before writing
        // its own fields.
        super(in);
        wifiId = in.readString();
        // Booleans travel as ints: written as 1 or 0, and any nonzero value reads back as true.
        isPublic = in.readInt() != 0;
        isPhishing = in.readInt() != 0;
        isFake = in.readInt() != 0;
        isDnsWell = in.readInt() != 0;
        isHot = in.readInt() != 0;
        shareEnable = in.readInt() != 0;
        qid = in.readString();
        avgSpeed = in.readDouble();
        displayName = in.readString();
        displayIcon = in.readString();
        displayAvatar = in.readString();
        displayPortal = in.readString();
        noticeType = in.readInt();
        noticeTitle = in.readString();
        buttonUrl = in.readString();
        buttonTxt = in.readString();
        miniButtonTxt = in.readString();
        autoShowType = in.readInt();
        autoUrl = in.readString();
        autoWebUrl = in.readString();
        autoDialogBtnTxt = in.readString();
        autoTitle = in.readString();
        detailUrl = in.readString();
        wifiType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so the field order matches the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(wifiId);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeInt(isPhishing ? 1 : 0);
        dest.writeInt(isFake ? 1 : 0);
        dest.writeInt(isDnsWell ? 1 : 0);
        dest.writeInt(isHot ? 1 : 0);
        dest.writeInt(shareEnable ? 1 : 0);
        dest.writeString(qid);
        dest.writeDouble(avgSpeed);
        dest.writeString(displayName);
        dest.writeString(displayIcon);
        dest.writeString(displayAvatar);
        dest.writeString(displayPortal);
        dest.writeInt(noticeType);
        dest.writeString(noticeTitle);
        dest.writeString(buttonUrl);
        dest.writeString(buttonTxt);
        dest.writeString(miniButtonTxt);
        dest.writeInt(autoShowType);
        dest.writeString(autoUrl);
        dest.writeString(autoWebUrl);
        dest.writeString(autoDialogBtnTxt);
        dest.writeString(autoTitle);
        dest.writeString(detailUrl);
        dest.writeString(wifiType);
    }

    /**
     * Same as ParcelItem.fromAccessPoint, keeping the net-check fields of the point's record.
     */
    public static SharedWifiInfo fromAccessPoint(AccessPoint ap) {
        SharedWifiInfo item = new SharedWifiInfo();
        // The point's stored record is merged first, so its net-check fields are kept. The lines
        // below then overwrite ssid, bssid and password with the point's current values.
        item.mergeFrom(ap.apInfo());
        // Priority is always reset to 0, whatever the merged record held.
        item.priority = 0;
        item.ssid = ap.ssid();
        item.bssid = ap.bssid();
        item.password = ap.password();
        return item;
    }

    /**
     * A copy of every parcelled field, made by a parcel round trip.
     */
    @Override
    public SharedWifiInfo copy() {
        // Write and read use the same field order, so every parcelled field of the copy equals the
        // original's.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // The position is rewound after writing; without this, reading would start at the end
            // of the data.
            parcel.setDataPosition(0);
            return new SharedWifiInfo(parcel);
        } finally {
            // Runs even if a read throws, so the pooled parcel is always returned.
            parcel.recycle();
        }
    }

    /**
     * ParcelItem's merge, plus the net-check fields when the other record has them: strings only
     * where this one is empty, flags ORed, numbers the larger.
     */
    @Override
    public void mergeFrom(ParcelItem item) {
        // The base fields are merged for any ParcelItem. A record that is not a SharedWifiInfo
        // contributes nothing more.
        super.mergeFrom(item);
        if (!(item instanceof SharedWifiInfo)) {
            return;
        }
        SharedWifiInfo other = (SharedWifiInfo) item;
        wifiId = pick(wifiId, other.wifiId);
        // OR means a flag that is true on either side stays true. Merging isFake=false with true
        // gives true, and no merge can turn it back to false.
        isPublic |= other.isPublic;
        isPhishing |= other.isPhishing;
        isFake |= other.isFake;
        isDnsWell |= other.isDnsWell;
        isHot |= other.isHot;
        shareEnable |= other.shareEnable;
        qid = pick(qid, other.qid);
        // The larger value wins, for example 1.5 merged with 3.0 gives 3.0. NoticeType and
        // autoShowType follow the same rule.
        avgSpeed = Math.max(avgSpeed, other.avgSpeed);
        displayName = pick(displayName, other.displayName);
        displayIcon = pick(displayIcon, other.displayIcon);
        displayAvatar = pick(displayAvatar, other.displayAvatar);
        displayPortal = pick(displayPortal, other.displayPortal);
        noticeType = Math.max(noticeType, other.noticeType);
        noticeTitle = pick(noticeTitle, other.noticeTitle);
        buttonUrl = pick(buttonUrl, other.buttonUrl);
        buttonTxt = pick(buttonTxt, other.buttonTxt);
        miniButtonTxt = pick(miniButtonTxt, other.miniButtonTxt);
        autoShowType = Math.max(autoShowType, other.autoShowType);
        autoUrl = pick(autoUrl, other.autoUrl);
        autoWebUrl = pick(autoWebUrl, other.autoWebUrl);
        autoDialogBtnTxt = pick(autoDialogBtnTxt, other.autoDialogBtnTxt);
        autoTitle = pick(autoTitle, other.autoTitle);
        detailUrl = pick(detailUrl, other.detailUrl);
        wifiType = pick(wifiType, other.wifiType);
    }

    private static String pick(String mine, String theirs) {
        // Null or "" counts as empty. With mine "" and theirs "abc" the result is "abc"; with mine
        // "x" it stays "x".
        return TextUtils.isEmpty(mine) ? theirs : mine;
    }
}
