/*
 * Shared date patterns plus checks for a compact yyyyMMdd date and an hour range written as
 * "start-end".
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateTimeMsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyMMdd");
    public static final SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Takes epoch milliseconds and formats them with the full date-and-time pattern.
     */
    public static String formatTime(long timestamp) {
        Date currentTime = new Date();
        currentTime.setTime(timestamp);
        return dateTimeFormat.format(currentTime);
    }

    public static boolean isValidDate(String dateString) {
        boolean validation = false;
        if (!TextUtils.isEmpty(dateString)) {
            dateString = dateString.trim();
            // The date must be exactly 8 characters after trimming and start with "2"; anything
            // else returns false without parsing.
            if (dateString.length() == 8 && dateString.startsWith("2")) {
                try {
                    Date date = compactDateFormat.parse(dateString);
                    // Parsing and then reformatting must give back the same string, so an
                    // out-of-range month or day that a lenient parse rolls over gives a different
                    // string and fails. A parse error is printed and leaves the result false.
                    validation = dateString.equals(String.valueOf(compactDateFormat.format(new Date(date.getTime()))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return validation;
    }

    public static boolean isValidTimeRange(String dateRange) {
        // indexOf greater than zero requires a hyphen that is not the first character, so "-5" is
        // rejected before splitting.
        if (!TextUtils.isEmpty(dateRange) && dateRange.indexOf("-") > 0) {
            try {
                String[] times = dateRange.split("-");
                // Exactly two parts that differ are needed: "8-22" passes, while "8-8" and
                // "8-9-10" fail. Any exception thrown during the check also gives false.
                if (!(times == null || times.length != 2 || times[0].equals(times[1]))) {
                    if (isValidHour(times[0]) && isValidHour(times[1])) {
                        return true;
                    }
                    return false;
                }
            } catch (Throwable th) {
            }
        }
        return false;
    }

    private static boolean isValidHour(String hour) {
        if (TextUtils.isEmpty(hour)) {
            return false;
        }
        int hourInt = -1;
        try {
            hourInt = Integer.valueOf(hour).intValue();
        } catch (Throwable th) {
        }
        // Accepts whole numbers from 0 through 24 inclusive; text that is not a number leaves -1
        // and fails.
        if (hourInt < 0 || hourInt > 24) {
            return false;
        }
        return true;
    }
}
