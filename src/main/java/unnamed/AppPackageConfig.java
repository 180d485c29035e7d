/*
 * Holds one process-wide set of recommended app packages and a joke text, parsed from a JSON
 * string kept in preferences under speedtest_config. getInstance creates the object on its first
 * call. loadConfig parses the stored string, and saveConfig stores a new string and then parses
 * it. parseConfig fills the fields that getJoke and pickPackage read.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPackageConfig {
    private static AppPackageConfig instance = null;
    private List<PackageItem> packages;
    private String joke;

    private AppPackageConfig() {
        this.packages = new ArrayList<>();
        this.joke = "";
    }

    public static AppPackageConfig getInstance() {
        if (instance == null) {
            instance = new AppPackageConfig();
        }
        return instance;
    }

    public boolean loadConfig() {
        return parseConfig(PrefsUtil.getString(Application.getContext(), "speedtest_config", ""));
    }

    public void saveConfig(String json) {
        PrefsUtil.putString(Application.getContext(), "speedtest_config", json);
        // The string is stored even when parsing it then fails, and the parse result is dropped.
        parseConfig(json);
    }

    public boolean parseConfig(String json) {
        // Null or empty input returns false and leaves the current joke and packages unchanged.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jobConfig = new JSONObject(json);
                this.joke = jobConfig.optString("joke", "");
                JSONObject jobPkgconfig = jobConfig.optJSONObject("package");
                // The package list is cleared and rebuilt only when a package object is present;
                // otherwise the old list stays and the method still returns true.
                if (jobPkgconfig != null) {
                    this.packages.clear();
                    JSONArray jarrPkgs = jobPkgconfig.optJSONArray("list");
                    if (jarrPkgs != null) {
                        for (int i = 0; i < jarrPkgs.length(); i++) {
                            // An entry that is not a JSON object throws ClassCastException, caught
                            // below, so the method returns false and keeps the entries read so
                            // far.
                            JSONObject jpkg = (JSONObject) jarrPkgs.get(i);
                            if (jpkg != null) {
                                PackageItem item = new PackageItem(this);
                                item.imageUrl = jpkg.optString("img");
                                item.name = jpkg.optString("name");
                                item.desc = jpkg.optString("desc");
                                item.buttonName = jpkg.optString("button_name");
                                item.downUrl = jpkg.optString("down_url");
                                item.text = jpkg.optString("text");
                                item.packName = jpkg.optString("packname");
                                item.size = jpkg.optLong("size");
                                this.packages.add(item);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public String getJoke() {
        return this.joke;
    }

    // last package that is not installed and larger than 1 MB, else the first one
    public PackageItem pickPackage() {
        PackageItem bestRecommend = null;
        if (this.packages != null) {
            for (PackageItem pkg : this.packages) {
                if (pkg != null && !TextUtils.isEmpty(pkg.packName) && !Util.appInstalled(Application.getContext(), pkg.packName)) {
                    // 1048576 bytes is 1 MiB. Example: A is installed at 5 MB, B is not installed
                    // at 2 MB, and C is not installed at 500 KB, so B is kept. When nothing
                    // qualifies, the first entry is returned even if installed, and null is
                    // returned for an empty list.
                    if (pkg.size > 1048576) {
                        bestRecommend = pkg;
                    }
                }
            }
            if (bestRecommend == null && this.packages.size() > 0) {
                bestRecommend = this.packages.get(0);
            }
        }
        return bestRecommend;
    }
}
