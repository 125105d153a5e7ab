/*
 * The core services' calls on the server stand-in: the general configuration (deploy/generalconfig) and the
 * splash image it names, the app-count statistics (user/appcount) and the new version's file. Also
 * installs the DES codec, so requests work with the app's encryption flag on and off.
 */
package server;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ConfigRoutes {

    /** Configuration modules by name: each {"version":..., "data":{...}}. */
    public static final Map<String, JSONObject> CONFIG_MODULES = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The bodies of the app-count reports received, oldest first. */
    public static final List<JSONObject> APP_COUNTS = Collections.synchronizedList(new ArrayList<>());
    /** The "data" field of the last app-count report as it came over the wire. */
    public static volatile String lastAppCountData = "";
    /** The new version's file that /download/itoumi.apk serves. */
    public static volatile byte[] apk = new byte[40 * 1024];

    private ConfigRoutes() {
    }

    public static void install(StubServer s) {
        s.codec = new DesCodec();
        try {
            setSplash(s, "1", "/static/splash_1.png", "3");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Each module whose version differs from the one the app says it holds
        // ("<module>Version" in the body) is sent with its data; the others are left out.
        s.route("/deploy/generalconfig", call -> {
            JSONObject body = new JSONObject();
            synchronized (CONFIG_MODULES) {
                for (Map.Entry<String, JSONObject> e : CONFIG_MODULES.entrySet()) {
                    String held = call.str(e.getKey() + "Version");
                    if (!e.getValue().optString("version").equals(held)) {
                        body.put(e.getKey(), e.getValue());
                    }
                }
            }
            return StubServer.ok(body);
        });
        s.route("/user/appcount", call -> {
            if (call.str("actionType").isEmpty() || call.str("packageName").isEmpty()) {
                return StubServer.error("1001", "actionType and packageName are required");
            }
            lastAppCountData = call.form.get("data");
            APP_COUNTS.add(call.body);
            return StubServer.ok(new JSONObject().put("count", APP_COUNTS.size()));
        });
        s.route(".png", call -> image(call.path));
        s.route("/download/itoumi.apk", call -> apk);
    }

    /** Makes the splash module name the image at path (on this server) under a new version. */
    public static void setSplash(StubServer s, String version, String path, String seconds) throws Exception {
        CONFIG_MODULES.put("splashImg", new JSONObject().put("version", version).put("data",
                new JSONObject().put("imgUrl", s.baseUrl() + path).put("link", "").put("time", seconds)));
    }

    /** A small PNG whose colour is worked out from its path, so each image differs. */
    private static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

}
