/*
 * The libraries' calls on the server stand-in: the analytics library's reports (cn.dranevex.itoumi: key
 * check, device info with cached crash and page records, events) and the update library's version
 * check and file (cn.com.dravirex.update). The analytics side keeps the registered app keys and
 * every report it accepted; a report's "flag" (the ids of the records it carries) is answered back,
 * so the app deletes exactly those records. The update side serves the release that a test or the
 * README example publishes.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AnalyticsAndUpdateRoutes {

    /** App keys the analytics service knows; the app's manifest names its key. */
    public static final Set<String> APP_KEYS = new CopyOnWriteArraySet<>(Collections.singleton("itoumi-android"));
    /** Device reports accepted so far (decoded devInfo JSON), oldest first. */
    public static final List<JSONObject> DEVICE_REPORTS = Collections.synchronizedList(new ArrayList<>());
    /** Events accepted so far (one JSON object each), oldest first. */
    public static final List<JSONObject> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private static final Set<String> SEEN_EVENTS = ConcurrentHashMap.newKeySet();

    /** The published release, or null: none. */
    public static volatile Release release;

    /** A release the update check offers. */
    public static final class Release {
        public final int versionCode;
        public final String versionName;
        public final String apkName;
        public final String content;
        public final boolean force;
        public final boolean ignore;
        public final boolean silent;
        public final byte[] apk;

        public Release(int versionCode, String versionName, String apkName, String content,
                boolean force, boolean ignore, boolean silent, byte[] apk) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.apkName = apkName;
            this.content = content;
            this.force = force;
            this.ignore = ignore;
            this.silent = silent;
            this.apk = apk;
        }
    }

    private AnalyticsAndUpdateRoutes() {
    }

    public static void install(StubServer s) {
        s.route("/analysis/key/check", call -> {
            String key = call.form.getOrDefault("app_key", "");
            if (APP_KEYS.contains(key)) {
                return new JSONObject().put("key_status", 0);
            }
            return new JSONObject().put("key_status", 1).put("status_message", "unknown app_key: " + key);
        });
        s.route("/analysis/device/save", call -> {
            JSONObject info = decode(call.form.get("devInfo"));
            if (info == null || !APP_KEYS.contains(info.optString("app_key"))) {
                return new JSONObject().put("api_status_cd", "1");
            }
            DEVICE_REPORTS.add(info);
            return new JSONObject().put("api_status_cd", "0").put("flag", call.form.getOrDefault("flag", ""));
        });
        s.route("/analysis/event/save", call -> {
            JSONObject info = decode(call.form.get("event_info"));
            if (info == null || !APP_KEYS.contains(info.optString("app_key"))) {
                return new JSONObject().put("api_status_cd", "1");
            }
            JSONArray list = info.optJSONArray("event_list");
            String[] ids = call.form.getOrDefault("flag", "").split(",");
            for (int i = 0; list != null && i < list.length(); i++) {
                // Reports sent side by side carry the same cached records: each record (its id and
                // text) is accepted once.
                String id = i < ids.length ? ids[i] : "";
                if (SEEN_EVENTS.add(id + "|" + list.getJSONObject(i))) {
                    EVENTS.add(list.getJSONObject(i));
                }
            }
            return new JSONObject().put("api_status_cd", "0").put("flag", call.form.getOrDefault("flag", ""));
        });
        s.route("/update/check", call -> {
            Release r = release;
            if (r == null) {
                return new JSONObject().put("result", "FAIL").put("errMsg", "no release published");
            }
            return new JSONObject().put("result", "SUCCESS").put("appResData", new JSONObject()
                    .put("apkName", r.apkName).put("channel", "stand-in").put("content", r.content)
                    .put("versionName", r.versionName).put("versionCode", r.versionCode)
                    .put("downloadUrl", s.baseUrl() + "/update/release.apk?version=" + r.versionCode)
                    .put("isForce", r.force).put("isIgnore", r.ignore).put("isSilent", r.silent));
        });
        s.route("/update/release.apk", call -> {
            Release r = release;
            return r != null && String.valueOf(r.versionCode).equals(call.form.get("version")) ? r.apk : null;
        });
    }

    /** The app's Base64 (with a space after every 60 characters) of a JSON text, or null. */
    private static JSONObject decode(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
