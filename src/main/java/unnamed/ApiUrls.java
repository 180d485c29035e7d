/*
 * Holds the endpoint addresses the payment and bank-card flows use, as public non-final statics,
 * so any class can reassign one and every later reader sees the new value.
 */
package unnamed;

public class ApiUrls {

	/**
	 * The five mpack addresses share one pattern: an action segment followed by the same platform
	 * segment.
	 */
	public static String payOrderUrl =
			"https://api.pay.example/mpack/payOrder/platform/YOUR_PLATFORM_ID";

	public static String prepayOrderUrl =
			"https://api.pay.example/mpack/prepayOrder/platform/YOUR_PLATFORM_ID";

	public static String confirmPayOrderUrl =
			"https://api.pay.example/mpack/confirmPayOrder/platform/YOUR_PLATFORM_ID";

	public static String preBindCardUrl =
			"https://api.pay.example/mpack/preBindCard/platform/YOUR_PLATFORM_ID";

	public static String confirmBindCardUrl =
			"https://api.pay.example/mpack/confirmBindCard/platform/YOUR_PLATFORM_ID";

	public static String registerProtocolUrl =
			"http://protocol.example/html/user_register_protocol/qft.html";

	/**
	 * Ends in "?", so a caller appends its query string directly, with no separator of its own.
	 */
	public static String bankCardListUrl = "http://api.pay.example/bankcard/list?";

}
