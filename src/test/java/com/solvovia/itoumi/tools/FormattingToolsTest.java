/*
 * Checks the text helpers against fixed inputs: money grouping and two-decimal cutting, the 万
 * amount form, national ID validation, masking of card, phone and ID numbers, the phone check, MD5
 * hex and year-month extraction. Each assertion pins one input and its expected output.
 */
package com.solvovia.itoumi.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money, id-number and text tools that the screens show their figures with. */
@RunWith(RobolectricTestRunner.class)
public class FormattingToolsTest {

    @Test
    public void moneyIsGroupedAndCutToTwoDecimals() {
        assertEquals("1,234,567.89", MoneyFormat.formatMoneyText("1234567.891"));
        assertEquals("0.00", MoneyFormat.formatMoneyText("not a number"));
        // 12.349 becomes 12.34, not 12.35, so digits past the second are dropped rather than
        // rounded; 12.3 is padded to 12.30.
        assertEquals("12.34", MoneyFormat.truncateTwoDecimals("12.349"));
        assertEquals("12.30", MoneyFormat.truncateTwoDecimals("12.3"));
        // 50000 is 5 × 10,000 and comes out in the 万 form, while 12345.6 stays a grouped figure
        // with two decimals.
        assertEquals("5万", WanAmountFormat.formatWanAmountText("50000"));
        assertEquals("12,345.60", WanAmountFormat.formatWanAmountText("12345.6"));
        assertEquals("1,000", WanAmountFormat.formatAmountText("1000.001"));
    }

    @Test
    public void tenMillionAndMoreAreCutToTwoDecimals() {
        // Even at eight whole digits this result keeps no thousands separators, unlike
        // formatMoneyText.
        assertEquals("10000000.00", MoneyFormat.truncateTwoDecimals("10000000"));
        assertEquals("12345678.90", MoneyFormat.truncateTwoDecimals("12345678.9"));
    }

    @Test
    public void idNumberCheckDigitAndBirthdayAreChecked() {
        assertTrue(new IdCardValidator("11010519491231002X").isValid());
        // Only the last check character differs from the valid number above, so the check digit
        // itself is verified.
        assertFalse(new IdCardValidator("110105194912310021").isValid());
        assertFalse(new IdCardValidator("11010519491332002X").isValid());
        assertTrue(new IdCardValidator("110105491231002").isValid());
        assertFalse(new IdCardValidator("1101051949").isValid());
    }

    @Test
    public void cardPhoneAndNameAreMasked() {
        // The 19-digit card keeps its last four digits and stars the other 15 in groups of 3, 4, 4
        // and 4.
        assertEquals("*** **** **** **** 3445", FormatUtils.maskBankCard("6222020200112233445"));
        assertEquals("138****5678", FormatUtils.maskPhone("13812345678"));
        assertEquals("**************002X", FormatUtils.maskIdCard("11010519491231002X"));
        assertFalse(FormatUtils.isValidPhone("12812345678"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("201406", DateUtils.getYearMonth("2014-06-30"));
        assertEquals("0000-00", DateUtils.getYearMonth("June"));
    }
}
