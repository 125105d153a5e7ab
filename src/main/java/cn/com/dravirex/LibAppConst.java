/*
 * Reads the running application's package name, version code and version name once, when the class
 * is first loaded, and builds data directory paths under external files storage or, when that is
 * missing, under internal files storage. Every value comes from the application instance, which
 * must already exist when the class is first touched.
 */
package cn.com.dravirex;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.com.dravirex.base.BaseApplication;

import java.io.File;

/**
 * 应用相关常量：包名、版本和工程名取自运行中的BaseApplication，在本类首次加载时确定一次
 */
public class LibAppConst {

    /**
     * Declared first because the fields and static block below read it in textual order; a null
     * instance here makes class loading fail.
     */
    private static final Context APP = BaseApplication.getInstance();

    public static final String APP_PACKAGE_NAME = APP.getPackageName();

    public static final int APP_VERSION_CODE;

    public static final String APP_VERSION_NAME;

    public static final String PROJECT_NAME = BaseApplication.getInstance().getProjectName();

    static {
        // These stay 0 and empty when the package lookup throws, so both final fields are still
        // assigned.
        int code = 0;
        String name = "";
        try {
            PackageInfo info = APP.getPackageManager().getPackageInfo(APP_PACKAGE_NAME, 0);
            code = info.versionCode;
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        APP_VERSION_CODE = code;
        APP_VERSION_NAME = name;
    }

    /**
     * 应用的文件目录（外部存储可用时在其上，否则在应用私有目录）
     */
    public static class Path {

        /**
         * Every path ends with a separator, so file names can be appended directly.
         */
        public static final String APP_DATA_PATH = dataRoot() + File.separator;

        public static final String IMGLOADER_CACHE_PATH = APP_DATA_PATH + "imageloader" + File.separator;

        public static final String IMG_CACHE_PATH = APP_DATA_PATH + "image" + File.separator;

        public static final String UPDATE_DIR_PATH = APP_DATA_PATH + "update" + File.separator;

        private static String dataRoot() {
            // Null when external storage is unavailable, in which case the private files directory
            // is used.
            File dir = APP.getExternalFilesDir(null);
            if (dir == null) {
                dir = APP.getFilesDir();
            }
            return dir.getAbsolutePath();
        }
    }
}
