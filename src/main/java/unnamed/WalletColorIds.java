package unnamed;

public final class WalletColorIds {
    public static int viewId1 = 2131296369;
    public static int viewId2 = 2131296370;
    public static int viewId3 = 2131296371;
    public static int viewId4 = 2131296368;
    public static int viewId5 = 2131296357;
    public static int viewId6 = 2131296359;
    public static int viewId7 = 2131296360;
    public static int viewId8 = 2131296358;
    public static int viewId9 = 2131296355;
    public static int viewId10 = 2131296356;
    public static int viewId11 = 2131296365;
    public static int viewId12 = 2131296364;
    public static int viewId13 = 2131296363;
    public static int viewId14 = 2131296367;
    public static int viewId15 = 2131296366;
    public static int viewId16 = 2131296362;
    public static int viewId17 = 2131296361;
    public static int viewId18 = 2131296392;
    public static int viewId19 = 2131296354;
    public static int viewId20 = 2131296352;
    public static int viewId21 = 2131296353;
    public static int viewId22 = 2131296350;
    public static int viewId23 = 2131296351;

    /**
     * Colour names the wallet reads, each joined to one of the numbers above (res/values/public.xml pins them).
     */
    public static int card_item_bg = viewId19;
    public static int checkBoxColor = viewId9;
    public static int id_628 = viewId7;
    public static int theme_color = viewId17;
}
