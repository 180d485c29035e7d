package unnamed;

/**
 * Small helpers for SignalStateListener.
 */
class SignalUtils {
    /** GSM signal level (ASU, 0..31) to dBm: -113 + 2 * asu. */
    static int asuToDbm(int asu) {
        return -113 + 2 * asu;
    }

    static long currentTime() {
        return System.currentTimeMillis();
    }
}
