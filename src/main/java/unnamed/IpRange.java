/*
 * Holds an inclusive IPv4 range and tests addresses against it as unsigned 32-bit values. The
 * range is parsed from "a - b", from a pattern with "*" octets, or from a single address, which
 * makes low equal high.
 */
package unnamed;

class IpRange {
    private int high;
    private int low;
    private String text;

    public IpRange() {
    }

    public void parseRange(String ipRange) {
        String lowStr;
        this.text = ipRange;
        String highStr = ipRange;
        if (ipRange.contains("-")) {
            String[] split = ipRange.split("-");
            lowStr = split[0].trim();
            highStr = split[1].trim();
        } else if (ipRange.contains("*")) {
            lowStr = ipRange.replace("*", "0");
            highStr = ipRange.replace("*", "255");
        } else {
            lowStr = ipRange;
        }
        // "10.0.0.*" gives low 167772160 and high 167772415.
        this.low = ipToInt(lowStr);
        this.high = ipToInt(highStr);
    }

    public boolean contains(String ip) {
        int value = ipToInt(ip);
        // Octets from 128 up make the int overflow into a negative value, so both bounds are
        // compared unsigned.
        return Integer.compareUnsigned(value, this.low) >= 0 && Integer.compareUnsigned(value, this.high) <= 0;
    }

    /**
     * Text without exactly four dot-separated parts, or with a part that fails to parse, yields 0.
     * Such input therefore falls only within ranges whose low bound is 0.
     */
    private int ipToInt(String ip) {
        int i = 0;
        try {
            String[] split = ip.split("\\.");
            if (split.length == 4) {
                int upper = ((Integer.parseInt(split[0].trim()) * 256) * 256) * 256;
                upper += (Integer.parseInt(split[1].trim()) * 256) * 256;
                upper += Integer.parseInt(split[2].trim()) * 256;
                i = Integer.parseInt(split[3].trim()) + upper;
            }
        } catch (Exception e) {
        }
        return i;
    }
}
