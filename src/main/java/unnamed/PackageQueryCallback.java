package unnamed;

/**
 * Server answer about an app installed from a download that carries a reward path: once the
 * server has taken the install, the stored path is dropped so it is reported only once.
 */
public class PackageQueryCallback implements ApiResultCallback {

    private final DownloadManager manager;
    private final InstalledAppInfo app;

    public PackageQueryCallback(DownloadManager manager, InstalledAppInfo app) {
        this.manager = manager;
        this.app = app;
    }

    @Override
    public void onSuccess(CallResult result) {
        if (result.isSuccess()) {
            manager.removePath(app.packageName);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
