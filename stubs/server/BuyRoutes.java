/*
 * Stand-in for the buying calls of the app's server: placing a daily order, the payment
 * task that a trade password opens and an SMS code closes (shared by every product paid through
 * /shopping), cashing out of a daily holding, the trial product and the virtual account's
 * recharge and cash-out, and the overseas combination the buy dialogs set and adjust. The user and the password come from UserRoutes' users, the products from
 * ProductRoutes', and what a paid order buys goes into AssetRoutes' holdings, which the asset center shows.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class BuyRoutes {

    /** What a paid payment task buys: null when done, else the reason it is refused. */
    public interface Settle {
        String settle(String userId, JSONObject task) throws Exception;
    }

    /**
     * Settlement by the prodType the payment task was opened with ("3" daily, "5" daily plus,
     * "V" a virtual-account recharge). Other routes add theirs (e.g. zero products).
     */
    public static final Map<String, Settle> SETTLE = new ConcurrentHashMap<>();
    /** Payment tasks by taskBizNO: taskBizNo, userId, orderNo, amount, prodType, balance, smsCode, paid. */
    public static final Map<String, JSONObject> TASKS = new ConcurrentHashMap<>();
    /** Trial (experience) products each user may still take, by userId; absent means the default one. */
    public static final Map<String, JSONArray> TRIALS = new ConcurrentHashMap<>();
    /** The smallest virtual recharge, in yuan. */
    public static final BigDecimal MIN_RECHARGE = new BigDecimal("10");
    /** Fee of one virtual cash-out, in yuan. */
    public static final BigDecimal CASH_FEE = new BigDecimal("2");

    private static final Random RANDOM = new Random();
    private static int sequence = 5000;

    private BuyRoutes() {
    }

    private static synchronized String nextNo(String prefix) {
        return prefix + (++sequence);
    }

    private static String today(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    /** The code last sent for a payment task, or null (what the user reads on the phone). */
    public static String smsCode(String taskBizNo) {
        JSONObject task = TASKS.get(taskBizNo);
        return task == null || task.optString("smsCode").isEmpty() ? null : task.optString("smsCode");
    }

    /** The newest payment task of a user, or null. */
    public static JSONObject lastTask(String userId) {
        JSONObject last = null;
        for (JSONObject t : TASKS.values()) {
            if (userId.equals(t.optString("userId")) && (last == null || t.optInt("seq") > last.optInt("seq"))) {
                last = t;
            }
        }
        return last;
    }

    /** A card limit as the app shows it ("5万" or "50000"); none set means no limit. */
    static BigDecimal limitOf(String limit) {
        if (limit == null || limit.trim().isEmpty()) {
            return null;
        }
        String l = limit.trim();
        return l.endsWith("万") ? AssetRoutes.num(l.substring(0, l.length() - 1)).multiply(new BigDecimal(10000))
                : AssetRoutes.num(l);
    }

    static BigDecimal amountOf(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim().replace(",", ""));
            return v.signum() > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    interface Handler {
        Object handle(StubServer.Call call, UserRoutes.User user, AssetRoutes.Account a) throws Exception;
    }

    /** Every call needs a log-in token UserRoutes issued, else "9000" (a timed-out session). ZeroBuyRoutes' calls too. */
    static void on(StubServer s, String path, Handler h) {
        s.route(path, call -> {
            UserRoutes.User user = UserRoutes.userByToken(call.header.optString("token", ""));
            if (user == null) {
                return StubServer.error("9000", "您长时间未进行操作，为了您的账户安全，请重新登录");
            }
            AssetRoutes.Account a = AssetRoutes.account(user.userId);
            synchronized (AssetRoutes.class) {
                return h.handle(call, user, a);
            }
        });
    }

    static {
        SETTLE.put(AssetRoutes.DAILY, BuyRoutes::settleDaily);
        SETTLE.put(AssetRoutes.DAILY_PLUS, BuyRoutes::settleDaily);
        SETTLE.put("V", (userId, task) -> {
            AssetRoutes.addVirtual(userId, "1", task.optString("amount"));
            return null;
        });
        SETTLE.put("T", (userId, task) -> {
            JSONObject trial = (JSONObject) task.opt("trial");
            AssetRoutes.addZero(userId, "0", trial.optString("subProductCode"), trial.optString("subProductName"),
                    trial.optString("discount"), trial.optString("expectIncome"), trial.optString("calldate"));
            remove(userId, trial.optString("subProductCode"));
            return null;
        });
    }

    /** A paid daily order: it leaves the unpaid orders, the product sells the amount and the holding grows by it. */
    static String settleDaily(String userId, JSONObject task) throws Exception {
        JSONObject order = AssetRoutes.unpaidDaily(AssetRoutes.account(userId), task.optString("orderNo"));
        if (order == null) {
            return "订单不存在";
        }
        ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(order.optString("prodNo"));
        String refused = p == null ? "产品不存在" : p.sell(new BigDecimal(order.optString("buyAmount")));
        if (refused != null) {
            return refused;
        }
        AssetRoutes.removeUnpaidDaily(AssetRoutes.account(userId), order.optString("orderId"));
        AssetRoutes.addDaily(userId, order.optString("prodType"), p.code, p.name, order.optString("buyAmount"));
        return null;
    }

    private static JSONArray trials(String userId) throws Exception {
        JSONArray list = TRIALS.get(userId);
        if (list == null) {
            list = new JSONArray().put(new JSONObject().put("prodType", "0").put("subProductCode", "TY01")
                    .put("subProductName", "体验金专享").put("calldate", today(30)).put("cashierDeskDesc", "体验金支付")
                    .put("expectIncome", "4.93").put("discount", "10000").put("purchaseSuccessDesc", "体验金已投资成功")
                    .put("tiyanjin", "10000").put("tyjUrl", "").put("purchaseSuccessTyjShareUrl", "")
                    .put("purchaseAgreementList", new JSONArray().put(new JSONObject().put("appendInfoKey", "1")
                            .put("appendInfoDesc", "《体验金协议》").put("appendInfoUrl", ProductRoutes.page("/web/protocol/TY01")))));
            TRIALS.put(userId, list);
        }
        return list;
    }

    private static void remove(String userId, String code) throws Exception {
        JSONArray list = trials(userId);
        for (int i = 0; i < list.length(); i++) {
            if (code.equals(list.getJSONObject(i).optString("subProductCode"))) {
                list.remove(i);
                return;
            }
        }
    }

    /** Opens a payment task: balance payments are paid at once, card payments wait for the SMS code. */
    private static Object openTask(StubServer.Call call, UserRoutes.User user, AssetRoutes.Account a,
            String prodType, String orderNo, JSONObject extra) throws Exception {
        if (!user.password.equals(call.str("pwd"))) {
            return StubServer.error("0002", "交易密码错误");
        }
        BigDecimal amount = amountOf(call.str("taskAmount"));
        if (amount == null) {
            return StubServer.error("1001", "支付金额不正确");
        }
        boolean balance = "true".equals(call.str("flag"));
        // "0004": the phone sent is not the one the card's bank holds; the app asks for that phone.
        String bankPhone = BankCardRoutes.bankPhone(user, call.str("payAccountNo"));
        if (!balance && bankPhone != null && !bankPhone.equals(call.str("mobile"))) {
            return StubServer.error("0004", "银行预留手机号不一致，请修改");
        }
        String no = nextNo("TB");
        JSONObject task = new JSONObject().put("taskBizNo", no).put("userId", user.userId).put("orderNo", orderNo)
                .put("amount", AssetRoutes.money(amount)).put("prodType", prodType).put("balance", balance)
                .put("taskCode", nextNo("TC")).put("paymentOrderNo", nextNo("PO")).put("tokenCd", nextNo("TK"))
                .put("bankCode", call.str("payBankCode")).put("accountNo", call.str("payAccountNo"))
                .put("seq", sequence).put("paid", false);
        if (extra != null) {
            task.put("trial", extra);
        }
        JSONObject body = new JSONObject().put("resCode", "0000").put("resInfo", "").put("taskBizNO", no)
                .put("taskCode", task.optString("taskCode")).put("paymentOrderNo", task.optString("paymentOrderNo"))
                .put("tokenCd", task.optString("tokenCd")).put("smsFlag", balance ? "0" : "1").put("rechargeOrderNo", orderNo);
        if (balance) {
            if (a.virtualBalance.compareTo(amount) < 0) {
                return StubServer.error("0005", "账户余额不足");
            }
            Settle settle = SETTLE.get(prodType);
            String refused = settle == null ? "产品不支持" : settle.settle(user.userId, task);
            if (refused != null) {
                return StubServer.error("0006", refused);
            }
            a.virtualBalance = a.virtualBalance.subtract(amount);
            task.put("paid", true);
            body.put("afterFreeAmount", AssetRoutes.money(a.virtualBalance));
        } else {
            body.put("afterFreeAmount", AssetRoutes.money(a.virtualBalance));
        }
        TASKS.put(no, task);
        return StubServer.ok(body);
    }

    /** The task the call names, if it is this user's and still open. */
    private static JSONObject openTaskOf(StubServer.Call call, UserRoutes.User user) {
        JSONObject task = TASKS.get(call.str("taskBizNo"));
        if (task == null || !user.userId.equals(task.optString("userId")) || task.optBoolean("paid")
                || !task.optString("taskCode").equals(call.str("taskCode"))) {
            return null;
        }
        return task;
    }

    /** Pays a card task with its SMS code: "00" paid, "01" declined (beyond the card's limit). */
    private static Object payTask(StubServer.Call call, UserRoutes.User user, JSONObject extra) throws Exception {
        JSONObject task = openTaskOf(call, user);
        if (task == null) {
            return StubServer.error("0007", "支付任务不存在或已支付");
        }
        if (task.optString("smsCode").isEmpty() || !task.optString("smsCode").equals(call.str("smsCode"))) {
            return StubServer.error("0003", "短信验证码错误");
        }
        BigDecimal amount = new BigDecimal(task.optString("amount"));
        BigDecimal limit = limitOf(user.paymentLimit);
        JSONObject body = extra == null ? new JSONObject() : extra;
        if (limit != null && amount.compareTo(limit) > 0) {
            return StubServer.ok(body.put("payResult", "01").put("resInfo", "支付金额超过银行卡单笔支付限额"));
        }
        Settle settle = SETTLE.get(task.optString("prodType"));
        String refused = settle == null ? "产品不支持" : settle.settle(user.userId, task);
        if (refused != null) {
            return StubServer.ok(body.put("payResult", "01").put("resInfo", refused));
        }
        task.put("paid", true).put("smsCode", "");
        return StubServer.ok(body.put("payResult", "00").put("resInfo", "支付成功"));
    }

    public static void install(StubServer s) {
        // Places a daily order; "08" while an earlier daily order is unpaid.
        on(s, "/daily/createInvestInfo", (call, user, a) -> {
            ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(call.str("prodNo"));
            if (p == null || !"daily".equals(p.kind)) {
                return StubServer.error("2001", "产品不存在");
            }
            BigDecimal amount = amountOf(call.str("investAmount"));
            if (amount == null) {
                return StubServer.error("1001", "投资金额格式不正确");
            }
            if (!a.unpaidDaily.isEmpty() || !a.unpaidRaDaily.isEmpty()) {
                return StubServer.error("08", "您有未支付的订单");
            }
            if (amount.compareTo(p.minAmount) < 0 || amount.compareTo(p.maxAmount) > 0
                    || amount.compareTo(p.remain()) > 0) {
                return StubServer.error("1002", "投资金额超出可购买范围");
            }
            // The order is AssetRoutes' unpaid daily order until a payment task settles it.
            String orderId = AssetRoutes.addUnpaidDaily(user.userId, p.prodType, p.code, p.name, AssetRoutes.money(amount));
            return StubServer.ok(new JSONObject().put("orderId", orderId)
                    .put("dailyTaskBizNo", AssetRoutes.unpaidDaily(a, orderId).optString("taskBizNo"))
                    .put("investNo", nextNo("IN")).put("maxAmount", p.maxAmount.toPlainString())
                    .put("createTime", today(0)).put("interestBearingDate", today(1)).put("redeemDate", today(1)));
        });

        // Opens the payment of an order (daily order or zero biz order) with the trade password.
        on(s, "/shopping/createtaskITM", (call, user, a) -> {
            String orderNo = call.str("ext1");
            JSONObject order = AssetRoutes.unpaidDaily(a, orderNo);
            if (order != null) {
                return openTask(call, user, a, order.optString("prodType"), orderNo, null);
            }
            JSONObject biz = BIZ_ORDERS.get(orderNo);
            if (biz == null || !user.userId.equals(biz.optString("userId"))) {
                return StubServer.error("0007", "订单不存在");
            }
            return openTask(call, user, a, biz.optString("prodType"), orderNo, biz);
        });

        // Sends a six-digit code for an open card payment; the phone reads it from TASKS.
        on(s, "/shopping/sendFastPaySMS", (call, user, a) -> {
            JSONObject task = openTaskOf(call, user);
            if (task == null) {
                return StubServer.error("0007", "支付任务不存在或已支付");
            }
            task.put("smsCode", String.format("%06d", RANDOM.nextInt(1000000)));
            return StubServer.ok(new JSONObject().put("resCode", "0000").put("resInfo", "短信已发送")
                    .put("taskBizNO", call.str("taskBizNo")).put("taskCode", task.optString("taskCode"))
                    .put("smsFlag", "1").put("tokenCd", task.optString("tokenCd"))
                    .put("paymentOrderNo", task.optString("paymentOrderNo")));
        });

        on(s, "/shopping/createPaymentOrderITM", (call, user, a) -> payTask(call, user, null));

        // A zero biz order for the trial product: the trial's own amount, paid with the trial money.
        on(s, "/shopping/createBizOrder", (call, user, a) -> {
            String code = call.str("subProductCode");
            JSONArray list = trials(user.userId);
            for (int i = 0; i < list.length(); i++) {
                JSONObject trial = list.getJSONObject(i);
                if (code.equals(trial.optString("subProductCode"))) {
                    String no = nextNo("BO");
                    JSONObject biz = new JSONObject(trial.toString()).put("userId", user.userId).put("prodType", "T");
                    BIZ_ORDERS.put(no, biz);
                    return StubServer.ok(new JSONObject().put("bizorderNo", no)
                            .put("payAmount", trial.optString("discount")).put("subProductName", trial.optString("subProductName")));
                }
            }
            StubServer.Route other = OTHER_BIZ_ORDER;
            return other == null ? StubServer.error("2001", "产品不存在") : other.handle(call);
        });

        // The trial products the user has not taken yet.
        on(s, "/product/experienceProduct", (call, user, a) ->
                StubServer.ok(new JSONObject().put("productInfoList", trials(user.userId))));

        // Cashing out of a daily holding: at most what is held; the holding falls by it.
        on(s, "/daily/queryRedeemApply", (call, user, a) -> {
            JSONObject held = null;
            for (JSONObject h : a.daily.values()) {
                if (call.str("prodNo").equals(h.optString("prodNo"))) {
                    held = h;
                }
            }
            BigDecimal amount = amountOf(call.str("redemptionAmount"));
            if (held == null) {
                return StubServer.error("3001", "您没有持有该产品");
            }
            BigDecimal holding = AssetRoutes.num(held.optString("holdAmount"));
            if (amount == null || amount.compareTo(holding) > 0) {
                return StubServer.error("3002", "提取金额不能大于持有金额");
            }
            held.put("holdAmount", AssetRoutes.money(holding.subtract(amount)));
            AssetRoutes.addDailyFlow(a, held.optString("prodType"), held.optString("prodName"),
                    AssetRoutes.money(amount), "2", "0");
            return StubServer.ok(new JSONObject().put("maxAmount", AssetRoutes.money(amount))
                    .put("redemptionFee", "0.00").put("drewDate", today(0)).put("callDate", today(1)));
        });

        // ---- the overseas combination the buy dialogs set (ProductRoutes keeps grades and choices)

        on(s, "/robot/setMyCombination", (call, user, a) -> {
            JSONObject body = combination(call, user, a);
            return body == null ? StubServer.error("4001", "组合不存在") : StubServer.ok(body);
        });

        // Makes the combination the user's own, when setMyCombination allows it.
        on(s, "/robot/autoSetMyCombination", (call, user, a) -> {
            JSONObject body = combination(call, user, a);
            if (body == null) {
                return StubServer.error("4001", "组合不存在");
            }
            if (!"1".equals(body.optString("isCanSetCombination"))) {
                return StubServer.error("4002", body.optString("contentMessage"));
            }
            ProductRoutes.COMBINATIONS.put(user.userId, call.str("modelId"));
            return StubServer.ok(new JSONObject().put("modelId", call.str("modelId")).put("comName", call.str("comName"))
                    .put("assetsStatus", body.optString("assetsStatus")).put("isFirstTime", body.optString("isFirstTime"))
                    .put("isAuto", body.optString("isAuto")));
        });

        // An adjust is pending when the user holds another combination than the one of their risk grade.
        on(s, "/robot/isAdjust", (call, user, a) -> {
            String target = pendingAdjust(user.userId);
            if (target == null) {
                return StubServer.ok(new JSONObject().put("sign", "0"));
            }
            String held = ProductRoutes.COMBINATIONS.get(user.userId);
            return StubServer.ok(new JSONObject().put("sign", "1").put("type", "0").put("combId", target)
                    .put("positionAmount", AssetRoutes.money(a.abroadBalance)).put("banlance", "0.00")
                    .put("fee", AssetRoutes.money(a.abroadBalance.multiply(ADJUST_FEE_RATE)))
                    .put("text", "您的风险等级适合" + groupName(target) + "，建议由" + groupName(held) + "调仓"));
        });

        // Carries out the pending adjust: the combination of the user's grade becomes theirs.
        on(s, "/robot/gotoAdjust", (call, user, a) -> {
            String target = pendingAdjust(user.userId);
            if (target == null || !target.equals(call.str("combId"))) {
                return StubServer.error("4003", "没有待执行的调仓");
            }
            ProductRoutes.COMBINATIONS.put(user.userId, target);
            return StubServer.ok(new JSONObject().put("type", call.str("type")).put("combId", target)
                    .put("adjustMessage", "已为您调仓至" + groupName(target) + "，将在下一交易日内完成"));
        });

        // Declines the pending adjust: it is not offered again.
        on(s, "/robot/cancelAdjust", (call, user, a) -> {
            String target = pendingAdjust(user.userId);
            if (target == null) {
                return StubServer.error("4003", "没有待执行的调仓");
            }
            ADJUST_DECLINED.put(user.userId, target);
            return StubServer.ok(new JSONObject().put("type", call.str("type")));
        });

        // ---- virtual account

        on(s, "/virtualAccount/rechargeIndex", (call, user, a) -> StubServer.ok(new JSONObject()
                .put("amount", AssetRoutes.money(a.virtualBalance)).put("ruleUrl", ProductRoutes.page("/web/rule/recharge"))
                .put("amountDes", "充值金额").put("minAmountDes", "最低充值" + MIN_RECHARGE.toPlainString() + "元")
                .put("minAmount", MIN_RECHARGE.toPlainString())));

        on(s, "/virtualAccount/createRechargeOrder", (call, user, a) -> {
            BigDecimal amount = amountOf(call.str("amount"));
            if (amount == null || amount.compareTo(MIN_RECHARGE) < 0) {
                return StubServer.error("1001", "充值金额不能低于" + MIN_RECHARGE.toPlainString() + "元");
            }
            String no = nextNo("RO");
            BIZ_ORDERS.put(no, new JSONObject().put("userId", user.userId).put("prodType", "V")
                    .put("amount", AssetRoutes.money(amount)));
            return StubServer.ok(new JSONObject().put("orderNo", no));
        });

        // The recharge's payment task, opened with the trade password (always by card).
        on(s, "/virtualAccount/createtaskITM", (call, user, a) -> {
            JSONObject biz = BIZ_ORDERS.get(call.str("ext1"));
            if (biz == null || !user.userId.equals(biz.optString("userId"))) {
                return StubServer.error("0007", "订单不存在");
            }
            return openTask(call, user, a, "V", call.str("ext1"), null);
        });

        on(s, "/virtualAccount/createPaymentOrderITM", (call, user, a) -> {
            JSONObject task = TASKS.get(call.str("taskBizNo"));
            String amount = task == null ? "0.00" : task.optString("amount");
            Object answer = payTask(call, user, new JSONObject().put("orderAmount", amount)
                    .put("paymentTime", today(0) + " 10:00"));
            JSONObject body = ((JSONObject) answer).optJSONObject("body");
            if (body != null) {
                body.put("balance", AssetRoutes.money(a.virtualBalance));
            }
            return answer;
        });

        // Checks the trade password before a virtual cash-out.
        on(s, "/virtualAccount/checkLogin", (call, user, a) -> {
            if (!user.password.equals(call.str("password"))) {
                return StubServer.error("0002", "交易密码错误");
            }
            return StubServer.ok(new JSONObject().put("resInfo", ""));
        });

        // A virtual cash-out to the bound card, confirmed with the code sent by /user/getverifycode.
        on(s, "/virtualAccount/withdrawApply", (call, user, a) -> {
            if (!user.password.equals(call.str("password"))) {
                return StubServer.error("0002", "交易密码错误");
            }
            String key = user.mobile + "|1";
            String code = UserRoutes.CODES.get(key);
            if (code == null || !code.equals(call.str("verifyCode"))) {
                return StubServer.error("0003", "短信验证码错误");
            }
            UserRoutes.CODES.remove(key);
            BigDecimal amount = amountOf(call.str("amount"));
            if (amount == null || amount.compareTo(CASH_FEE) <= 0) {
                return StubServer.error("1001", "提现金额不正确");
            }
            if (amount.compareTo(a.virtualBalance) > 0) {
                return StubServer.error("0005", "提现金额不能大于账户余额");
            }
            BigDecimal before = a.virtualBalance;
            AssetRoutes.addVirtual(user.userId, "2", AssetRoutes.money(amount));
            return StubServer.ok(new JSONObject().put("orderNo", nextNo("WO"))
                    .put("beforeFreeAmount", AssetRoutes.money(before)).put("afterFreeAmount", AssetRoutes.money(a.virtualBalance))
                    .put("amount", AssetRoutes.money(amount)).put("realAmount", AssetRoutes.money(amount.subtract(CASH_FEE)))
                    .put("fee", AssetRoutes.money(CASH_FEE)).put("freeAmount", "0.00").put("bankName", user.bankHeadName)
                    .put("bankNo", call.str("dstAccountNo")).put("createTime", today(0)).put("nextWorkDay", today(1)));
        });
    }

    /**
     * Whether the user may take a combination: only after the risk evaluation and up to the grade
     * found; isAuto "1" once the overseas account is open, assetsStatus "1" once it holds money,
     * isFirstTime "1" while no combination was chosen. Null for an unknown combination.
     */
    static JSONObject combination(StubServer.Call call, UserRoutes.User user, AssetRoutes.Account a) throws Exception {
        String[] group = null;
        for (String[] g : ProductRoutes.GROUPS) {
            if (g[1].equals(call.str("modelId"))) {
                group = g;
            }
        }
        if (group == null) {
            return null;
        }
        String grade = ProductRoutes.RISK_GRADES.get(user.userId);
        String can = "1";
        String content = "确认选择" + group[2] + "作为您的组合？";
        if (grade == null) {
            can = "0";
            content = "请先完成风险测评，再选择组合";
        } else if (Integer.parseInt(group[3]) > Integer.parseInt(grade)) {
            can = "0";
            content = "该组合的风险等级高于您的风险承受能力";
        }
        return new JSONObject().put("isCanSetCombination", can).put("titleMessage", "提示").put("contentMessage", content)
                .put("isAuto", "2".equals(ProductRoutes.ABROAD_STATUS.get(user.userId)) ? "1" : "0")
                .put("assetsStatus", a.abroadBalance.signum() > 0 ? "1" : "0")
                .put("isFirstTime", ProductRoutes.COMBINATIONS.containsKey(user.userId) ? "0" : "1")
                .put("modelId", group[1]).put("comName", group[2]).put("status", can).put("amount", group[7])
                .put("limitAmount", group[7]).put("holdAmount", AssetRoutes.money(a.abroadBalance))
                .put("rechargeUrl", ProductRoutes.page("/web/abroad/recharge"));
    }

    /** The adjust each user declined, by userId: that combination is not offered again. */
    public static final Map<String, String> ADJUST_DECLINED = new ConcurrentHashMap<>();
    /** The fee of an adjust, as a share of what the overseas account holds. */
    static final BigDecimal ADJUST_FEE_RATE = new BigDecimal("0.003");

    /** The combination of the user's risk grade when they hold another one not declined; else null. */
    static String pendingAdjust(String userId) {
        String held = ProductRoutes.COMBINATIONS.get(userId);
        String grade = ProductRoutes.RISK_GRADES.get(userId);
        if (held == null || grade == null) {
            return null;
        }
        String target = ProductRoutes.recommendedModel(grade);
        return target.equals(held) || target.equals(ADJUST_DECLINED.get(userId)) ? null : target;
    }

    private static String groupName(String modelId) {
        for (String[] g : ProductRoutes.GROUPS) {
            if (g[1].equals(modelId)) {
                return g[2];
            }
        }
        return modelId;
    }

    /** Answers /shopping/createBizOrder for a code that is no trial product (set by ZeroBuyRoutes); null: "2001". */
    public static volatile StubServer.Route OTHER_BIZ_ORDER;

    /** Zero-type orders (trial biz orders, virtual recharges) by their number: userId, prodType, amount. */
    public static final Map<String, JSONObject> BIZ_ORDERS = new ConcurrentHashMap<>();
}
