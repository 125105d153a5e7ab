/*
 * Copies the names, message texts and the layout, view and style ids grouped for notifications and
 * dialogs from an IUpdateAppInfo and an IUpdateResourceAdapter into final fields, once, at
 * construction. Because it is Serializable, the whole set can travel as an Intent extra, as
 * UpdateManager does when it starts UpdateService for a silent download.
 */
package cn.com.dravirex.update;

import java.io.Serializable;

public class UpdateResouce implements Serializable
{
    /**
     * The fixed id keeps serialized instances readable across builds whose field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -4593508783440829692L;

    /**
     * The three names come from IUpdateAppInfo. Every later field comes from the adapter, except
     * notificationIconDrawable.
     */
    public final String appName;

    public final String fileName;

    public final String applicationName;
    /////////////////////////////////////////////////////////////////////////
    //加载中
    public final String startNotification;       //下载启动等待

    public final String toastNetworkError;       //网络错误
    public final String toastIOError;            //磁盘操作错误

    /////////////////////////////////////////////////////////////////////////
    //重写 Notification 自定义布局
    public final int notificationIconId;    //图标

    public final int notificationLayoutId;
    public final int notificationFileNameId;
    public final int notificationProgressId;
    public final int notificationRateId;
    public final int notificationIconDrawable;

    /////////////////////////////////////////////////////////////////////////
    //重写 Dialog
    public final int dialogLayoutId;
    public final int dialogProgressId;
    public final int dialogProgressPercentId;
    public final int dialogProgressNumberId;
    public final int dialogButtonHideId;
    public final int dialogButtonCancelId;
    //Default Dialog
    public final int dialogStyleId;
    public final int dialogDefaultLayoutId;
    public final int dialogPositionButtonId;
    public final int dialogNegativeButtonId;
    public final int dialogContentId;
    public final int dialogMesssageId;
    public final int dialogTitleId;
    public final String dialogTitle;

    /**
     * Copies every value once, so later changes inside either argument are not reflected. Both
     * arguments must be non-null, since each is dereferenced.
     */
    public UpdateResouce(IUpdateAppInfo info, IUpdateResourceAdapter adapter)
    {
        appName = info.getAppName();

        fileName = info.getUpdateFileName();

        applicationName = info.getApplicationName();

        startNotification = adapter.getStartNofitication();

        toastNetworkError = adapter.getDownloadingToastErrorNetwork();
        toastIOError = adapter.getDownloadingToastErrorIo();

        notificationIconId = adapter.getNofiticationIconId();

        notificationLayoutId = adapter.getNofiticationLayoutId();
        notificationFileNameId = adapter.getNofiticationFileNameId();
        notificationProgressId = adapter.getNofiticationProgressId();
        notificationRateId = adapter.getNofiticationRateId();
        // Taken from the app info rather than the adapter, unlike the other notification ids.
        notificationIconDrawable = info.getNofiticationIconDrawable();

        dialogLayoutId = adapter.getDialogLayoutId();
        dialogProgressId = adapter.getDialogProgressId();
        dialogProgressPercentId = adapter.getDialogProgressPercentId();
        dialogProgressNumberId = adapter.getDialogProgressNumberId();
        dialogButtonHideId = adapter.getDialogButtonHideId();
        dialogButtonCancelId = adapter.getDialogButtonCancelId();

        dialogStyleId = adapter.getDialogStyleId();

        // The getter names differ from the field names here and for the positive button, so search
        // by both names.
        dialogDefaultLayoutId = adapter.getDialogDefaultId();
        dialogPositionButtonId = adapter.getDialogPositiveButtonId();
        dialogNegativeButtonId = adapter.getDialogNegativeButtonId();
        dialogContentId = adapter.getDialogContentId();
        dialogMesssageId = adapter.getDialogMessageId();
        dialogTitleId = adapter.getDialogTitleId();
        dialogTitle = adapter.getDialogTitle();
    }

}
