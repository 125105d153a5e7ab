/*
 * Stand-in for the zero-product buying and cash-out calls of the app's server: the
 * vouchers a purchase may use, placing a zero order (paid at once from the account balance with the
 * log-in password, or left unpaid for the card payment, which BuyRoutes' payment tasks then pay
 * through SETTLE "Z", or by card through /robot/createRobotPaymentOrder), the zero-plus order (BuyRoutes' /shopping/createBizOrder hands it here),
 * and the cash-out (realize) order of a held
 * cash product. Users and passwords are UserRoutes', products ProductRoutes'; what a purchase buys, the
 * unpaid orders and the vouchers are AssetRoutes' account records, which the asset center shows.
 */
package server;

import static server.BuyRoutes.on;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ZeroBuyRoutes {

    private ZeroBuyRoutes() {
    }

    private static String date(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    private static BigDecimal positive(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            return v.signum() > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user's voucher with that code, if it is still unused. */
    private static JSONObject unusedVoucher(AssetRoutes.Account a, String code) {
        for (JSONObject v : a.vouchers) {
            if (code.equals(v.optString("giftCheckCode")) && "1".equals(v.optString("status"))) {
                return v;
            }
        }
        return null;
    }

    /**
     * The vouchers an order names: null when one is not the user's or already used, or when they are
     * worth more than the product's ratio of the amount allows (ratio 0.01: 10 yuan per 1000).
     */
    private static List<JSONObject> vouchersOf(AssetRoutes.Account a, JSONArray models, BigDecimal amount,
            String ratio) {
        List<JSONObject> out = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; models != null && i < models.length(); i++) {
            JSONObject v = unusedVoucher(a, models.optJSONObject(i).optString("giftCheckCode"));
            if (v == null || out.contains(v)) {
                return null;
            }
            out.add(v);
            total = total.add(AssetRoutes.num(v.optString("giftValue")));
        }
        BigDecimal r = AssetRoutes.num(ratio);
        if (!out.isEmpty() && total.compareTo(amount.multiply(r)) > 0) {
            return null;
        }
        return out;
    }

    private static BigDecimal worth(List<JSONObject> vouchers) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject v : vouchers) {
            total = total.add(AssetRoutes.num(v.optString("giftValue")));
        }
        return total;
    }

    private static void use(List<JSONObject> vouchers) throws Exception {
        for (JSONObject v : vouchers) {
            v.put("status", "2").put("useTime", date(0));
        }
    }

    /** The held cash product a cash-out names, by its product number or name; null when none is held. */
    private static JSONObject heldCash(AssetRoutes.Account a, String prodNo) {
        for (JSONObject o : a.cash) {
            if ("10".equals(o.optString("status"))
                    && (prodNo.equals(o.optString("productNo")) || prodNo.equals(o.optString("productName")))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The zero product an order is for, from what the app sends: the P2P group sends its portfolio
     * id with the product under prodList[].productCode; the product screen sends the product's
     * code as id and no prodList. Null when that names no zero product.
     */
    private static ProductRoutes.Product zeroOf(StubServer.Call call) {
        JSONArray prodList = call.body.optJSONArray("prodList");
        String code = prodList == null || prodList.optJSONObject(0) == null ? call.str("id")
                : prodList.optJSONObject(0).optString("productCode");
        ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(code);
        return p == null || !p.kind.startsWith("zero") ? null : p;
    }

    /**
     * An unpaid zero ("0") or zero-plus ("1") order: in AssetRoutes' unpaid list (capital the amount
     * bought, paymentAmount what is paid after the vouchers) and in BuyRoutes.BIZ_ORDERS, so that
     * /shopping/createtaskITM can pay it. Returns its bizOrderNo.
     */
    public static String addUnpaid(String userId, String kind, ProductRoutes.Product p, BigDecimal amount, BigDecimal pay)
            throws Exception {
        String no = AssetRoutes.addUnpaidZero(userId, p.code, p.name, AssetRoutes.money(amount), p.rate.toPlainString());
        for (JSONObject row : AssetRoutes.account(userId).unpaidZero) {
            if (no.equals(row.optString("bizOrderNo"))) {
                row.put("paymentAmount", AssetRoutes.money(pay)).put("prodType", kind);
            }
        }
        BuyRoutes.BIZ_ORDERS.put(no, new JSONObject().put("userId", userId).put("prodType", "Z")
                .put("amount", AssetRoutes.money(pay)).put("bizOrderNo", no));
        return no;
    }

    /** A paid unpaid zero order: the product sells its amount and the holding starts. */
    static String settleZero(String userId, JSONObject task) throws Exception {
        AssetRoutes.Account a = AssetRoutes.account(userId);
        JSONObject row = null;
        for (JSONObject o : a.unpaidZero) {
            if (task.optString("orderNo").equals(o.optString("bizOrderNo"))) {
                row = o;
            }
        }
        if (row == null) {
            return "订单不存在或已取消";
        }
        ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(row.optString("subProductCode"));
        String refused = p == null ? "产品不存在" : p.sell(AssetRoutes.num(row.optString("capital")));
        if (refused != null) {
            return refused;
        }
        a.unpaidZero.remove(row);
        BuyRoutes.BIZ_ORDERS.remove(task.optString("orderNo"));
        AssetRoutes.addZero(userId, "1".equals(row.optString("prodType")) ? "1" : "0", p.code, p.name,
                row.optString("capital"),
                AssetRoutes.income(row.optString("capital"), p.rate.toPlainString(), p.runDays), date(p.runDays));
        return null;
    }

    public static void install(StubServer s) {
        BuyRoutes.SETTLE.put("Z", ZeroBuyRoutes::settleZero);

        // A zero-plus order (BuyRoutes' /shopping/createBizOrder, for codes that are no trial): left
        // unpaid until /shopping/createtaskITM pays it; the vouchers must be the user's unused ones.
        BuyRoutes.OTHER_BIZ_ORDER = call -> {
            UserRoutes.User user = UserRoutes.userByToken(call.header.optString("token", ""));
            ProductRoutes.Product p = ProductRoutes.PRODUCTS.get(call.str("subProductCode"));
            if (user == null || p == null || !p.kind.startsWith("zero")) {
                return StubServer.error("2001", "产品不存在");
            }
            BigDecimal amount = positive(call.str("amount"));
            if (amount == null || amount.compareTo(p.minAmount) < 0 || amount.compareTo(p.maxAmount) > 0) {
                return StubServer.error("1002", "购买金额超出可购买范围");
            }
            AssetRoutes.Account a = AssetRoutes.account(user.userId);
            List<JSONObject> vouchers = vouchersOf(a, call.body.optJSONArray("giftModelList"), amount,
                    p.ticketRatio.toPlainString());
            if (vouchers == null) {
                return StubServer.error("1003", "代金券不可用");
            }
            BigDecimal pay = amount.subtract(worth(vouchers));
            use(vouchers);
            String no = addUnpaid(user.userId, "1", p, amount, pay);
            return StubServer.ok(new JSONObject().put("bizorderNo", no).put("payAmount", AssetRoutes.money(pay))
                    .put("subProductName", p.name));
        };

        // The vouchers a zero purchase may use: the user's unused ones.
        on(s, "/robot/queryGroupGiftList", (call, user, a) -> {
            JSONArray list = new JSONArray();
            for (JSONObject v : a.vouchers) {
                if ("1".equals(v.optString("status"))) {
                    list.put(v);
                }
            }
            return StubServer.ok(new JSONObject().put("userId", user.userId).put("giftTicketList", list)
                    .put("voucherCount", String.valueOf(list.length())).put("maxPage", "1")
                    .put("voucherRuleUrl", ProductRoutes.page("/web/rule/voucher")));
        });

        // Places a zero order. flag "true" pays it from the account balance with the log-in password
        // (amount less the vouchers) and the holding starts; "false" leaves it unpaid for the card.
        on(s, "/robot/createRobotOrder", (call, user, a) -> {
            ProductRoutes.Product p = zeroOf(call);
            if (p == null) {
                return StubServer.error("2001", "产品不存在");
            }
            BigDecimal amount = positive(call.str("amountCount"));
            if (amount == null) {
                return StubServer.error("1001", "购买金额不正确");
            }
            List<JSONObject> vouchers = vouchersOf(a, call.body.optJSONArray("giftModelList"), amount,
                    call.str("voucherRate"));
            if (vouchers == null) {
                return StubServer.error("1003", "代金券不可用");
            }
            BigDecimal pay = amount.subtract(worth(vouchers));
            String rate = p.rate.toPlainString();
            if ("true".equals(call.str("flag"))) {
                if (!user.password.equals(call.str("pwd"))) {
                    return StubServer.error("0002", "登录密码错误");
                }
                if (a.virtualBalance.compareTo(pay) < 0) {
                    return StubServer.error("0005", "账户余额不足");
                }
                String refused = p.sell(amount);
                if (refused != null) {
                    return StubServer.error("1002", refused);
                }
                a.virtualBalance = a.virtualBalance.subtract(pay);
                use(vouchers);
                String no = AssetRoutes.addZero(user.userId, "0", p.code, p.name, AssetRoutes.money(amount),
                        AssetRoutes.income(AssetRoutes.money(amount), rate, p.runDays), date(p.runDays));
                return StubServer.ok(new JSONObject().put("orderNo", no).put("id", p.code)
                        .put("amountCount", AssetRoutes.money(amount))
                        .put("afterFreeAmount", AssetRoutes.money(a.virtualBalance)));
            }
            if (amount.compareTo(p.minAmount) < 0 || amount.compareTo(p.maxAmount) > 0) {
                return StubServer.error("1002", "购买金额超出可购买范围");
            }
            use(vouchers);
            String no = addUnpaid(user.userId, "0", p, amount, pay);
            return StubServer.ok(new JSONObject().put("orderNo", no).put("id", p.code)
                    .put("amountCount", AssetRoutes.money(amount))
                    .put("afterFreeAmount", AssetRoutes.money(a.virtualBalance)));
        });

        // Pays a zero order by card through the payment task /virtualAccount/createtaskITM opened
        // for it (BuyRoutes.TASKS), with the SMS code sent for that task.
        on(s, "/robot/createRobotPaymentOrder", (call, user, a) -> {
            JSONObject task = BuyRoutes.TASKS.get(call.str("taskBizNo"));
            if (task == null || !user.userId.equals(task.optString("userId")) || task.optBoolean("paid")
                    || !task.optString("taskCode").equals(call.str("taskCode"))) {
                return StubServer.error("0007", "支付任务不存在或已支付");
            }
            if (task.optString("smsCode").isEmpty() || !task.optString("smsCode").equals(call.str("smsCode"))) {
                return StubServer.error("0003", "短信验证码错误");
            }
            String refused = settleZero(user.userId, task);
            if (refused != null) {
                return StubServer.error("0006", refused);
            }
            task.put("paid", true).put("smsCode", "");
            return StubServer.ok(new JSONObject().put("bizOrderNo", task.optString("orderNo"))
                    .put("userId", user.userId).put("payAmount", task.optString("amount"))
                    .put("orderAmount", task.optString("amount")).put("paymentTime", date(0)));
        });

        // Cash-out of a held cash product (the one the sent prodNo names) before its term, with the
        // log-in password: the holding is lowered by it and a cancellable record is filed; "450" a
        // wrong password, "500" more than the holding is worth, "501" nothing held to cash out.
        on(s, "/cash/createCashOrder", (call, user, a) -> {
            if (!user.password.equals(call.str("password"))) {
                return StubServer.error("450", "交易密码错误");
            }
            JSONObject held = heldCash(a, call.str("prodNo"));
            if (held == null) {
                return StubServer.error("501", "您没有可变现的资产");
            }
            BigDecimal amount = positive(call.str("cashAmount"));
            BigDecimal left = AssetRoutes.num(held.optString("investAmount"));
            if (amount == null || amount.compareTo(left) > 0) {
                return StubServer.error("500", "变现金额不能超过可变现金额"
                        + left.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元");
            }
            String id = AssetRoutes.addCashRecord(user.userId, held.optString("investNo"),
                    AssetRoutes.money(amount), "0", "1");
            return StubServer.ok(new JSONObject().put("cashOrderId", id));
        });
    }
}
