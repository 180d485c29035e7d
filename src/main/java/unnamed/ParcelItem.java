/*
 * Holds one Wi-Fi network record (identity, location, password, connection settings, ranking
 * numbers and optional shop details) as public fields, and moves it between Android components as
 * a Parcelable. Both constructors start every field from the same defaults; the Parcel constructor
 * then reads fields in exactly the order writeToParcel writes them, so the two lists must change
 * together. Records are built from an AccessPoint or copied, and mergeFrom fills gaps in one
 * record from another. The two shop methods classify a record by its shop fields, one of them by
 * querying the saved shop list in the database.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.List;

public class ParcelItem implements Parcelable {

    /**
     * Android finds this field by name when it rebuilds a ParcelItem from a Parcel.
     */
    public static Parcelable.Creator<ParcelItem> CREATOR = new ParcelItemCreator();
    public String bssid;
    public String ssid;
    public String lat;
    public String lon;
    public String remark;
    public String password;
    public String encryption;
    public boolean isSaved;
    public boolean isHidden;
    public boolean isAvailable;
    public boolean isPrivate;
    public boolean isFavorite;
    public double speed;
    public String connectTimes;
    public int priority;
    public String portalUrl;
    public String gateway;
    public String dns1;
    public String dns2;
    public boolean isVerified;
    /**
     * "0" is the default, and mergeFrom treats it as "no status yet" and replaces it.
     */
    public String status;
    public String sourceTag;
    public int rank;
    public int score;
    public int count;
    public String ext;
    public String tag;
    public String shopName;
    public String shopAddress;
    public String description;
    public String extra;
    public String channel;
    public String region;
    public int type;
    public boolean isShared;
    public String shopTitle;// 商户名字
    public String shopPhone;//商户电话
    public String shopLogo;//商户LOGO
    public String shopUrl;//商户地址链接
    public String shopCategory;//商户类型
    public String shopPartnerId;//partnerId
    public String shopExtra;
    public String updateTime;

    /**
     * Strings default to "" rather than null so that callers and mergeFrom's emptiness checks
     * start from known values; isAvailable is the only flag that starts true, and status starts at
     * "0".
     */
    public ParcelItem() {
        bssid = "";
        ssid = "";
        lat = "";
        lon = "";
        remark = "";
        password = "";
        encryption = "";
        isSaved = false;
        isHidden = false;
        isAvailable = true;
        isFavorite = false;
        isPrivate = false;
        speed = 0;
        connectTimes = "";
        priority = 0;
        portalUrl = "";
        gateway = "";
        dns1 = "";
        dns2 = "";
        isVerified = false;
        status = "0";
        sourceTag = "";
        rank = 0;
        score = 0;
        count = 0;
        ext = "";
        tag = "";
        shopName = "";
        shopAddress = "";
        description = "";
        extra = "";
        channel = "";
        region = "";
        type = 0;
        isShared = false;
        shopTitle = "";
        shopPhone = "";
        shopLogo = "";
        shopUrl = "";
        shopCategory = "";
        shopPartnerId = "";
        shopExtra = "";
        updateTime = "";
    }

    /**
     * Fields are first set to the no-arg defaults so that fields absent from the stream (rank,
     * tag, description, extra, channel, region, type) keep those defaults. The reads below must
     * match writeToParcel one for one, because a Parcel holds no field names. A missing or
     * reordered read shifts every later value, for example reading an int where a string was
     * written. A string written as null comes back as null, replacing the "" default.
     */
    public ParcelItem(Parcel in) {
        bssid = "";
        ssid = "";
        lat = "";
        lon = "";
        remark = "";
        password = "";
        encryption = "";
        isSaved = false;
        isHidden = false;
        isAvailable = true;
        isFavorite = false;
        isPrivate = false;
        speed = 0;
        connectTimes = "";
        priority = 0;
        portalUrl = "";
        gateway = "";
        dns1 = "";
        dns2 = "";
        isVerified = false;
        status = "0";
        sourceTag = "";
        rank = 0;
        score = 0;
        count = 0;
        ext = "";
        tag = "";
        shopName = "";
        shopAddress = "";
        description = "";
        extra = "";
        channel = "";
        region = "";
        type = 0;
        isShared = false;
        shopTitle = "";
        shopPhone = "";
        shopLogo = "";
        shopUrl = "";
        shopCategory = "";
        shopPartnerId = "";
        shopExtra = "";
        updateTime = "";
        bssid = in.readString();
        ssid = in.readString();
        lat = in.readString();
        lon = in.readString();
        password = in.readString();
        encryption = in.readString();
        // Booleans travel as ints: 1 for true, 0 for false; any non-zero value reads back as true.
        isSaved = in.readInt() != 0;
        isHidden = in.readInt() != 0;
        isAvailable = in.readInt() != 0;
        isFavorite = in.readInt() != 0;
        isPrivate = in.readInt() != 0;
        speed = in.readDouble();
        connectTimes = in.readString();
        remark = in.readString();
        isVerified = in.readInt() != 0;
        status = in.readString();
        sourceTag = in.readString();
        priority = in.readInt();
        portalUrl = in.readString();
        gateway = in.readString();
        dns1 = in.readString();
        dns2 = in.readString();
        count = in.readInt();
        ext = in.readString();
        shopName = in.readString();
        shopAddress = in.readString();
        isShared = (in.readInt() != 0);
        shopTitle = in.readString();
        shopPhone = in.readString();
        shopLogo = in.readString();
        shopUrl = in.readString();
        shopCategory = in.readString();
        shopPartnerId = in.readString();
        shopExtra = in.readString();
        score = in.readInt();
        updateTime = in.readString();
    }

    @Override
    public String toString() {
        // The result includes the password value in plain text.
        return "mac: " + bssid + " ssid: " + ssid + " password:" + password
                + " lat: " + lat + " lon: " + lon + " speed: " + speed + " connect times: " +
                connectTimes + " shopPartnerID: " + shopPartnerId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here define the wire layout read by the Parcel constructor; rank,
        // tag, description, extra, channel, region and type are not written.
        dest.writeString(bssid);
        dest.writeString(ssid);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(password);
        dest.writeString(encryption);
        dest.writeInt(isSaved ? 1 : 0);
        dest.writeInt(isHidden ? 1 : 0);
        dest.writeInt(isAvailable ? 1 : 0);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeDouble(speed);
        dest.writeString(connectTimes);
        dest.writeString(remark);
        dest.writeInt(isVerified ? 1 : 0);
        dest.writeString(status);
        dest.writeString(sourceTag);
        dest.writeInt(priority);
        dest.writeString(portalUrl);
        dest.writeString(gateway);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeInt(count);
        dest.writeString(ext);
        dest.writeString(shopName);
        dest.writeString(shopAddress);
        dest.writeInt(isShared ? 1 : 0);
        dest.writeString(shopTitle);
        dest.writeString(shopPhone);
        dest.writeString(shopLogo);
        dest.writeString(shopUrl);
        dest.writeString(shopCategory);
        dest.writeString(shopPartnerId);
        dest.writeString(shopExtra);
        dest.writeInt(score);
        dest.writeString(updateTime);
    }

    /**
     * Starts from defaults and merges in ap.apInfo(). Because every string of a fresh item is "",
     * each non-empty string comes from that info, and each number becomes the larger of 0 and the
     * info's value. The AccessPoint's own ssid, bssid and password then override whatever the
     * merge put there, and priority is reset to 0. If apInfo() returns null, mergeFrom does
     * nothing and only these four assignments apply.
     */
    public static ParcelItem fromAccessPoint(AccessPoint ap) {
        ParcelItem item = new ParcelItem();
        item.mergeFrom(ap.apInfo());
        item.priority = 0;
        item.ssid = ap.ssid();
        item.bssid = ap.bssid();
        item.password = ap.password();
        return item;
    }

    /**
     * Field-by-field copy into a fresh default item. Strings are shared references, which is
     * harmless because Java strings are immutable. rank, tag, description, extra, channel, region
     * and type are not copied, so the copy has their constructor defaults.
     */
    public ParcelItem copy() {
        ParcelItem item = new ParcelItem();
        item.bssid = bssid;
        item.ssid = ssid;
        item.lat = lat;
        item.lon = lon;
        item.password = password;
        item.encryption = encryption;
        item.isSaved = isSaved;
        item.isHidden = isHidden;
        item.isAvailable = isAvailable;
        item.isPrivate = isPrivate;
        item.isFavorite = isFavorite;
        item.speed = speed;
        item.connectTimes = connectTimes;
        item.remark = remark;
        item.isVerified = isVerified;
        item.status = status;
        item.sourceTag = sourceTag;
        item.priority = priority;
        item.portalUrl = portalUrl;
        item.gateway = gateway;
        item.dns1 = dns1;
        item.dns2 = dns2;
        item.count = count;
        item.ext = ext;
        item.shopName = shopName;
        item.shopAddress = shopAddress;
        item.isShared = isShared;
        item.shopTitle = shopTitle;
        item.shopPhone = shopPhone;
        item.shopLogo = shopLogo;
        item.shopUrl = shopUrl;
        item.shopCategory = shopCategory;
        item.shopPartnerId = shopPartnerId;
        item.shopExtra = shopExtra;
        item.score = score;
        item.updateTime = updateTime;
        return item;
    }

    /**
     * Fills this record's gaps from item without overwriting what it already has. Strings keep
     * this value unless it is null or "", which TextUtils.isEmpty both treat as empty. Flags are
     * ORed, so true wins, and numbers take the maximum. Example: this.speed 1.5 and item.speed 3.0
     * give 3.0. this.ssid "A" with item.ssid "B" stays "A", but an empty this.ssid becomes "B".
     * Because isAvailable defaults to true, merging can never make it false. A null item leaves
     * this unchanged.
     */
    public void mergeFrom(ParcelItem item) {
        if (item == null) {
            return;
        }
        this.bssid = TextUtils.isEmpty(this.bssid) ? item.bssid : this.bssid;
        this.ssid = TextUtils.isEmpty(this.ssid) ? item.ssid : this.ssid;
        this.lat = TextUtils.isEmpty(this.lat) ? item.lat : this.lat;
        this.lon = TextUtils.isEmpty(this.lon) ? item.lon : this.lon;
        this.remark = TextUtils.isEmpty(this.remark) ? item.remark : this.remark;
        this.password = TextUtils.isEmpty(this.password) ? item.password : this.password;
        this.encryption = TextUtils.isEmpty(this.encryption) ? item.encryption : this.encryption;
        this.connectTimes = TextUtils.isEmpty(this.connectTimes) ? item.connectTimes : this.connectTimes;
        this.sourceTag = TextUtils.isEmpty(this.sourceTag) ? item.sourceTag : this.sourceTag;
        this.isSaved = this.isSaved | item.isSaved;
        this.isHidden = this.isHidden | item.isHidden;
        this.isAvailable = this.isAvailable | item.isAvailable;
        this.isFavorite = this.isFavorite | item.isFavorite;
        this.isPrivate = this.isPrivate | item.isPrivate;
        this.isVerified = this.isVerified | item.isVerified;
        this.isShared = this.isShared | item.isShared;
        this.rank = Math.max(this.rank, item.rank);
        this.speed = Math.max(this.speed, item.speed);
        this.priority = Math.max(this.priority, item.priority);
        this.score = Math.max(this.score, item.score);
        this.portalUrl = TextUtils.isEmpty(this.portalUrl) ? item.portalUrl : this.portalUrl;
        this.gateway = TextUtils.isEmpty(this.gateway) ? item.gateway : this.gateway;
        this.dns1 = TextUtils.isEmpty(this.dns1) ? item.dns1 : this.dns1;
        this.dns2 = TextUtils.isEmpty(this.dns2) ? item.dns2 : this.dns2;
        this.count = Math.max(this.count, item.count);
        this.ext = TextUtils.isEmpty(this.ext) ? item.ext : this.ext;
        this.tag = TextUtils.isEmpty(this.tag) ? item.tag : this.tag;
        this.shopName = TextUtils.isEmpty(this.shopName) ? item.shopName : this.shopName;
        this.shopAddress = TextUtils.isEmpty(this.shopAddress) ? item.shopAddress : this.shopAddress;
        this.shopTitle = TextUtils.isEmpty(this.shopTitle) ? item.shopTitle : this.shopTitle;
        this.shopPhone = TextUtils.isEmpty(this.shopPhone) ? item.shopPhone : this.shopPhone;
        this.shopLogo = TextUtils.isEmpty(this.shopLogo) ? item.shopLogo : this.shopLogo;
        this.shopUrl = TextUtils.isEmpty(this.shopUrl) ? item.shopUrl : this.shopUrl;
        this.shopCategory = TextUtils.isEmpty(this.shopCategory) ? item.shopCategory : this.shopCategory;
        this.shopPartnerId = TextUtils.isEmpty(this.shopPartnerId) ? item.shopPartnerId : this.shopPartnerId;
        this.shopExtra = TextUtils.isEmpty(this.shopExtra) ? item.shopExtra : this.shopExtra;
        this.updateTime = TextUtils.isEmpty(this.updateTime) ? item.updateTime : this.updateTime;

        // status uses "0" as its empty marker instead of "", so it is handled separately: a "0"
        // status takes item's status, even if that is also "0" or null.
        if ("0".equals(this.status)) {
            this.status = item.status;
        }
    }

    /**
     * True only when a shop title is present and the partner id is exactly the string "0". For
     * example, shopTitle "Cafe" with shopPartnerId "12" gives false.
     */
    public boolean isShopWifi() {
        return !TextUtils.isEmpty(shopTitle) && "0".equals(shopPartnerId);
    }


    /**
     * 是否在我们的已添加商户列表
     * 判断依据：partnerId 与已保存商户中某一项的 partnerId 相同
     */
    public boolean isInShopList() {

        // With an empty or null partner id the database is not queried and the result is false.
        if (!TextUtils.isEmpty(shopPartnerId)) {
            // Loads every saved record on each call; the match compares this item's shopPartnerId
            // against each record's partnerType field and stops at the first equal one.
            List<BusinessStrategyInfo> downloadInfosDB = BusinessInfoDBHelper.getInstance(ConfigManager.getContext()).getAll();
            for (BusinessStrategyInfo just : downloadInfosDB) {
                if (shopPartnerId.equals(just.partnerType)) {
                    return true;
                }
            }
        }

        return false;
    }

}
