/*
 * Six attribute resource numbers, kept as non-final public static ints that callers can reassign
 * at runtime.
 */
package unnamed;

public final class AttrIds {
    public static int attr1 = 2130968589;
    public static int attr2 = 2130968590;
    public static int attr3 = 2130968591;
    public static int attr4 = 2130968592;
    public static int attr5 = 2130968596;
    public static int attr6 = 2130968597;
}
