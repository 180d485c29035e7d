/*
 * Eight classic string hash functions over a byte array, plus a selector that picks one by number.
 * Each walks the bytes once in 32-bit int arithmetic, where overflow wraps silently. Java bytes
 * are signed, so values from 0x80 up add negative amounts. An empty array returns the function's
 * starting value, and a null array throws NullPointerException.
 */
package unnamed;

public class HashFunctions {

    // 按类型选择hash函数
    public static int hash(byte[] bytes, int type) {

        // Types 0 to 7 map to RS, JS, ELF, BKDR, AP, DJB, SDBM and PJW; any other type returns 0.
        int hash;
        switch (type) {
            case 0:
                hash = rsHash(bytes);
                break;
            case 1:
                hash = jsHash(bytes);
                break;
            case 2:
                hash = elfHash(bytes);
                break;
            case 3:
                hash = bkdrHash(bytes);
                break;
            case 4:
                hash = apHash(bytes);
                break;
            case 5:
                hash = djbHash(bytes);
                break;
            case 6:
                hash = sdbmHash(bytes);
                break;
            case 7:
                hash = pjwHash(bytes);
                break;
            default:
                hash = 0;
                break;
        }
        return hash;
    }

    // PJW hash函数
    public static int pjwHash(byte[] bytes) {

        // With 32 bits, ThreeQuarters is 24 and OneEighth is 4, so each byte shifts the hash left
        // by four bits.
        int BitsInUnsignedInt = 4 * 8;
        int ThreeQuarters = (BitsInUnsignedInt * 3) / 4;
        int OneEighth = BitsInUnsignedInt / 8;

        // The int shift yields 0xF0000000, which widens to a long with all upper bits set as well.
        long HighBits = 0xFFFFFFFF << (BitsInUnsignedInt - OneEighth);
        int hash = 0;
        for (int i = 0; i < bytes.length; i++) {
            hash = (hash << OneEighth) + bytes[i];
            long tmp = hash & HighBits;
            if (tmp != 0) {
                hash = (int) ((hash ^ (tmp >> ThreeQuarters)) & (~HighBits));
            }
        }
        return hash;
    }

    // ELF hash函数
    public static int elfHash(byte[] bytes) {

        int hash = 0;
        int x = 0;
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            hash = (hash << 4) + bytes[i];
            // When the top four bits are set, they are XORed down by 24 bits and then cleared with
            // ~x.
            if ((x = (hash & 0xF0000000)) != 0) {
                hash ^= (x >> 24);
                hash &= ~x;
            }
        }
        return hash;
    }

    // BKDR hash函数
    public static int bkdrHash(byte[] bytes) {

        int seed = 131;
        int hash = 0;
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // Example: {1, 2} gives 0 * 131 + 1 = 1, then 1 * 131 + 2 = 133.
            hash = (hash * seed) + bytes[i];
        }
        return hash;
    }

    // SDBM hash函数
    public static int sdbmHash(byte[] bytes) {

        int hash = 0;
        for (byte aByte : bytes) {
            // The shifts compute hash * 65599 + byte, since 65536 + 64 - 1 = 65599.
            hash = aByte + (hash << 6) + (hash << 16) - hash;
        }
        return hash;
    }

    // RS hash函数
    public static int rsHash(byte[] bytes) {

        int b = 378551;
        int a = 63689;
        int hash = 0;

        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            hash = hash * a + bytes[i];
            // The multiplier a is not fixed: it is multiplied by 378551 after every byte.
            a = a * b;
        }
        return hash;
    }

    // JS hash函数
    public static int jsHash(byte[] bytes) {

        int hash = 1315423911;
        for (int i = 0; i < bytes.length; i++) {
            hash ^= ((hash << 5) + bytes[i] + (hash >> 2));
        }
        return hash;
    }

    // DJB hash函数
    public static int djbHash(byte[] bytes) {

        int hash = 5381;
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // Adding hash << 5 to hash makes this hash * 33 + byte. {1} gives 5381 * 33 + 1 =
            // 177574.
            hash += (hash << 5) + bytes[i];
        }
        return hash;
    }

    // AP hash函数
    public static int apHash(byte[] bytes) {

        int hash = 0;
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // Even and odd positions use different shift pairs, and odd positions also invert the
            // mixed value.
            if ((i & 1) == 0) {
                hash ^= ((hash << 7) ^ bytes[i] ^ (hash >> 3));
            } else {
                hash ^= (~((hash << 11) ^ bytes[i] ^ (hash >> 5)));
            }
        }
        return hash;
    }

}
