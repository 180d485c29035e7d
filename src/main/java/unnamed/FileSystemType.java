/*
 * File-system kinds a StorageVolume can carry; StorageVolume marks vfat and exfat as unsupported.
 */
package unnamed;

public enum FileSystemType {
  vfat, exfat, ext4, fuse, sdcardfs
}
