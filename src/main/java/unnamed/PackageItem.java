/*
 * One recommended package from the config. It holds display text, a download URL, a package name,
 * a size in bytes, and a local file path with its copy state. Strings start empty rather than
 * null, so TextUtils checks and string compares work on fresh items.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public class PackageItem {
    final AppPackageConfig owner;
    public String downUrl;
    String imageUrl;
    String text;
    String buttonName;
    String desc;
    String name;
    String filePath;
    String packName;
    long size;
    FileCopyState state;

    PackageItem(AppPackageConfig owner) {
        this.owner = owner;
        this.downUrl = "";
        this.imageUrl = "";
        this.text = "";
        this.buttonName = "";
        this.desc = "";
        this.name = "";
        this.filePath = "";
        this.packName = "";
        this.size = 0L;
        this.state = FileCopyState.NONE;
    }

    public void deleteFile() {
        if (!TextUtils.isEmpty(this.filePath)) {
            File myAdData = new File(this.filePath);
            if (myAdData != null && myAdData.exists()) {
                myAdData.delete();
                // The path is cleared whether or not delete succeeds, but it is kept when no file
                // exists at it.
                this.filePath = "";
            }
        }
    }
}
