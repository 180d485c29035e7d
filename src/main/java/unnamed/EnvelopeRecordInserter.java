package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.qihoo360.mobilesafe.paysafe.hongbao.HongbaoDbWrapper;

public class EnvelopeRecordInserter {

	/**
	 * packageName must not be null. Each of the three known packages maps to appId 1, 3 or 5 and
	 * reports a stat.
	 */
	public static void insertEnvelopeRecord2(Context context, String packageName, String sender,
			long time, double money, int result) {
		EnvelopeLog.debug("Envelope", "insertEnvelopeRecord() " + packageName + " " + sender + " "
				+ money + " result");

		// Any other package is stored with appId 0 and reports nothing.
		long appId = 0;
		if (packageName.equals("com.eg.android.AlipayGphone")) {
			appId = 1;
			StatReporter.report("306", "5", "");
		} else if (packageName.equals("com.tencent.mm")) {
			appId = 3;
			StatReporter.report("306", "7", "");
		} else if (packageName.equals("com.tencent.mobileqq")) {
			appId = 5;
			StatReporter.report("306", "11", "");
		}
		ContentValues cv = new ContentValues();
		cv.put("appId", appId);
		cv.put("sender", sender);
		cv.put("date", time);
		cv.put("money", money);
		cv.put("result", result);
		final HongbaoDbWrapper wrapper = HongbaoDbWrapper.getInstance(context
				.getApplicationContext());
		try {
			wrapper.insert("hongbao_history", cv);
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}
}
