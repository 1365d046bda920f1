package com.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Every calendar step here uses the fixed Asia/Taipei zone, not the device zone. Day, month and
 * year boundaries follow Taipei time wherever the app runs.
 */
@SuppressWarnings("javadoc")
public class TimeUtil {
	public static final long SECOND_MILLIS = 1000;
	public static final long MINUTE_MILLIS = 60 * 1000;
	public enum NetTimeType {
		Mills, Date, StrFormat
	}
	public static int connectTimeout = 5000;
	public static int readTimeout = 5000;

	/**
	 * Returns the first day of the month that contains the given time.
	 *
	 * @param milliSeconds
	 *            time in milliseconds.
	 * @return date of the beginning of month in local timezone.
	 */
	public static Date firstDayOfMonthFromMillis(long milliSeconds) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTimeInMillis(milliSeconds);
		// Only the day changes and the time of day is kept, so the result is not midnight.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * Returns the given date moved to the first day of its month.
	 */
	public static Date firstDayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * @param addition
	 *            if Day > 0 get a future date, else get a previous date.
	 * @return the date after today for the given amount of days in local
	 *         timezone.
	 */
	public static Date daysFromNow(int addition) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		// Adding to DAY_OF_YEAR carries into the next or previous year, e.g. Dec 31 plus one gives
		// Jan 1.
		cal.add(Calendar.DAY_OF_YEAR, addition);
		return cal.getTime();
	}

	/**
	 * 取得幾個月後的日期
	 */
	public static Date monthsFromNow(int addition) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		// Calendar clamps the day to the target month's length, so Jan 31 plus one month gives Feb
		// 28 or 29.
		cal.add(Calendar.MONTH, addition);
		return cal.getTime();
	}

	/**
	 * 取得一個日期幾個月後的日期
	 *
	 * @param milliSeconds 要計算開始時間(日期用毫秒存)
	 * @param addition     加幾個月
	 */
	public static Date addMonthsToMillis(long milliSeconds, int addition) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTimeInMillis(milliSeconds);
		cal.add(Calendar.MONTH, addition);
		return cal.getTime();
	}

	/**
	 * Returns the date the given number of years from now.
	 */
	public static Date yearsFromNow(int addition) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.add(Calendar.YEAR, addition);
		return cal.getTime();
	}

	/**
	 * Converts milliseconds to a Date.
	 *
	 * @param milliSeconds
	 *            time in milliseconds.
	 * @return the date for the given time.
	 */
	public static Date dateFromMillis(long milliSeconds) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTimeInMillis(milliSeconds);
		return cal.getTime();
	}

	/**
	 * Returns a new Date for the same instant, and the zone has no effect on the result.
	 */
	public static Date copyDate(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTime(date);
		return cal.getTime();
	}

	/**
	 * 回傳該日期是當月第幾天
	 */
	public static int dayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 回傳該日期的結束時間
	 */
	public static Date endOfDay(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTime(date);
		// This is the last millisecond of the day in Taipei, so startOfDay of the next day is 1 ms
		// later.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTime();
	}

	/**
	 * 回傳月份
	 */
	public static int monthOfYear(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTime(date);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * 取得現在日期
	 *
	 * @return 該系統(local)時間的Date
	 */
	public static Date now() {
		return Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).getTime();
	}

	/**
	 * 從 Date 裡取得年代
	 */
	public static int yearOf(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * 判斷該格式的時間字串是否已經過了
	 *
	 * @param fmt     時間字串的格式
	 * @param timeStr 時間字串
	 * @return 若比今日還早， 則回傳true,否則都回傳false
	 */
	public static boolean isBeforeToday(String fmt, String timeStr) {
		Date date = TimeUtil.parseDate(fmt, timeStr);
		// The date is compared to midnight at the start of today in Taipei, so an earlier time
		// today does not count. An unparsable string becomes the current time and so gives false.
		return(date.compareTo(startOfDay(new Date())) < 0);
	}

	/**
	 * 將Date的時間清零， 轉成今日的開頭
	 */
	public static Date startOfDay(Date date) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"));
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * use the format in SimpleDateFormat, output String date in the given format
	 */
	public static String formatDate(String fmt, Date date) {
		TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
		SimpleDateFormat ndf = new SimpleDateFormat(fmt, Locale.TAIWAN);
		ndf.setTimeZone(tz);
		return ndf.format(date);
	}

	/**
	 * Convert from milliseconds to seconds
	 *
	 */
	public static final int millisToSeconds(int millis) {
		// Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
		return millis / 1000;
	}

	/**
	 * Convert from seconds to milliseconds
	 *
	 * @param seconds
	 *            seconds
	 * @return milliseconds
	 */
	public static final long secondsToMillis(long seconds) {
		return seconds * SECOND_MILLIS;
	}

	/**
	 * Convert from milliseconds to seconds
	 *
	 * @param millis
	 *            milliseconds
	 * @return seconds
	 */
	public static final long millisToSecondsLong(long millis) {
		return millis / SECOND_MILLIS;
	}

	/**
	 * Format the given milliseconds to human readable format.
	 */
	public static String formatMillis(long milliseconds) {
		TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
		SimpleDateFormat ndf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
		ndf.setTimeZone(tz);

		Calendar neededDate = Calendar.getInstance(tz);
		neededDate.setTimeInMillis(milliseconds);
		return ndf.format(neededDate.getTime());
	}

	/**
	 * Format the milliseconds using the given format.
	 */
	public static String formatMillisWith(String fmt, long milliseconds) {
		TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
		SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.TAIWAN);
		sdf.setTimeZone(tz);

		Calendar cal = Calendar.getInstance(tz);
		cal.setTimeInMillis(milliseconds);
		return sdf.format(cal.getTime());
	}

	/**
	 * 根據時間字串的格式解析時間字串
	 *
	 * @param fmt
	 *            time string's format
	 * @param timeStr
	 *            target time string
	 * @return parsed date, default value is current Date.
	 */
	public static Date parseDate(String fmt, String timeStr) {
		TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
		Date currentDate = null;
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
		// parses leniently by default, so "2020-02-30" with yyyy-MM-dd becomes March 1.
		SimpleDateFormat ndf = new SimpleDateFormat(fmt, Locale.TAIWAN);
		ndf.setTimeZone(tz);
		try {
			currentDate = ndf.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			// Callers cannot tell a failed parse from a string that holds the current time.
			currentDate = new Date();
		}
		return currentDate;
	}

	/**
	 * 再序化日期的格式
	 */
	public static String reformatDate(String originFmt, String targetFmt,
									  String timeStr) {
		return TimeUtil.formatDate(targetFmt,
				TimeUtil.parseDate(originFmt, timeStr));
	}

	/**
	 * 再序化日期的格式
	 */
	public static String reformatDateWithLocale(String originFmt, String targetFmt,
												String timeStr, Locale locale) {
		Date date = TimeUtil.parseDate(originFmt, timeStr);
		TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
		// The given locale affects only the output, while parsing still uses Locale.TAIWAN.
		SimpleDateFormat ndf = new SimpleDateFormat(targetFmt, locale);
		ndf.setTimeZone(tz);
		return ndf.format(date);
	}

	/**
	 * Parse the specific date string to milliseconds.
	 *
	 * @param fmt
	 *            time string's format
	 * @param timeStr
	 *            target time string
	 * @return parsed date in milliseconds, current time if parsing fails.
	 */
	public static long parseMillis(String fmt, String timeStr) {
		TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
		Date currentDate = null;
		SimpleDateFormat ndf = new SimpleDateFormat(fmt, Locale.TAIWAN);
		ndf.setTimeZone(tz);
		try {
			currentDate = ndf.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			// A failed parse returns the current time in milliseconds, the same as a string
			// holding the current time.
			currentDate = new Date();
		}
		return currentDate.getTime();
	}


}
