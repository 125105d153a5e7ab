/*
 * Feeds server answers straight into the parsers and checks the beans and the ErrorBean: respCode
 * is "1" on success and "0" on an error answer, which also sets the code and message.
 * VoucherListParser keeps its earlier entries when an error follows. One test runs a real
 * HttpRequestThread to the StandIn server with ProductDailyListParser and waits for the handler's
 * message. Text that is not JSON gives SERVER_RESPONSE_CODE_ERROR with the default message.
 */
package com.solvovia.itoumi.request;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductDailyListBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The parsers turn the server's answers (as the stand-in writes them) into the screens' beans. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void userInfoParserFillsTheUserAndItsBankCard() throws Exception {
        UserBean user = new UserBean();
        ErrorBean error = new ErrorBean();
        // The flat fields bankCode, bankHeadName and cardNo end up in the user's BankCard as
        // bankTypeNo, bankName and bankCardNo.
        new UserInfoParser(user, error).parse(StubServer.ok(new JSONObject().put("userId", "u7")
                .put("token", "t-1").put("mobile", "13800000000").put("bankCode", "ICBC")
                .put("bankHeadName", "Bank A").put("cardNo", "6222000011112222")).toString());

        assertEquals("1", error.getRespCode());
        assertEquals("u7", user.getUserId());
        assertEquals("t-1", user.getToken());
        assertEquals("ICBC", user.getBankCard().getBankTypeNo());
        assertEquals("Bank A", user.getBankCard().getBankName());
        assertEquals("6222000011112222", user.getBankCard().getBankCardNo());
    }

    @Test
    public void errorAnswerFillsTheErrorBeanAndLeavesTheBeanAlone() throws Exception {
        UserBean user = new UserBean();
        ErrorBean error = new ErrorBean();
        new UserInfoParser(user, error).parse(StubServer.error("1002", "wrong password").toString());

        assertEquals("0", error.getRespCode());
        assertEquals("1002", error.getErrorCode());
        assertEquals("wrong password", error.getErrorMsg());
        // A null userId counts as "", so the check passes whether the field stays null or empty.
        assertEquals("", user.getUserId() == null ? "" : user.getUserId());
    }

    @Test
    public void listParserKeepsOldEntriesOnErrorAndReplacesThemOnSuccess() throws Exception {
        VoucherListBean vouchers = new VoucherListBean();
        ErrorBean error = new ErrorBean();
        JSONArray tickets = new JSONArray().put(new JSONObject().put("giftCheckCode", "A1").put("giftValue", "10"))
                .put(new JSONObject().put("giftCheckCode", "B2").put("giftValue", "20"));
        // maxPage is kept as the string "3", and list order follows the answer's array.
        new VoucherListParser(vouchers, error).parse(StubServer.ok(new JSONObject().put("maxPage", "3")
                .put("giftTicketList", tickets)).toString());
        assertEquals(2, vouchers.getList().size());
        assertEquals("B2", vouchers.getList().get(1).getGiftCheckCode());
        assertEquals("3", vouchers.getMaxPage());

        // The same bean is parsed again with an error answer: its two entries stay and only the
        // ErrorBean changes.
        new VoucherListParser(vouchers, error).parse(StubServer.error("9001", "busy").toString());
        assertEquals(2, vouchers.getList().size());
        assertEquals("9001", error.getErrorCode());
    }

    @Test
    public void dailyListParserKeepsEveryDailyProductOfTheAnswer() {
        StandIn.pointApp();
        ProductDailyListBean products = new ProductDailyListBean();
        ErrorBean error = new ErrorBean();
        // Collects each message's what code; the test only needs one to arrive.
        List<Integer> codes = new ArrayList<>();
        // the daily product list as the daily holding screen asks for it, naming no product
        RequestBuilder request = new RequestBuilder(ApplicationMy.getInstance2());
        request.putHeader("faceCode", "daily.queryProductList");
        request.putHeader("interVersion", "1.0.6");
        request.putBodyString("systemIdentify", "1");
        request.putBodyString("prodType", "3");
        // start() runs the request on its own thread; the main-looper Handler records the outcome,
        // and waitFor returns once a code is in.
        new HttpRequestThread(ApiUrls.getQueryProductListUrl(), request.toJson(),
                new ProductDailyListParser(products, error), new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        codes.add(msg.what);
                    }
                }).start();
        StandIn.waitFor(() -> !codes.isEmpty());

        assertEquals("1", error.getRespCode());
        // the stand-in's two daily products, in the order it lists them
        assertEquals(2, products.getProductDailyInfoList().size());
        assertEquals("D001", products.getProductDailyInfoList().get(0).getProdNo());
        assertEquals("D002", products.getProductDailyInfoList().get(1).getProdNo());
    }

    @Test
    public void unreadableAnswerTakesTheErrorBranchWithTheDefaultMessage() {
        ErrorBean error = new ErrorBean();
        // An HTML body cannot be parsed as JSON, so the parser takes its error branch.
        new ErrorResponseParser(error).parse("<html>gateway</html>");

        assertEquals(ErrorBean.SERVER_RESPONSE_CODE_ERROR, error.getRespCode());
        assertEquals("服务器忙，请您稍后再试~", error.getErrorMsg());
    }
}
