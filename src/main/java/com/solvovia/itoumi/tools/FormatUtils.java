/*
 * Static helpers that validate, mask and reformat identity and contact strings; each method works
 * only on its argument and keeps no state.
 */
package com.solvovia.itoumi.tools;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FormatUtils {

	/**
	 * Needs exactly 11 characters: 13, 14, 15, 17 or 18, then one character from the class after
	 * that prefix (after 15, any digit but 4), then eight digits.
	 */
	public static boolean isValidPhone(String telephone) {
		String regex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0,0-9])|(17[0,0-9]))\\d{8}$";
		boolean flag = Pattern.compile(regex).matcher(telephone).matches();
		return flag;
	}

	/**
	 * Null or empty yields an empty string; a value that is 11 characters after trimming, such as
	 * 13812345678, becomes 138****5678; every other length is returned unchanged.
	 */
	public static String maskPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			phone = "";
		} else if (phone.trim().length() == 11) {
			phone = phone.substring(0, 3)
					+ "****"
					+ phone.substring(phone.length() - 4,
							phone.length());
		}
		return phone;
	}

	public static String truncateToTen(String text) {
		// Example: abcdefghijkl becomes abcdefghij; null throws on trim.
		if(text.trim().length() > 10){
			text = text.substring(0,10);
		}
		return text;
	}

	// 10 位字符串转成 xxx-xxx-xxxx 格式
	public static String formatDashed(String text) {
		if(text.length() == 10){
			text = text.substring(0, 3) + "-" + text.substring(3, 6) + "-" + text.substring(text.length()-4, text.length());
		}
		return text;
	}

	/**
	 * A two-character name keeps its last character (ab becomes *b) and a longer name keeps its
	 * last two (abcd becomes *cd); null and single-character names are returned unchanged.
	 */
	public static String maskName(String name) {
		if(name !=null && name.trim().length() > 1){
			if(name.length() == 2){
				name = "*" +name.substring(name.length()-1, name.length());
			}else{
				name = "*" +name.substring(name.length()-2, name.length());
			}
								
		}
		return name;
	}

	public static String maskIdCard(String idCard) {
		String maskIdCard = "";
		if(idCard == null || "".equals(idCard.trim())){
			
		}else{
			// Both formats keep the last four characters and put stars in front up to the original
			// length; any other length, null or blank gives an empty string.
			if (idCard.length() == 18) {
				maskIdCard = "**************" + idCard.substring(idCard.length()-4, idCard.length());
			} else if(idCard.length() == 15){
				maskIdCard = "***********" + idCard.substring(idCard.length()-4, idCard.length());
			}
		}
		return maskIdCard;
	}

	public static String maskBankCard(String bankCard) {
		String mask = "";
		if (bankCard == null || "".equals(bankCard.trim())) {

		} else {
			// Lengths 16 to 18 share a four-group star prefix, 19 gets its own, and every other
			// length gets the 20-character default; all of them need at least four characters for
			// the last-four substring.
			switch (bankCard.length()) {
			case 16:
				mask = "**** **** **** "+ bankCard.substring(bankCard.length() - 4, bankCard.length());
				break;
			case 17:
				mask = "**** **** **** *"+ bankCard.substring(bankCard.length() - 4, bankCard.length());
				break;
			case 18:
				mask = "**** **** **** **"+ bankCard.substring(bankCard.length() - 4, bankCard.length());
				break;
			case 19:
				mask = "*** **** **** **** "+ bankCard.substring(bankCard.length() - 4, bankCard.length());
				break;
			default:
				mask = "**** **** **** **** "+ bankCard.substring(bankCard.length() - 4, bankCard.length());
				break;
			}
		}
		return mask;
	}

	public static boolean isValidIdCard(String idCard) {
		// Accepts 15 or 18 characters, all digits except a final x or X.
		String regex = "^(\\d{14}|\\d{17})(\\d|[xX])$";
		boolean flag = Pattern.compile(regex).matcher(idCard)
				.matches();
		return flag;
	}
	
	public static boolean isValidPassword(String pwd) {
		String regex = "^[0-9A-Za-z]{6,18}$";
		boolean flag = Pattern.compile(regex).matcher(pwd).matches();
		return flag;
	}
}
