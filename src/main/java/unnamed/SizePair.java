/*
 * Pair of byte counts for one storage path, total and available, as StorageVolume reads them from
 * StorageUtils.getStorageSize.
 */
package unnamed;

public class SizePair {
  public SizePair(long totalBytes, long freeBytes) {
    this.total = totalBytes;
    this.available = freeBytes;
  }

  public long total;

  public long available;
}
