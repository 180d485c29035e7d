/*
 * Parcelable description of one download, passed from DownloadClient to the download service
 * inside an intent and back in callback broadcasts. writeToParcel and the Parcel constructor must
 * handle fields in the same order. Null strings are written as empty strings, so a task read back
 * has "" where the sender had null. Unparceling goes through CREATOR, which builds tasks with the
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DownloadTask2 implements Parcelable{
    public String url;
    public String savePath;
    public String fileName;
    public String mimeType;
    public String title;
    public ArrayList<String> extraUrls = new ArrayList<>();
    public long size;
    public boolean notifyEnabled = true;
    public boolean resumable = true;
    public String sessionTag;
    /**
     * Android looks up this static CREATOR field by name when reading the task from an intent
     * extra.
     */
    public static final Parcelable.Creator<DownloadTask2> CREATOR = new ServiceDownloadTaskCreator();

    public DownloadTask2(){

    }

    public DownloadTask2(Parcel parcel){
        this.url = parcel.readString();
        this.savePath = parcel.readString();
        this.fileName = parcel.readString();
        this.mimeType = parcel.readString();
        this.title = parcel.readString();
        // Fills the list created by the field initializer, which runs before this constructor
        // body, so the list is non-null here.
        parcel.readStringList(this.extraUrls);
        this.size = parcel.readLong();
        // Each boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        this.notifyEnabled = parcel.readByte() != 0;
        this.resumable = parcel.readByte() != 0;
        this.sessionTag = parcel.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor exactly; any reordering makes reads land on
        // the wrong fields.
        dest.writeString(this.url != null ? this.url:"");
        dest.writeString(this.savePath != null ? this.savePath:"");
        dest.writeString(this.fileName != null ? this.fileName:"");
        dest.writeString(this.mimeType != null ? this.mimeType:"");
        dest.writeString(this.title != null ? this.title:"");
        dest.writeStringList(this.extraUrls);
        dest.writeLong(this.size);
        dest.writeByte((byte) (this.notifyEnabled ? 1:0));
        dest.writeByte((byte) (this.resumable ? 1:0));
        dest.writeString(this.sessionTag != null?this.sessionTag:"");
    }
}
