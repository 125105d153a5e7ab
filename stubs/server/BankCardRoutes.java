/*
 * Server stand-in calls of the bank cards and the more tab: the banks the server supports, the
 * payment cards each user has added, the change of the log-in password and the share link. The
 * users, their tokens and their bound (returned-money) card are UserRoutes' (UserRoutes.USERS).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BankCardRoutes {

    /** One bank the server supports, with the limits of a card of that bank (in yuan). */
    public static final class Bank {
        public final String code;
        public final String name;
        public final String paymentLimit;
        public final String dayPaymentLimit;
        public final String paymentLimitFirst;
        /** Whether money may return to a card of this bank (the returned-money picker lists it). */
        public final boolean payback;

        Bank(String code, String name, String paymentLimit, String dayPaymentLimit, boolean payback) {
            this.code = code;
            this.name = name;
            this.paymentLimit = paymentLimit;
            this.dayPaymentLimit = dayPaymentLimit;
            this.paymentLimitFirst = paymentLimit;
            this.payback = payback;
        }
    }

    /** One payment card a user has added. */
    public static final class Card {
        public final Bank bank;
        public final String accountNo;
        public final String phone;

        Card(Bank bank, String accountNo, String phone) {
            this.bank = bank;
            this.accountNo = accountNo;
            this.phone = phone;
        }

        /** The card as BankCardListParser reads an entry of "bankList". */
        public JSONObject toJson() throws Exception {
            return new JSONObject().put("bankCode", bank.code).put("bankName", bank.name)
                    .put("accountNo", accountNo).put("bankCardPhoneNo", phone)
                    .put("paymentLimitFirst", bank.paymentLimitFirst).put("paymentLimit", bank.paymentLimit)
                    .put("dayPaymentLimit", bank.dayPaymentLimit);
        }
    }

    /** The supported banks by bank code, in the order the pickers list them. */
    public static final Map<String, Bank> BANKS = new LinkedHashMap<>();
    /** The payment cards each user has added, by user id, oldest first. */
    public static final Map<String, List<Card>> CARDS = new ConcurrentHashMap<>();

    static {
        bank("102", "中国工商银行", "50000", "50000", true);
        bank("103", "中国农业银行", "50000", "100000", true);
        bank("104", "中国银行", "50000", "100000", true);
        bank("105", "中国建设银行", "50000", "100000", true);
        bank("301", "交通银行", "50000", "50000", true);
        bank("302", "中信银行", "50000", "50000", true);
        bank("303", "中国光大银行", "50000", "50000", true);
        bank("305", "中国民生银行", "50000", "50000", true);
        bank("306", "广发银行", "50000", "50000", false);
        bank("307", "平安银行", "50000", "50000", false);
        bank("308", "招商银行", "50000", "50000", true);
        bank("309", "兴业银行", "50000", "50000", true);
        bank("310", "浦发银行", "50000", "50000", true);
        bank("403", "中国邮政储蓄银行", "5000", "5000", false);
    }

    private BankCardRoutes() {
    }

    private static void bank(String code, String name, String limit, String dayLimit, boolean payback) {
        BANKS.put(code, new Bank(code, name, limit, dayLimit, payback));
    }

    /** A user's payment cards, oldest first; an empty list for a user with none. */
    public static List<Card> cardsOf(String userId) {
        List<Card> cards = CARDS.get(userId);
        return cards == null ? Collections.<Card>emptyList() : new ArrayList<>(cards);
    }

    /**
     * The phone a card of the user is registered with at its bank: an added card's own phone, the
     * bound card's cardPhone (the mobile when its bank holds no other); null for a card the user
     * does not hold here.
     */
    public static String bankPhone(UserRoutes.User user, String accountNo) {
        for (Card card : cardsOf(user.userId)) {
            if (card.accountNo.equals(accountNo)) {
                return card.phone;
            }
        }
        if (!user.cardNo.isEmpty() && user.cardNo.equals(accountNo)) {
            return user.cardPhone.isEmpty() ? user.mobile : user.cardPhone;
        }
        return null;
    }

    /**
     * The user a call is made for: the body's userId, checked against the log-in token in the
     * header when the app sends one. Null when the user is unknown or the token is not theirs.
     */
    private static UserRoutes.User caller(StubServer.Call call) {
        UserRoutes.User user = UserRoutes.userById(call.str("userId"));
        String token = call.header.optString("token", "");
        if (user == null || !token.isEmpty() && !token.equals(user.token)) {
            return null;
        }
        return user;
    }

    private static JSONObject sessionTimeout() throws Exception {
        return StubServer.error("9000", "您长时间未进行操作，为了您的账户安全，请重新登录");
    }

    public static void install(StubServer s) {
        // The user's payment cards.
        s.route("/bank/banklist", call -> {
            UserRoutes.User user = caller(call);
            if (user == null) {
                return sessionTimeout();
            }
            JSONArray list = new JSONArray();
            for (Card card : cardsOf(user.userId)) {
                list.put(card.toJson());
            }
            return StubServer.ok(new JSONObject().put("bankList", list));
        });

        // The banks a card may be added for: type "1" for paying, "2" for returned money.
        s.route("/bank/paybackbanklist", call -> {
            if (caller(call) == null) {
                return sessionTimeout();
            }
            String type = call.str("type");
            if (!type.equals("1") && !type.equals("2")) {
                return StubServer.error("3001", "银行列表类型错误");
            }
            JSONArray list = new JSONArray();
            for (Bank bank : BANKS.values()) {
                if (type.equals("1") || bank.payback) {
                    list.put(new Card(bank, "", "").toJson());
                }
            }
            return StubServer.ok(new JSONObject().put("bankList", list));
        });

        // Adds a payment card (bankInfoUpdateType "1").
        s.route("/bank/bankcard", call -> {
            UserRoutes.User user = caller(call);
            if (user == null) {
                return sessionTimeout();
            }
            if (!call.str("bankInfoUpdateType").equals("1")) {
                return StubServer.error("3002", "不支持的操作");
            }
            JSONObject info = call.body.optJSONObject("bankInfo");
            Bank bank = info == null ? null : BANKS.get(info.optString("bankCode"));
            if (bank == null) {
                return StubServer.error("3003", "暂不支持该银行");
            }
            String accountNo = info.optString("accountNo");
            String phone = info.optString("bankCardPhoneNo");
            if (!accountNo.matches("\\d{16,20}")) {
                return StubServer.error("3004", "银行卡号格式不正确");
            }
            if (!phone.matches("1\\d{10}")) {
                return StubServer.error("3005", "银行预留手机号格式不正确");
            }
            List<Card> cards = CARDS.computeIfAbsent(user.userId, id -> Collections.synchronizedList(new ArrayList<>()));
            synchronized (cards) {
                for (Card card : cards) {
                    if (card.accountNo.equals(accountNo)) {
                        return StubServer.error("3006", "该银行卡已添加");
                    }
                }
                cards.add(new Card(bank, accountNo, phone));
            }
            return StubServer.ok(null);
        });

        // Changes the log-in password: the old one must be the user's, the new one takes its place.
        s.route("/user/modiypassword", call -> {
            UserRoutes.User user = caller(call);
            if (user == null || !user.mobile.equals(call.str("mobile"))) {
                return sessionTimeout();
            }
            if (!user.password.equals(call.str("password"))) {
                return StubServer.error("2001", "原登录密码错误");
            }
            String newPassword = call.str("newpassword");
            if (!newPassword.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,18}")) {
                return StubServer.error("2002", "新密码须为6-18位数字与字母组合");
            }
            user.password = newPassword;
            return StubServer.ok(null);
        });

        // The user's own invitation link, which the share screen shows and hands to each target.
        s.route("/user/sharelink", call -> {
            UserRoutes.User user = caller(call);
            if (user == null) {
                return sessionTimeout();
            }
            return StubServer.ok(new JSONObject().put("sharelink",
                    s.baseUrl() + "/showDownload.shtml?inviter=" + user.userId));
        });
    }
}
