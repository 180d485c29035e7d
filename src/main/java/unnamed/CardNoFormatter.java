package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers of the wallet: sizes, the keyboard, input checks, masking and formatting of
 * names and card numbers, RSA with a public key.
 */
public class CardNoFormatter {

	private CardNoFormatter() {
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static void hideSoftInput(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * RSA (PKCS#1 v1.5) of text with a Base64 X.509 public key; returns Base64 without line
	 * breaks.
	 */
	public static String encryptWithPublicKey(String text, String publicKeyBase64) {
		try {
			byte[] keyBytes = Base64.decode(publicKeyBase64.replaceAll("\\s", ""), Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			LeveledLogger.warnThrowable("CardNoFormatter", e);
			return null;
		}
	}

	/**
	 * True for digits that go up or down by one each step, e.g. 123456 or 654321.
	 */
	public static boolean isSequentialDigits(String text) {
		if (!isNumeric(text) || text.length() < 2) {
			return false;
		}
		int step = text.charAt(1) - text.charAt(0);
		if (step != 1 && step != -1) {
			return false;
		}
		for (int i = 2; i < text.length(); i++) {
			if (text.charAt(i) - text.charAt(i - 1) != step) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when every character is the same, e.g. 111111.
	 */
	public static boolean isRepeatedDigits(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		for (int i = 1; i < text.length(); i++) {
			if (text.charAt(i) != text.charAt(0)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNumeric(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Bank card number: 12 to 19 digits, spaces ignored.
	 */
	public static boolean isValidCardNumber(String cardNo) {
		String digits = cardNo == null ? "" : cardNo.replace(" ", "");
		return isNumeric(digits) && digits.length() >= 12 && digits.length() <= 19;
	}

	/**
	 * Resident ID number: 15 digits, or 17 digits and a check character (0-9 or X) that
	 * matches the ISO 7064 MOD 11-2 checksum, with a real birth date.
	 */
	public static boolean isValidIdNumber(String idNo) {
		if (idNo == null) {
			return false;
		}
		String id = idNo.trim().toUpperCase();
		if (id.length() == 15) {
			return isNumeric(id) && isRealDate("19" + id.substring(6, 12));
		}
		if (id.length() != 18 || !isNumeric(id.substring(0, 17))) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] checks = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return checks[sum % 11] == id.charAt(17) && isRealDate(id.substring(6, 14));
	}

	private static boolean isRealDate(String yyyymmdd) {
		try {
			int year = Integer.parseInt(yyyymmdd.substring(0, 4));
			int month = Integer.parseInt(yyyymmdd.substring(4, 6));
			int day = Integer.parseInt(yyyymmdd.substring(6, 8));
			Calendar calendar = Calendar.getInstance();
			calendar.setLenient(false);
			calendar.clear();
			calendar.set(year, month - 1, day);
			calendar.getTime();
			return year >= 1900 && !calendar.after(Calendar.getInstance());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Card expiry as MMYY: four digits with a month from 01 to 12.
	 */
	public static boolean isValidCardExpiry(String expiry) {
		if (!isNumeric(expiry) || expiry.length() != 4) {
			return false;
		}
		int month = Integer.parseInt(expiry.substring(0, 2));
		return month >= 1 && month <= 12;
	}

	/**
	 * Card number in groups of four digits.
	 */
	public static String formatCardNo(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String digits = cardNo.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Name with every character but the last hidden, e.g. "*明".
	 */
	public static String formatName(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length() - 1; i++) {
			sb.append('*');
		}
		return sb.append(name.charAt(name.length() - 1)).toString();
	}

	/**
	 * Name with every character but the first hidden, e.g. "王*".
	 */
	public static String maskName(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		StringBuilder sb = new StringBuilder().append(name.charAt(0));
		for (int i = 1; i < name.length(); i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	public static JSONObject toJson(Map map) {
		JSONObject json = new JSONObject();
		if (map == null) {
			return json;
		}
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			try {
				json.put(String.valueOf(entry.getKey()), entry.getValue());
			} catch (JSONException e) {
				LeveledLogger.warnThrowable("CardNoFormatter", e);
			}
		}
		return json;
	}

	/**
	 * The separator-joined list without the entries equal to item (and without empty entries).
	 */
	public static String updateList(String list, String item, String separator) {
		if (list == null) {
			return null;
		}
		String[] parts = list.split(java.util.regex.Pattern.quote(separator), -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0 || part.equals(item)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(part);
		}
		return sb.toString();
	}

	public static int countDigits(CharSequence text) {
		int count = 0;
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				if (Character.isDigit(text.charAt(i))) {
					count++;
				}
			}
		}
		return count;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Measures a view that has not been laid out yet, so getMeasuredHeight is known.
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec = params.height > 0
				? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
