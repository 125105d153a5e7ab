/*
 * Checks a server for a newer app version and drives what follows: a progress dialog, toasts, an
 * install or found-version dialog, or a background download through UpdateService. An instance is
 * bound to one Activity. The constructor registers a broadcast receiver on it and a lifecycle
 * callback that stops checking and unregisters both when that Activity is destroyed. Checks run as
 * a CheckVersionTask whose background step stores the server's answer in mUpdateJsonBean, which
 * the task's result handling and the download-complete broadcast both read. A broadcast reporting
 * no download in progress triggers a one-off check, while startChecking either starts
 * UpdateService or retries through the handler when the network is down.
 */
package cn.com.dravirex.update;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.dravirex.LibAppConst;
import cn.com.dravirex.utils.MiscUtil;
import cn.com.dravirex.utils.NetStateUtil;
import cn.com.dravirex.utils.ToastManager;
import cn.com.libutils.util.LibLogger;

import java.io.File;
import java.io.IOException;

public class UpdateManager
{
    public static final String TAG = MiscUtil.getClassName(UpdateManager.class);

    public interface DownloadInfoGetter
    {
        public String getDownloadInfo();
    }

    ////////////////////////////////////////////////////////////////////////////
    // public

    /**
     * AutoCheck： false
     */
    public UpdateManager(Activity context, IUpdateAppInfo resource, IUpdateResourceAdapter adapter, Class mainClass)
    {
        // Delegates with autoCheck false, the manual mode: a progress dialog is shown, results are
        // reported by toasts, and a version the user chose to ignore is offered anyway.
        this(context, resource, adapter, mainClass, false);
    }


    public UpdateManager(Activity context, IUpdateAppInfo resource, IUpdateResourceAdapter adapter, Class mainClass, boolean autoCheck)
    {
        this.mContext = context;

        this.mIUpdateAppInfo = resource;

        this.mResourceAdapter = adapter;

        this.mainClass = mainClass;

        this.isAutoCheck = autoCheck;

        // The receiver is registered before the lifecycle callback is added, so the callback's
        // unregisterReceiver call finds a registered receiver to remove.
        registerReceiver();

        // the receiver is registered on the Activity, and a check's answer shows its dialogs there:
        // both go when the Activity is destroyed
        context.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityDestroyed(Activity activity)
            {
                // Every Activity of the application reaches this shared callback, so the identity
                // check keeps other Activities from tearing down this manager.
                if(activity == mContext)
                {
                    stopChecking();
                    mContext.unregisterReceiver(mUpdateNofiticationReceiver);
                    // The callback removes itself, so the teardown runs once and the Application
                    // no longer holds a reference to this manager.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////
    // Helper

    boolean isAutoCheck = false;


    /**
     * Last download state reported by the ISDOWNLOADING broadcast.
     */
    boolean isDownloading = false;
    private void registerReceiver()
    {
        mUpdateNofiticationReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if(UpdateUtil.BROADCAST_ACTION_ISDOWNLOADING.equals(action))
                {
                    // A missing extra counts as not downloading, so a broadcast without it still
                    // triggers a check.
                    isDownloading = intent.getBooleanExtra(UpdateUtil.INTENT_EXTRA_ISDOWNLOADING, false);
                    LibLogger.info("", "Manager\u63a5\u6536\u5230\u5e7f\u64ad:" + isDownloading);
                    if(!isDownloading)
                    {
                        // With no download running, a fresh check starts at once, using the dialog
                        // and toast behaviour that isAutoCheck selects.
                        startCheckingOnce();
                    }
                }
                else if(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_INSTALL.equals(action))
                {
                    LibLogger.info("", "\u63a5\u6536\u5230\u4e0b\u8f7d\u5b8c\u6210\u5e7f\u64ad" + isDownloading);
                    // The APK name is rebuilt from the bean of the last check, so this branch
                    // relies on a check having filled mUpdateJsonBean. A name that resolves
                    // outside the update directory yields null, and the broadcast is then ignored.
                    File apkFile = getCompleteApkFile(mUpdateJsonBean);
                    if(apkFile == null)
                    {
                        return;
                    }
                    //silent
                    if(mUpdateJsonBean.isSilent())
                    {
                        // Silent downloads end in the app's own install dialog, whereas other
                        // downloads hand the file straight to the system package installer below.
                        UpdateResouce resouce = new UpdateResouce(mIUpdateAppInfo, mResourceAdapter);
                        UpdateUtil.showNewerVersionInstallDialog(mContext, resouce, mResourceAdapter, mUpdateJsonBean, apkFile);
                    }
                    else
                    {
                        Uri uri = UpdateUtil.getApkUri(context, apkFile);
                        Intent aIntent = new Intent(Intent.ACTION_VIEW);
                        // The read-grant flag lets the installer open the URI from getApkUri, and
                        // NEW_TASK lets the receiver's Context start the activity.
                        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        aIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        context.startActivity(aIntent);
                    }
                }
            }
        };
        final IntentFilter filter = new IntentFilter();
        filter.addAction(UpdateUtil.BROADCAST_ACTION_ISDOWNLOADING);
        filter.addAction(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_INSTALL);
        LibLogger.info("", "\u6ce8\u518c\u5e7f\u64ad:" + UpdateUtil.BROADCAST_ACTION_ISDOWNLOADING);
        // From API 33 a runtime-registered receiver must declare whether it is exported.
        // NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
        {
            mContext.registerReceiver(mUpdateNofiticationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            mContext.registerReceiver(mUpdateNofiticationReceiver, filter);
        }
    }

    /**
     * Builds name_versionName_versionCode_complete.apk in the update directory: apkName app,
     * versionName 1.2 and code 12 give app_1.2_12_complete.apk. Returns the File whether or not it
     * exists, and returns null if the canonical path leaves the directory or canonicalisation
     * throws, so callers check for null and then exists().
     */
    private static File getCompleteApkFile(UpdateJsonBean bean)
    {
        File dir = new File(LibAppConst.Path.UPDATE_DIR_PATH);
        File file = new File(dir, bean.getApkName() + "_" + bean.getVersionName() + "_" + bean.getVersionCode() + "_complete.apk");
        try
        {
            String dirPath = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as /x/update2 from passing a prefix test
            // against /x/update.
            if(!dirPath.endsWith(File.separator))
            {
                dirPath = dirPath + File.separator;
            }
            if(file.getCanonicalPath().startsWith(dirPath))
            {
                return file;
            }
        }
        catch (IOException e)
        {
            LibLogger.info("", e.toString());
        }
        return null;
    }


    private final long UPDATE_CHECKING_PERIODIC_IN_MILLIS = 24 * 60 * 60 * 1000L; // 24 hours
    private final long UPDATE_CHECKING_PERIODIC_IN_MILLIS_MINUTE = 60000; // 1 minute
    /**
     * Message id for a delayed startChecking call.
     */
    private final int MSG_UPDATE_CHECKING = 0;

    /**
     * Starts as an empty bean so that code reading it before the first answer finds an object;
     * only a non-null server answer replaces it.
     */
    UpdateJsonBean mUpdateJsonBean = new UpdateJsonBean();
    final Context mContext;
    final IUpdateAppInfo mIUpdateAppInfo;
    final IUpdateResourceAdapter mResourceAdapter;
    final Class mainClass;
    private BroadcastReceiver mUpdateNofiticationReceiver;

    // handler
    private final Handler _handler = new Handler()
    {
        // The no-argument Handler binds to the looper of the thread that constructs this manager,
        // so delayed checks run on that thread.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_UPDATE_CHECKING:
                {
                    startChecking();
                    break;
                }
            }
        }
    };

    //////////////////////////////////////////////////////////////////////////////
    // public

    public final UpdateJsonBean checkOnlineVersion(Context context)
    {
        // Blocking network call, so it must run off the main thread, as CheckVersionTask does.
        UpdateJsonBean jsonBean = UpdateHttpHelper.checkVersionUpdate(context, mIUpdateAppInfo.getUpdateServerUrl());

        // A null answer leaves the previous bean in place and records no check time.
        if(jsonBean != null)
        {
            mUpdateJsonBean = jsonBean;
            // The check time is stored for any answer, even an unsuccessful one, but the online
            // version code only on success.
            UpdateAccessor.instance(context).seLastCheckedTime(new java.util.Date());
            if(jsonBean.isSuccess())
            {
                UpdateAccessor.instance(context).saveOnlineVersionCode(jsonBean.getVersionCode());
            }
        }

        // Returns the field, so after a null answer the caller gets the previous bean or the empty
        // initial one.
        return mUpdateJsonBean;
    }

    public boolean isUpdateAvailable()
    {
        return UpdateAccessor.instance(mContext).isUpdateAvailable();
    }

    public void startChecking()
    {
        // When offline, a retry is scheduled for one minute later. The handler calls back into
        // this method, so retries repeat each minute until the network is up. A null adapter ends
        // the attempt with no retry.
        if(NetStateUtil.isNetActiveAndAvailable())
        {
            if(mResourceAdapter == null)
            {
                return;
            }
            Intent serviceIntent = new Intent(mContext, UpdateService.class);
            serviceIntent.putExtra(UpdateUtil.INTENT_EXTRA_MAINCLASS, mainClass);
            mContext.startService(serviceIntent);
        }
        else
        {
            scheduleChecking(UPDATE_CHECKING_PERIODIC_IN_MILLIS_MINUTE);
        }
    }

    /**
     * Pending messages are removed first, so at most one check is scheduled at a time.
     */
    private void scheduleChecking(long delay)
    {
        _handler.removeMessages(MSG_UPDATE_CHECKING);
        _handler.sendEmptyMessageDelayed(MSG_UPDATE_CHECKING, delay);
    }

    public void stopChecking()
    {
        if(_handler != null)
        {
            _handler.removeMessages(MSG_UPDATE_CHECKING);
        }

        // cancel(true) may interrupt the network call. The reference is then dropped, so
        // startCheckingOnce creates a new task.
        if(checkVersionTask != null && checkVersionTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            checkVersionTask.cancel(true);
            checkVersionTask = null;
        }
    }

    private CheckVersionTask checkVersionTask;

    /**
     * Cancels any unfinished check before starting a new one; a cancelled AsyncTask gets
     * onCancelled instead of onPostExecute, so only the latest task reports results. Needs the
     * adapter because the dialogs and toasts take their texts from it.
     */
    public void startCheckingOnce()
    {
        if(mResourceAdapter == null)
            return;
        if(checkVersionTask != null && checkVersionTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            checkVersionTask.cancel(true);
        }
        checkVersionTask = new CheckVersionTask();
        // AsyncTask requires execute() to be called on the main thread.
        checkVersionTask.execute();
    }

    class CheckVersionTask extends AsyncTask<Void, Integer, UpdateJsonBean>
    {
        /**
         * Created only in onPreExecute for manual checks; it stays null on auto checks.
         */
        private ProgressDialog loadingDialog = null;

        @Override
        protected UpdateJsonBean doInBackground(Void... params)
        {
            // Runs on a worker thread, and the answer also lands in mUpdateJsonBean.
            return UpdateManager.this.checkOnlineVersion(UpdateManager.this.mContext);
        }

        @Override
        protected void onPostExecute(UpdateJsonBean result)
        {
            super.onPostExecute(result);
            if(loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.cancel();
            }
            // result is this field's value at return time, so reading the field sees the same
            // bean.
            if(UpdateManager.this.mUpdateJsonBean.isSuccess())
            {
                // An update is offered only when the server's code exceeds the running build's; an
                // equal or lower code counts as up to date.
                if(LibAppConst.APP_VERSION_CODE < UpdateManager.this.mUpdateJsonBean.getVersionCode())
                {
                    LibLogger.info("", "\u8bb0\u5f55\u7684\u5ffd\u7565\u7248\u672c\u53f7:" + UpdateAccessor.instance(UpdateManager.this.mContext).getIgnoreVersionCode());
                    // The version is skipped only on an auto check of an ignorable, unforced
                    // version whose code equals the ignored one. E.g. running 10, server 12,
                    // ignored 12, isIgnore true, not forced: an auto check stays quiet, while a
                    // manual check, or a server version 13, shows it.
                    if(UpdateManager.this.mUpdateJsonBean.isForce() || //强制更新
                            !UpdateManager.this.mUpdateJsonBean.isIgnore() ||
                            UpdateAccessor.instance(UpdateManager.this.mContext).getIgnoreVersionCode() != UpdateManager.this.mUpdateJsonBean.getVersionCode() || // 不等于上次忽略
                            !UpdateManager.this.isAutoCheck)
                    {
                        // Null means the name escapes the update directory, and the check ends
                        // without any dialog.
                        File file = getCompleteApkFile(UpdateManager.this.mUpdateJsonBean);
                        if(file == null)
                        {
                            return;
                        }
                        LibLogger.info("", file.getName());
                        //已下载好apk
                        if(file != null && file.exists())
                        {
                            UpdateResouce resouce = new UpdateResouce(UpdateManager.this.mIUpdateAppInfo, UpdateManager.this.mResourceAdapter);
                            UpdateUtil.showNewerVersionInstallDialog(UpdateManager.this.mContext, resouce, UpdateManager.this.mResourceAdapter, UpdateManager.this.mUpdateJsonBean, file);
                        }
                        else
                        {
                            // No finished APK exists for this version, so older files in the
                            // update directory are cleared before any new download.
                            UpdateUtil.RecursionDeleteFile(new File(LibAppConst.Path.UPDATE_DIR_PATH));
                            // A background download happens only if the server asks for silent and
                            // the device is on Wi-Fi. UpdateService receives the resources, the
                            // bean and the main class as extras.
                            if(UpdateManager.this.mUpdateJsonBean.isSilent() && NetStateUtil.isWIFI())
                            {
                                UpdateResouce resouce = new UpdateResouce(UpdateManager.this.mIUpdateAppInfo, UpdateManager.this.mResourceAdapter);
                                Intent serviceIntent = new Intent(UpdateManager.this.mContext, UpdateService.class);
                                serviceIntent.putExtra(UpdateUtil.INTENT_EXTRA_UPDATERESOURCE, resouce);
                                serviceIntent.putExtra(UpdateUtil.INTENT_EXTRA_UPDATEJSONBEAN, UpdateManager.this.mUpdateJsonBean);
                                serviceIntent.putExtra(UpdateUtil.INTENT_EXTRA_MAINCLASS, UpdateManager.this.mainClass);
                                UpdateManager.this.mContext.startService(serviceIntent);
                            }
                            else
                            {
                                // Cleared on the shared bean, so a later download-complete
                                // broadcast takes the non-silent branch and opens the system
                                // installer.
                                UpdateManager.this.mUpdateJsonBean.setSilent(false);
                                UpdateUtil.showNewerVersionFoundDialog(UpdateManager.this.mContext, UpdateManager.this.mResourceAdapter, UpdateManager.this.mIUpdateAppInfo, UpdateManager.this.mUpdateJsonBean, UpdateManager.this.mainClass);
                            }
                        }
                    }
                }
                else if(!UpdateManager.this.isAutoCheck)
                {
                    ToastManager.showToast(UpdateManager.this.mResourceAdapter.getLoadingToastNewest());
                }
            }
            else
            {
                // Failures stay quiet on auto checks. A manual check shows the server's message
                // or, if it is empty, the adapter's network-error text.
                if(!UpdateManager.this.isAutoCheck)
                {
                    if(!TextUtils.isEmpty(UpdateManager.this.mUpdateJsonBean.getErrMsg()))
                    {
                        ToastManager.showToast(UpdateManager.this.mUpdateJsonBean.getErrMsg());
                    }
                    else
                    {
                        ToastManager.showToast(UpdateManager.this.mResourceAdapter.getLoadingToastErrorNetwork());
                    }
                }
            }

        }

        @Override
        protected void onCancelled()
        {
            // Runs instead of onPostExecute after cancel, so the dialog must be closed here as
            // well.
            super.onCancelled();
            if(loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Only manual checks show a dialog, and its cancel listener cancels the task.
            if(!UpdateManager.this.isAutoCheck)
            {
                loadingDialog = new ProgressDialog(UpdateManager.this.mContext);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        cancel(true);
                    }
                });
                loadingDialog.setMessage(UpdateManager.this.mResourceAdapter.getLoadingMessage());
                loadingDialog.setIndeterminate(false);
                // The dialog is made cancelable only after show(). From then on, Back cancels it,
                // which fires the listener and cancels the task.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadingDialog.setCancelable(true);
            }
        }
    }
}
