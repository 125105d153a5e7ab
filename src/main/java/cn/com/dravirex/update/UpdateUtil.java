/*
 * Builds the app's update prompts and the names they share. Every broadcast action and intent
 * extra key is a constant prefixed with the app package name. Helpers delete files recursively,
 * compose the update message (which looks up the apk size over HTTP) and scan running tasks. The
 * found and install dialogs share one static dialog reference and one static checkbox flag. Each
 * call dismisses any dialog still showing, resets the flag and, for a non-forced update, stores
 * the ignored version code and time through UpdateAccessor when the dialog closes.
 */
package cn.com.dravirex.update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.CompoundButton;

import cn.com.dravirex.LibAppConst;
import cn.com.dravirex.net.HttpUtils;
import cn.com.libutils.util.LibLogger;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class UpdateUtil {

    /**
     * Prefixing with the package name keeps keys distinct per app; for package "a.b",
     * BROADCAST_ACTION_UPDATE_SHOW becomes "a.b_broadcast_action_show".
     */
    public static final String BASE = LibAppConst.APP_PACKAGE_NAME + "_";

    public static final String BASE_BROADCAST_ACTION_BASE = BASE + "broadcast_action_";

    public static final String BROADCAST_ACTION_ISDOWNLOADING = BASE_BROADCAST_ACTION_BASE + "isDownloading";

    public static final String BROADCAST_ACTION_UPDATE_SHOW = BASE_BROADCAST_ACTION_BASE + "show";

    public static final String BROADCAST_ACTION_UPDATE_HIDE = BASE_BROADCAST_ACTION_BASE + "hide";

    public static final String BROADCAST_ACTION_UPDATE_STOP = BASE_BROADCAST_ACTION_BASE + "stop";

    public static final String BROADCAST_ACTION_DOWNLOAD_VALUE = BASE_BROADCAST_ACTION_BASE + "value";

    public static final String BROADCAST_ACTION_DOWNLOAD_MAX = BASE_BROADCAST_ACTION_BASE + "max";

    public static final String BROADCAST_ACTION_DOWNLOAD_FINISH = BASE_BROADCAST_ACTION_BASE + "finish";

    public static final String BROADCAST_ACTION_DOWNLOAD_TOAST = BASE_BROADCAST_ACTION_BASE + "toast";

    public static final String BROADCAST_ACTION_DOWNLOAD_INSTALL = BASE_BROADCAST_ACTION_BASE + "install";

    public static final String BASE_INTENT_EXTRA = BASE + "intent_extra_";

    public static final String INTENT_EXTRA_ISDOWNLOADING = BASE_INTENT_EXTRA + "isDownloading";

    public static final String INTENT_EXTRA_PACKAGENAME = BASE_INTENT_EXTRA + "packageName";

    public static final String INTENT_EXTRA_MAINCLASS = BASE_INTENT_EXTRA + "mainClass";

    public static final String INTENT_EXTRA_UPDATERESOURCE = BASE_INTENT_EXTRA + "updateResource";

    public static final String INTENT_EXTRA_UPDATEJSONBEAN = BASE_INTENT_EXTRA + "updateJsonBean";

    public static final String INTENT_EXTRA_VALUE = BASE_INTENT_EXTRA + "value";

    public static final String INTENT_EXTRA_MAX = BASE_INTENT_EXTRA + "max";

    public static final String INTENT_EXTRA_PERCENT = BASE_INTENT_EXTRA + "percent";

    public static final String INTENT_EXTRA_COMPLETED_SIZE = BASE_INTENT_EXTRA + "completedSize";

    public static final String INTENT_EXTRA_CONTINUE = BASE_INTENT_EXTRA + "continue";

    public static final String INTENT_EXTRA_NOTIFACATION_INTENT = BASE_INTENT_EXTRA + "notifacation_intent";


    /**
     * 功能：删除缓存文件
     * @param file：文件
     * */
    public static void RecursionDeleteFile(File file){
        // A plain file is deleted at once; the boolean result of delete is ignored here and below.
        if (file.isFile()) {
            file.delete();
            return;
        }

        // A path that is neither file nor directory, such as one that does not exist, falls
        // through both checks and nothing happens.
        if(file.isDirectory()){
            File[] childFile = file.listFiles();
            // listFiles gives null when the directory cannot be read, so a null or empty listing
            // goes straight to deleting the directory itself.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            // Children go first because a directory can only be deleted once it is empty; the
            // directory is then removed on the last line.
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 功能：获取下载app所需的信息
     * @param iUpdateResourceAdapter：提供提示文字的资源适配器
     * @param updateJsonBean：需要安装的APP信息
     * @return 需要安装的app信息
     * */
    public static String getDownloadInfo(IUpdateResourceAdapter iUpdateResourceAdapter, UpdateJsonBean updateJsonBean){
        // The message is assembled in a fixed order: the welcome line with the apk name, the
        // content, a blank gap of three line feeds, the version line and finally the size line.
        // All of this text comes from the adapter's format strings.
        String lineFeed = iUpdateResourceAdapter.getLineFeed();
        StringBuilder downloadInfo = new StringBuilder();
        downloadInfo.append(String.format(iUpdateResourceAdapter.getNewVersionApkWelcome(), updateJsonBean.getApkName()) + lineFeed);
        downloadInfo.append(updateJsonBean.getContent());
        downloadInfo.append(lineFeed + lineFeed + lineFeed);
        downloadInfo.append(String.format(iUpdateResourceAdapter.getNewVersionApkVersion(), updateJsonBean.getVersionName()) + lineFeed);
        // This opens an HTTP connection to the download URL, so building the message waits on the
        // network.
        double apkSize = getFileSizeFromNetwork(updateJsonBean.getDownloadUrl());
        // A failed lookup or an unknown length comes back as zero or negative zero. For example, a
        // content length of -1 gives -0.00 after rounding, which is under the threshold and
        // selects the default size text.
        if (Math.abs(apkSize) < 1e-3) {
            downloadInfo.append(iUpdateResourceAdapter.getNewVersionApkSizeDefault() + lineFeed);
        } else {
            downloadInfo.append(String.format(iUpdateResourceAdapter.getNewVersionApkSize(), apkSize) + lineFeed);
        }
        return downloadInfo.toString();
    }

    private static double getFileSizeFromNetwork(String url) {
        double size = 0;
        try {
            // getContentLength reports the byte count from the response, or -1 when the server
            // sends none.
            double apkSize = HttpUtils.getHttpConnection(url).getContentLength();
            // Converts bytes to megabytes rounded half-up to two places; for example, 1,500,000
            // bytes gives 1.430511... and becomes 1.43.
            size = new BigDecimal(apkSize / 1024.0 / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }catch (Exception e){
        }

        // Any exception leaves size at 0, which getDownloadInfo turns into the default size text.
        return size;
    }
    /**
     * 功能：APP有正在运行的任务时返回true
     * @param context：上下文
     * @return APP有正在运行的任务返回true,没有返回false
     * */
    public static boolean isApplicationRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 300 tasks are inspected.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(300);
        boolean isAppRunning = false;
        // The first task whose top or base activity belongs to the app package ends the loop with
        // true; an empty list returns false.
        for (ActivityManager.RunningTaskInfo info : taskList) {
            if (info.topActivity.getPackageName().equals(LibAppConst.APP_PACKAGE_NAME) || info.baseActivity.getPackageName().equals(LibAppConst.APP_PACKAGE_NAME)) {
                LibLogger.info("", info.topActivity.getPackageName() + "," + info.baseActivity.getPackageName() + "," + LibAppConst.APP_PACKAGE_NAME);
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }



    /**
     * Written by the checkbox listener and read by the dismiss listener; both dialogs share it, so
     * each resets it to false before building.
     */
    static boolean isChecked = false;
    /**
     * Only one update dialog is tracked at a time; showing either dialog replaces the one stored
     * here.
     */
    private static DefaultDialog defaultDialog;
    /**
     * 功能：显示UI更新界面的dialog
     *  @param context：           应用程序的上下文，一般是Activity
     *  @param iUpdateResourceAdapter：      更新信息的实现类
     *  @param updateJsonBean：    新版本的更新信息
     *  @param mainClass： 需要打开的主类
     * */
    public static void showNewerVersionFoundDialog(final Context context, final IUpdateResourceAdapter iUpdateResourceAdapter, final IUpdateAppInfo iUpdateAppInfo, final UpdateJsonBean updateJsonBean, final Class mainClass) {

        // Dismiss failures are swallowed so that a stale dialog cannot stop the new one from
        // showing.
        if (defaultDialog != null && defaultDialog.isShowing()){
            try {
                defaultDialog.dismiss();
            }catch (Exception e){
            }
        }
        String downloadInfo = getDownloadInfo(iUpdateResourceAdapter, updateJsonBean);
        // DialogBuilder is an inner class, so it needs a DefaultDialog instance to be created.
        DefaultDialog.DialogBuilder builder = new DefaultDialog(context).new DialogBuilder(
                context,
                -1,
                iUpdateResourceAdapter);

        builder.setTitle(iUpdateResourceAdapter.getDialogTitle());
        builder.setMessage(downloadInfo);
        builder.setPositiveButton(iUpdateResourceAdapter.getNewVersionLeftButton(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen update is packed into extras under the shared keys and handed to
                // UpdateService, which runs the download outside this dialog.
                UpdateResouce updateResouce = new UpdateResouce(iUpdateAppInfo, iUpdateResourceAdapter);
                Intent updateIntent = new Intent(context, UpdateService.class);
                updateIntent.putExtra(INTENT_EXTRA_UPDATERESOURCE, updateResouce);
                updateIntent.putExtra(INTENT_EXTRA_UPDATEJSONBEAN, updateJsonBean);
                updateIntent.putExtra(INTENT_EXTRA_MAINCLASS, mainClass);
                context.startService(updateIntent);
                dialog.dismiss();
            }
        });

        // When the update is not forced, the negative button only closes the dialog. When it is
        // forced, the button exits the process, so the user can only update or leave the app.
        if (!updateJsonBean.isForce()) {
            builder.setNegativeButton(iUpdateResourceAdapter.getNewVersionRightButton(false), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setNegativeButton(iUpdateResourceAdapter.getNewVersionRightButton(true), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
        }

        //选择打开时不再提示该消息：
        isChecked = false;
        // The final argument is 0 when the bean allows ignoring and 8 otherwise.
        builder.setCheckBox("", new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener parameter shadows the static field, so the class name is needed to
                // write the field.
                UpdateUtil.isChecked = isChecked;
                LibLogger.info("", "isChecked:" + UpdateUtil.isChecked);
            }
        }, false, updateJsonBean.isIgnore() ? 0 : 8);

        // Forced dialogs get no dismiss listener, so an ignored version is never recorded for a
        // forced update.
        defaultDialog = builder.create();
        //如果是强制更新的情况下，将该弹窗设置为不可取消的
        if (updateJsonBean.isForce()) {
            defaultDialog.setCancelable(false);//触摸屏幕和back键都无效
            defaultDialog.setCanceledOnTouchOutside(false);//触摸弹窗外部无效
        } else {
            // This listener runs on every dismissal, including the positive button, so a ticked
            // box also records the ignore after the user chooses to update.
            defaultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LibLogger.info("", "进入onDismiss" + isChecked);
                    if (isChecked) {
                        // Stores both the version code and the current time in milliseconds
                        // through UpdateAccessor.
                        UpdateAccessor.instance(context).setIgnoreVersionCode(updateJsonBean.getVersionCode());
                        LibLogger.info("", "保存的忽略版本号为:" + updateJsonBean.getVersionCode());
                        UpdateAccessor.instance(context).setIgnoreTime(System.currentTimeMillis());
                    }
                }
            });
        }
        defaultDialog.show();
    }

    /**
     * 功能：交给安装程序的apk地址：Android 7起file://不能出本应用，改用FileProvider的content://
     * @param context：上下文
     * @param file：需要安装的apk文件
     * @return apk的uri
     * */
    static Uri getApkUri(Context context, File file) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 功能：显示安装新版本的dialog
     *  @param context：           应用程序的上下文，一般是Activity
     *  @param updateResouce：      更新资源
     *  @param updateJsonBean：    新版本的更新信息
     *  @param file：    需要安装的apk文件
     * */
    public static void showNewerVersionInstallDialog(final Context context, final UpdateResouce updateResouce, final IUpdateResourceAdapter iUpdateResourceAdapter, final UpdateJsonBean updateJsonBean, final File file) {

        if (defaultDialog != null && defaultDialog.isShowing()){
            try {
                defaultDialog.dismiss();
            }catch (Exception e){
            }
        }

        // Same construction as the found dialog, but the button labels are fixed strings rather
        // than adapter text.
        DefaultDialog.DialogBuilder builder = new DefaultDialog(context).new DialogBuilder(
                context,
                -1,
                iUpdateResourceAdapter);

        builder.setTitle(iUpdateResourceAdapter.getDialogTitle());
        // The message is rebuilt here, so the apk size is fetched over the network again.
        builder.setMessage(getDownloadInfo(iUpdateResourceAdapter, updateJsonBean));
        builder.setPositiveButton("开始安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //直接对file进行安装
                Uri apkUri = getApkUri(context, file);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the install start from a non-Activity context, and the read grant
                // lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(install);
                // A forced update exits right after handing off to the installer, so the dismiss
                // below is not reached.
                if (updateJsonBean.isForce()){
                    System.exit(0);
                }
                dialog.dismiss();
            }
        });

        if (!updateJsonBean.isForce()) {
            builder.setNegativeButton("暂不安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            // The forced branch exits after dismissing, matching the forced handling of the found
            // dialog.
            builder.setNegativeButton("暂不安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
        }

        //选择打开时不再提示该消息：
        isChecked = false;
        // Same checkbox wiring as the found dialog, sharing the static isChecked flag.
        builder.setCheckBox("", new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UpdateUtil.isChecked = isChecked;
                LibLogger.info("", "isChecked:" + UpdateUtil.isChecked);
            }
        }, false,updateJsonBean.isIgnore()? 0 : 8);

        defaultDialog = builder.create();
        //如果是强制更新的情况下，将该弹窗设置为不可取消的
        if (updateJsonBean.isForce()) {
            defaultDialog.setCancelable(false);//触摸屏幕和back键都无效
            defaultDialog.setCanceledOnTouchOutside(false);//触摸弹窗外部无效
        } else {
            // On dismissal with the box ticked, this records the version code and time just as the
            // found dialog does.
            defaultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LibLogger.info("", "进入onDismiss" + isChecked);
                    if (isChecked) {
                        UpdateAccessor.instance(context).setIgnoreVersionCode(updateJsonBean.getVersionCode());
                        LibLogger.info("", "保存的忽略版本号为:" + updateJsonBean.getVersionCode());
                        UpdateAccessor.instance(context).setIgnoreTime(System.currentTimeMillis());
                    }
                }
            });
        }
        defaultDialog.show();
    }


}
