/*
 * Part of the server stand-in (see StubServer): the version check that the splash screen makes.
 * The stand-in keeps the newest release and the oldest version still allowed; a client older than
 * the newest gets updateFlag "1" (may update), older than the oldest allowed "2" (must update),
 * else "0".
 */
package server;

import org.json.JSONObject;

public final class VersionRoutes {

    /** The newest release: its version name, its notes and where its file is served. */
    public static volatile String latestVersion = "1.0";
    public static volatile String minimumVersion = "0";
    public static volatile String releaseNotes = "";
    public static volatile String apkPath = "/download/itoumi.apk";

    private VersionRoutes() {
    }

    public static void install(StubServer server) {
        server.route("/version/update", call -> {
            String client = call.str("clientVersion");
            if (client.isEmpty()) {
                return StubServer.error("1001", "clientVersion missing");
            }
            String flag = compare(client, minimumVersion) < 0 ? "2" : compare(client, latestVersion) < 0 ? "1" : "0";
            JSONObject body = new JSONObject().put("updateFlag", flag);
            if (!"0".equals(flag)) {
                body.put("newVerUrl", server.baseUrl() + apkPath).put("newVerMessage", releaseNotes);
            }
            return StubServer.ok(body);
        });
    }

    /** Compares dotted version names part by part as numbers: "1.10" is newer than "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
