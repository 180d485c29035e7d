/*
 * Holds 58 drawable resource numbers as non-final public static ints, in declaration order with
 * values rising by one from drawableId1 to drawableId58, followed by one named alias.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed, though every field stays writable from outside.
 */
public final class DrawableIds {
    public static int drawableId1 = 2130838154;
    public static int drawableId2 = 2130838155;
    public static int drawableId3 = 2130838156;
    public static int drawableId4 = 2130838157;
    public static int drawableId5 = 2130838158;
    public static int drawableId6 = 2130838159;
    public static int drawableId7 = 2130838160;
    public static int drawableId8 = 2130838161;
    public static int drawableId9 = 2130838162;
    public static int drawableId10 = 2130838163;
    public static int drawableId11 = 2130838164;
    public static int drawableId12 = 2130838165;
    public static int drawableId13 = 2130838166;
    public static int drawableId14 = 2130838167;
    public static int drawableId15 = 2130838168;
    public static int drawableId16 = 2130838169;
    public static int drawableId17 = 2130838170;
    public static int drawableId18 = 2130838171;
    public static int drawableId19 = 2130838172;
    public static int drawableId20 = 2130838173;
    public static int drawableId21 = 2130838174;
    public static int drawableId22 = 2130838175;
    public static int drawableId23 = 2130838176;
    public static int drawableId24 = 2130838177;
    public static int drawableId25 = 2130838178;
    public static int drawableId26 = 2130838179;
    public static int drawableId27 = 2130838180;
    public static int drawableId28 = 2130838181;
    public static int drawableId29 = 2130838182;
    public static int drawableId30 = 2130838183;
    public static int drawableId31 = 2130838184;
    public static int drawableId32 = 2130838185;
    public static int drawableId33 = 2130838186;
    public static int drawableId34 = 2130838187;
    public static int drawableId35 = 2130838188;
    public static int drawableId36 = 2130838189;
    public static int drawableId37 = 2130838190;
    public static int drawableId38 = 2130838191;
    public static int drawableId39 = 2130838192;
    public static int drawableId40 = 2130838193;
    public static int drawableId41 = 2130838194;
    public static int drawableId42 = 2130838195;
    public static int drawableId43 = 2130838196;
    public static int drawableId44 = 2130838197;
    public static int drawableId45 = 2130838198;
    public static int drawableId46 = 2130838199;
    public static int drawableId47 = 2130838200;
    public static int drawableId48 = 2130838201;
    public static int drawableId49 = 2130838202;
    public static int drawableId50 = 2130838203;
    public static int drawableId51 = 2130838204;
    public static int drawableId52 = 2130838205;
    public static int drawableId53 = 2130838206;
    /**
     * drawableId54 is the source of the menuIcon alias below.
     */
    public static int drawableId54 = 2130838207;
    public static int drawableId55 = 2130838208;
    public static int drawableId56 = 2130838209;
    public static int drawableId57 = 2130838210;
    public static int drawableId58 = 2130838211;

    /**
     * The title bar menu icon.
     */
    public static int menuIcon = drawableId54;
}
