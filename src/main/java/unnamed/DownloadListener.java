/*
 * Callback through which ViewCache reports the URL whose image fetch has finished.
 */
package unnamed;

public interface DownloadListener {
  void onLoaded(String url);
}
