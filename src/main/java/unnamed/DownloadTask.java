package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad-app download of the apull download manager: where the apk comes from and goes to, its
 * progress, and the time stamps of its status changes. status uses the manager's codes (2/3
 * downloading, 4-7 paused or failed, 8/9 finished, 10-12 install and open, 13 deleted);
 * installStatus is 1 once the installer was started.
 */
public class DownloadTask implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DownloadTaskCreator();

    public String url;
    public String fileName;
    public String fileSavePath;
    public String pkgName;
    public long totalBytes;
    public long downloadedBytes;
    public long downloadSpeed;
    public int status;
    public long statusTime;
    public long finishTime;
    public long openTime;
    public int itemType;
    public int installStatus;

    public DownloadTask() {
    }

    public DownloadTask(Parcel source) {
        url = source.readString();
        fileName = source.readString();
        fileSavePath = source.readString();
        pkgName = source.readString();
        totalBytes = source.readLong();
        downloadedBytes = source.readLong();
        downloadSpeed = source.readLong();
        status = source.readInt();
        statusTime = source.readLong();
        finishTime = source.readLong();
        openTime = source.readLong();
        itemType = source.readInt();
        installStatus = source.readInt();
    }

    /**
     * A task for the ad app's apk: its url, package, size and item type.
     */
    public static DownloadTask fromAppInfo(AdApp app) {
        DownloadTask task = new DownloadTask();
        task.url = app.fileUrl;
        task.pkgName = app.pkgName;
        task.totalBytes = app.fileSize;
        task.itemType = app.itemType;
        task.status = app.status;
        return task;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(fileSavePath);
        dest.writeString(pkgName);
        dest.writeLong(totalBytes);
        dest.writeLong(downloadedBytes);
        dest.writeLong(downloadSpeed);
        dest.writeInt(status);
        dest.writeLong(statusTime);
        dest.writeLong(finishTime);
        dest.writeLong(openTime);
        dest.writeInt(itemType);
        dest.writeInt(installStatus);
    }

    @Override
    public String toString() {
        return "DownloadTask [url=" + url + ", pkgName=" + pkgName + ", status=" + status + "]";
    }
}
