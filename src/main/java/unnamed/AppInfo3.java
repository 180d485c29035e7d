package unnamed;

public class AppInfo3 {
    public String label = "";
    public int flags = 0;
    public String packageName;
}
