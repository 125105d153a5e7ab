/*
 * Holds a fixed, serializable copy of the update texts and Android resource ids, gathered once
 * from an IUpdateAppInfo and an IUpdateResourceAdapter. Every field is final and is set only in
 * the constructor, so an instance can travel in intent extras and be read without further calls to
 * those two sources. The fields cover the app and file names, the notification layout and its view
 * ids, and the progress and prompt dialog layouts with their view ids and title.
 */
package cn.com.dravirex.update;

import java.io.Serializable;

/**
 * 应用程序资源信息
 */
public class UpdateInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the class's serialized form is
	 * unchanged.
	 */
	private static final long serialVersionUID = -4593508783440829692L;

	/** 应用程序的名称 **/
	public final String appName;

	/** 自动更新文件的名称 **/
	public final String fileName;

	/**
	 * Taken from updateApp, like appName and fileName.
	 */
	public final String applicationName;

	/**
	 * Comes from the style adapter, as do the toast texts and all layout and view ids except
	 * notificationIconDrawable.
	 */
	public final String startNotification;

	/** 网络连接失败Toast */
	public final String toastNetworkError;
	/** 获取进度IO出错Toast */
	public final String toastIOError;
	/** 通知栏icon */
	public final int notificationIconId;
	/** 更新通知布局 */
	public final int notificationLayoutId;
	/** 文本框 Id */
	public final int notificationFileNameId;
	/** 进度条 Id */
	public final int notificationProgressId;
	/** 剩余 Id */
	public final int notificationRateId;
	/** 通知栏Icon Drawable 资源Id */
	public final int notificationIconDrawable;
	/** 对话框视图文件 */
	public final int dialogLayoutId;
	/** 进度条 Id */
	public final int dialogProgressId;
	/** 百分比 Id */
	public final int dialogProgressPercentId;
	/** 已下载/全部 */
	public final int dialogProgressNumberId;
	/** 隐藏 Id */
	public final int dialogButtonHideId;
	/** 取消 Id */
	public final int dialogButtonCancelId;
	/** 对话框样式 */
	public final int dialogStyleId;
	/** 对话框默认视图 */
	public final int dialogDefaultLayoutId;
	/** 对话框正向按钮 */
	public final int dialogPositionButtonId;
	/** 对话框负向按钮 */
	public final int dialogNegativeButtonId;
	/** 对话框内容 */
	public final int dialogContentId;
	/** 对话框消息 */
	public final int dialogMesssageId;
	/** 对话框标题 */
	public final int dialogTitleId;
	/** 对话框标题文字 */
	public final String dialogTitle;

	/**
	 * Calls each getter once; a null updateApp or updateStyle fails on the first field assigned
	 * from it.
	 */
	public UpdateInfo(IUpdateAppInfo updateApp, IUpdateResourceAdapter updateStyle) {
		appName = updateApp.getAppName();
		fileName = updateApp.getUpdateFileName();
		applicationName = updateApp.getApplicationName();
		startNotification = updateStyle.getStartNofitication();
		toastNetworkError = updateStyle.getDownloadingToastErrorNetwork();
		toastIOError = updateStyle.getDownloadingToastErrorIo();
		notificationIconId = updateStyle.getNofiticationIconId();
		notificationLayoutId = updateStyle.getNofiticationLayoutId();
		notificationFileNameId = updateStyle.getNofiticationFileNameId();
		notificationProgressId = updateStyle.getNofiticationProgressId();
		notificationRateId = updateStyle.getNofiticationRateId();
		// The one resource id supplied by the app info rather than by the style adapter.
		notificationIconDrawable = updateApp.getNofiticationIconDrawable();
		dialogLayoutId = updateStyle.getDialogLayoutId();
		dialogProgressId = updateStyle.getDialogProgressId();
		dialogProgressPercentId = updateStyle.getDialogProgressPercentId();
		dialogProgressNumberId = updateStyle.getDialogProgressNumberId();
		dialogButtonHideId = updateStyle.getDialogButtonHideId();
		dialogButtonCancelId = updateStyle.getDialogButtonCancelId();
		dialogStyleId = updateStyle.getDialogStyleId();
		dialogDefaultLayoutId = updateStyle.getDialogDefaultId();
		dialogPositionButtonId = updateStyle.getDialogPositiveButtonId();
		dialogNegativeButtonId = updateStyle.getDialogNegativeButtonId();
		dialogContentId = updateStyle.getDialogContentId();
		dialogMesssageId = updateStyle.getDialogMessageId();
		dialogTitleId = updateStyle.getDialogTitleId();
		dialogTitle = updateStyle.getDialogTitle();
	}

}
