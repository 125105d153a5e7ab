/*
 * Server stand-in calls of log-in, registration and identity: the users, the SMS codes the
 * server issued and the log-in tokens, kept in public static state that other routes read (a user
 * by token or id, the codes issued to a number).
 */
package server;

import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserRoutes {

    /** One registered user as the server keeps it. */
    public static final class User {
        public final String userId;
        public final String mobile;
        public volatile String password;
        public volatile String token = "";
        public volatile String realName = "";
        public volatile String documentNo = "";
        /** The bound card; empty until user.bankbindverified succeeds. */
        public volatile String cardNo = "";
        public volatile String bankCode = "";
        public volatile String bankHeadName = "";
        public volatile String paymentLimit = "";
        /** The phone the bound card's bank holds, when it is not the mobile (the binding code goes to the mobile). */
        public volatile String cardPhone = "";

        User(String userId, String mobile, String password) {
            this.userId = userId;
            this.mobile = mobile;
            this.password = password;
        }

        /** The user as the app's user parsers read it (flat, as UserBean.praseJsonObj reads). */
        public JSONObject toJson() throws Exception {
            return new JSONObject().put("token", token).put("sharelink", "").put("userId", userId)
                    .put("realName", realName).put("birthday", "").put("gender", "").put("mobile", mobile)
                    .put("documentNo", documentNo).put("status", "1").put("bankAccountName", realName)
                    .put("bankCode", bankCode).put("paymentLimit", paymentLimit).put("bankHeadName", bankHeadName)
                    .put("cardNo", cardNo).put("alertMessage", "").put("isEvaluated", "02").put("investName", "")
                    .put("modelId", "").put("abroadStatus", "0").put("isAuto", "02")
                    .put("totalMoney", AssetRoutes.money(AssetRoutes.account(userId).virtualBalance));
        }
    }

    /** Registered users by mobile number. */
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** The last SMS code issued, by mobile number and code type ("mobile|type"). */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Log-in tokens issued, to the user id they stand for. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    /** Registers a user directly (as a user registered earlier would stand) and returns it. */
    public static User addUser(String mobile, String password) {
        User user = new User(String.valueOf(NEXT_ID.incrementAndGet()), mobile, password);
        USERS.put(mobile, user);
        return user;
    }

    public static User userById(String userId) {
        for (User user : USERS.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The user a log-in token was issued to, or null for an unknown or replaced token. */
    public static User userByToken(String token) {
        String userId = token == null ? null : TOKENS.get(token);
        return userId == null ? null : userById(userId);
    }

    /** The code last issued to a number for a code type, or null. */
    public static String codeFor(String mobile, String type) {
        return CODES.get(mobile + "|" + type);
    }

    private static String login(User user) {
        TOKENS.values().remove(user.userId);
        user.token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + user.userId;
        TOKENS.put(user.token, user.userId);
        return user.token;
    }

    /** Takes a code once: true when it is the one issued to that number for that type. */
    private static boolean takeCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        String issued = CODES.get(key);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        CODES.remove(key);
        return true;
    }

    private static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    public static void install(StubServer s) {
        // Is the number free to register? "true" sends the app to registration.
        s.route("/user/getmobile", call -> {
            String mobile = call.str("mobile");
            if (!isMobile(mobile)) {
                return StubServer.error("1001", "手机号格式不正确");
            }
            return StubServer.ok(new JSONObject().put("mobile", mobile)
                    .put("validated", USERS.containsKey(mobile) ? "false" : "true"));
        });

        s.route("/user/login", call -> {
            User user = USERS.get(call.str("userName"));
            if (user == null) {
                return StubServer.error("1002", "该手机号尚未注册");
            }
            if (!user.password.equals(call.str("password"))) {
                return StubServer.error("1003", "登录密码错误");
            }
            login(user);
            return StubServer.ok(user.toJson());
        });

        // Issues a fresh six-digit code; type "1" for registration and password reset, "2" for
        // binding a card.
        s.route("/user/getverifycode", call -> {
            String mobile = call.str("mobile");
            if (!isMobile(mobile)) {
                return StubServer.error("1001", "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(mobile + "|" + call.str("verifyCodeType"), code);
            return StubServer.ok(new JSONObject().put("resCode", "00").put("resInfo", "验证码已发送"));
        });

        s.route("/user/regist-login", call -> {
            String mobile = call.str("mobile");
            String password = call.str("password");
            if (USERS.containsKey(mobile)) {
                return StubServer.error("1004", "该手机号已注册");
            }
            if (!password.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,18}")) {
                return StubServer.error("1005", "密码格式不正确");
            }
            if (!takeCode(mobile, "1", call.str("verifyCode"))) {
                return StubServer.error("1006", "验证码错误");
            }
            User user = addUser(mobile, password);
            login(user);
            return StubServer.ok(user.toJson());
        });

        s.route("/user/retrievepassword", call -> {
            User user = USERS.get(call.str("mobile"));
            if (user == null) {
                return StubServer.error("1002", "该手机号尚未注册");
            }
            if (!user.documentNo.isEmpty() && !user.documentNo.equalsIgnoreCase(call.str("documentNo"))) {
                return StubServer.error("1007", "身份证号码与实名信息不符");
            }
            if (!takeCode(user.mobile, "1", call.str("verifyCode"))) {
                return StubServer.error("1006", "验证码错误");
            }
            user.password = call.str("password");
            TOKENS.values().remove(user.userId);
            user.token = "";
            return StubServer.ok(null);
        });

        // The page of the agreement a type names ("zhuce" for registration), under the server's
        // path prefix, as the app joins it.
        s.route("/product/productProtocolApp", call -> {
            String type = call.str("type");
            if (type.isEmpty()) {
                return StubServer.error("1009", "协议类型不能为空");
            }
            return StubServer.ok(new JSONObject().put("url", "/protocol/" + type + ".html"));
        });

        // "1" when the number's owner has given real-name details.
        s.route("/user/isrealnameauth", call -> {
            User user = USERS.get(call.str("mobile"));
            if (user == null) {
                return StubServer.error("1002", "该手机号尚未注册");
            }
            return StubServer.ok(new JSONObject().put("isAuth", user.realName.isEmpty() ? "0" : "1"));
        });

        s.route("/user/userallinfo", call -> {
            User user = userById(call.str("userId"));
            String token = call.header.optString("token", "");
            if (user == null) {
                return StubServer.error("9001", "用户信息校验失败");
            }
            if (!token.equals(user.token)) {
                // The app's session time-out: it logs the user out and opens the log-in screen.
                return StubServer.error("9000", "登录已失效，请重新登录");
            }
            return StubServer.ok(user.toJson());
        });

        // Binds a card with real-name details. The app sends its fields as its code pairs them.
        s.route("/user/bankbindverified", call -> {
            User user = userById(call.str("userId"));
            if (user == null) {
                return StubServer.error("9001", "用户信息校验失败");
            }
            if (!takeCode(user.mobile, "2", call.str("verifyCode"))) {
                return StubServer.error("1006", "验证码错误");
            }
            BankCardRoutes.Bank bank = BankCardRoutes.BANKS.get(call.str("bankCode"));
            if (bank == null) {
                return StubServer.error("3003", "暂不支持该银行");
            }
            String documentNo = call.str("cardNo");
            for (User other : USERS.values()) {
                if (other != user && !documentNo.isEmpty() && documentNo.equalsIgnoreCase(other.documentNo)) {
                    return StubServer.error("1008", "该身份证号已被使用");
                }
            }
            user.realName = call.str("accountName");
            user.documentNo = documentNo;
            user.cardNo = call.str("accountNo");
            user.bankCode = bank.code;
            user.bankHeadName = bank.name;
            user.paymentLimit = bank.paymentLimit;
            return StubServer.ok(null);
        });
    }
}
