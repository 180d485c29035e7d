package unnamed;

/**
 * One picture of the picture viewer: its image url and the title and subtitle shown under it.
 */
public class PicItem {

    public final String imageUrl;
    public final String title;
    public final String subtitle;

    public PicItem(String imageUrl, String title, String subtitle) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
    }
}
