/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK. No target app can be reached here, so a
 * share is recorded in sent() as handed to the target app; the user's answer in that app is
 * userCancels (false: the share is completed, true: the user backs out). A share made before
 * initSDK, or with neither text nor link, fails as in the real SDK.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /** One share handed to a target app. */
    public static final class Share {
        public final String platform;
        public final Platform.ShareParams params;

        Share(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.params = params;
        }
    }

    /** The user's answer in the target app: true backs out (cancel), false completes the share. */
    public static volatile boolean userCancels = false;

    private static volatile Context appContext;
    private static final List<Share> sent = new ArrayList<Share>();

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The platform of that name, or null for a name the SDK does not know. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }

    /** The shares handed to target apps so far, oldest first. */
    public static List<Share> sent() {
        synchronized (sent) {
            return new ArrayList<Share>(sent);
        }
    }

    static void deliver(Platform platform, Platform.ShareParams params, PlatformActionListener listener) {
        Object text = params.get("text");
        Object url = params.get("url");
        if (appContext == null) {
            if (listener != null) {
                listener.onError(platform, Platform.SHARE, new IllegalStateException("ShareSDK is not initialised"));
            }
            return;
        }
        if (TextUtils.isEmpty((String) text) && TextUtils.isEmpty((String) url)) {
            if (listener != null) {
                listener.onError(platform, Platform.SHARE, new IllegalArgumentException("nothing to share"));
            }
            return;
        }
        synchronized (sent) {
            sent.add(new Share(platform.getName(), params));
        }
        if (listener == null) {
            return;
        }
        if (userCancels) {
            listener.onCancel(platform, Platform.SHARE);
        } else {
            listener.onComplete(platform, Platform.SHARE, new HashMap<String, Object>());
        }
    }
}
