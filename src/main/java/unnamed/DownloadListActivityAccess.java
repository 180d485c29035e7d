package unnamed;

/**
 * Marker argument of DownloadTimeComparator's public constructor; callers pass null.
 */
public final class DownloadListActivityAccess {

    private DownloadListActivityAccess() {
    }
}
