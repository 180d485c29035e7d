package unnamed;

public interface InstalledAppListener {
    void onAppAdded(AppInfo3 appInfo3);

    void onAppRemoved(String str);
}
