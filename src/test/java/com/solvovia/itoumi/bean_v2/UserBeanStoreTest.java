/*
 * Checks how UserBean moves between a log-in JSON answer, the column map of the user table and a
 * new bean. The first test parses a full answer and reads the column map, then feeds that same map
 * to another bean and checks its getters, so the round trip through the map is what it proves. The
 * other tests cover parsing that stops at a missing key, and the integer view of a voucher amount
 * on CenterZeroBean.
 */
package com.solvovia.itoumi.bean_v2;

import static org.junit.Assert.assertEquals;

import com.solvovia.itoumi.database.UserInfoColumns;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user bean as the log-in answer fills it and as the user table stores and restores it. */
@RunWith(RobolectricTestRunner.class)
public class UserBeanStoreTest {

    /**
     * Every key the parser reads is present, the empty ones included, because the second test
     * shows that a missing key stops parsing.
     */
    private static final String LOGIN_BODY = "{\"token\":\"t-1\",\"sharelink\":\"http://s/1\",\"userId\":\"u7\","
            + "\"realName\":\"Li\",\"birthday\":\"1990-01-02\",\"gender\":\"1\",\"mobile\":\"13800000000\","
            + "\"documentNo\":\"110101199001020011\",\"status\":\"1\",\"bankAccountName\":\"Li\","
            + "\"bankCode\":\"ICBC\",\"paymentLimit\":\"5万\",\"bankHeadName\":\"工商银行\",\"cardNo\":\"6222001234\","
            + "\"alertMessage\":\"\",\"isEvaluated\":\"01\",\"investName\":\"稳健\",\"modelId\":\"m2\","
            + "\"abroadStatus\":\"2\",\"isAuto\":\"0\",\"payBankInfo\":\"\"}";

    @Test
    public void tableRowKeepsEveryFieldUnderItsColumn() throws Exception {
        UserBean logged = new UserBean();
        logged.praseJsonObj(LOGIN_BODY);

        HashMap<String, String> row = logged.getUserInfoTableFieldList();
        assertEquals("ICBC", row.get(UserInfoColumns.bankCode));
        assertEquals("工商银行", row.get(UserInfoColumns.bankHeadName));
        assertEquals("6222001234", row.get(UserInfoColumns.cardNo));
        // totalMoney is absent from the answer, yet the row holds "0.00", so building the map
        // fills that column with a default.
        assertEquals("0.00", row.get(UserInfoColumns.totalMoney));

        UserBean restored = new UserBean();
        restored.setUserInfoTableFieldList(row);
        assertEquals("u7", restored.getUserId());
        assertEquals("t-1", restored.getToken());
        assertEquals("13800000000", restored.getMobile());
        assertEquals("http://s/1", restored.getShareLink());
        assertEquals("ICBC", restored.getBankCard().getBankTypeNo());
        assertEquals("工商银行", restored.getBankCard().getBankName());
        assertEquals("6222001234", restored.getBankCard().getBankCardNo());
        assertEquals("5万", restored.getBankCard().getPaymentLimit());
        // The answer's isEvaluated value of "01" comes back from the row as true.
        assertEquals(true, restored.getIsEvaluated());
        assertEquals(true, restored.hasRobotAccount());
    }

    @Test
    public void missingKeyStopsParsingButKeepsWhatCameBefore() {
        UserBean bean = new UserBean();
        // Only the first three keys are given, so userId, read before the gap, is set. Mobile
        // stays "" and isEvaluated stays false, their defaults.
        bean.praseJsonObj("{\"token\":\"t-2\",\"sharelink\":\"\",\"userId\":\"u8\"}");
        assertEquals("u8", bean.getUserId());
        assertEquals("", bean.getMobile());
        assertEquals(false, bean.getIsEvaluated());
    }

    @Test
    public void voucherAmountTruncatesAndFallsBackToZero() {
        CenterZeroBean bean = new CenterZeroBean();
        // "12.9" gives 12, so the fraction is dropped, not rounded. Both "" and "abc" give 0
        // instead of throwing.
        bean.setVoucherAmount("12.9");
        assertEquals(12, bean.getVoucherAmount_int());
        bean.setVoucherAmount("");
        assertEquals(0, bean.getVoucherAmount_int());
        bean.setVoucherAmount("abc");
        assertEquals(0, bean.getVoucherAmount_int());
    }
}
