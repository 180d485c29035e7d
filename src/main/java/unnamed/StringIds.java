package unnamed;

/**
 * Integer string ids in public static fields that are not final, so any code can reassign them at
 * run time.
 */
public final class StringIds {

	/**
	 * The 81 fields take every value from 2131100016 to 2131100096 exactly once, but not in
	 * declaration order. stringIdB (2131100016) is one below stringIdA (2131100017).
	 */
	public static int stringIdA = 2131100017;
    
    public static int stringIdB = 2131100016;
    
    /**
     * Adding 1 to an id does not give the next declared field. stringIdC + 1 is 2131100019, which
     * is stringIdL; stringIdD is 2131100096.
     */
    public static int stringIdC = 2131100018;
    
    /**
     * stringIdD holds the top of the range, 2131100096. stringIdB holds the bottom.
     */
    public static int stringIdD = 2131100096;
    
    public static int stringIdE = 2131100074;
    
    public static int stringIdF = 2131100093;
    
    public static int stringIdG = 2131100094;
    
    public static int stringIdH = 2131100095;
    
    public static int stringIdI = 2131100034;
    
    public static int stringIdJ = 2131100035;
    
    public static int stringIdK = 2131100023;
    
    public static int stringIdL = 2131100019;
    
    public static int stringIdM = 2131100021;
    
    public static int stringIdN = 2131100020;
    
    public static int stringIdO = 2131100031;
    
    public static int stringIdP = 2131100030;
    
    public static int stringIdQ = 2131100032;
    
    public static int stringIdR = 2131100025;
    
    public static int stringIdS = 2131100075;
    
    public static int stringIdT = 2131100076;
    
    public static int stringIdU = 2131100077;
    
    public static int stringIdV = 2131100078;
    
    public static int stringIdW = 2131100022;
    
    public static int stringIdX = 2131100080;
    
    public static int stringIdY = 2131100082;
    
    public static int stringIdZ = 2131100089;
    
    public static int stringIdUpperA = 2131100083;
    
    
    public static int stringIdUpperB = 2131100085;
    
    public static int stringIdUpperC = 2131100084;
    
    public static int stringIdUpperD = 2131100090;
    
    public static int stringIdUpperE = 2131100086;
    
    public static int stringIdUpperF = 2131100088;
    
    public static int stringIdUpperG = 2131100087;
    
    public static int stringIdUpperH = 2131100081;
    
    public static int stringIdUpperI = 2131100079;
    
    /**
     * From here on, neighbouring names jump around the range: stringIdUpperJ is 2131100053 and
     * stringIdUpperM is 2131100047.
     */
    public static int stringIdUpperJ = 2131100053;
    
    public static int stringIdUpperK = 2131100055;
    
    public static int stringIdUpperL = 2131100054;
    
    public static int stringIdUpperM = 2131100047;
    
    public static int stringIdUpperN = 2131100063;
    
    public static int stringIdUpperO= 2131100052;
    
    public static int stringIdUpperP = 2131100051;
    
    public static int stringIdUpperQ = 2131100068;
    
    public static int stringIdUpperR = 2131100067;
    
    public static int stringIdUpperS = 2131100069;
    
    public static int stringIdUpperT = 2131100056;
    
    public static int stringIdUpperU = 2131100065;
    
    public static int stringIdUpperV = 2131100048;
    
    public static int stringIdUpperW = 2131100050;
    
    public static int stringIdUpperX = 2131100064;
    
    public static int stringIdUpperY = 2131100049;
    
    public static int stringIdUpperZ = 2131100066;
    
    public static int stringIdAa = 2131100057;
    
    public static int stringIdAb = 2131100071;
    
    public static int stringIdAc = 2131100072;
    
    public static int stringIdAd = 2131100073;
    
    public static int stringIdAe = 2131100058;
    
    public static int stringIdAf = 2131100070;
    
    public static int stringIdAg = 2131100060;
    
    public static int stringIdAh = 2131100059;
    
    public static int stringIdAi = 2131100061;
    
    public static int stringIdAj = 2131100062;
    
    public static int stringIdAk = 2131100024;
    
    public static int stringIdAl = 2131100033;
    
    public static int stringIdAm = 2131100091;
    
    public static int stringIdAn = 2131100092;
    
    public static int stringIdAo = 2131100029;
    
    public static int stringIdAp = 2131100027;
    
    public static int stringIdAq = 2131100028;
    
    public static int stringIdAr = 2131100026;
    
    public static int stringIdAs = 2131100036;
    
    public static int stringIdAt = 2131100044;
    
    public static int stringIdAu = 2131100039;
    
    public static int stringIdAv = 2131100043;
    
    public static int stringIdAw = 2131100037;
    
    public static int stringIdAx = 2131100042;
    
    public static int stringIdAy = 2131100041;
    
    public static int stringIdAz = 2131100045;
    
    /**
     * The last three fields, 2131100046, 2131100040 and 2131100038, fill gaps left by the
     * stringIdA* group above.
     */
    public static int stringIdAUpperA = 2131100046;
    
    public static int stringIdAUpperB = 2131100040;
    
    public static int stringIdAUpperC = 2131100038;
	
}
