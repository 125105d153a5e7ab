/*
 * Converts a decimal amount string by an exchange rate and returns it as text with two decimals.
 * The sign is stripped before the calculation and added back afterwards. A rate below 1 is applied
 * by dividing instead of multiplying, and the inverse flag swaps these two directions.
 */
package com.solvovia.itoumi.module.center.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class RateCalculator {

    private static String formatTwoDecimals(float value) {
        // The pattern "#.00" always gives two decimals and leaves out the leading zero for values
        // below 1. For example, 0.5 is formatted as ".50".
        DecimalFormat format = new DecimalFormat("#.00");
        return format.format((double) value);
    }


    /**
     * 按汇率换算金额，保留负号；金额或汇率为空或不大于0时原样返回
     */
    public static String applyRate(String amount, String rate, boolean inverse) {
        float currencyAmount = 0.0F;
        float currencyRate = 0.0F;
        String processedAmount = amount;

        // A null or empty amount is returned unchanged without parsing. A present amount with an
        // empty rate is also returned unchanged.
        if (!TextUtils.isEmpty(amount)) {
            if (TextUtils.isEmpty(rate)) {
                return amount;
            }
            boolean isNegative = amount.substring(0, 1).equals("-");
            if (isNegative)
                processedAmount = processedAmount.substring(1, processedAmount.length());
            float rateValue = Float.parseFloat(processedAmount);
            currencyAmount = rateValue;
            currencyRate = Float.parseFloat(rate);
            // Conversion happens only when both the amount without its sign and the rate are above
            // zero. A non-numeric amount or rate makes parseFloat throw NumberFormatException.
            if (!(rateValue <= 0.0D) && !(currencyRate <= 0.0D)) {
                String calculatedAmount = null;
                // When inverse is set, 650 at a rate of 6.5 divides to "100.00", and 100 at a rate
                // of 0.5 multiplies to "50.00". When inverse is not set, 100 at 6.5 gives
                // "650.00", and 100 at 0.5 gives "200.00".
                if (inverse) {

                    if (currencyRate < 1.0D) {
                        calculatedAmount = formatTwoDecimals(currencyRate * currencyAmount);
                    } else {
                        calculatedAmount = formatTwoDecimals(currencyAmount / currencyRate);

                    }
                } else if (currencyRate < 1.0D) {
                    calculatedAmount = formatTwoDecimals(currencyAmount / currencyRate);

                } else {
                    calculatedAmount = formatTwoDecimals(currencyRate * currencyAmount);
                }
                // The sign is added back to the formatted result, so "-100" at a rate of 6.5
                // without inverse gives "-650.00".
                if (isNegative)
                    calculatedAmount = "-" + calculatedAmount;
                processedAmount = calculatedAmount;
            }
        }
        return processedAmount;
    }
}
