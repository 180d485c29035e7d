package unnamed;

/**
 * Every method discards its message.
 */
public class EnvelopeLog {
	
	public static void info(String tag, String msg){
	}
	
	public static void debug(String tag, String msg){
	}
	
	public static void error(String tag, String msg, Exception e)
	{
	}
	
	public static void error(String tag, String msg, Throwable e)
	{
	}
}
