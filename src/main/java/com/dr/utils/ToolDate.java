/*
 * Formats, parses and compares dates for display, using shared SimpleDateFormat instances that
 * mostly take epoch seconds and multiply by 1000 before formatting. getTime1, getTime2 and the two
 * timeLogic overloads turn a past timestamp into a relative label such as 刚刚 (just now), 今天
 * (today), 昨天 (yesterday) or N minutes ago, and fall back to the timeToData formatters for older
 * dates. Other members map the app's numeric codes to and from Chinese labels, compare days and
 * months, count years between dates, and format durations, voice lengths and large counts.
 */
package com.dr.utils;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ToolDate {
	/**
	 * Each formatter is built once with the device's default locale and time zone, so every parse
	 * and format here works in local time.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
	private static SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
	private static SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日 HH:mm");
	private static SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private static SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy年");
	private static SimpleDateFormat sdf6 = new SimpleDateFormat("MM月");
	private static SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy年MM月");
	private static SimpleDateFormat sdf8 = new SimpleDateFormat("yyyy");
	private static SimpleDateFormat sdf9 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
	private static SimpleDateFormat sdf10 = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * timeStr must be epoch seconds as a decimal string; Long.parseLong throws
	 * NumberFormatException on anything else.
	 */
	public static String getTime1(String timeStr) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// zeroTime is today's local midnight in epoch seconds, so time1 below is the number of
		// seconds elapsed since midnight.
		long zeroTime = cal.getTimeInMillis() / 1000;
		long addTime = Long.parseLong(timeStr);
		long nowTime = System.currentTimeMillis() / 1000;
		long time = nowTime - addTime;
		long time1 = nowTime - zeroTime;
		// Example: at 10:00 time1 is 36000; a stamp from 23:00 yesterday has age 39600, which
		// fails the today test but passes this one and gives "昨天  23:00". A future stamp has a
		// negative age and yields 刚刚.
		if (time < time1 + 60 * 60 * 24) {
			if (time < time1) {
				if (time < 60) {
					return "刚刚";
				} else {
					return "今天" + "  " + timeToData2(addTime);
				}
			} else {
				return "昨天" + "  " + timeToData2(addTime);
			}
		} else {
			// Anything older than yesterday is compared by year: the same year shows "MM月dd日",
			// another year shows "yyyy-MM-dd".
			if (timeToData5(nowTime).equals(timeToData5(addTime))) {
				return timeToData1(addTime);
			} else {
				return timeToData(addTime);
			}
		}
	}

	/**
	 * Uses the same buckets as getTime1, but today and yesterday carry no clock time, and older
	 * stamps show only the month, with the year added when it differs from the current one.
	 */
	public static String getTime2(String timeStr) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long zeroTime = cal.getTimeInMillis() / 1000;
		long addTime = Long.parseLong(timeStr);
		long nowTime = System.currentTimeMillis() / 1000;
		long time = nowTime - addTime;
		long time1 = nowTime - zeroTime;
		if (time < time1 + 60 * 60 * 24) {
			if (time < time1) {
				if (time < 60) {
					return "刚刚";
				} else {
					return "今天";
				}
			} else {
				return "昨天";
			}
		} else {
			if (timeToData5(nowTime).equals(timeToData5(addTime))) {
				return timeToData6(addTime);
			} else {
				return timeToData7(addTime);
			}
		}
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm" in local time; on a ParseException it prints the stack trace and
	 * returns null, so callers must check for null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static java.util.Date StrToDate(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm" string into an age label; text that fails to parse comes back
	 * unchanged.
	 */
	public static String timeLogic(String dateStr) {
		// 秒的拼装
		Calendar calendar = Calendar.getInstance();
		calendar.get(Calendar.DAY_OF_MONTH);

		// The current time is read before the same calendar is reset to the parsed date on the
		// following lines.
		long now = calendar.getTimeInMillis();

		Date date = ToolDate.StrToDate(dateStr);
		if (date == null) {
			return dateStr;
		}

		calendar.setTime(date);

		long past = calendar.getTimeInMillis();
		long time = (now - past) / 1000;

		StringBuffer sb = new StringBuffer();
		// An age of exactly 60 seconds, or of zero or less, matches no branch and returns the
		// input string unchanged; for example 12000 seconds gives "3小时前" and 200000 seconds gives
		// "2天前".
		if ((time > 0) && (time < 60)) {
			dateStr = sb.append(time).append("秒前").toString();
		} else if ((time > 60) && (time < 60 * 60)) {
			dateStr = sb.append(time / 60).append("分钟前").toString();
		} else if ((time >= 60 * 60) && (time < 60 * 60 * 24)) {
			dateStr = sb.append(time / (60 * 60)).append("小时前").toString();
		} else if ((time >= 60 * 60 * 24) && (time < 60 * 60 * 24 * 2)) {
			dateStr = sb.append("昨天").toString();
		} else if (time >= 60 * 60 * 24 * 2) {
			dateStr = sb.append(time / (60 * 60 * 24)).append("天前").toString();
		}
		return dateStr;
	}

	/**
	 * pastTime is in milliseconds. Ages of exactly 60 seconds, less than one second or three days
	 * and more fall through to the plain date in the final branch.
	 */
	public static String timeLogic(long pastTime) {
		// 秒的拼装
		long now = System.currentTimeMillis();
		long time = (now - pastTime) / 1000;

		if ((time > 0) && (time < 60)) {
			return time + "秒前";
		} else if ((time > 60) && (time < 60 * 60)) {
			return (time / 60) + "分钟前";
		} else if ((time >= 60 * 60) && (time < 60 * 60 * 24)) {
			// Within a day, this overload shows the HH:mm clock time of pastTime rather than a
			// count of hours; dividing by 1000 converts to the seconds that timeToData2 expects.
			return ToolDate.timeToData2(pastTime / 1000);
		} else if ((time >= 60 * 60 * 24) && (time < 60 * 60 * 24 * 2)) {
			return "昨天";
		} else if ((time >= 60 * 60 * 24 * 2) && (time < 60 * 60 * 24 * 3)) {
			return "前天";
		} else {
			// Dividing by 1000 converts milliseconds to the seconds that timeToData expects.
			return timeToData(pastTime / 1000);
		}
	}

	/**
	 * Parses data as yyyy-MM-dd, adds Integer.parseInt(time) + 252 days, and returns the result as
	 * unpadded "y-M-d-" with a trailing dash; for example "2020-01-01" with "0" gives "2020-9-9-".
	 */
	public static String getData(String data, String time) throws ParseException {
		Date d1 = sdf.parse(data);
		Calendar localCalendar1 = Calendar.getInstance();
		localCalendar1.setTime(d1);
		Calendar Calendarborn = (Calendar) localCalendar1.clone();// 复制出一个对象
		Calendarborn.add(Calendarborn.DATE, Integer.parseInt(time) + 252);

		int bornyear = Calendarborn.get(Calendarborn.YEAR);// 获取年
		int bornmonth = Calendarborn.get(Calendarborn.MONTH) + 1;// 获取月份，0表示1月份
		int bornday = Calendarborn.get(Calendarborn.DAY_OF_MONTH); // 获取日

		String borndayString = "";
		borndayString = String.valueOf(bornyear) + "-" + String.valueOf(bornmonth) + "-" + String.valueOf(bornday) + "-";
		return borndayString;
	}

	/**
	 * @param data
	 * @return 秒
	 * @throws ParseException
	 */
	public static long dataToTime(String data) throws ParseException {
		// Yields local midnight of the given day in epoch seconds.
		long time = sdf.parse(data).getTime() / 1000;
		return time;
	}
	
	/**
	 * @param data
	 * @return 秒
	 * @throws ParseException
	 */
	public static long dataToTime10(String data) throws ParseException {
		long time = sdf10.parse(data).getTime() / 1000;
		return time;
	}

	/**
	 * @param year
	 * @param month
	 * @param day
	 * @return 秒
	 * @throws ParseException
	 */
	public static long dataToTime(int year, int month, int day) throws ParseException {
		// The fields are joined without zero padding, such as "2020-3-5", which the yyyy-MM-dd
		// pattern still parses; the default lenient parsing rolls out-of-range values over into
		// the next month or year.
		long time = sdf.parse(year + "-" + month + "-" + day).getTime() / 1000;
		return time;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData(long time) {
		// SimpleDateFormat.format accepts the Long millisecond value as a Number; the other
		// timeToData methods work the same way with their own patterns.
		String data = sdf.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData1(long time) {
		String data = sdf1.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData2(long time) {
		String data = sdf2.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData3(long time) {
		String data = sdf3.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData4(long time) {
		String data = sdf4.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData5(long time) {
		// Yields only the year, which getTime1, getTime2 and MyTimeToData compare to test whether
		// two times fall in the same year.
		String data = sdf5.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData6(long time) {
		String data = sdf6.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData7(long time) {
		String data = sdf7.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData8(long time) {
		String data = sdf8.format(time * 1000);
		return data;
	}

	/**
	 * @param time
	 *            秒
	 */
	public static String timeToData9(long time) {
		String data = sdf9.format(time * 1000);
		return data;
	}

	/**
	 * Both times are in epoch seconds. The result is written into the TextView, which Android
	 * requires to happen on the UI thread, and the method returns null. The same day gives "MM月dd日
	 * HH:mm — HH:mm", the same year gives two "MM月dd日 HH:mm" values, and different years give the
	 * full year form.
	 */
	public static String MyTimeToData(TextView v, long startTime, long endTime) {
		if (timeToData5(startTime).equals(timeToData5(endTime))) {
			if (timeToData1(startTime).equals(timeToData1(endTime))) {
				v.setText(timeToData1(startTime) + " " + timeToData2(startTime) + " — " + timeToData2(endTime));
			} else {
				v.setText(timeToData3(startTime) + " — " + timeToData3(endTime));
			}
		} else {
			v.setText(timeToData4(startTime) + " — " + timeToData4(endTime));
		}
		return null;
	}

	/**
	 * @param time
	 *            毫秒
	 * @param time2
	 *            毫秒
	 * @return 是否是同一天
	 */
	public static boolean isSameDay(long time, long time2) {
		// Both values are formatted in the default time zone, so "same day" means the same local
		// calendar date.
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
		String d1 = dataFormat.format(time);
		String d2 = dataFormat.format(time2);
		return d1.equals(d2);
	}

	/**
	 * @param time
	 *            毫秒
	 * @param time2
	 *            毫秒
	 * @return 是否是同一个月
	 */
	public static boolean isSameMonth(long time, long time2) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM");
		String d1 = dataFormat.format(time);
		String d2 = dataFormat.format(time2);
		return d1.equals(d2);
	}

	/**
	 * @param time
	 *            毫秒
	 * @param time2
	 *            毫秒
	 * @return 两个时间是不是在一个月内且 中间至少有一天的时间
	 */
	public static boolean isGreaterThanOneDay(long time, long time2) {
		// Returns false whenever the months differ; within one month, the 3rd and 5th give true
		// and the 3rd and 4th give false.
		boolean flag = false;
		if (isSameMonth(time, time2)) {
			SimpleDateFormat dataFormat = new SimpleDateFormat("dd");
			int d1 = Integer.parseInt(dataFormat.format(time));
			int d2 = Integer.parseInt(dataFormat.format(time2));
			flag = Math.abs(d1 - d2) > 1;
		}
		return flag;
	}

	/**
	 * Maps codes 8 to 36 to their labels; any other code gives 暂无. getUserIntType is the exact
	 * inverse.
	 */
	public static String getUserType(int type) {
		String result;
		switch (type) {
		case 8:
			result = "满足日常温饱";
			break;
		case 9:
			result = "小康,稍有富裕";
			break;
		case 10:
			result = "有房有车";
			break;
		case 11:
			result = "资金充裕可投资";
			break;
		case 12:
			result = "找项目加入";
			break;
		case 13:
			result = "找合伙人";
			break;
		case 14:
			result = "找投资人";
			break;
		case 15:
			result = "找资源";
			break;
		case 16:
			result = "找人才";
			break;
		case 17:
			result = "有机会会考虑";
			break;
		case 18:
			result = "每周半天";
			break;
		case 19:
			result = "每周1~2天";
			break;
		case 20:
			result = "业余时间";
			break;
		case 21:
			result = "全部时间";
			break;
		case 22:
			result = "无任何经验";
			break;
		case 23:
			result = "尝试过创业";
			break;
		case 24:
			result = "2次以上创业经历";
			break;
		case 25:
			result = "多次创业成功经历";
			break;
		case 26:
			result = "无资金可投入";
			break;
		case 27:
			result = "可投入部分资金";
			break;
		case 28:
			result = "可大力投资";
			break;
		case 29:
			result = "极力反对";
			break;
		case 30:
			result = "默认";
			break;
		case 31:
			result = "极力支持";
			break;
		case 32:
			result = "有创业想法";
			break;
		case 33:
			result = "有创业意愿";
			break;
		case 34:
			result = "全职创业中";
			break;
		case 35:
			result = "投资创业";
			break;
		case 36:
			result = "兼职创业";
			break;
		default:
			result = "暂无";
			break;
		}
		return result;
	}

	/**
	 * Unknown labels give 0; a null type throws NullPointerException, because a switch on a String
	 * requires a non-null value.
	 */
	public static int getUserIntType(String type) {
		int result;
		switch (type) {
		case "满足日常温饱":
			result = 8;
			break;
		case "小康,稍有富裕":
			result = 9;
			break;
		case "有房有车":
			result = 10;
			break;
		case "资金充裕可投资":
			result = 11;
			break;
		case "找项目加入":
			result = 12;
			break;
		case "找合伙人":
			result = 13;
			break;
		case "找投资人":
			result = 14;
			break;
		case "找资源":
			result = 15;
			break;
		case "找人才":
			result = 16;
			break;
		case "有机会会考虑":
			result = 17;
			break;
		case "每周半天":
			result = 18;
			break;
		case "每周1~2天":
			result = 19;
			break;
		case "业余时间":
			result = 20;
			break;
		case "全部时间":
			result = 21;
			break;
		case "无任何经验":
			result = 22;
			break;
		case "尝试过创业":
			result = 23;
			break;
		case "2次以上创业经历":
			result = 24;
			break;
		case "多次创业成功经历":
			result = 25;
			break;
		case "无资金可投入":
			result = 26;
			break;
		case "可投入部分资金":
			result = 27;
			break;
		case "可大力投资":
			result = 28;
			break;
		case "极力反对":
			result = 29;
			break;
		case "默认":
			result = 30;
			break;
		case "极力支持":
			result = 31;
			break;
		case "有创业想法":
			result = 32;
			break;
		case "有创业意愿":
			result = 33;
			break;
		case "全职创业中":
			result = 34;
			break;
		case "投资创业":
			result = 35;
			break;
		case "兼职创业":
			result = 36;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	// 计算两个时间差，返回的是的年
	public static String countTime(String begin, String end) {
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
		long begins;
		long ends;
		long between = 0;
		try {
			Date begina = dfs.parse(begin);
			Date enda = dfs.parse(end);
			begins = begina.getTime();
			ends = enda.getTime();
			// If either date fails to parse, the exception is swallowed and between stays 0, so
			// the result is "1年".
			between = (ends - begins) / 1000;// 除以1000是为了转换成秒

		} catch (ParseException e1) {
		}

		// The long division finishes before Math.ceil runs, so partial years are dropped: 700 days
		// gives 1, and anything under a year is raised to 1 below.
		int aa = (int) Math.ceil((between / 60 / 60 / 24 / 365));// 年

		if (aa < 1) {
			aa = 1;
		}
		return aa + "年";
	}

	/**
	 * Parses with the caller's pattern and returns epoch milliseconds, or 0 after printing the
	 * stack trace on a ParseException; an invalid pattern makes the constructor throw
	 * IllegalArgumentException.
	 */
	public static long millionSeconds(String date, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		long millionSeconds = 0;
		try {
			millionSeconds = sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millionSeconds;
	}

	/**
	 * The input is a duration in milliseconds, despite the method's name; it is split into days,
	 * hours, minutes and seconds, each of the last three padded to two digits.
	 */
	public static String getDateFromSeconds(String millionSeconds) {
		long time = Long.parseLong(millionSeconds);
		long xiaoshi = time / 1000 / 60 / 60;
		long day = xiaoshi / 24;
		xiaoshi = xiaoshi % 24;
		// Only the leftover hours are subtracted here, so when whole days are present the minute
		// count still includes them; the modulo below brings it back to 0 to 59. Example: 90061000
		// gives 25 hours, 1 day, 1 hour, 1441 minutes becoming 1, 1 second, so "1天01时01分01秒".
		long fenzhong = (time - (xiaoshi * 60 * 60 * 1000)) / 1000 / 60;
		long miao = (time - (xiaoshi * 60 * 60 * 1000) - (fenzhong * 60 * 1000)) / 1000;
		if (miao >= 60) {
			miao = miao % 60;
			fenzhong = fenzhong + miao / 60;
		}
		if (fenzhong >= 60) {
			fenzhong = fenzhong % 60;
			xiaoshi = xiaoshi + fenzhong / 60;
		}

		String h, m, s;

		if (xiaoshi < 10) {
			h = "0" + String.valueOf(xiaoshi);
		} else {
			h = String.valueOf(xiaoshi);
		}

		if (fenzhong < 10) {
			m = "0" + String.valueOf(fenzhong);
		} else {
			m = String.valueOf(fenzhong);
		}

		if (miao < 10) {
			s = "0" + String.valueOf(miao);
		} else {
			s = String.valueOf(miao);
		}
		String Time;
		// The day part appears only when the duration reaches 24 hours.
		if (day == 0) {
			Time = h + "时" + m + "分" + s + "秒";
		} else {
			Time = day + "天" + h + "时" + m + "分" + s + "秒";
		}
		return Time;
	}

	/**
	 * Under a minute shows seconds, such as 45''; an hour or more shows a fixed message; otherwise
	 * minutes and unpadded seconds, so 125 gives 2'5'' and 120 gives 2'.
	 */
	public static String getVoiceTime(int seconds) {
		if (seconds < 60) {
			return seconds + "''";
		}
		if (seconds >= 60 * 60) {
			return "休息一会儿吧";
		}
		String s;
		if (seconds % 60 == 0) {
			s = (seconds / 60) + "'";
		} else {
			s = (seconds / 60) + "'" + (seconds % 60) + "''";
		}
		return s;
	}

	/**
	 * Maps the six organizer labels to 0 to 5, with -1 for anything else; getOrganizeType1 maps
	 * the digit strings back, with "" for anything else.
	 */
	public static int getOrganizeType(String type) {
		int result;
		switch (type) {
		case "主办方":
			result = 0;
			break;
		case "承办方":
			result = 1;
			break;
		case "赞助方":
			result = 2;
			break;
		case "协助方":
			result = 3;
			break;
		case "指导单位":
			result = 4;
			break;
		case "支持媒体":
			result = 5;
			break;
		default:
			result = -1;
			break;
		}
		return result;
	}

	public static String getOrganizeType1(String type) {
		String result;
		switch (type) {
		case "0":
			result = "主办方";
			break;
		case "1":
			result = "承办方";
			break;
		case "2":
			result = "赞助方";
			break;
		case "3":
			result = "协助方";
			break;
		case "4":
			result = "指导单位";
			break;
		case "5":
			result = "支持媒体";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	/**
	 * Counts under 10000 print as is; up to 100000000 they show in 万 with one truncated decimal,
	 * so 123456 gives "12.3万"; larger counts show whole 亿, with the remainder dropped.
	 */
	public static String getChatPeople(int people) {
		String result;
		if (people < 10000) {
			result = "" + people;
		} else if (people < 100000000) {
			if (people / 10000 == 0) {
				result = (people / 10000) + "万";
			} else {
				result = (people / 10000) + "." + ((people % 10000) / 1000) + "万";
			}
		} else {
			result = (people / 100000000) + "亿";
		}
		return result;
	}
}
