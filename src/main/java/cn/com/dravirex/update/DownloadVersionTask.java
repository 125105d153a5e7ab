/*
 * Downloads the update APK on a background thread into the update directory and reports the
 * outcome as a DownloadVersionState. The file is named from the bean's apk name, version name and
 * version code. Progress goes through publishProgress to onProgressUpdate, which broadcasts the
 * byte count and redraws the service's notification. The task shares state with UpdateService: it
 * reads shouldStopDownload and mUpdateJsonBean, writes downloadFileSize and completedSize, and
 * toggles the static isDownloading flag. onPostExecute turns the state into a toast, a browser
 * hand-off, an install step or nothing, then broadcasts the finish and stops the service.
 */
package cn.com.dravirex.update;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.dravirex.LibAppConst;
import cn.com.dravirex.net.HttpUtils;
import cn.com.libutils.util.LibLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * 功能：下载apk
 * 
 */
class DownloadVersionTask extends AsyncTask<String, Integer, DownloadVersionState> {
	UpdateService service;
	private String downloadUrl;

	DownloadVersionTask(UpdateService service) {
		this.service = service;
	}

	@Override
	protected DownloadVersionState doInBackground(String... args) {
		UpdateService.isDownloading = true;
		LibLogger.info("", "isDownloading=" + UpdateService.isDownloading);
		// Kept in a field because onPostExecute needs the URL to open it in a browser when the
		// download ends in BROWSER_DOWNLOAD.
		downloadUrl = args[0];
		URLConnection con = null;
		InputStream is = null;
		int len = -1;
		DownloadVersionState downloadVersionState = DownloadVersionState.DOWNLOAD_COMPLETED;
		long readTotalSize = 0;
		FileOutputStream fos = null;
		int bakPercent = 0;
		int percent = -1;
		int buffersize = 1024;
		File file = null;
		try {
			// onPostExecute rebuilds this same name to find the file and rename it, so the two
			// expressions must stay in step.
			file = new File(LibAppConst.Path.UPDATE_DIR_PATH, service.mUpdateJsonBean.getApkName() + "_" +
					 service.mUpdateJsonBean.getVersionName() + "_" +
					 service.mUpdateJsonBean.getVersionCode() + ".apk");
			LibLogger.info("", file.getName());
			// Creates the directory and an empty file before connecting; if a file of this name
			// already exists, the FileOutputStream below overwrites it.
			if (file.exists() == false) {
				File updatePath = new File(LibAppConst.Path.UPDATE_DIR_PATH);
				updatePath.mkdirs();
				file.createNewFile();
			}
			con = HttpUtils.getHttpConnection(downloadUrl);
			// URLConnection gives -1 when the server sends no length; the progress branch below
			// then never runs, but bytes are still written.
			service.downloadFileSize = con.getContentLength();
			con.connect();
			is = con.getInputStream();
			/* 通知Activity UI更新进度条最大值 */
			Intent intent_max = new Intent(
					UpdateUtil.BROADCAST_ACTION_DOWNLOAD_MAX);
			intent_max.putExtra(UpdateUtil.INTENT_EXTRA_VALUE,
					service.downloadFileSize);
			service.sendBroadcast(intent_max);
			fos = new FileOutputStream(file);
			byte[] buf = new byte[buffersize];
			// read returns -1 at end of stream, which ends the loop. The stop flag is checked once
			// per buffer of up to 1024 bytes and is reset here, so a later download does not stop
			// at once.
			while ((len = is.read(buf)) >= 0) {
				if (service.shouldStopDownload == true) {
					downloadVersionState = DownloadVersionState.DOWNLOAD_STOPPED;
					service.shouldStopDownload = false;
					break;
				} else if (service.downloadFileSize > 0) {
					readTotalSize += len;
					// Example: for a 2048-byte file, the first 1024-byte buffer gives
					// readTotalSize 1024 and percent 50, which beats bakPercent 0, so (1024, 50)
					// is published; the next buffer publishes 100. The first published value works
					// out to readTotalSize. Publishing only when the whole percent rises keeps
					// updates to about one hundred.
					percent = (int) (100 * readTotalSize / service.downloadFileSize);
					if ((int) (100 * readTotalSize / service.downloadFileSize) > bakPercent) {
						bakPercent = (int) (100 * readTotalSize / service.downloadFileSize);
						/* 下载过程 */
						publishProgress((int) (service.downloadFileSize
								* readTotalSize / service.downloadFileSize),
								percent);
					}
				}
				fos.write(buf, 0, len);
			}
		} catch (final SocketException socketexception) {
			// SocketException and UnknownHostException are subclasses of IOException, so they must
			// be caught first or they would fall into the browser fallback.
			downloadVersionState = DownloadVersionState.NETWORK_ERROR;
		} catch (final UnknownHostException unknownhostexception) {
			downloadVersionState = DownloadVersionState.NETWORK_ERROR;
		} catch (final IOException ioException) {
			// 使用浏览器下载
			downloadVersionState = DownloadVersionState.BROWSER_DOWNLOAD;
		} catch (final Exception exception) {
			// 使用浏览器下载
			downloadVersionState = DownloadVersionState.BROWSER_DOWNLOAD;
		}  finally {
			try {
				// A null stream with no error recorded means writing never began, so the download
				// is reported as a network error rather than completed. A failed close replaces
				// any earlier state with IO_ERROR.
				if (fos == null) {
					if (downloadVersionState == DownloadVersionState.DOWNLOAD_COMPLETED)
						downloadVersionState = DownloadVersionState.NETWORK_ERROR;
				} else {
					fos.close();
				}
			} catch (Exception e) {
				downloadVersionState = DownloadVersionState.IO_ERROR;
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				// 忽略关闭输入流时的异常
			}
			// Only HttpURLConnection has disconnect, so other connection types are just dropped.
			if (con instanceof HttpURLConnection) {
				((HttpURLConnection) con).disconnect();
			}
		}
		return downloadVersionState;
	}


	@Override
	protected void onPostExecute(DownloadVersionState result) {
		// Runs on the main thread, so toasts and startActivity are allowed here.
		super.onPostExecute(result);
		/* 下载结束，弹出安装提示 */
		if (result.equals(DownloadVersionState.NETWORK_ERROR)) {
			Toast.makeText(service, service.mUpdateResouce.toastNetworkError, Toast.LENGTH_SHORT).show();
		} else if (result.equals(DownloadVersionState.IO_ERROR)) {
			Toast.makeText(service, service.mUpdateResouce.toastIOError, Toast.LENGTH_SHORT).show();
		} else if(result.equals(DownloadVersionState.BROWSER_DOWNLOAD)){
            Intent intent = new Intent(); 
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(downloadUrl);
            intent.setData(content_url);
            // NEW_TASK is needed because the activity is started from a Service context, not from
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
		} else if (result.equals(DownloadVersionState.DOWNLOAD_STOPPED)) {
			// 下载中断，什么也不做
		} else {
			LibLogger.info("", "下载完成,发送广播");
			File file = new File(LibAppConst.Path.UPDATE_DIR_PATH, service.mUpdateJsonBean.getApkName() + "_" + 
					service.mUpdateJsonBean.getVersionName() + "_" +
					service.mUpdateJsonBean.getVersionCode() + ".apk");
			File dstFile = new File(LibAppConst.Path.UPDATE_DIR_PATH, service.mUpdateJsonBean.getApkName() + "_" +
					service.mUpdateJsonBean.getVersionName() + "_" +
					service.mUpdateJsonBean.getVersionCode() +
					"_complete.apk");
			// The _complete suffix sets a finished APK apart from a partial one that still has the
			// plain name.
			file.renameTo(dstFile);
			// When the app is running, installing is left to the receivers of the install
			// broadcast. Otherwise the system installer opens directly, unless the update is
			// silent; a silent update while the app is not running gets no install step.
			if (UpdateUtil.isApplicationRunning(service)) {// APP正在运行
				LibLogger.info("", "下载完成,App正在运行");
				Intent intentBroadCast = new Intent(
						UpdateUtil.BROADCAST_ACTION_DOWNLOAD_INSTALL);
				service.sendBroadcast(intentBroadCast);
			} else if (service.mUpdateJsonBean.isSilent() == false) {
				LibLogger.info("", "下载完成,App没有运行");
				Uri uri = UpdateUtil.getApkUri(service, new File(LibAppConst.Path.UPDATE_DIR_PATH, service.mUpdateJsonBean.getApkName()
						+ "_" +
						 service.mUpdateJsonBean.getVersionName()
						 +"_"+
						 service.mUpdateJsonBean.getVersionCode()
						 +"_complete.apk"));
				Intent install = new Intent(Intent.ACTION_VIEW);
				// The read-URI grant lets the installer open the file through the URI from
				// getApkUri.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.setDataAndType(uri,
						"application/vnd.android.package-archive");
				service.startActivity(install);
			}
		}
		/* 更新下载是否进行状态 */
		Intent download_isDownloading_Intent = new Intent(
				UpdateUtil.BROADCAST_ACTION_DOWNLOAD_FINISH);
		// These cleanup steps run for every result, a stop included: listeners learn that the
		// download ended, the notification is removed, the service stops and isDownloading is
		// cleared.
		service.sendBroadcast(download_isDownloading_Intent);
		/* 下载完成，退出service */
		service.closeNotificationIfExist();
		service.stopSelf();
		UpdateService.isDownloading = false;
		LibLogger.info("", "isDownloading=" + UpdateService.isDownloading);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the byte count and values[1] the percent, as doInBackground publishes them.
		// completedSize feeds the hide broadcast in UpdateService, so the UI can resume from it.
		service.completedSize = values[0];
		UpdateService.isDownloading = true;
		/* 通知Activity UI更新进度条值 */
		Intent intent = new Intent(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_VALUE);
		intent.putExtra(UpdateUtil.INTENT_EXTRA_VALUE, values[0]);
		service.sendBroadcast(intent);
		/* 更新notification */
		if (service.notification != null) {
			// The notification is null when the update is silent or after it was closed, and then
			// only the broadcast goes out. The id matches the one UpdateService uses, so the same
			// entry is replaced.
			RemoteViews contentView = service.notification.contentView;
			contentView.setTextViewText(service.mUpdateResouce.notificationRateId, values[1]
					+ "%");
			contentView.setProgressBar(service.mUpdateResouce.notificationProgressId, 100, values[1],
					false);
			service.notificationManager.notify(LibAppConst.APP_PACKAGE_NAME.hashCode(),
					service.notification);
		}
	}
}
