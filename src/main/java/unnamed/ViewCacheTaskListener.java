/*
 * Runs when an image fetch reports back. It notifies the listener for that URL if it has not been
 * collected, then removes the URL from both ViewCache maps, so a later download for the same URL
 * can start a new fetch.
 */
package unnamed;

import java.lang.ref.WeakReference;

class ViewCacheTaskListener implements ImageListener {

  final ViewCache owner;

  ViewCacheTaskListener(ViewCache owner) {
    this.owner = owner;
  }

  @Override
  public void onImageFetched(String url) {
    WeakReference<DownloadListener> weakReference = owner.listeners.get(url);
    if (weakReference != null) {
      DownloadListener listener = weakReference.get();
      if (listener != null) {
        listener.onLoaded(url);
      }
    }
    owner.tasks.remove(url);
    owner.listeners.remove(url);
  }
}
