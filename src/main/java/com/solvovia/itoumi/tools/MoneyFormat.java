/*
 * Turns yuan amounts, given as a double or as numeric text, into display strings. The outputs are
 * whole amounts with thousands commas, two-decimal amounts with or without commas, and a variant
 * that cuts rather than rounds to two decimals. Every text method treats unparsable text as 0,
 * except formatWholeAmount, which lets the parse exception through.
 */
package com.solvovia.itoumi.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyFormat {

	public static String integerPart(double money) {
		String moneyText = String.valueOf(money);

		// Splits on the literal dot. For example, 1.0E7 prints as "1.0E7" and returns "1", while a
		// value printed without a dot, such as NaN, is returned whole.
		String[] moneyTextarray = moneyText.split("\\.");

		// 返回小数点前的部分
		return 2 == moneyTextarray.length ? moneyTextarray[0] : moneyText;
	}

	/**
	 * 格式化一个用元计算的完整显示的金额（这里对元加上逗号区分）
	 *
	 * @param money
	 *            需要格式化的金额
	 * @return 整数部分加上逗号的金额
	 */
	// 格式化用户账户，加上逗号的完整金额
	public static String formatWholeAmount(String money) {
		return formatMoney(Double.valueOf(money).doubleValue());
	}

	/**
	 * 格式化一个用元计算的完整显示的金额（这里对元加上逗号区分）
	 *
	 * @param money
	 *            需要格式化的金额
	 * @return 整数部分加上逗号的金额
	 */
	// 格式化用户账户，加上逗号的完整金额
	public static String formatMoney(double money) {
		// 获取科学计数法的写法的整数部分
		integerPart(money);
		DecimalFormat df = null;
		df = (DecimalFormat) DecimalFormat.getInstance();
		// DecimalFormat rounds half-even, so 2.5 prints "2" and 3.5 prints "4". Separators come
		// from the default locale's symbols.
		df.applyPattern("#,##0");

		return df.format(money * 100 / 100);
	}

	/**
	 * 格式化一个用元计算的完整显示的金额（这里对元加上逗号区分）,保留两位小数
	 *
	 * @param text
	 *            需要格式化的金额
	 * @return 两位小数的金额
	 */
	public static String formatMoneyText(String text) {
		double money = 0;
		try {
			money = Double.valueOf(text);
		} catch (Exception e) {
		}
		DecimalFormat df = null;
		df = (DecimalFormat) DecimalFormat.getInstance();
		df.applyPattern("#,##0.00");

		String moneyString = Double.toString(money);
		// The value is scaled by 100 in BigDecimal, converted back and divided by 100.
		// DecimalFormat then rounds to two places, so 1234.567 prints as "1,234.57".
		BigDecimal moneyDecimal = new BigDecimal(moneyString);

		String hundredString = Double.toString(100);
		BigDecimal hundredDecimal = new BigDecimal(hundredString);

		double moneyDouble = moneyDecimal.multiply(hundredDecimal).doubleValue() / 100;

		return df.format(moneyDouble);
	}

	/**
	 * 格式化一个用元计算的完整显示的金额,保留两位小数
	 *
	 * @param money
	 *            需要格式化的金额
	 * @return 两位小数的金额
	 */
	public static String formatDoubleMoney(double money) {

		// Goes through text, so it shares formatMoneyNoGrouping's parsing and its two-place output
		// without commas.
		return formatMoneyNoGrouping(String.valueOf(money));
	}

	/**
	 * 格式化一个用分显示的金额（这里对元加上逗号区分）,保留两位小数
	 *
	 * @param text
	 *            需要格式化的金额
	 * @return 两位小数的金额
	 */
	public static String formatMoneyCents(String text) {
		double money = 0;
		try {
			money = Double.valueOf(text);
		} catch (Exception e) {
		}
		DecimalFormat df = null;
		df = (DecimalFormat) DecimalFormat.getInstance();
		df.applyPattern("#,##0.00");

		// Unlike formatMoneyText, the input is first multiplied by 100, so "12.5" formats as
		// "1,250.00".
		String moneyString = Double.toString(money * 100);
		BigDecimal moneyDecimal = new BigDecimal(moneyString);

		String hundredString = Double.toString(100);
		BigDecimal hundredDecimal = new BigDecimal(hundredString);

		double moneyDouble = moneyDecimal.multiply(hundredDecimal).doubleValue() / 100;

		return df.format(moneyDouble);
	}

	/**
	 * 格式化一个用元计算的完整显示的金额（不加逗号）,保留两位小数
	 *
	 * @param text
	 *            需要格式化的金额
	 * @return 两位小数的金额
	 */
	public static String formatMoneyNoGrouping(String text) {
		double money = 0;
		try {
			money = Double.valueOf(text);
		} catch (Exception e) {
		}
		DecimalFormat df = null;
		df = (DecimalFormat) DecimalFormat.getInstance();
		// No grouping is applied, so 1234.5 prints as "1234.50".
		df.applyPattern("###0.00");

		String moneyString = Double.toString(money);
		BigDecimal moneyDecimal = new BigDecimal(moneyString);

		String hundredString = Double.toString(100);
		BigDecimal hundredDecimal = new BigDecimal(hundredString);

		double moneyDouble = moneyDecimal.multiply(hundredDecimal).doubleValue() / 100;

		return df.format(moneyDouble);
	}

	/**
	 *
	 *
	 * @param money
	 *            需要格式化的金额,截取两位小数（不四舍五入）,只有一位小数时补0
	 * @return 返回两位小数的金额
	 */
	public static String truncateTwoDecimals(String money) {
		double stirng = 0;
		try {
			stirng = Double.valueOf(money);
		} catch (Exception e) {
		}

		String moneyString = String.valueOf(stirng);
		// Very large or very small doubles print in E notation. toPlainString expands them with at
		// least one decimal place: 1.0E7 becomes "10000000.0", and 1.0E-4 becomes "0.00010", which
		// then cuts to "0.00".
		if (moneyString.contains("E")) {
			BigDecimal plain = new BigDecimal(moneyString);
			moneyString = (plain.scale() < 1 ? plain.setScale(1) : plain).toPlainString();
		}
		String[] moneyTextarray = moneyString.split("\\.");

		String text = moneyString;

		// Cuts without rounding: "3.456" gives "3.45", "3.4" gives "3.40", and "3" parses to 3.0
		// and gives "3.00".
		if (2 == moneyTextarray.length) {
			if (2 <= moneyTextarray[1].length()) {
				text = moneyTextarray[0] + "." + moneyTextarray[1].substring(0,2);
			} else if(1 == moneyTextarray[1].length()) {
				text = moneyTextarray[0] + "." + moneyTextarray[1].substring(0,1)+"0";
			}
		}
		return text;
	}

}
