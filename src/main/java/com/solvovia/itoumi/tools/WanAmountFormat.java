/*
 * Formats money amounts given either as BigDecimal or as text that may carry 万. Every BigDecimal
 * method truncates with ROUND_DOWN. formatWanAmount shows whole multiples of 10000 as a count of
 * 万, formatAmount drops ".00" from whole amounts, and formatInteger and formatTwoDecimals add
 * thousands commas. The text variants replace 万 with "0000" and pass the result to the matching
 * method.
 */
package com.solvovia.itoumi.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class WanAmountFormat {

    // 格式化金额:恰为整万时显示为"N万",否则按普通金额格式化
    public static String formatWanAmountText(String money) {
        // "3万" becomes "30000" before parsing. Text without 万 is parsed as it stands, and
        // non-numeric text makes the BigDecimal constructor throw.
        if (money.contains("万"))
            return formatWanAmount(new BigDecimal(money.replace("万", "0000")));
        else
            return formatWanAmount(new BigDecimal(money));
    }

    public static String formatWanAmount(BigDecimal money) {
        BigDecimal m = money.setScale(2, BigDecimal.ROUND_DOWN);

        // The test uses the double value: 120000 gives "12万", 0 gives "0万", and 125000.5 goes to
        // formatAmount and prints "125,000.50".
        if ((m.doubleValue() % 10000) != 0) {
            return formatAmount(m);
        } else {
            return formatInteger(m.divide(new BigDecimal(10000))) + "万";
        }
    }


    public static String formatAmountText(String money) {
        if (money.contains("万"))
            return formatAmount(new BigDecimal(money.replace("万", "0000")));
        else
            return formatAmount(new BigDecimal(money));
    }

    public static String formatAmount(BigDecimal money) {
        // Scaling by 100 moves the cents into the integer part, so a remainder modulo 100 means
        // the cents are non-zero. For example, 12.30 becomes 1230 and prints "12.30", while 12.00
        // becomes 1200 and prints "12".
        BigDecimal m = money.setScale(2, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100));

        if ((m.doubleValue() % 100) != 0) {
            return formatTwoDecimals(m.divide(new BigDecimal(100)));
        } else {
            return formatInteger(m.divide(new BigDecimal(100)));
        }
    }

    public static String formatIntegerText(String money) {
        if (money.contains("万"))
            return formatInteger(new BigDecimal(money.replace("万", "0000")));
        else
            return formatInteger(new BigDecimal(money));
    }

    public static String formatInteger(BigDecimal money) {
        BigDecimal m = money.setScale(0, BigDecimal.ROUND_DOWN);
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        // 加入千分位逗号的格式化金额
        df.applyPattern("#,##0");
        return df.format(m);
    }

    public static String formatTwoDecimalsText(String money) {
        if (money.contains("万"))
            return formatTwoDecimals(new BigDecimal(money.replace("万", "0000")));
        else
            return formatTwoDecimals(new BigDecimal(money));
    }

    // 服务器发来的金额带千分位逗号,如"12,000.00"
    public static String formatTwoDecimals(String money) {
        // Commas are stripped first, so "12,000.00" parses as 12000.00 and prints back as
        // "12,000.00".
        return formatTwoDecimalsText(money.replace(",", ""));
    }

    public static String formatTwoDecimals(BigDecimal money) {
        // ROUND_DOWN cuts toward zero: 1.999 prints "1.99" and -1.999 prints "-1.99".
        BigDecimal m = money.setScale(2, BigDecimal.ROUND_DOWN);
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        // 加入千分位逗号的格式化金额
        df.applyPattern("#,##0.00");
        return df.format(m);
    }
}
