/*
 * Checks 18-digit identity numbers, widening 15-digit ones first. setIdNumber trims and expands
 * the input. isValid checks the digits, the check character and the birthday, then caches the
 * verdict. getBirthday parses characters 7 to 14 as yyyyMMdd and keeps the parsed date.
 */
package com.solvovia.itoumi.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提供基本的身份证号校验功能<br>
 */
public class IdCardValidator {

	private static final Date MIN_BIRTHDAY_DATE = new Date(-2209017600000l);
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7',
			'6', '5', '4', '3', '2' };
	private static final int[] CHECK_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3,
			7, 9, 10, 5, 8, 4, 2 };

	private String idNumber;
	private Boolean valid = null;
	private Date birthday = null;

	public IdCardValidator(String id) {
		setIdNumber(id);
	}

	// 计算验证码位
	private static char computeCheckCode(CharSequence idNumber) {
		// The weighted sum of the first 17 characters, modulo 11, picks the check character. For
		// example, seventeen '1's sum to the total of the weights, 100, and 100 % 11 = 1 gives
		// '0'.
		int sum = 0;
		for (int i = 0; i < 17; ++i)
			sum += (idNumber.charAt(i) - '0') * CHECK_WEIGHTS[i];

		return CHECK_CODES[sum % 11];
	}

	// 扩展到18位
	private static String expandTo18(String idNumber) {
		StringBuilder sb = new StringBuilder(18);

		// A 15-digit number gets "19" inserted after the six-character prefix, making 17
		// characters, and then has its computed check character appended.
		sb.append(idNumber.substring(0, 6)).append("19")
				.append(idNumber.substring(6));
		char checkCode = computeCheckCode(sb);

		return sb.append(checkCode).toString();
	}

	// 获取生日
	private String getBirthdayText() {
		return idNumber.substring(6, 14);
	}

	// 获取日期格式
	private SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("yyyyMMdd");
	}

	public void setIdNumber(String id) {
		if (id != null) {
			id = id.trim();
			// Only length 15 triggers expansion. Other lengths and null are stored unchanged and
			// then fail isValid.
			if (15 == id.length())
				id = expandTo18(id);
		}

		idNumber = id;
	}

	public boolean isValid() {
		if (valid == null) {
			// The verdict is computed once, and later calls return the cached value.
			boolean v = (idNumber != null) && (18 == idNumber.length());

			for (int i = 0; v && i < 17; ++i) {
				char ch = idNumber.charAt(i);

				v = v && ch >= '0' && ch <= '9';
			}

			try {
				// The last character is compared after upper-casing, so 'x' matches 'X'.
				v = v
						&& (computeCheckCode(idNumber) == Character
								.toUpperCase(idNumber.charAt(17)));

				Date birthday = getBirthday();

				// An unparsable date makes getBirthday throw, which the catch turns into false. A
				// parsed birthday must also lie before now and after MIN_BIRTHDAY_DATE.
				v = v && (birthday != null) && birthday.before(new Date())
						&& birthday.after(MIN_BIRTHDAY_DATE);

				// Re-formatting rejects dates that lenient parsing rolled over. For example,
				// "19990231" parses to a March date whose text differs from the input.
				v = v
						&& getBirthdayText().equals(
								dateFormat().format(birthday));
			} catch (Exception e) {
				v = false;
			}

			valid = v;
		}

		return valid.booleanValue();
	}

	// 返回出生日期
	public Date getBirthday() {
		if (null == birthday)
			try {
				birthday = dateFormat().parse(getBirthdayText());
			} catch (Exception e) {
				throw new RuntimeException("身份证的出生日期无效");
			}

		// Returns a copy, so callers cannot change the cached date.
		return new Date(birthday.getTime());
	}

}
