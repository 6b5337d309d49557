/*
 * Static helpers for time arithmetic and for reading, parsing or formatting the current date and
 * time. Methods that need a SimpleDateFormat or Calendar create a fresh one on each call, so no
 * formatter state is shared between calls. Those that parse or format use the device's default
 * time zone. Most parse failures are caught and turned into a fallback value (0, false, null or an
 * empty string), so to callers a failed match looks the same as a genuine zero or empty result.
 */
package com.velvitor.prepins.utility;

import com.velvitor.prepins.app.TestTakApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtility {
    /**
     * Parses whole minutes and scales them to milliseconds in long arithmetic. For example, "45"
     * gives 45 * 60 * 1000 = 2700000. Text that is not a whole number, such as "1.5", throws
     * NumberFormatException.
     */
    public static long convertMinsToMillis(String strTime) {
        return Long.valueOf(strTime) * 60 * 1000;
    }

    /**
     * Splits a duration into hours, the leftover minutes and the leftover seconds, each
     * zero-padded to two digits. For example, 3725000 ms gives 1 h, 62 - 60 = 2 min and 3725 -
     * 3720 = 5 s, which prints as "01:02:05". Hours are not wrapped, so 25 hours prints as
     * "25:00:00".
     */
    public static String convertMillisToHrsMinsSec(long millis) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Counts whole 24-hour spans from strDate1 to strDate2, truncated toward zero. A 36-hour gap
     * gives 1 and a -36-hour gap gives -1. A parse failure also gives 0, the same as two instants
     * less than a day apart.
     */
    public static int getDaysBetween(String strDate1, String strDate2, String strPattern) {

        int noOfDaysBetween = 0;
        // Built outside the try, so a null or malformed pattern throws to the caller instead of
        // returning 0.
        SimpleDateFormat myFormat = new SimpleDateFormat(strPattern);
        try {
            Date dateBefore = myFormat.parse(strDate1);
            Date dateAfter = myFormat.parse(strDate2);
            long difference = dateAfter.getTime() - dateBefore.getTime();
            noOfDaysBetween = (int) (difference / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            noOfDaysBetween = 0;
            e.printStackTrace();
        }

        return noOfDaysBetween;
    }

    /**
     * Returns true when strDate2 is at or after strDate1, with a difference of 0 counting as true.
     * It returns false when strDate2 is earlier or when either string fails to parse.
     */
    public static boolean dateDifference(String strDate1, String strDate2, String strPattern) {

        boolean isbefore = false;
        SimpleDateFormat myFormat = new SimpleDateFormat(strPattern);
        try {
            Date dateBefore = myFormat.parse(strDate1);
            Date dateAfter = myFormat.parse(strDate2);
            long difference = dateAfter.getTime() - dateBefore.getTime();
            if (difference >= 0) {
                isbefore = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isbefore;
    }

    /***
     * getting the current date and time in the device's time zone
     *
     * @return date parsed back from yyyy-MM-dd HH:mm:ss
     */
    public static Date getUTCdatetimeAsDate() {
        // note: doesn't check for null
        return stringDateToDate(getUTCdatetimeAsString());
    }

    /***
     * convert string in to date as per to the date format yyyy-MM-dd HH:mm:ss
     *
     * @return Date
     */
    public static Date stringDateToDate(String StrDate) {
        // Returns null when the text does not match yyyy-MM-dd HH:mm:ss. Only ParseException is
        // caught. SimpleDateFormat is lenient by default, so an out-of-range field such as month
        // 13 rolls forward instead of failing.
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            dateToReturn = dateFormat.parse(StrDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }

    /***
     * getting the current date and time in the device's time zone
     *
     * @return date as yyyy-MM-dd HH:mm:ss
     */
    public static String getUTCdatetimeAsString() {
        // The output has no milliseconds, which is why getUTCdatetimeAsDate returns a Date cut to
        // the whole second.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Returns only the minutes within the hour of the span between the application's start and end
     * marks. For example, 4500000 ms is 75 minutes, and 75 % 60 gives 15. A negative span gives a
     * result of zero or less, and any exception while reading the marks gives 0.
     */
    public static int getUsageStats() {

        int minutes = 0;

        long diff;
        try {
            diff = TestTakApplication.getInstance().getEndMillis() - TestTakApplication.getInstance().getStartMillis(); //result in millis

            minutes = (int) (diff / (60 * 1000)) % 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutes;
    }

    public static long getCurrentDateTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentDateTimeString(String strPattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strPattern);
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentYear() {
        String strYear = Calendar.getInstance().get(Calendar.YEAR) + "";
        if (strYear.length() == 1) {
            strYear = "0" + strYear;
        }
        return strYear;
    }

    public static String getCurrentMonth() {
        // Calendar.MONTH counts from 0, so 1 is added before padding: 0 becomes "01" and 9 becomes
        // "10".
        String strMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        return strMonth;
    }

    /**
     * Returns the full month name in the device locale, so the text changes with the language
     * setting.
     */
    public static String getCurrentMonthInString() {
        // Create a calendar instance
        Calendar calendar = Calendar.getInstance();
        // Get the current month name
        return calendar.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG,
                Locale.getDefault()
        );
    }

    /**
     * Returns the length of the current month in days, from 28 to 31, with the calendar working
     * out February's leap-year length.
     */
    public static int getMaxDaysOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of month from 1 to 31, padded to two characters, so 7 becomes "07".
     */
    public static String getCurrentDay() {
        String strDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        return strDay;
    }

    public static String getCurrentHR() {
        // Calendar.HOUR is the 12-hour field, 0 to 11, so both noon and midnight give "00" and
        // 15:00 gives "03". getAM_PM tells the two halves apart.
        String strHour = Calendar.getInstance().get(Calendar.HOUR) + "";
        if (strHour.length() == 1) {
            strHour = "0" + strHour;
        }
        return strHour;
    }

    /**
     * Each of these getters reads a fresh Calendar. Calling the hour, minute and second getters
     * one after another can therefore straddle a rollover: a minute read just before the minute
     * changes, paired with a second read just after it.
     */
    public static String getCurrentMinutes() {
        String strMinutes = Calendar.getInstance().get(Calendar.MINUTE) + "";
        if (strMinutes.length() == 1) {
            strMinutes = "0" + strMinutes;
        }
        return strMinutes;
    }

    public static String getCurrentSeconds() {
        String strSeconds = Calendar.getInstance().get(Calendar.SECOND) + "";
        if (strSeconds.length() == 1) {
            strSeconds = "0" + strSeconds;
        }
        return strSeconds;
    }

    /**
     * Returns Calendar.AM (0) or Calendar.PM (1).
     */
    public static int getAM_PM() {
        return Calendar.getInstance().get(Calendar.AM_PM);
    }

    /**
     * Returns a fixed English three-letter day name whatever the device locale. It returns an
     * empty string when strDate does not match strPattern.
     */
    public static String getDayNameFromDate(String strDate, String strPattern) {

        String strDay = "";
        String[] days = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

        Date date = null;
        try {
            // Only ParseException is caught, so a null or invalid pattern throws to the caller.
            date = new SimpleDateFormat(strPattern).parse(strDate);
        } catch (ParseException e) {
            return strDay;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array. A Wednesday gives 4 - 1 = 3, which is "WED".
        strDay = days[cal.get(Calendar.DAY_OF_WEEK) - 1];
        return strDay;
    }

    /**
     * Parses the text with inputPattern and prints it again with outputPattern; going from
     * dd/MM/yyyy to yyyy-MM-dd only reorders the fields. Any failure, including a bad pattern,
     * returns an empty string.
     */
    public static String getFormattedDate(String currStrDate, String inputPattern,
                                          String outputPattern) {

        SimpleDateFormat dateFormatOutput = null;
        try {
            SimpleDateFormat dateFormatInput = new SimpleDateFormat(inputPattern);
            Date inputDate = dateFormatInput.parse(currStrDate);
            dateFormatOutput = new SimpleDateFormat(outputPattern);

            return dateFormatOutput.format(inputDate);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Locale.ENGLISH lets month and day names in the text parse as English whatever the device
     * language. Any failure returns 0, which is also the value for the epoch instant itself.
     */
    public static long getDateMiliseconds(String strDate, final String FORMAT) {
        long currentMillis = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(FORMAT, Locale.ENGLISH);
            Date date = formatter.parse(strDate);
            currentMillis = date.getTime();

        } catch (Exception e) {

        }
        return currentMillis;
    }

    /**
     * Formats in the device's time zone, so the same millisecond value prints differently on
     * devices in different zones. Locale.US keeps English names and ASCII digits.
     */
    public static String getDateStrFromMiliseconds(long milliseconds, String dateFormat) {

        Date date = new Date(milliseconds);
        //Format of the returned date string
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

        return sdf.format(date);
    }
}
