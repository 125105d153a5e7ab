/*
 * Stand-in for the asset-center calls of the app's server: the logged-in user's holdings
 * (cash, daily, daily plus, zero, zero plus, virtual account, overseas), unpaid orders, vouchers
 * and asset messages. Each user's record lives in ACCOUNTS; the buy flows add to it through the
 * add* methods, and every answer is computed from it.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AssetRoutes {

    /** Product types as the daily screens send them: "3" daily, "5" daily plus. */
    public static final String DAILY = "3";
    public static final String DAILY_PLUS = "5";
    /** Fee of a cash-out before the term, in percent of the amount. */
    public static final String CASH_FEE_RATE = "0.20";
    /** Dollar rate the overview converts with. */
    public static final String TODAY_RATE = "6.50";

    /** One user's record. Rows are JSON objects with the keys the app's parsers read. */
    public static final class Account {
        /** Cash products bought: investNo, productNo, productName, investAmount, status "10" held / "20" redeemed. */
        public final List<JSONObject> cash = new ArrayList<>();
        /** Cash-out applications: id, investNo, applyAmount, prodStatus (0 trading, 1 done, 2 failed), buttonStatus (1 cancellable, 3 part done). */
        public final List<JSONObject> cashRecords = new ArrayList<>();
        /** Daily holdings by product type: prodNo, prodName, holdAmount, yesterdayProfit, totalProfit. */
        public final Map<String, JSONObject> daily = new LinkedHashMap<>();
        /** Daily profits: prodType, prodNo, prodName, profitAmount, profitTime (yyyy-MM-dd HH:mm:ss), newest first. */
        public final List<JSONObject> dailyProfits = new ArrayList<>();
        /** Daily operations: id, prodType, prodName, tradingAmount, tradingType ("3" in, "2" out), tradingTime, tradingStatus, newest first. */
        public final List<JSONObject> dailyFlows = new ArrayList<>();
        /** Zero (prodType "0") and zero-plus ("1") orders, status "10" held / "20" finished. */
        public final List<JSONObject> zero = new ArrayList<>();
        /** Unpaid orders: zero ("list"), daily ("orderList") and daily plus ("raOrderList"). */
        public final List<JSONObject> unpaidZero = new ArrayList<>();
        public final List<JSONObject> unpaidDaily = new ArrayList<>();
        public final List<JSONObject> unpaidRaDaily = new ArrayList<>();
        /** Vouchers: giftCheckCode, giftValue, status "1" unused, "2" used, "5" expired. */
        public final List<JSONObject> vouchers = new ArrayList<>();
        public BigDecimal virtualBalance = BigDecimal.ZERO;
        /** Virtual-account records: financeTypeName, amount, createTime, recordType "1" in / "2" out. */
        public final List<JSONObject> virtualDeals = new ArrayList<>();
        /** Asset messages, newest first. */
        public final List<JSONObject> messages = new ArrayList<>();
        /** Overseas account: "0" none, "1" opened, "2" active, "3" under review. */
        public String abroadStatus = "0";
        public BigDecimal abroadBalance = BigDecimal.ZERO;
        /** Overseas deals: finTranTypeId, tranWhen (yyyyMMddHHmmss), tranAmount and accountBalance as numbers. */
        public final List<JSONObject> abroadDeals = new ArrayList<>();
    }

    public static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static int sequence = 1000;

    private AssetRoutes() {
    }

    public static synchronized Account account(String userId) {
        return ACCOUNTS.computeIfAbsent(userId, id -> new Account());
    }

    public static synchronized void reset() {
        ACCOUNTS.clear();
    }

    private static synchronized String nextNo(String prefix) {
        return prefix + (++sequence);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Expected income of a capital at an annual rate (percent) over days, as the buy screens reckon it: days / 365. */
    public static String income(String capital, String rate, int days) {
        return money(num(capital).multiply(num(rate)).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(36500), 10, RoundingMode.HALF_UP));
    }

    /** The time of a deal made now, as the rows carry it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static BigDecimal num(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JSONObject row(Object... keyValues) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return o;
    }

    // ---------------------------------------------------------------- what the buy flows add

    /** A bought cash product, held. Returns its investNo. */
    public static String addCash(String userId, String productNo, String productName, String amount, String irr,
            String deadline) throws Exception {
        String investNo = nextNo("CI");
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            a.cash.add(row("investNo", investNo, "productNo", productNo, "productName", productName,
                    "irr", irr, "deadline", deadline, "investAmount", money(num(amount)), "dueIncome",
                    money(num(amount).multiply(num(irr)).divide(BigDecimal.valueOf(100))),
                    "earnings", "0.00", "status", "10", "prodWord", "", "prodtype", "0",
                    "createTime", "2026-12-01", "valueday", "2026-12-02", "tradeDeadline", deadline));
        }
        return investNo;
    }

    /** A cash-out application on a held cash product, which it lowers; buttonStatus "1" lets the user cancel it. */
    public static String addCashRecord(String userId, String investNo, String applyAmount, String prodStatus,
            String buttonStatus) throws Exception {
        String id = nextNo("CR");
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            JSONObject invest = find(a.cash, "investNo", investNo);
            String name = invest == null ? "" : invest.optString("productName");
            a.cashRecords.add(0, row("id", id, "investNo", investNo, "investorNo", userId, "prodNo",
                    invest == null ? "" : invest.optString("productNo"), "prodName", name, "prodType", "0",
                    "prodAmount", money(num(applyAmount)), "yearIrr", invest == null ? "" : invest.optString("irr"),
                    "prodStatus", prodStatus, "applyDate", java.time.LocalDate.now(), "dealAmount", "0.00", "dealNums", "0",
                    "feeDeduction", "0.00", "amtBalance", money(num(applyAmount)), "accountAmt", "0.00",
                    "applyAmount", money(num(applyAmount)), "buttonStatus", buttonStatus, "cashRecordDesc", ""));
            if (invest != null) {
                invest.put("investAmount", money(num(invest.optString("investAmount")).subtract(num(applyAmount))));
            }
        }
        return id;
    }

    /** Money paid into a daily product ("3" daily, "5" daily plus); the holding grows. */
    public static void addDaily(String userId, String prodType, String prodNo, String prodName, String amount)
            throws Exception {
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            JSONObject h = a.daily.get(prodType);
            if (h == null) {
                h = row("prodNo", prodNo, "prodName", prodName, "prodType", prodType, "holdAmount", "0.00",
                        "yesterdayProfit", "0.00", "totalProfit", "0.00", "yearIrr", dailyRate(prodNo));
                a.daily.put(prodType, h);
            }
            h.put("holdAmount", money(num(h.optString("holdAmount")).add(num(amount))));
            addDailyFlow(a, prodType, prodName, amount, "3", "1");
        }
    }

    /** The rate of ProductRoutes' daily product as the app reads it, a fraction (5.26 % is "0.0526"); "0" for a code it does not sell. */
    static String dailyRate(String prodNo) {
        ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(prodNo);
        return p == null ? "0" : p.rate.movePointLeft(2).toPlainString();
    }

    /**
     * A daily operation made now: tradingType "3" money paid in, "2" cashed out. Its id comes from
     * the one growing sequence, so the newest row has the highest id.
     */
    static synchronized void addDailyFlow(Account a, String prodType, String prodName, String amount,
            String tradingType, String tradingStatus) throws Exception {
        a.dailyFlows.add(0, row("id", nextNo(""), "prodType", prodType, "prodName", prodName,
                "tradingAmount", money(num(amount)), "tradingType", tradingType, "tradingTime", now(),
                "tradingStatus", tradingStatus, "tradingCost", "0.00", "receiveAmount", money(num(amount))));
    }

    /** A day's profit (date yyyy-MM-dd) on a daily holding: it adds to yesterday's and the total profit. */
    public static void addDailyProfit(String userId, String prodType, String profit, String date) throws Exception {
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            JSONObject h = a.daily.get(prodType);
            if (h == null) {
                return;
            }
            h.put("yesterdayProfit", money(num(profit)));
            h.put("totalProfit", money(num(h.optString("totalProfit")).add(num(profit))));
            a.dailyProfits.add(0, row("prodType", prodType, "prodNo", h.optString("prodNo"), "prodName",
                    h.optString("prodName"), "profitAmount", money(num(profit)), "profitTime", date + " 15:00:00"));
        }
    }

    /** A paid zero ("0") or zero-plus ("1") order, held; annualRevenue is its expected income (see income). Returns its bizOrderNo. */
    public static String addZero(String userId, String prodType, String productCode, String productName,
            String capital, String annualRevenue, String callDate) throws Exception {
        String no = nextNo("ZO");
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            a.zero.add(0, row("bizOrderNo", no, "prodType", prodType, "status", "10", "subProductCode", productCode,
                    "subProductName", productName, "capital", money(num(capital)), "voucherAmount", "0",
                    "annualRevenue", annualRevenue, "callDate", callDate, "torderProductInfolURL", ""));
        }
        return no;
    }

    /**
     * An unpaid zero order (list), placed today, running the product's days (a year for a code ProductRoutes
     * does not sell) to the call date its holding will have. Returns its bizOrderNo.
     */
    public static String addUnpaidZero(String userId, String productCode, String productName, String capital,
            String annualRate) throws Exception {
        String no = nextNo("ZB");
        Account a = account(userId);
        ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(productCode);
        int days = p == null ? 365 : p.runDays;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        synchronized (AssetRoutes.class) {
            a.unpaidZero.add(row("bizOrderNo", no, "annualRate", annualRate, "subProductCode", productCode,
                    "subProductName", productName, "descriptionName", productName, "dealDay", day.format(new Date(now)),
                    "valueday", day.format(new Date(now + 86400000L)), "calldate", day.format(new Date(now + days * 86400000L)),
                    "capital", money(num(capital)), "paymentAmount", money(num(capital)),
                    "annualRevenue", income(capital, annualRate, days), "redemptionTerms", ""));
        }
        return no;
    }

    /** An unpaid daily ("3", orderList) or daily-plus ("5", raOrderList) order. Returns its orderId. */
    public static String addUnpaidDaily(String userId, String prodType, String prodNo, String prodName, String amount)
            throws Exception {
        String id = nextNo("DO");
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            (DAILY_PLUS.equals(prodType) ? a.unpaidRaDaily : a.unpaidDaily).add(row("orderId", id,
                    "taskBizNo", "T" + id, "investStatus", "0", "prodNo", prodNo, "prodName", prodName,
                    "prodType", prodType, "payAmount", money(num(amount)), "yearIrr", dailyRate(prodNo),
                    "buyAmount", money(num(amount)), "drewRule", "", "createTime",
                    java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "startDate", java.time.LocalDate.now().plusDays(1) + " 00:00:00"));
        }
        return id;
    }

    /** The user's unpaid daily or daily-plus order with this orderId, or null. */
    public static synchronized JSONObject unpaidDaily(Account a, String orderId) {
        JSONObject o = find(a.unpaidDaily, "orderId", orderId);
        return o != null ? o : find(a.unpaidRaDaily, "orderId", orderId);
    }

    /** Takes a paid or cancelled daily or daily-plus order off the unpaid orders; false when there is none. */
    public static synchronized boolean removeUnpaidDaily(Account a, String orderId) {
        return remove(a.unpaidDaily, "orderId", orderId) || remove(a.unpaidRaDaily, "orderId", orderId);
    }

    /** A voucher; status "1" unused, "2" used, "5" expired. Returns its code. */
    public static String addVoucher(String userId, String value, String status) throws Exception {
        String code = nextNo("GV");
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            a.vouchers.add(row("giftCheckCode", code, "giftKind", "1", "giftTicketTypeId", "1", "giftValue", value,
                    "isForAllProduct", "1", "outTime", "2027-01-31", "startUseTime", "2026-12-01", "status", status,
                    "useTime", "2".equals(status) ? "2026-12-09" : "", "voucherDetailURL", ""));
        }
        return code;
    }

    /** Money into ("1") or out of ("2") the virtual account. */
    public static void addVirtual(String userId, String recordType, String amount) throws Exception {
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            BigDecimal v = num(amount);
            a.virtualBalance = "2".equals(recordType) ? a.virtualBalance.subtract(v) : a.virtualBalance.add(v);
            a.virtualDeals.add(0, row("financeTypeName", "2".equals(recordType) ? "提现" : "充值", "amount",
                    money(v), "createTime", now(), "detaiUrl", "", "recordType", recordType));
        }
    }

    public static void addMessage(String userId, String title, String content) throws Exception {
        Account a = account(userId);
        synchronized (AssetRoutes.class) {
            a.messages.add(0, row("assetMessageId", nextNo("M"), "assetMessageTitle", title, "assetMessageContent",
                    content, "assetMessageTime", now(), "assetMessageTag", "", "assetMessageTagAction", ""));
        }
    }

    /** Unpaid orders of all three kinds. */
    public static synchronized int unpaidCount(String userId) {
        Account a = account(userId);
        return a.unpaidZero.size() + a.unpaidDaily.size() + a.unpaidRaDaily.size();
    }

    // ---------------------------------------------------------------- calls

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject o : rows) {
            if (value.equals(o.optString(key))) {
                return o;
            }
        }
        return null;
    }

    private static boolean remove(List<JSONObject> rows, String key, String value) {
        for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
            if (value.equals(it.next().optString(key))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** The caller: the user UserRoutes issued the header's log-in token to; null when none. */
    static String user(StubServer.Call call) {
        UserRoutes.User user = UserRoutes.userByToken(call.header.optString("token", ""));
        return user == null ? null : user.userId;
    }

    private static JSONArray page(List<JSONObject> rows, int from, int count) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, from); i < rows.size() && out.length() < count; i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String maxPage(int rows, int size) {
        return String.valueOf(Math.max(1, (rows + size - 1) / size));
    }

    private static List<JSONObject> where(List<JSONObject> rows, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows) {
            if (value == null || value.isEmpty() || value.equals(o.optString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    interface Handler {
        Object handle(StubServer.Call call, String userId, Account a) throws Exception;
    }

    /**
     * Every call needs a log-in token the stand-in issued, else it answers "9000", which the app
     * takes as a timed-out session; the state is read and changed under one lock.
     */
    private static void on(StubServer s, String path, Handler h) {
        s.route(path, call -> {
            String userId = user(call);
            if (userId == null) {
                return StubServer.error("9000", "您长时间未进行操作，为了您的账户安全，请重新登录");
            }
            Account a = account(userId);
            synchronized (AssetRoutes.class) {
                return h.handle(call, userId, a);
            }
        });
    }

    static BigDecimal domesticTotal(Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : a.cash) {
            if ("10".equals(o.optString("status"))) {
                sum = sum.add(num(o.optString("investAmount")));
            }
        }
        for (JSONObject h : a.daily.values()) {
            sum = sum.add(num(h.optString("holdAmount")));
        }
        for (JSONObject o : a.zero) {
            if ("10".equals(o.optString("status"))) {
                sum = sum.add(num(o.optString("capital")));
            }
        }
        return sum.add(a.virtualBalance);
    }

    public static void install(StubServer s) {
        // The asset overview: totals, earnings, allocation by product kind, unpaid count.
        on(s, "/robot/getRobotUserAssets", (call, userId, a) -> {
            BigDecimal cash = BigDecimal.ZERO;
            BigDecimal zero = BigDecimal.ZERO;
            for (JSONObject o : a.cash) {
                if ("10".equals(o.optString("status"))) {
                    cash = cash.add(num(o.optString("investAmount")));
                }
            }
            for (JSONObject o : a.zero) {
                if ("10".equals(o.optString("status"))) {
                    zero = zero.add(num(o.optString("capital")));
                }
            }
            BigDecimal daily = BigDecimal.ZERO;
            BigDecimal yesterday = BigDecimal.ZERO;
            BigDecimal earning = BigDecimal.ZERO;
            for (JSONObject h : a.daily.values()) {
                daily = daily.add(num(h.optString("holdAmount")));
                yesterday = yesterday.add(num(h.optString("yesterdayProfit")));
                earning = earning.add(num(h.optString("totalProfit")));
            }
            BigDecimal rmb = domesticTotal(a);
            BigDecimal total = rmb.add(a.abroadBalance);
            JSONArray own = new JSONArray();
            String[] names = {"现金宝", "日日盈", "零钱投", "虚拟账户"};
            BigDecimal[] parts = {cash, daily, zero, a.virtualBalance};
            for (int i = 0; i < names.length; i++) {
                if (parts[i].signum() > 0) {
                    own.put(row("prodName", names[i], "prodRate",
                            parts[i].divide(total, 4, RoundingMode.HALF_UP).toPlainString()));
                }
            }
            JSONArray abroad = new JSONArray();
            if (a.abroadBalance.signum() > 0) {
                abroad.put(row("prodName", "海外资产", "prodRate",
                        a.abroadBalance.divide(total, 4, RoundingMode.HALF_UP).toPlainString()));
            }
            JSONObject body = row("balance", money(total), "rmbBalance", money(rmb), "abroadBalance",
                    money(a.abroadBalance), "abroadAccount", a.abroadStatus.equals("0") ? "" : userId,
                    "abroadStatus", a.abroadStatus, "yesterdayEarning", money(yesterday), "earning", money(earning),
                    "todayRate", TODAY_RATE, "noPayCount",
                    String.valueOf(a.unpaidZero.size() + a.unpaidDaily.size() + a.unpaidRaDaily.size()),
                    "updateTime", "2026-12-10 09:00");
            body.put("ownProdList", own).put("abroadOrderList", abroad);
            return StubServer.ok(body);
        });

        // Income profile of the older p2p asset screen.
        on(s, "/deal/getincomeprofile", (call, userId, a) -> {
            BigDecimal cash = BigDecimal.ZERO;
            for (JSONObject o : a.cash) {
                cash = cash.add(num(o.optString("earnings")));
            }
            JSONObject d = a.daily.get(DAILY);
            JSONObject p = a.daily.get(DAILY_PLUS);
            BigDecimal dailyEarning = d == null ? BigDecimal.ZERO : num(d.optString("totalProfit"));
            BigDecimal raEarning = p == null ? BigDecimal.ZERO : num(p.optString("totalProfit"));
            return StubServer.ok(row("balance", money(domesticTotal(a)), "prospectiveEarning", "0.00",
                    "earning", money(cash.add(dailyEarning).add(raEarning)), "dailyEarning", money(dailyEarning),
                    "raDailyEarning", money(raEarning), "spiritEarning", "0.00", "spiritPlusEarning", "0.00",
                    "cashEarning", money(cash), "virtualAccount", money(a.virtualBalance), "noPayCount",
                    String.valueOf(a.unpaidZero.size() + a.unpaidDaily.size() + a.unpaidRaDaily.size())));
        });

        // ---- cash
        on(s, "/cash/getCashDealList", (call, userId, a) -> {
            List<JSONObject> rows = where(a.cash, "status", call.str("status"));
            int size = intOf(call.str("pageSize"), 10);
            int pageIndex = intOf(call.str("pageIndex"), 1);
            return StubServer.ok(new JSONObject().put("maxPageNum", maxPage(rows.size(), size))
                    .put("investRecordList", page(rows, (pageIndex - 1) * size, size)));
        });
        on(s, "/cash/getCashDetail", (call, userId, a) -> {
            JSONObject invest = find(a.cash, "investNo", call.str("investNo"));
            if (invest == null) {
                return StubServer.error("2001", "该笔投资不存在");
            }
            JSONObject body = new JSONObject(invest.toString());
            List<JSONObject> records = where(a.cashRecords, "investNo", invest.optString("investNo"));
            BigDecimal cashed = BigDecimal.ZERO;
            for (JSONObject r : records) {
                cashed = cashed.add(num(r.optString("applyAmount")));
            }
            // What is left of a held investment may be cashed ("0"), else the button is greyed ("1");
            // the days run to the term's end, the agreements are the loan, service and rule pages.
            BigDecimal left = num(invest.optString("investAmount"));
            long days;
            try {
                days = Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                        java.time.LocalDate.parse(invest.optString("deadline"))));
            } catch (RuntimeException e) {
                days = 0;
            }
            String web = s.baseUrl() + "/web/cash/" + invest.optString("productNo") + "/";
            JSONArray agreements = new JSONArray().put(row("appendInfoKey", "loan", "appendInfoDesc", "借款协议",
                    "appendInfoUrl", web + "loan")).put(row("appendInfoKey", "service", "appendInfoDesc", "变现服务协议",
                    "appendInfoUrl", web + "service")).put(row("appendInfoKey", "rule", "appendInfoDesc", "变现规则",
                    "appendInfoUrl", web + "rule"));
            body.put("todayInvestValue", invest.optString("investAmount"))
                    .put("cashDateStr", "").put("buttonStr", "变现").put("calculateDays", String.valueOf(days))
                    .put("cashAbility", "10".equals(invest.optString("status")) && left.signum() > 0 ? "0" : "1")
                    .put("procedureRates", CASH_FEE_RATE).put("cashAmount", money(cashed))
                    .put("cashDescription", "实际到账金额为当天已成交部分,手续费按变现金额的" + CASH_FEE_RATE + "%计算")
                    .put("showCashRecords", records.isEmpty() ? "1" : "0").put("realizedURL", "")
                    .put("cashRecordsList", page(records, 0, 3)).put("appendInfoList", new JSONArray())
                    .put("cashAgreement", agreements);
            return StubServer.ok(body);
        });
        on(s, "/cash/prodCashList", (call, userId, a) -> {
            JSONObject invest = find(a.cash, "investNo", call.str("investNo"));
            List<JSONObject> records = where(a.cashRecords, "investNo", call.str("investNo"));
            // Status 0 pages all; 1, 2 and 3 the records trading, done and failed (prodStatus 0, 1, 2).
            int status = intOf(call.str("status"), 0);
            List<JSONObject> shown = status == 0 ? records : where(records, "prodStatus", String.valueOf(status - 1));
            int size = intOf(call.str("pageSize"), 10);
            int pageIndex = intOf(call.str("pageIndex"), 1);
            BigDecimal cashed = BigDecimal.ZERO;
            for (JSONObject r : records) {
                if ("1".equals(r.optString("prodStatus"))) {
                    cashed = cashed.add(num(r.optString("applyAmount")));
                }
            }
            // The holding is lowered by each cash-out applied for: what it held is that plus the applications.
            BigDecimal remain = invest == null ? BigDecimal.ZERO : num(invest.optString("investAmount"));
            BigDecimal applied = BigDecimal.ZERO;
            for (JSONObject r : records) {
                applied = applied.add(num(r.optString("applyAmount")));
            }
            JSONObject body = row("cashedAmount", money(cashed), "dueRemainAmt", money(remain),
                    "dueAmt", money(remain.add(applied)), "deadline", invest == null ? "" : invest.optString("deadline"),
                    "investNo", call.str("investNo"), "investorNo", userId, "productNo", call.str("prodNo"),
                    "productName", call.str("productName"), "maxPageNum", maxPage(shown.size(), size));
            body.put("cashApplyList", page(shown, (pageIndex - 1) * size, size));
            return StubServer.ok(body);
        });
        // Only a record still trading (prodStatus 0) whose button offers the cancel (1) can be cancelled;
        // its amount goes back to the holding.
        on(s, "/cash/cancelCashOrder", (call, userId, a) -> {
            JSONObject record = find(a.cashRecords, "id", call.str("cashOrderId"));
            if (record == null) {
                return StubServer.error("2002", "变现记录不存在");
            }
            if (!"0".equals(record.optString("prodStatus")) || !"1".equals(record.optString("buttonStatus"))) {
                return StubServer.error("2003", "该笔变现已部分成交，不可取消");
            }
            a.cashRecords.remove(record);
            JSONObject invest = find(a.cash, "investNo", record.optString("investNo"));
            if (invest != null) {
                invest.put("investAmount",
                        money(num(invest.optString("investAmount")).add(num(record.optString("applyAmount")))));
            }
            return StubServer.ok(null);
        });

        // ---- daily and daily plus
        on(s, "/daily/queryUserAsset", (call, userId, a) -> {
            JSONArray list = new JSONArray();
            JSONObject h = a.daily.get(call.str("prodType"));
            if (h != null) {
                JSONObject o = new JSONObject(h.toString());
                o.put("loanHoldStatus", "1").put("uncollectedAmount", "0.00")
                        .put("freeRedemptionSum", h.optString("holdAmount")).put("redemptionFee", "0.00")
                        .put("redemptionFeeRate", "0").put("millionIrr", "1.2329").put("presentUrl", "")
                        .put("drewDescription", "").put("prodStatus", "1").put("isSoldOut", "0")
                        .put("isStartSell", "1").put("buyButtonStr", "转入").put("buyMessageStr", "")
                        .put("minRedeemAmount", "1.00").put("maxRedeemAmount", h.optString("holdAmount"))
                        .put("drewMessage", "").put("addYearRate", "0").put("soldStatus", "1");
                list.put(o);
            }
            return StubServer.ok(new JSONObject().put("investRecoredsList", list));
        });
        on(s, "/daily/queryProductHistoryProfit", (call, userId, a) -> {
            List<JSONObject> profits = where(a.dailyProfits, "prodType", call.str("prodType"));
            int count = intOf(call.str("queryCount"), 7);
            JSONArray list = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject p : profits) {
                total = total.add(num(p.optString("profitAmount")));
            }
            for (int i = 0; i < profits.size() && i < count; i++) {
                JSONObject p = profits.get(i);
                list.put(row("prodName", p.optString("prodName"), "planNum", String.valueOf(i + 1),
                        "tradeYearRate", dailyRate(p.optString("prodNo")), "createDate", p.optString("profitTime"),
                        "totalProfit", p.optString("profitAmount")));
            }
            return StubServer.ok(new JSONObject().put("totalProfit", money(total))
                    .put("queryProductHistoryProfitList", list));
        });
        // Paged by startId (1-based position) and maxRecords; maxId is the last position sent.
        on(s, "/daily/queryUserProfit", (call, userId, a) -> {
            List<JSONObject> rows = where(a.dailyProfits, "prodType", call.str("prodType"));
            int start = intOf(call.str("startId"), 1);
            JSONArray list = page(rows, start - 1, intOf(call.str("maxRecords"), 30));
            for (int i = 0; i < list.length(); i++) {
                list.getJSONObject(i).put("amountHistoryList", new JSONArray());
            }
            return StubServer.ok(new JSONObject().put("maxId", String.valueOf(start - 1 + list.length()))
                    .put("profitList", list));
        });
        // Newest first. startId "1" asks the newest rows, any other id the rows from that id down (the
        // app asks the last maxId - 1); maxId is the id of the last row sent, "0" once none is older.
        on(s, "/daily/operationRecord", (call, userId, a) -> {
            List<JSONObject> rows = where(where(a.dailyFlows, "prodType", call.str("prodType")), "tradingType",
                    call.str("tradingType"));
            int from = 0;
            if (!"1".equals(call.str("startId"))) {
                long startId = num(call.str("startId")).longValue();
                while (from < rows.size() && num(rows.get(from).optString("id")).longValue() > startId) {
                    from++;
                }
            }
            JSONArray list = page(rows, from, intOf(call.str("maxRecords"), 20));
            boolean older = list.length() > 0 && from + list.length() < rows.size();
            return StubServer.ok(new JSONObject().put("maxId",
                    older ? list.getJSONObject(list.length() - 1).optString("id") : "0")
                    .put("operationRecordList", list));
        });

        // ---- unpaid orders: the parser reads list / orderList / raOrderList.
        on(s, "/daily/queryNotPayOrder", (call, userId, a) -> {
            int start = intOf(call.str("startNum"), 0);
            int count = intOf(call.str("batchCount"), 30);
            return StubServer.ok(new JSONObject().put("count", String.valueOf(a.unpaidDaily.size()))
                    .put("dailyCount", String.valueOf(a.unpaidDaily.size() + a.unpaidRaDaily.size()))
                    .put("list", page(a.unpaidZero, start, count))
                    .put("orderList", page(a.unpaidDaily, start, count))
                    .put("raOrderList", page(a.unpaidRaDaily, start, count)));
        });
        // Cancels an unpaid daily or daily-plus order (payResult "01").
        on(s, "/daily/cancelOrderResult", (call, userId, a) -> {
            if (!removeUnpaidDaily(a, call.str("orderId"))) {
                return StubServer.error("3001", "订单不存在或已支付");
            }
            return StubServer.ok(null);
        });
        // Cancels an unpaid zero order.
        on(s, "/deal/cancelbizorder", (call, userId, a) -> {
            String no = call.str("bizorderNo");
            if (no.isEmpty()) {
                no = call.str("bizOrderNo");
            }
            if (!remove(a.unpaidZero, "bizOrderNo", no)) {
                return StubServer.error("3002", "订单不存在或已支付");
            }
            return StubServer.ok(row("bizOrderNo", no));
        });

        // ---- zero and zero plus: status "10" held, "20" finished; prodType "1" zero plus, else zero.
        on(s, "/deal/getdeallist", (call, userId, a) -> {
            String prodType = "1".equals(call.str("prodType")) ? "1" : "0";
            List<JSONObject> rows = where(where(a.zero, "prodType", prodType), "status", call.str("status"));
            int size = intOf(call.str("batchCount"), 10);
            int start = intOf(call.str("startNum"), 1);
            return StubServer.ok(new JSONObject().put("maxPageNum", maxPage(rows.size(), size))
                    .put("list", page(rows, start - 1, size)));
        });

        // ---- vouchers: status "1" unused, "2" used, "5" expired; voucherCount is the unused value in yuan.
        on(s, "/shopping/queryGiftTicket", (call, userId, a) -> {
            List<JSONObject> rows = where(a.vouchers, "status", call.str("status"));
            int count = intOf(call.str("batchCount"), 0);
            // No batch size asked (the buy screens send startNum "1", batchCount ""): the whole list.
            int start = count <= 0 ? 0 : intOf(call.str("startNum"), 0);
            BigDecimal unused = BigDecimal.ZERO;
            for (JSONObject v : where(a.vouchers, "status", "1")) {
                unused = unused.add(num(v.optString("giftValue")));
            }
            return StubServer.ok(new JSONObject().put("maxPage", "1").put("voucherRuleUrl", "")
                    .put("voucherCount", unused.toPlainString())
                    .put("giftTicketList", page(rows, start, count <= 0 ? rows.size() : count)));
        });

        // ---- virtual account
        on(s, "/virtualAccount/queryBalance", (call, userId, a) ->
                StubServer.ok(row("totalMoney", money(a.virtualBalance))));
        // Read by faceCode: a call sent with the balance query's code is answered as that query is.
        on(s, "/virtualAccount/goWithdrawIndex", (call, userId, a) -> "virtualAccount.queryBalance".equals(
                call.header.optString("faceCode")) ? StubServer.ok(row("totalMoney", money(a.virtualBalance)))
                : StubServer.ok(row("totalMoney",
                money(a.virtualBalance), "freeWithdrawMoney", money(a.virtualBalance), "withdrawRuleUrl", "",
                "minFeeMoney", "2.00", "minRate", "0.001", "isFree", "1", "account_copyWriter", "",
                "fee_copyWriter", "", "chargeStartTime", "", "pertime_tx_max", "50000", "pertime_tx_min", "1",
                "toAccountTime_copyWriter", "")));
        // recordType "0" all, "1" money in, "2" money out; startNum is 1-based.
        on(s, "/virtualAccount/getFundList", (call, userId, a) -> {
            String type = call.str("recordType");
            List<JSONObject> rows = where(a.virtualDeals, "recordType", "0".equals(type) ? "" : type);
            return StubServer.ok(new JSONObject().put("recordCount", String.valueOf(rows.size()))
                    .put("recordList", page(rows, intOf(call.str("startNum"), 1) - 1, intOf(call.str("batchCount"), 20))));
        });

        // ---- messages and overseas
        on(s, "/robot/assetMessageCenter", (call, userId, a) -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : a.messages) {
                list.put(new JSONObject(m.toString()).put("mobile", userId));
            }
            return StubServer.ok(new JSONObject().put("assetMessageList", list));
        });
        // startNum is the page number here, batchCount rows a page.
        on(s, "/robot/abroadDealList", (call, userId, a) -> {
            int size = intOf(call.str("batchCount"), 6);
            int pageNo = intOf(call.str("startNum"), 1);
            // the amounts go out as the server writes them: thousands separators, two decimals ("12,000.00")
            JSONArray deals = page(a.abroadDeals, (pageNo - 1) * size, size);
            DecimalFormat grouped = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
            for (int i = 0; i < deals.length(); i++) {
                JSONObject d = new JSONObject(deals.getJSONObject(i).toString());
                deals.put(i, d.put("tranAmount", grouped.format(num(d.optString("tranAmount"))))
                        .put("accountBalance", grouped.format(num(d.optString("accountBalance")))));
            }
            return StubServer.ok(new JSONObject().put("reportUrl", "").put("abroadDealList", deals));
        });
        on(s, "/robot/userAbroadInvest", (call, userId, a) -> {
            JSONObject body = row("abroadBalance", money(a.abroadBalance), "yesterdayEarning", "0.00",
                    "earning", "0.00", "updateTime", "2026-12-10", "dealStatus", "0", "windowStatus", "0",
                    "todayRate", TODAY_RATE, "equityValue", money(a.abroadBalance), "abroadAccount", userId);
            body.put("earningRateList", new JSONArray()).put("rateDateList", new JSONArray())
                    .put("abroadOrderList", new JSONArray());
            return StubServer.ok(body);
        });
    }
}
