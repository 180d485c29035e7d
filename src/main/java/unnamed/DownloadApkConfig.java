package unnamed;

/**
 * The partner app that the first-run guide offers to download.
 */
public class DownloadApkConfig {

    public static String packageName = "com.example.partner";
}
