package unnamed;

/**
 * Upload level of a stats record. L5 records go to the plain log file and are uploaded on the
 * next round; L1 records wait in their own file until the level's merge interval has passed
 * (the "G2L1", "WL5"... keys of {@link SdkConfig} hold those intervals per network type).
 */
public enum EventLevel {
    L1,
    L5
}
