package cn.dranevex.itoumi.analysis;

/**
 * 统计库的设置：应用的key、渠道和上报服务的地址
 */
public final class AnalysisConfig {

    /** 清单meta-data中应用key的名字 */
    static final String META_APP_KEY = "DRANEVEX_APPKEY";
    /** 清单meta-data中渠道的名字 */
    static final String META_CHANNEL = "DRANEVEX_CHANNEL";

    static String appKey = "";
    static String appChannel = "";
    static String appSubChannel = "";
    static boolean debug = false;

    /** Empty until the app sets it: with no address nothing is sent and the records stay cached. */
    private static String serverUrl = "";

    private AnalysisConfig() {
    }

    /** 上报服务的地址，如 http://host:port */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    static String getKeyCheckUrl() {
        return serverUrl + "/analysis/key/check";
    }

    static String getDevSaveUrl() {
        return serverUrl + "/analysis/device/save";
    }

    static String getEventUrl() {
        return serverUrl + "/analysis/event/save";
    }
}
