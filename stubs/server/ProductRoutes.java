/*
 * The product calls on the server stand-in: the products (zero, zero-plus, daily and cash products),
 * the cash area list with its sort and filter header, the finance tab's discover index, and the
 * group screens (P2P group, recommended abroad group). Every answer is computed from the request
 * and the state below; PRODUCTS is public so that the buy routes can read a product and sell from it.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProductRoutes {

    /** One product on sale. Amounts are in yuan; rates are percentages ("7.8" is 7.8 %). */
    public static final class Product {
        public final String code;
        /** "zero", "zeroPlus", "daily" or "cash": the screen that shows it. */
        public final String kind;
        /** The type the app reads: 0 zero, 1 zero-plus, 3 daily, 4 cash. */
        public final String prodType;
        public final String name;
        public volatile BigDecimal rate;
        public volatile BigDecimal baseRate;
        public volatile int runDays;
        public volatile int closeDays;
        public volatile BigDecimal minAmount;
        public volatile BigDecimal maxAmount;
        public volatile BigDecimal total;
        public volatile BigDecimal sold = BigDecimal.ZERO;
        public volatile int buyers;
        /** Cash products: "1" one repayment at the end, "2" monthly interest, "3" equal monthly. */
        public volatile String repayMode = "";
        /** False before the sale opens (sold-out flag with "not started" text). */
        public volatile boolean started = true;
        public volatile String promoDesc = "";
        public volatile String promoUrl = "";
        /** Zero products: amount from which a single purchase earns cashBack. */
        public volatile BigDecimal cashBackFrom;
        public volatile BigDecimal cashBack;
        /** Zero products: the share of an amount that vouchers may pay (0.01: 10 yuan per 1000). */
        public volatile BigDecimal ticketRatio = new BigDecimal("0.01");

        Product(String code, String kind, String prodType, String name, String rate, int runDays,
                String minAmount, String maxAmount, String total) {
            this.code = code;
            this.kind = kind;
            this.prodType = prodType;
            this.name = name;
            this.rate = new BigDecimal(rate);
            this.baseRate = new BigDecimal(rate);
            this.runDays = runDays;
            this.minAmount = new BigDecimal(minAmount);
            this.maxAmount = new BigDecimal(maxAmount);
            this.total = new BigDecimal(total);
        }

        public BigDecimal remain() {
            return total.subtract(sold);
        }

        /** On sale: started and something left. */
        public boolean onSale() {
            return started && remain().compareTo(minAmount) >= 0;
        }

        /**
         * Sells an amount of this product: null when done, else the message the server gives.
         * The buy routes call this when an order is paid.
         */
        public synchronized String sell(BigDecimal amount) {
            if (!started) {
                return "产品尚未开售";
            }
            if (amount.compareTo(minAmount) < 0) {
                return "投资金额不能低于" + minAmount.toPlainString() + "元";
            }
            if (amount.compareTo(maxAmount) > 0) {
                return "单笔投资金额不能超过" + maxAmount.toPlainString() + "元";
            }
            if (amount.compareTo(remain()) > 0) {
                return "产品剩余额度不足";
            }
            sold = sold.add(amount);
            buyers++;
            return null;
        }
    }

    /** Every product by code, in the order they were added. */
    public static final Map<String, Product> PRODUCTS = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Risk grade ("1".."9") of each user id who has taken the evaluation. */
    public static final Map<String, String> RISK_GRADES = new ConcurrentHashMap<>();
    /** The combination (group model id) each user id has chosen. */
    public static final Map<String, String> COMBINATIONS = new ConcurrentHashMap<>();
    /** Abroad account status of each user id: "0" none, "1" applying, "2" open, "3" failed. */
    public static final Map<String, String> ABROAD_STATUS = new ConcurrentHashMap<>();

    /** The finance tab's groups: index 0 the domestic P2P group, then the abroad groups. */
    static final String[][] GROUPS = {
            // id, modelId, name, riskGrade, profitGrade, low, high, buyAmount
            {"P2P", "M0", "境内理财", "1", "3", "0.06", "0.08", "1000"},
            {"G1", "M1", "保守型组合", "2", "2", "0.03", "0.05", "2000"},
            {"G2", "M2", "稳健型组合", "4", "4", "0.04", "0.07", "2000"},
            {"G3", "M3", "平衡型组合", "5", "5", "0.05", "0.09", "2000"},
            {"G4", "M4", "成长型组合", "7", "7", "0.06", "0.12", "5000"},
            {"G5", "M5", "进取型组合", "9", "9", "0.07", "0.15", "5000"},
    };

    static {
        reset();
    }

    private ProductRoutes() {
    }

    /** Puts the products and users back to their first state. */
    public static void reset() {
        PRODUCTS.clear();
        RISK_GRADES.clear();
        COMBINATIONS.clear();
        ABROAD_STATUS.clear();
        Product zero = add(new Product("Z001", "zero", "0", "定期宝90天", "7.8", 90, "1000", "500000", "2000000"));
        zero.closeDays = 30;
        zero.cashBackFrom = new BigDecimal("10000");
        zero.cashBack = new BigDecimal("50");
        zero.promoDesc = "新手加息0.5%";
        zero.promoUrl = "/web/promo/Z001";
        add(new Product("Z002", "zero", "0", "稳利宝60天", "6.9", 60, "1000", "500000", "2000000"));
        Product plus = add(new Product("ZP01", "zeroPlus", "1", "定期宝Plus180天", "8.6", 180, "1000", "1000000", "5000000"));
        plus.baseRate = new BigDecimal("8.1");
        // a daily screen that names no product is sent both daily products and takes the first, D001
        add(new Product("D001", "daily", "3", "天天盈", "5.26", 1, "100", "200000", "10000000"));
        add(new Product("D002", "daily", "3", "日日升", "4.4", 1, "100", "200000", "10000000"));
        Product cash1 = add(new Product("C001", "cash", "4", "车贷宝一号", "9.5", 30, "100", "100000", "300000"));
        cash1.repayMode = "1";
        Product cash2 = add(new Product("C002", "cash", "4", "房贷宝二号", "10.2", 90, "100", "100000", "500000"));
        cash2.repayMode = "2";
        Product cash3 = add(new Product("C003", "cash", "4", "经营贷三号", "11.0", 180, "1000", "200000", "800000"));
        cash3.repayMode = "3";
        Product cash4 = add(new Product("C004", "cash", "4", "消费贷四号", "8.8", 60, "100", "50000", "200000"));
        cash4.repayMode = "1";
        Product cash5 = add(new Product("C005", "cash", "4", "车贷宝五号", "12.0", 360, "1000", "200000", "1000000"));
        cash5.repayMode = "2";
        for (int i = 6; i <= 14; i++) {
            Product more = add(new Product(String.format("C%03d", i), "cash", "4", "循环贷" + i + "号",
                    new BigDecimal("8.0").add(new BigDecimal(i).divide(new BigDecimal(10))).toPlainString(),
                    30 * (i % 4 + 1), "100", "100000", "100000"));
            more.repayMode = String.valueOf(i % 3 + 1);
        }
    }

    private static Product add(Product p) {
        PRODUCTS.put(p.code, p);
        return p;
    }

    /** The stand-in's own address, which the web pages' addresses are answered on. */
    private static volatile String base = "";

    /** The full address of one of the stand-in's pages, as the app loads it in a web view. */
    static String page(String path) {
        return path.isEmpty() ? "" : base + path;
    }

    public static void install(StubServer s) {
        base = s.baseUrl();
        s.route("/product/introduce", ProductRoutes::introduce);
        s.route("/daily/queryProductList", ProductRoutes::dailyList);
        s.route("/cash/cashHeaderInfo", ProductRoutes::cashHeader);
        s.route("/cash/getCashAreaList", ProductRoutes::cashList);
        s.route("/cash/getCashProdInfo", ProductRoutes::cashInfo);
        s.route("/robot/discoverIndex", ProductRoutes::discoverIndex);
        s.route("/robot/p2pGroup", ProductRoutes::p2pGroup);
        s.route("/robot/recommendGroup", ProductRoutes::recommendGroup);
        s.route("/robot/userAuthentication", ProductRoutes::userAuthentication);
    }

    // ---- products ---------------------------------------------------------------------------

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    /** "1" sold out, "0" on sale, as the app reads isSoldOut. */
    private static String soldOut(Product p) {
        return p.onSale() ? "0" : "1";
    }

    private static JSONObject share(Product p) throws Exception {
        return new JSONObject().put("shareTitle", p.name).put("shareContent", p.name + "，年化" + plain(p.rate) + "%")
                .put("shareUrl", "/web/share/" + p.code).put("shareImgUrl", "/img/share/" + p.code + ".png");
    }

    private static JSONArray appendInfo(Product p) throws Exception {
        return new JSONArray()
                .put(new JSONObject().put("appendInfoKey", "intro").put("appendInfoDesc", "产品介绍")
                        .put("appendInfoUrl", page("/web/product/" + p.code + "/intro")))
                .put(new JSONObject().put("appendInfoKey", "risk").put("appendInfoDesc", "风险提示")
                        .put("appendInfoUrl", page("/web/product/" + p.code + "/risk")));
    }

    /**
     * The purchase agreements: the daily buy screen takes its three by key, the zero screens (and the
     * protocol screen they open) the first two in order.
     */
    private static JSONArray agreements(Product p) throws Exception {
        String[][] list = p.kind.equals("daily")
                ? new String[][] {{"loanAgreement", "《出借协议》"}, {"investmentServicesAgreement", "《投资顾问服务协议》"},
                        {"assignmentOfDebtAgreement", "《债权转让及受让协议》"}}
                : new String[][] {{"buyAgreement", "《购买协议》"}, {"riskAgreement", "《风险提示书》"}};
        JSONArray out = new JSONArray();
        for (String[] a : list) {
            out.put(new JSONObject().put("appendInfoKey", a[0]).put("appendInfoDesc", a[1])
                    .put("appendInfoUrl", page("/web/product/" + p.code + "/" + a[0])));
        }
        return out;
    }

    /** Whether a user could buy now, and why not: the limit message the app shows. */
    private static String limitMessage(Product p) {
        if (!p.started) {
            return "产品尚未开售，敬请期待";
        }
        if (!p.onSale()) {
            return "产品已售罄";
        }
        return "";
    }

    private static Object introduce(StubServer.Call call) throws Exception {
        Product p = PRODUCTS.get(call.str("subProductCode"));
        if (p == null || !(p.kind.equals("zero") || p.kind.equals("zeroPlus"))) {
            return StubServer.error("2001", "产品不存在");
        }
        String callDate = call.str("callDate");
        JSONObject item = new JSONObject()
                .put("prodType", p.prodType).put("subProductName", p.name).put("subProductCode", p.code)
                .put("shareInfo", share(p))
                .put("annualRate", plain(p.rate)).put("baseAnnualRate", plain(p.baseRate))
                .put("sellAmount", String.valueOf(p.buyers))
                .put("isRealizable", p.closeDays > 0 ? "0" : "1")
                .put("realizedDesc", p.closeDays > 0 ? "持有满" + p.closeDays + "天可申请变现" : "")
                .put("realizedURL", page("/web/product/" + p.code + "/realize"))
                .put("isCashBack", p.cashBack != null ? "0" : "1")
                .put("cashBackDesc", p.cashBack != null ? "满送" : "")
                .put("subCashBack", p.cashBack == null ? new JSONArray() : new JSONArray().put(new JSONObject()
                        .put("bizminAmount", plain(p.cashBackFrom)).put("bizmaxAmount", plain(p.maxAmount))
                        .put("cashbackAmount", plain(p.cashBack)).put("subproductid", p.code)))
                .put("promoDesc", p.promoDesc).put("promoUrl", page(p.promoUrl))
                .put("daysDesc", "封闭期").put("runDays", String.valueOf(p.runDays))
                .put("closeDay", p.closeDays > 0 ? p.closeDays + "天" : "")
                .put("valueday", "购买次日").put("minAmount", plain(p.minAmount)).put("maxAmount", plain(p.maxAmount))
                .put("calldate", callDate.isEmpty() ? "到期后1个工作日" : callDate)
                .put("appendInfoList", appendInfo(p))
                .put("isSoldOut", soldOut(p)).put("isSoldOutButtonStr", "已售罄")
                .put("isStartSell", p.started ? "1" : "0").put("isStartSellButtonStr", "即将开售")
                .put("isAvailable", p.onSale() ? "1" : "0")
                .put("isBuyValidationLimitMassage", limitMessage(p))
                .put("purchaseAgreementList", agreements(p))
                // the zero screen multiplies the amount by the ratio, the zero-plus screen divides it
                .put("ticketMaxAmount", "100").put("bizTicketAmountRatio", p.kind.equals("zeroPlus")
                        ? plain(BigDecimal.ONE.divide(p.ticketRatio)) : plain(p.ticketRatio))
                .put("descriptionName", p.name);
        return StubServer.ok(new JSONObject().put("productInfoList", new JSONArray().put(item)));
    }

    private static JSONObject dailyItem(Product p) throws Exception {
        // the daily product's agreements travel among its append infos, which the app sorts by key
        JSONArray append = appendInfo(p);
        JSONArray agreements = agreements(p);
        for (int i = 0; i < agreements.length(); i++) {
            append.put(agreements.get(i));
        }
        return new JSONObject()
                .put("prodType", p.prodType).put("prodName", p.name).put("prodNo", p.code)
                .put("shareInfo", share(p))
                // daily rates travel as fractions: 5.26 % is "0.0526"
                .put("yearIrr", p.rate.movePointLeft(2).toPlainString())
                .put("todayBuyNumber", String.valueOf(p.buyers))
                .put("promoDesc", p.promoDesc).put("promoUrl", page(p.promoUrl))
                .put("minAmount", plain(p.minAmount)).put("prodAmount", plain(p.remain()))
                .put("drewRule", "随时取出，T+1到账").put("startDate", "购买当日起息")
                .put("appendInfoList", append)
                .put("isSoldOut", soldOut(p)).put("isSoldOutButtonStr", "今日额度已售罄")
                .put("isStartSell", p.started ? "1" : "0").put("isStartSellButtonStr", "即将开售")
                .put("isAvailable", p.onSale() ? "1" : "0")
                .put("isBuyValidationLimitMassage", limitMessage(p))
                .put("description", p.onSale() ? "在投" : "售罄")
                .put("userBuyAmount", "0").put("maxAmount", plain(p.maxAmount)).put("userMaxAmount", plain(p.maxAmount));
    }

    private static Object dailyList(StubServer.Call call) throws Exception {
        String code = call.str("subProductCode");
        JSONArray list = new JSONArray();
        synchronized (PRODUCTS) {
            for (Product p : PRODUCTS.values()) {
                if (p.kind.equals("daily") && (code.isEmpty() || code.equals(p.code))) {
                    list.put(dailyItem(p));
                }
            }
        }
        if (list.length() == 0) {
            return StubServer.error("2001", "产品不存在");
        }
        return StubServer.ok(new JSONObject().put("prodList", list));
    }

    // ---- cash area ----------------------------------------------------------------------------

    static final String SORT_VERSION = "3";
    /** The filter groups: screenName, title, then name/value pairs ("" is "all"). */
    static final String[][] SCREENS = {
            {"repayMode", "还款方式", "全部", "", "到期还本", "1", "按月付息", "2", "等额本息", "3"},
            {"tremDay", "项目期限", "全部", "", "3个月以内", "0-90", "3-6个月", "91-180", "6个月以上", "181-9999"},
    };

    private static Object cashHeader(StubServer.Call call) throws Exception {
        JSONArray sorts = new JSONArray()
                .put(new JSONObject().put("sortName", "收益").put("sortValue", "yearIrr").put("isSort", "DESC").put("selected", "1"))
                .put(new JSONObject().put("sortName", "期限").put("sortValue", "tremDay").put("isSort", "ASC").put("selected", "0"))
                .put(new JSONObject().put("sortName", "进度").put("sortValue", "progress").put("isSort", "DESC").put("selected", "0"));
        JSONArray screens = new JSONArray();
        for (String[] screen : SCREENS) {
            JSONArray values = new JSONArray();
            for (int i = 2; i < screen.length; i += 2) {
                values.put(new JSONObject().put("name", screen[i]).put("value", screen[i + 1]));
            }
            screens.put(new JSONObject().put("screenName", screen[0]).put("screenTitle", screen[1]).put("screenValue", values));
        }
        return StubServer.ok(new JSONObject().put("sortVersion", SORT_VERSION).put("sortList", sorts).put("screenList", screens));
    }

    /** Percent sold, 0..100, rounded down. */
    private static int progress(Product p) {
        if (p.total.signum() == 0) {
            return 100;
        }
        return p.sold.multiply(new BigDecimal(100)).divide(p.total, 0, BigDecimal.ROUND_DOWN).intValue();
    }

    private static boolean matches(Product p, String screenName, String value) {
        if (value.isEmpty()) {
            return true;
        }
        switch (screenName) {
            case "repayMode":
                return value.equals(p.repayMode);
            case "tremDay": {
                String[] range = value.split("-");
                return p.runDays >= Integer.parseInt(range[0]) && p.runDays <= Integer.parseInt(range[1]);
            }
            default:
                return true;
        }
    }

    private static JSONObject cashItem(Product p) throws Exception {
        return new JSONObject().put("prodId", p.code).put("prodNo", p.code).put("prodName", p.name)
                .put("prodAmount", plain(p.total)).put("paymentAmount", plain(p.sold))
                .put("remainAmount", plain(p.remain()))
                // cash rates travel as fractions, like the daily ones
                .put("yearIrr", p.rate.movePointLeft(2).toPlainString())
                // the list shows progress x 100 as the percent: 80 % sold travels as "0.8"
                .put("progress", plain(new BigDecimal(progress(p)).movePointLeft(2)))
                .put("prodStatus", p.onSale() ? "0" : "1")
                .put("tremDay", String.valueOf(p.runDays)).put("tremDay2", "天");
    }

    private static Object cashList(StubServer.Call call) throws Exception {
        List<Product> rows = new ArrayList<>();
        synchronized (PRODUCTS) {
            for (Product p : PRODUCTS.values()) {
                if (p.kind.equals("cash")) {
                    rows.add(p);
                }
            }
        }
        JSONArray screenField = call.body.optJSONArray("screenField");
        if (screenField != null) {
            for (int i = 0; i < screenField.length(); i++) {
                JSONObject f = screenField.getJSONObject(i);
                String name = f.optString("screenName");
                String value = f.optString("screenValue");
                rows.removeIf(p -> !matches(p, name, value));
            }
        }
        String orderField = call.str("orderField");
        Comparator<Product> order;
        switch (orderField) {
            case "tremDay":
                order = Comparator.comparingInt(p -> p.runDays);
                break;
            case "progress":
                order = Comparator.comparingInt(ProductRoutes::progress);
                break;
            case "yearIrr":
            default:
                order = Comparator.comparing(p -> p.rate);
                break;
        }
        if ("DESC".equals(call.str("orderDirection"))) {
            order = order.reversed();
        }
        rows.sort(order.thenComparing(p -> p.code));
        int perPage = Math.max(1, parseInt(call.str("numPerPage"), 10));
        int page = Math.max(1, parseInt(call.str("pageNum"), 1));
        int totalPage = Math.max(1, (rows.size() + perPage - 1) / perPage);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(rows.size(), page * perPage); i++) {
            list.put(cashItem(rows.get(i)));
        }
        JSONObject pageInfo = new JSONObject().put("numPerPage", String.valueOf(perPage)).put("pageNum", String.valueOf(page))
                .put("orderField", orderField).put("orderDirection", call.str("orderDirection"))
                .put("totalPage", String.valueOf(totalPage)).put("totalCount", String.valueOf(rows.size()));
        return StubServer.ok(new JSONObject().put("page", pageInfo).put("sortVersion", SORT_VERSION).put("list", list));
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Object cashInfo(StubServer.Call call) throws Exception {
        Product p = PRODUCTS.get(call.str("prodNo"));
        if (p == null || !p.kind.equals("cash")) {
            return StubServer.error("2001", "产品不存在");
        }
        JSONObject body = cashItem(p)
                .put("deadLine", p.runDays + "天后到期").put("signWord", "安全")
                .put("trades", String.valueOf(p.buyers)).put("cashAbility", "可变现")
                .put("startAmount", plain(p.minAmount)).put("freezePeriod", "无")
                .put("buttonStr", p.onSale() ? "立即投资" : "已售罄")
                .put("isBuyValidationLimitMassage", limitMessage(p))
                .put("cashInfoList", new JSONArray().put(new JSONObject().put("appendInfoKey", "cashInfo")
                        .put("appendInfoDesc", "变现说明").put("appendInfoUrl", page("/web/product/" + p.code + "/cash"))))
                .put("appendInfoList", appendInfo(p))
                .put("purchaseAgreementList", agreements(p));
        return StubServer.ok(body);
    }

    // ---- finance tab and groups ---------------------------------------------------------------

    /** The ETF holdings of an abroad group: name, type ("1" stock, "2" ETF, "5" other), share. */
    private static JSONArray holdings(int group) throws Exception {
        // a higher risk group holds more stock: stock share grows by 0.15 per group
        BigDecimal stock = new BigDecimal("0.15").multiply(new BigDecimal(group));
        BigDecimal other = new BigDecimal("0.10");
        BigDecimal bond = BigDecimal.ONE.subtract(stock).subtract(other);
        return new JSONArray()
                .put(holding("E" + group + "1", "全球股票ETF", "1", stock))
                .put(holding("E" + group + "2", "美国国债ETF", "2", bond))
                .put(holding("E" + group + "3", "黄金ETF", "5", other));
    }

    private static JSONObject holding(String id, String name, String type, BigDecimal share) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("code", id).put("type", type)
                .put("percentage", share.toPlainString()).put("dwInstrumentId", "/web/etf/" + id);
    }

    private static JSONObject group(int index) throws Exception {
        String[] g = GROUPS[index];
        JSONObject json = new JSONObject().put("id", g[0]).put("modelId", g[1]).put("name", g[2])
                .put("riskGrade", g[3]).put("profitGrade", g[4])
                .put("annualLowRate", g[5]).put("annualHighRate", g[6]).put("buyAmount", g[7])
                .put("groupDescription", g[2] + "：预期年化" + pct(g[5]) + "-" + pct(g[6]));
        if (index == 0) {
            // the domestic product: no holdings and no description title
            json.put("type", "P2P");
        } else {
            JSONArray details = holdings(index);
            json.put("type", "ETF").put("groupDescriptionTitle", g[2]).put("portfolioDetails", details)
                    .put("sharePercentage", details.getJSONObject(0).getString("percentage"))
                    .put("bondPercentage", details.getJSONObject(1).getString("percentage"))
                    .put("otherPercentage", details.getJSONObject(2).getString("percentage"));
        }
        return json;
    }

    private static String pct(String fraction) {
        return new BigDecimal(fraction).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }

    /** The abroad group whose risk grade fits the user's grade best (the highest not above it). */
    static String recommendedModel(String riskGrade) {
        int grade = parseInt(riskGrade, 0);
        String model = GROUPS[1][1];
        for (int i = 1; i < GROUPS.length; i++) {
            if (Integer.parseInt(GROUPS[i][3]) <= grade) {
                model = GROUPS[i][1];
            }
        }
        return model;
    }

    private static Object discoverIndex(StubServer.Call call) throws Exception {
        String userId = call.header.optString("userId", "");
        String grade = userId.isEmpty() ? null : RISK_GRADES.get(userId);
        String combination = userId.isEmpty() ? null : COMBINATIONS.get(userId);
        String abroad = userId.isEmpty() ? "0" : ABROAD_STATUS.getOrDefault(userId, "0");
        JSONArray groups = new JSONArray();
        for (int i = 0; i < GROUPS.length; i++) {
            groups.put(group(i));
        }
        JSONObject body = new JSONObject().put("rAPortfolioList", groups)
                .put("isEvaluated", grade == null ? "02" : "01")
                .put("abroadStatus", abroad)
                .put("isCanSetCombination", "2".equals(abroad) ? "1" : "0")
                .put("assetsStatus", combination == null ? "0" : "1")
                .put("rechargeUrl", "2".equals(abroad) ? page("/web/abroad/recharge") : "")
                .put("reason", "3".equals(abroad) ? "证件信息与开户资料不一致" : "");
        if (grade != null) {
            body.put("riskGrade", grade).put("modelId", recommendedModel(grade));
        }
        if (combination != null) {
            body.put("combOrderId", combination);
            for (String[] g : GROUPS) {
                if (g[1].equals(combination)) {
                    body.put("investName", g[2]);
                }
            }
        }
        return StubServer.ok(body);
    }

    /** The P2P portfolios: each is one zero or daily product of PRODUCTS, shown as a group. */
    private static Object p2pGroup(StubServer.Call call) throws Exception {
        JSONArray portfolios = new JSONArray();
        String[][] made = {{"P1", "1", "Z001"}, {"P2", "2", "D001"}, {"P3", "1", "ZP01"}};
        for (String[] m : made) {
            Product p = PRODUCTS.get(m[2]);
            if (p == null) {
                continue;
            }
            JSONObject detail = new JSONObject().put("id", p.code).put("prodType", p.prodType).put("productCode", p.code)
                    .put("productName", p.name).put("annualRate", plain(p.rate)).put("runDays", String.valueOf(p.runDays))
                    .put("percentage", "1").put("userBuyAmount", "0").put("userMaxAmount", plain(p.maxAmount));
            portfolios.put(new JSONObject().put("id", m[0]).put("type", m[1]).put("name", p.name)
                    .put("modelId", call.str("modelId"))
                    .put("sumAnnualRate", plain(p.rate)).put("sumAnnualRateDes", "参考年化收益率")
                    .put("sumMinAmount", plain(p.minAmount)).put("sumMaxAmount", plain(p.maxAmount))
                    .put("runDays", String.valueOf(p.runDays)).put("investPeriod", p.runDays + "天")
                    .put("buyCount", String.valueOf(p.buyers)).put("isSoldOut", soldOut(p))
                    .put("selloutBtntxt", p.started ? "已售罄" : "即将开售")
                    .put("investTaginfo", p.promoDesc).put("content", p.name + "，到期自动回款")
                    .put("groupDescription", p.name).put("voucherRate", plain(p.ticketRatio))
                    .put("productDetailUrl", page("/web/product/" + p.code + "/intro"))
                    .put("purchaseAgreementList", agreements(p))
                    .put("p2PPortfolioDetailList", new JSONArray().put(detail)));
        }
        return StubServer.ok(new JSONObject().put("modelId", call.str("modelId")).put("p2PPortfolioList", portfolios));
    }

    /** One abroad group with its holdings and three years of monthly results. */
    private static Object recommendGroup(StubServer.Call call) throws Exception {
        String id = call.str("portfolioId");
        int index = -1;
        for (int i = 1; i < GROUPS.length; i++) {
            if (GROUPS[i][0].equals(id) || GROUPS[i][1].equals(id)) {
                index = i;
            }
        }
        if (index < 0) {
            return StubServer.error("3001", "组合不存在");
        }
        // the cumulative result grows each quarter by the group's mean annual rate / 4
        BigDecimal mean = new BigDecimal(GROUPS[index][5]).add(new BigDecimal(GROUPS[index][6])).divide(new BigDecimal(2));
        JSONArray rates = new JSONArray();
        JSONArray dates = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (int q = 0; q < 12; q++) {
            sum = sum.add(mean.divide(new BigDecimal(4)));
            rates.put(new JSONObject().put("portfolioId", GROUPS[index][0]).put("oneDayDate", (2024 + q / 4) + "-" + (q % 4 * 3 + 3))
                    .put("sumUpOrDownCloseRate", sum.toPlainString()));
            dates.put((2024 + q / 4) + "-" + (q % 4 * 3 + 3));
        }
        JSONObject body = new JSONObject().put("portfolioId", GROUPS[index][0]).put("genre", call.str("genre"))
                .put("recommendMessage", "根据您的风险承受能力，推荐" + GROUPS[index][2])
                .put("rAPortfolioList", new JSONArray().put(group(index)))
                .put("latest3YearsRate", rates).put("latest3YearsRateDateList", dates);
        if (!call.str("adjustType").isEmpty()) {
            // asked for an adjust (BuyRoutes' isAdjust): the advice the adjust screen shows
            body.put("adviceTitle", "调仓建议").put("adviceMessage", "建议持有" + GROUPS[index][2]);
        }
        return StubServer.ok(body);
    }

    /**
     * The check before a group purchase: the caller must be logged in (else 9000), real-name
     * authenticated (else 1020) with a bound card (else 1019), and every product asked for must be
     * on sale (else 1018).
     */
    private static Object userAuthentication(StubServer.Call call) throws Exception {
        UserRoutes.User user = UserRoutes.userByToken(call.header.optString("token", ""));
        if (user == null) {
            return StubServer.error("9000", "登录已失效，请重新登录");
        }
        if (user.realName.isEmpty()) {
            return StubServer.error("1020", "请先完成实名认证");
        }
        if (user.cardNo.isEmpty()) {
            return StubServer.error("1019", "请先绑定银行卡");
        }
        JSONArray prodList = call.body.optJSONArray("prodList");
        for (int i = 0; prodList != null && i < prodList.length(); i++) {
            Product p = PRODUCTS.get(prodList.getJSONObject(i).optString("productCode"));
            if (p == null || !p.onSale()) {
                return StubServer.error("1018", p == null ? "产品不存在" : limitMessage(p));
            }
        }
        return StubServer.ok(new JSONObject().put("userId", user.userId));
    }
}
