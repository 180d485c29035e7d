/*
 * Describes one storage path: its file-system type, flags and label, and whether that type is
 * supported. Its byte sizes are read once through StorageUtils.getStorageSize when it is
 * constructed, and they stay 0 if that lookup returns null.
 */
package unnamed;

public class StorageVolume {
  public static int blockSize = 1024;

  public StorageVolume(String path, FileSystemType fileSystemType, int flags) {
    this(path, fileSystemType, flags, "");
  }

  public StorageVolume(String path, FileSystemType fileSystemType,
      int flags, String label) {
    SizePair sizePair = StorageUtils.getStorageSize(path);
    if (sizePair != null) {
      totalBytes = sizePair.total;
      freeBytes = sizePair.available;
    }
    this.path = path;
    this.fileSystemType = fileSystemType;
    // Set once from the type passed in; changing fileSystemType later does not update it.
    this.supported = isSupportedFileSystem(fileSystemType);
    this.flags = flags;
    this.label = label;
  }

  public String path;

  public String description;

  public boolean supported = true;

  public int flags;

  public String label;

  public FileSystemType fileSystemType;

  public long totalBytes;

  public long freeBytes;

  /**
   * Returns false only for vfat and exfat; any other type, null included, counts as supported.
   */
  public boolean isSupportedFileSystem(FileSystemType fileSystemType) {
    boolean supported = true;
    if (fileSystemType == FileSystemType.vfat || fileSystemType == FileSystemType.exfat) {
      supported = false;
    }
    return supported;
  }


}
