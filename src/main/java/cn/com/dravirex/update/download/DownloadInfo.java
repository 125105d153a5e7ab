/*
 * Holds the state of one update download: an id obtained from DownloadManager.hashDownloadUrl, the
 * URLs, target directory, progress, size, notification, task and the UpdateInfo built from the app
 * and resource adapters. The constructor starts requestUrl equal to downloadUrl and the silent
 * flag at false. The id follows the request URL: setRequestUrl recomputes it, but setDownloadUrl
 * and setId do not keep the two in step. Progress set through setCompletedPercent is mirrored into
 * the ManageDownloadInfo only after createManageDownloadInfo has run.
 */
package cn.com.dravirex.update.download;

import android.app.Notification;

import cn.com.dravirex.update.IUpdateAppInfo;
import cn.com.dravirex.update.IUpdateResourceAdapter;
import cn.com.dravirex.update.UpdateInfo;

/**
 * 下载信息
 */
public class DownloadInfo {
	private int id;
	private String downloadUrl;
	private String requestUrl;
	private String downloadPath;
	private int completedPercent = 0;
	private int completedSize = 0;
	private int fileSize;
	private Notification notification;
	private UpdateInfo updateInfo;
	private DownloadManager.DownloadTask downloadTask;
	/**
	 * Boxed flag: the constructor sets false, but the setter accepts null, which would fail when
	 * unboxed.
	 */
	private Boolean isSilenceDownload;
	private ManageDownloadInfo manageDownloadInfo;

	public DownloadInfo(
			String downloadUrl,
			int fileSize,
			String downloadPath,
			IUpdateAppInfo updateAppPara,
			IUpdateResourceAdapter updateMsgAdapter) {
		this.id = DownloadManager.hashDownloadUrl(downloadUrl);
		this.downloadUrl = downloadUrl;
		this.fileSize = fileSize;
		this.downloadPath = downloadPath;
		this.updateInfo = new UpdateInfo(updateAppPara,
				updateMsgAdapter);
		this.isSilenceDownload = false;
		this.requestUrl = downloadUrl;
	}

	public void createManageDownloadInfo(String appName, String appIcon,
			String filePath) {
		// The file path is plain concatenation with no separator added, so downloadPath must
		// already end with one: "/sdcard/dl/" plus file name "app" gives "/sdcard/dl/app.apk".
		manageDownloadInfo = new ManageDownloadInfo(appName, id, appIcon,
				updateInfo.applicationName, filePath, downloadPath
						+ updateInfo.fileName + ".apk");
	}

	public int getCompletedPercent() {
		return completedPercent;
	}

	public int getCompletedSize() {
		return completedSize;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public DownloadManager.DownloadTask getDownloadTask() {
		return downloadTask;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getId() {
		return id;
	}

	public Boolean getIsSilenceDownload() {
		return isSilenceDownload;
	}

	public ManageDownloadInfo getManageDownloadInfo() {
		return manageDownloadInfo;
	}

	public Notification getNotification() {
		return notification;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * Forwards only when the managed record exists; percentages set before
	 * createManageDownloadInfo are not replayed into it.
	 */
	public void setCompletedPercent(int completedPercent) {
		this.completedPercent = completedPercent;
		if (manageDownloadInfo != null) {
			manageDownloadInfo.setCompletedPercent(completedPercent);
		}
	}

	public void setCompletedSize(int completedSize) {
		this.completedSize = completedSize;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public void setDownloadTask(DownloadManager.DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	/**
	 * Changes only the download URL; id and requestUrl keep their earlier values.
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsSilenceDownload(Boolean isSilenceDownload) {
		this.isSilenceDownload = isSilenceDownload;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	/**
	 * Recomputes the id from the new request URL, so lookups keyed by the old id no longer match.
	 */
	public void setRequestUrl(String requestUrl) {
		this.id = DownloadManager.hashDownloadUrl(requestUrl);
		this.requestUrl = requestUrl;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

}
