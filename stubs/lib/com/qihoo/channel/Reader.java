// Stand-in for the outside channel-reader library (com.qihoo.channel), which has no Maven Central package.
// The real one reads a channel id that the store packer writes into the APK file; the builds here carry none,
// so this reads nothing and the app keeps its default channel.
package com.qihoo.channel;

/**
 * Reads the channel id packed into an installed APK file.
 */
public final class Reader {

    private Reader() {
    }

    /**
     * Returns the channel packed into the APK at apkPath, or null when it carries none.
     */
    public static String loadChannel(String apkPath) {
        return null;
    }
}
