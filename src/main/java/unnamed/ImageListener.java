/*
 * Callback fired with the source URL when an image fetch ends, whether it succeeded or not.
 */
package unnamed;

public interface ImageListener {
    void onImageFetched(String url) ;
}
