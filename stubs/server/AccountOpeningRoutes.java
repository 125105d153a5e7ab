/*
 * Server stand-in calls of account opening (module/registerdw): the risk questionnaire and
 * the result computed from the answers, the id-card photos, the application the user fills in and
 * the agreements it links to. State is public static so other routes can read a user's result.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountOpeningRoutes {

    /**
     * The questionnaire: {questionId, type ("1" choice, "2" a number), text, option texts...}.
     */
    static final String[][] QUESTIONS = {
            {"Q1", "1", "您的投资经验", "没有经验", "1至3年", "3年以上"},
            {"Q2", "1", "您能承受的最大亏损", "不能亏损", "10%以内", "30%以内", "30%以上"},
            {"Q3", "1", "您的投资期限", "1年以内", "1至5年", "5年以上"},
            {"Q4", "2", "您的年龄"},
    };

    /** Result grades by score band: {investType, riskGrade, investName, description1}. */
    static final String[][] GRADES = {
            {"1", "R1", "保守型", "以保本为主"},
            {"2", "R2", "稳健型", "收益与风险兼顾"},
            {"3", "R3", "积极型", "追求较高收益"},
    };

    /** A user's risk result (TestAnswerEvaluationResultsBean's fields), by user id or id number. */
    public static final Map<String, JSONObject> RESULTS = new ConcurrentHashMap<>();
    /** Photos uploaded, by the file name the server gave them: the Base64 content. */
    public static final Map<String, String> PHOTOS = new ConcurrentHashMap<>();
    /** Applications sent through robot.openAccount, by user id (or id number without a log-in). */
    public static final Map<String, JSONObject> APPLICATIONS = new ConcurrentHashMap<>();

    private AccountOpeningRoutes() {
    }

    public static void reset() {
        RESULTS.clear();
        PHOTOS.clear();
        APPLICATIONS.clear();
    }

    public static void install(StubServer s) {
        s.route("/robot/getRiskQuestList", AccountOpeningRoutes::questions);
        s.route("/robot/riskEvaluation", AccountOpeningRoutes::evaluate);
        s.route("/robot/getRiskModelInfoByUserId", AccountOpeningRoutes::result);
        s.route("/robot/uploadPhoto", AccountOpeningRoutes::uploadPhoto);
        s.route("/robot/getAccountDetailOfApply", AccountOpeningRoutes::detailOfApply);
        s.route("/robot/openAccount", AccountOpeningRoutes::openAccount);
        s.route("/robot/getAgreementUrls", AccountOpeningRoutes::agreements);
    }

    /** The key the caller's data is kept under: its user id, else the id number it sends. */
    private static String key(StubServer.Call call, String idNo) {
        UserRoutes.User user = UserRoutes.userByToken(call.header.optString("token", ""));
        return user != null ? user.userId : idNo;
    }

    private static Object questions(StubServer.Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < QUESTIONS.length; i++) {
            String[] q = QUESTIONS[i];
            JSONArray options = new JSONArray();
            for (int j = 3; j < q.length; j++) {
                options.put(new JSONObject().put("code", String.valueOf((char) ('A' + j - 3))).put("content", q[j]));
            }
            list.put(new JSONObject().put("questionId", q[0]).put("questionType", q[1]).put("questionDesc", q[2])
                    .put("questionOrderNo", String.valueOf(i + 1)).put("optionList", options));
        }
        return StubServer.ok(new JSONObject().put("questionList", list));
    }

    /**
     * Scores the answers: a choice scores its option's place (A = 0, B = 1, ...), the age scores 2
     * under 40, 1 under 60, else 0. Every question must be answered, choices with one of its codes.
     */
    private static Object evaluate(StubServer.Call call) throws Exception {
        JSONArray answers = call.body.optJSONArray("evaluationAnswerList");
        Map<String, String> byId = new ConcurrentHashMap<>();
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            byId.put(a.optString("questionId"), a.optString("answerValue"));
        }
        int score = 0;
        for (String[] q : QUESTIONS) {
            String value = byId.get(q[0]);
            if (value == null || value.isEmpty()) {
                return StubServer.error("3001", "请完成所有题目");
            }
            if ("2".equals(q[1])) {
                int age;
                try {
                    age = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return StubServer.error("3002", "年龄有误");
                }
                score += age < 40 ? 2 : age < 60 ? 1 : 0;
            } else {
                int place = value.length() == 1 ? value.charAt(0) - 'A' : -1;
                if (place < 0 || place >= q.length - 3) {
                    return StubServer.error("3003", "答案有误");
                }
                score += place;
            }
        }
        String[] grade = GRADES[score <= 3 ? 0 : score <= 6 ? 1 : 2];
        JSONObject result = new JSONObject().put("investType", grade[0]).put("riskGrade", grade[1])
                .put("modelId", grade[0]).put("investName", grade[2]).put("description1", grade[3])
                .put("description2", "得分 " + score).put("iconUrlApp", "");
        RESULTS.put(key(call, call.str("idCardNo")), result);
        return StubServer.ok(result);
    }

    private static Object result(StubServer.Call call) throws Exception {
        JSONObject result = RESULTS.get(key(call, ""));
        return result == null ? StubServer.error("3004", "尚未进行风险测评") : StubServer.ok(result);
    }

    private static Object uploadPhoto(StubServer.Call call) throws Exception {
        String photo = call.str("photo");
        if (photo.isEmpty()) {
            return StubServer.error("3005", "照片不能为空");
        }
        String fileName = call.str("name") + "-" + Integer.toHexString(photo.hashCode()) + ".jpg";
        PHOTOS.put(fileName, photo);
        return StubServer.ok(new JSONObject().put("fileName", fileName).put("pictureUrl", "/photos/" + fileName));
    }

    /** The application kept so far (lower-case keys, as AccountWarnBean reads), else the user's own data. */
    private static Object detailOfApply(StubServer.Call call) throws Exception {
        JSONObject app = APPLICATIONS.get(key(call, call.str("idNo")));
        UserRoutes.User user = UserRoutes.userByToken(call.header.optString("token", ""));
        JSONObject out = new JSONObject();
        if (app != null) {
            for (java.util.Iterator<String> keys = app.keys(); keys.hasNext(); ) {
                String k = keys.next();
                out.put(k.toLowerCase(), app.get(k));
            }
        } else if (user != null) {
            out.put("idno", user.documentNo).put("phonehome", user.mobile);
        }
        return StubServer.ok(out);
    }

    /** Keeps the application; the name, id number, both id-card photos and the signature are needed. */
    private static Object openAccount(StubServer.Call call) throws Exception {
        for (String field : new String[]{"firstName", "lastName", "idNo", "picPath1", "picPath2", "sign"}) {
            if (call.str(field).isEmpty()) {
                return StubServer.error("3006", "开户资料不完整：" + field);
            }
        }
        for (String field : new String[]{"picPath1", "picPath2"}) {
            if (!PHOTOS.containsKey(call.str(field)) && !PHOTOS.containsKey(call.str(field).replace("/photos/", ""))) {
                return StubServer.error("3007", "身份证照片未上传");
            }
        }
        APPLICATIONS.put(key(call, call.str("idNo")), new JSONObject(call.body.toString()));
        return StubServer.ok(new JSONObject().put("copyWriter", call.str("lastName") + call.str("firstName") + "，您的开户申请已提交")
                .put("adjustAgreementUrl", "/agreement/adjust.html"));
    }

    private static Object agreements(StubServer.Call call) throws Exception {
        JSONArray list = new JSONArray();
        String[][] items = {{"customer", "客户协议"}, {"risk", "风险揭示书"}};
        for (String[] item : items) {
            list.put(new JSONObject().put("appendInfoKey", item[0]).put("appendInfoDesc", item[1])
                    .put("appendInfoUrl", "/agreement/" + item[0] + ".html"));
        }
        return StubServer.ok(new JSONObject().put("appendInfoList", list));
    }
}
