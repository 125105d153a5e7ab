/*
 * Builds share parameters for WeChat friends, WeChat Moments, QZone and Sina Weibo and passes them
 * to ShareSDK, reporting the outcome as toasts. share takes explicit fields, while shareByUrl
 * first pulls those fields out of a link's query with extractParam. Both end in doShare, which
 * fills empty values from defaults, checks that WeChat is installed when needed, and starts the
 * platform share with this object as listener. Platform callbacks post numbered messages to a
 * ShareResultHandler, which shows the toast.
 */
package com.solvovia.itoumi.tools.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvovia.itoumi.AppConfig2;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ShareBean;
import com.solvovia.itoumi.bean_v2.ShareLinkBean;
import com.solvovia.itoumi.request.ShareLinkParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class ShareHelper implements PlatformActionListener {

    /**
     * Only shareByUrl fills these, from the link's query. share leaves them empty.
     */
    String shareUrl = "";
    String shareTitle = "";
    String shareContent = "";
    String shareImage = "";
    String dandelionPageId = "";

    /**
     * These hold what the latest doShare on this helper resolved, and shareToPlatform reuses them.
     */
    private String imagePath;
    private String title;
    private String description;
    private String link;

    private ShareLinkBean linkBean = new ShareLinkBean();;
    private ErrorBean errorBean = new ErrorBean();;
    private ShareLinkParser shareRequest = new ShareLinkParser(linkBean, errorBean);
    private ShareBean shareBean = new ShareBean();

    /**
     * The handler is bound to the looper of the thread that builds the helper. The click listeners
     * build helpers on the UI thread, so the toasts show there.
     */
    Handler handler = new ShareResultHandler(this);
    Context context;

    public ShareHelper(Context context) {
        this.context = context;
        ShareSDK.initSDK(context);
    }

    private AlertDialogBuilder dialog;

    /**
     * Shows a one-button notice. DismissClickListener closes the notice when its button is
     * pressed.
     */
    private void showAlert(String message) {
        dialog = new AlertDialogBuilder(context);
        dialog.setMessage(message);
        dialog.setPositiveButton("知道", new DismissClickListener(this));
        dialog.create().show();
    }

    /**
     * Walks every installed package and returns true at the first name containing the WeChat
     * package string, or false when none matches.
     */
    private boolean isWechatInstalled() {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).packageName.contains("com.tencent.mm")) {
                result = true;
                break;
            }
        }
        return result;

    }

    /**
     * Writes the bundled icon to a fixed file on external storage only if the file is absent, so
     * later calls reuse that file. Any Throwable leaves imagePath null.
     */
    private void saveShareIcon() {
        try {
            imagePath = Environment.getExternalStorageDirectory() + "/share_icon_4.png";
            File file = new File(imagePath);
            if (!file.exists()) {
                file.createNewFile();

                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            imagePath = null;
        }
    }

    private void doShare(String shareTo, String shareTitle, String shareContent, String shareImage, String shareUrl) {

        // The link falls back in order: the given url, then the session's share link, then
        // serviceHost plus channelCode plus the download page path.
        if (!TextUtils.isEmpty(shareUrl)) {
            link = shareUrl;
        } else {
            link = UserSession.getShareLink(context);
            if (TextUtils.isEmpty(link)) {
                link = AppConfig2.serviceHost + AppConfig2.channelCode + "/showDownload.shtml";
            }
        }

        // An empty title or content falls back to the defaults carried by the ShareBean this
        // helper creates.
        if (!TextUtils.isEmpty(shareTitle)) {
            title = shareTitle;
        } else {
            title = shareBean.title;
        }

        if (!TextUtils.isEmpty(shareContent)) {
            description = shareContent;
        } else {
            description = shareBean.description;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        // A given image is passed as a remote URL. Without one, the saved local icon path is used
        // instead.
        if (!TextUtils.isEmpty(shareImage)) {
            imagePath = shareImage;
            sp.setImageUrl(imagePath);
        } else {
            saveShareIcon();
            sp.setImagePath(imagePath);
        }

        // Weibo gets only text, with the link appended straight after the description. The other
        // platforms get title, text, link, comment and site.
        if (shareTo.equals(SinaWeibo.NAME)) {
            sp.setText(description + link);
        } else {
            sp.setTitle(title);
            sp.setText(description);
            sp.setTitleUrl(link);
            sp.setUrl(link);
            sp.setComment(context.getString(R.string.app_name));
            sp.setSite(context.getString(R.string.app_company_name));
        }

        // 分享到微信好友或朋友圈前需确认已安装微信
        if (shareTo.equals(Wechat.NAME) || shareTo.equals(WechatMoments.NAME)) {
            if (isWechatInstalled()) {
                sp.setShareType(4);
            } else {
                showAlert("您的设备没有安装微信");
                // Returns before any platform call, so no callback fires and only the notice
                // appears.
                return;
            }

        }

        // For a platform name outside these four, parameters are built but nothing is shared and
        // no callback follows.
        if (shareTo.equals(Wechat.NAME) || shareTo.equals(WechatMoments.NAME)
                || shareTo.equals(QZone.NAME) || shareTo.equals(SinaWeibo.NAME)) {
            Platform platform = ShareSDK.getPlatform(shareTo);
            // The listener is set before share so that completion, error and cancel callbacks
            // reach this helper.
            platform.setPlatformActionListener(this);
            platform.share(sp);
        }
    }

    /**
     * Returns the text between the name and the next "&", dropping the one character after the
     * name, normally the "=". split treats param as a regular expression, and the value is not
     * URL-decoded. Example: for "a?shareTitle=Hi&x=1" and "shareTitle", the pieces are "a?" and
     * "=Hi&x=1". Dropping the first character gives "Hi&x=1", and cutting at "&" gives "Hi". When
     * the name is absent the result is "".
     */
    private String extractParam(String shareLink, String param) {
        String result = "";
        if (shareLink.contains(param)) {
            String[] parts = shareLink.split(param);
            result = parts[1].substring(1);
            if (result.contains("&")) {
                result = result.split("&")[0];
            }
        }
        return result;
    }

    /**
     * Reuses title, description and imagePath from an earlier doShare on this same helper. On a
     * fresh helper these are still unset.
     */
    public void shareToPlatform(String platform, String shareLink) {
        this.link = shareLink;
        doShare(platform, title, description, imagePath, this.link);
    }

    public void share(String shareTo, String shareTitle, String shareContent, String shareImage, String shareUrl) {
        doShare(shareTo, shareTitle, shareContent, shareImage, shareUrl);
    }

    /**
     * Example: "a?shareUrl=u&shareTitle=T" yields shareUrl "u", title "T", and "" for content and
     * image, and the link becomes "u". A link without "?" leaves every field "", so the link is ""
     * and doShare falls back to the session link. An empty input uses the session link straight
     * away.
     */
    public void shareByUrl(String shareTo, String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            shareUrl = shareUrl.trim();
            if (shareUrl.contains("?")) {
                this.shareUrl = extractParam(shareUrl, "shareUrl");
                this.shareTitle = extractParam(shareUrl, "shareTitle");
                this.shareContent = extractParam(shareUrl, "shareContent");
                this.shareImage = extractParam(shareUrl, "shareImage");
                this.dandelionPageId = extractParam(shareUrl, "dandelionPageId");
            }
            this.link = this.shareUrl;
        } else {
            this.link = UserSession.getShareLink(context);
        }
        doShare(shareTo, this.shareTitle, this.shareContent, this.shareImage, this.link);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Code 5 has no case in ShareResultHandler, so a cancel shows nothing.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Codes 1 to 4 mark success for Weibo, WeChat friends, Moments and QZone. Another platform
        // name posts nothing.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            handler.sendEmptyMessage(1);
        } else if (platform.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            handler.sendEmptyMessage(3);
        } else if (platform.getName().equals(QZone.NAME)) {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 6;
        // A null message still concatenates into the toast, where it appears as the text "null".
        msg.obj = throwable.getMessage();
        handler.sendMessage(msg);
    }

}
