package unnamed;

public final class DimenIds {

	/**
	 * The declared order is reversed: dimenIdA is one greater than dimenIdB.
	 */
	public static int dimenIdA = 2131165231;
    
    public static int dimenIdB = 2131165230;
	
}
