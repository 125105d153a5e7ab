package com.solvovia.itoumi.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期帮助 类
 */
public final class DateUtils {

	/**
	 * 默认的时间格式化
	 *
	 * @return yyyy-MM-dd HH:mm:ss格式的时间
	 */
	public static String getDefaultPattern() {
		return "yyyy-MM-dd HH:mm:ss";
	}
	/**
	 * 格式化日期字符串为 yyyyMM
	 *
	 * @param date yyyy-MM-dd的日期字符串
	 * @return yyyyMM格式的时间
	 */
	public static String getYearMonth(String date) {
		String yearMonth = "0000-00";
		try {
			Date d = parse(date, "yyyy-MM-dd");

			if (d != null)
				yearMonth = format(d, "yyyyMM");

			if (yearMonth == null || yearMonth.trim().length() == 0)
				yearMonth = "0000-00";
		} catch (Exception ex) {
			yearMonth = "0000-00";
		}
		return yearMonth;
	}

	/**
	 * 指定格式化日期
	 *
	 * @param d 日期
	 * @param pattern 格式化字符串
	 * @return 返回指定格式的字符串
	 */
	public static String format(Date d, String pattern) {
		if (d != null) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			return format.format(d);
		}
		return "";
	}

	/**
	 * 将指定的字符串转化为指定的格式的日期
	 *
	 * @param source 需要转换的原字符串
	 * @param pattern  转换格式
	 * @return 如果异常则返回null
	 */
	public static Date parse(String source, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date d = null;
		try {
			d = format.parse(source);
		} catch (Exception e) {
			e.printStackTrace();
			d = null;
		}
		return d;
	}

	/**
	 * 将指定的字符串转化为默认格式的日期
	 *
	 * @param source  需要转换的原字符串
	 * @return 如果异常则返回null
	 */
	public static Date parseDefault(String source) {
		return parse(source, getDefaultPattern());
	}

}
