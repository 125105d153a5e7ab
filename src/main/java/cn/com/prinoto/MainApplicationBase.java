/*
 * Application subclass that answers BaseApplication's configuration queries with fixed values and,
 * in the main process only, sets up image loading, analytics and push. Analytics and push both
 * receive a channel string read from a marker entry name inside the installed APK. Because
 * isDebug() returns false here, analytics reporting is enabled and the channel toast is not shown.
 */
package cn.com.prinoto;

import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import cn.com.dravirex.LibAppConst;
import cn.com.dravirex.base.BaseApplication;
import cn.com.rentavio.DraneVexAnalytics;
import cn.com.prinoto.utils.ComUtilPrj;
import cn.com.welsator.MiPushHelper;
import cn.com.quareno.TalkingDataConfig;
import cn.com.quareno.TalkingDataHelper;
import cn.com.libutils.util.SystemUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;


import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * MainApplicationBase
 * 
 */
public class MainApplicationBase extends BaseApplication {

    /**
     * Also returned by getProjectName(), so renaming it changes the project name.
     */
    private static final String TAG = "MainApplicationBase";
    private static final boolean DEBUG = false;

    /**
     * constructor
     */
    public MainApplicationBase() {
        super();
    }

    /**
     * @return
     * @see BaseApplication#getAppDirName()
     */
    @Override
    public String getAppDirName() {
        return super.getAppDirName();
    }

    /**
     * @return
     * @see BaseApplication#getProjectName()
     */
    @Override
    public String getProjectName() {
        return TAG;
    }

    /**
     * @return
     * @see BaseApplication#isDebug()
     */
    @Override
    public boolean isDebug() {
        // LibConfigs.DEBUG_LOG and initAnalytics both read this, so returning true would turn off
        // both analytics helpers and show the channel toast.
        return false;
    }

    /**
     * @return
     * @see BaseApplication#isEncrypt()
     */
    @Override
    public boolean isEncrypt() {
        return false;
    }

    /**
     * 是否拥有使用测试数据的权限
     */
    @Override
    public boolean isTest() {
        return false;
    }

    /**
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        // The base class onCreate runs before any of the initialisation below.
        super.onCreate();
        // 只在主进程中初始化
        String processName = SystemUtils.getProcessName(this, android.os.Process.myPid());
        // The platform creates the Application again in each extra process of the app, so this
        // check limits image loader, analytics and push setup to the process named like the
        // package. The image loader must be set up before analytics and push in this order.
        if (processName.equals(LibAppConst.APP_PACKAGE_NAME)) {
            initImageLoader();
            initAnalytics();
            initPushMgr();
        }
    }

    /**
     * @see android.app.Application#onTerminate()
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * @see android.app.Application#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void onDestroy() {
    }

    /**
     * Ends this process at once from inside the app; no further lifecycle callbacks can be relied
     * on after it.
     */
    public void toForceExitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 获取渠道号（多渠道打包使用）
     */
    private String getChannel() {
        // Returned when no marker entry is found or when reading the APK fails.
        String channel = "yixinsite";
        // 从apk包中获取
        ApplicationInfo appinfo = this.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            // The installed APK is a zip archive, so its entry names can be listed directly.
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Uses contains, not startsWith, and the first match wins; for an entry named
                // META-INF/channel_abc the result is abc.
                if (entryName.contains("META-INF/channel_")) {
                    channel = entryName.replace("META-INF/channel_", "");
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure while opening or scanning the archive leaves the default channel in
            // place.
            e.printStackTrace();
        } finally {
            // The archive is closed on every path, including after break or an exception.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return channel;
    }

    private void initAnalytics() {
        // The channel is read once and then shared by ComUtilPrj and both analytics helpers.
        String channel = getChannel();

        boolean debug = BaseApplication.getInstance().isDebug();
        if (debug) {
            // debug模式显示一个toast显示渠道号
            Toast.makeText(MainApplicationBase.this, "channel:" + channel, Toast.LENGTH_SHORT).show();
        }

        ComUtilPrj.setmChannelID(channel);

        DraneVexAnalytics.setChannel(channel);
        // Both analytics helpers are disabled in debug mode, but the channel is still set on them.
        DraneVexAnalytics.setEnabled(!debug);
        DraneVexAnalytics.setDebug(debug);

        // TalkingData
        TalkingDataHelper.setEnabled(!debug);
        TalkingDataConfig.setEnabled(!debug);
        TalkingDataHelper.init(this, channel);
    }

    private void initPushMgr() {

        // MiPush
        BaseApplication.getInstance().isDebug();
        // Push is enabled whatever isDebug() returns.
        MiPushHelper.setEnabled(true);
        MiPushHelper.init(this, LibAppConst.PROJECT_NAME);

    }

    private void initImageLoader() {
        // Skips setup if the loader is already initialised, so calling this again has no effect.
        if (!ImageLoader.getInstance().isInited()) {

            int threadCount = 2;
            int processors = Runtime.getRuntime().availableProcessors();

            // A device with 8 cores gets 4 loader threads; a device with 1 or 2 cores keeps 2.
            if (processors > 2) {
                threadCount = 4;
            }

            // The memory cache gets 20% of available memory, and images are held in memory at only
            // one size. The disk cache object comes from createDiskCache().
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPoolSize(threadCount)
                    .threadPriority(3)
                    .memoryCacheSizePercentage(20)
                    .denyCacheImageMultipleSizesInMemory()
                    .defaultDisplayImageOptions(LibConst.ImageLoaderParam.defaultOptions)
                    // 设置统一的配置参数
                    .diskCache(createDiskCache())
                    // Disk Cache storage path
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                    .diskCacheSize((int) LibConst.ImageLoaderParam.DISK_CACHE_SIZE)
                    // Disk cache maximum size
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Tries an LRU disk cache capped at DISK_CACHE_SIZE. If its constructor throws IOException, it
     * falls back to an unlimited cache in the same directory, which has no size cap.
     */
    private com.nostra13.universalimageloader.cache.disc.DiskCache createDiskCache() {
        try {
            return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(
                    LibConst.ImageLoaderParam.IMAGE_DISK_CACHE_DIR,
                    new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(),
                    LibConst.ImageLoaderParam.DISK_CACHE_SIZE);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(
                    LibConst.ImageLoaderParam.IMAGE_DISK_CACHE_DIR);
        }
    }

}
