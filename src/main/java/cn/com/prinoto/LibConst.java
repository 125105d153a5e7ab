/*
 * Groups constants in nested classes: request and web base URLs copied from LibConfigs, image
 * loader cache sizes and default display options, channel key names, and broadcast action and
 * extra names. MainApplicationBase reads ImageLoaderParam to configure the image loader, and the
 * two URL constants inherit whichever environment LibConfigs selected when it was loaded.
 */
package cn.com.prinoto;

import cn.com.dravirex.LibAppConst;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;

import java.io.File;

public class LibConst {

    /**
     * Kept as a String rather than a number, so any user must parse it.
     */
    public final static String TIMEOUT = "9000";

    public final static class FaceCode {

    }

    public final static class SHARE {


    }

    /**
     * URL 常用常量定义
     */
    public final static class URL {

        /**
         * 服务地址
         */
        public final static String BASE_URL = LibConfigs.SERVER_ADDR;
        /**
         * Copied when URL is initialised, so it holds whatever LibConfigs.SERVER_ADDR_WEB was at
         * that point and never follows later changes.
         */
        public final static String BASE_URL_WEB = LibConfigs.SERVER_ADDR_WEB;
    }


    /**
     * Memory cache is 6 * 1024 * 1024 = 6291456 bytes and disk cache is 100 * 1024 * 1024 =
     * 104857600 bytes; DISK_CACHE_SIZE is a long but is cast to int by MainApplicationBase, which
     * still fits.
     */
    public final static class ImageLoaderParam {
        /**
         * Memory Cache配置
         */
        public static final int MEMORY_CACHE_SIZE = 6 * 1024 * 1024;

        /**
         * Disk Cache配置
         */
        public static final long DISK_CACHE_SIZE = 100 * 1024 * 1024;
        /**
         * Built from LibAppConst.Path.IMGLOADER_CACHE_PATH when the class loads. Both the LRU
         * cache and the unlimited fallback in MainApplicationBase write into this directory.
         */
        public static final File IMAGE_DISK_CACHE_DIR = new File(LibAppConst.Path.IMGLOADER_CACHE_PATH);

        /**
         * 列表可使用的默认图片加载配置
         */
        public static DisplayImageOptions defaultOptions = new Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }

    /**
     * The constants here are string key names only; the values they name are looked up elsewhere.
     */
    public final static class MAKETCHLParam {

        public static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";
        public static final String KEY_TALKINGDATA_CHANNEL = "TALKINGDATA_CHANNEL";
        public static final String KEY_DRANEVEX_CHANNEL = "DRANEVEX_CHANNEL";
    }

    /**
     * BroadcastReceiver消息  action和extra
     */
    public final static class ReceiverHttpErrorConstants {
        /**
         * 身份验证过期时发出的广播action
         */
        public static final String TOKEN_TIME_OUT_RECEIVER_ACTION = "com.toumi.token.timeout";

        /**
         * 反馈的错误信息
         */
        public static final String RECEIVER_ERROR_MSG_EXTRA = "rev_error_msg_extra";

    }

    /**
     * 广播接收flag
     */
    public final static class RECEIVER_FLAG {
        public static final String PUSH_RECEIVER_FLAG = "push_receiver_flag";
    }
}
