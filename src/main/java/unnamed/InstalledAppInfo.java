package unnamed;

public class InstalledAppInfo {
    public String label = "";
    public int flags = 0;
    public String packageName;
}
