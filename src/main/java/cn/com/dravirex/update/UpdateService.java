/*
 * Runs the APK update as an Android service. A start intent brings the resource set, the update
 * bean and a main class; the service then launches a DownloadVersionTask, shows a progress
 * notification and opens UpdateDialog. A receiver registered in onCreate lets the UI hide or show
 * the notification and ask the download to stop, and MyBinder offers the same actions to bound
 * clients. Fields such as downloadFileSize, completedSize and shouldStopDownload are
 * package-visible, so the task reads and writes them while it runs. The static isDownloading flag
 * tells later start intents whether a download is already under way.
 */
package cn.com.dravirex.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.com.dravirex.LibAppConst;
import cn.com.libutils.util.LibLogger;

/**
 * 檔案名：UpdateService.java
 * 功能：apk更新服务
 * 
*/
public class UpdateService extends Service {
	/**
	 * The download task sets this true when it starts and on each progress update, and clears it
	 * at the end of onPostExecute. onStart reads it to answer status queries and to decide whether
	 * to reopen the dialog.
	 */
	static public boolean isDownloading = false;
	/**
	 * Total APK size in bytes from the server's content length, or -1 when the length is unknown.
	 */
	int downloadFileSize;
	UpdateJsonBean mUpdateJsonBean;
	UpdateResouce mUpdateResouce = null;
	/**
	 * The task polls this once per buffer and resets it to false when it acts on it.
	 */
	boolean shouldStopDownload = false;
	NotificationManager notificationManager;
	Notification notification;
	private BroadcastReceiver mUpdateNofiticationReceiver;
	/**
	 * Created with the service, so onBind hands every client the same binder.
	 */
	final MyBinder myBinder = new MyBinder(this);

	/**
	 * 功能：已经下载完成的apk大小
	 */
	int completedSize = 0;
	/**
	 * 功能：消息: 安装APK
	 */
	private final int MSG_INSTALL = 1001;
	/**
	 * 功能：下载进度通知的渠道（Android 8起通知须属于一个渠道）
	 */
	static final String NOTIFICATION_CHANNEL_ID = "update_download";

	/**
	 * Only passed on to UpdateDialog in intents; the service itself does nothing else with it.
	 */
	private Class<?> mainClass;

	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LibLogger.info("", "进入onCreate,isDownloading=" + isDownloading);
		// The hide case also sends the size broadcast again, with the bytes done so far when there
		// are any, so the dialog can redraw its bar once the notification is gone.
		mUpdateNofiticationReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (UpdateUtil.BROADCAST_ACTION_UPDATE_HIDE.equals(action)) {
					myBinder.hideNotification();
					/* 通知Activity UI更新进度条最大值 */
					Intent intent_max = new Intent(
							UpdateUtil.BROADCAST_ACTION_DOWNLOAD_MAX);
					intent_max.putExtra(UpdateUtil.INTENT_EXTRA_VALUE,
							downloadFileSize);
					if (completedSize != 0)
						intent_max.putExtra(
								UpdateUtil.INTENT_EXTRA_COMPLETED_SIZE,
								completedSize);
					sendBroadcast(intent_max);
				} else if (UpdateUtil.BROADCAST_ACTION_UPDATE_SHOW
						.equals(action)) {
					myBinder.showNotification(
							intent.getIntExtra(UpdateUtil.INTENT_EXTRA_MAX, 0),
							intent.getIntExtra(
									UpdateUtil.INTENT_EXTRA_PERCENT, 0));
				} else if (UpdateUtil.BROADCAST_ACTION_UPDATE_STOP
						.equals(action)) {
					myBinder.setStopDownload(intent.getBooleanExtra(
							UpdateUtil.INTENT_EXTRA_VALUE, false));
				}
			}
		};
		/* 动态注册状态栏通知的广播接收者 */
		IntentFilter filter = new IntentFilter();
		filter.addAction(UpdateUtil.BROADCAST_ACTION_UPDATE_SHOW);
		filter.addAction(UpdateUtil.BROADCAST_ACTION_UPDATE_HIDE);
		filter.addAction(UpdateUtil.BROADCAST_ACTION_UPDATE_STOP);
		// From Android 13 a runtime receiver must declare whether other apps may send to it;
		// NOT_EXPORTED limits it to broadcasts from this app.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mUpdateNofiticationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mUpdateNofiticationReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		closeNotificationIfExist();
		// Removes the registration made in onCreate.
		unregisterReceiver(mUpdateNofiticationReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LibLogger.info("", "进入onStart,isDownloading=" + isDownloading);
		// The system may restart the service with a null intent, which carries nothing to act on.
		if (intent == null) {
			return;
		}
		
		// A start intent without the resource set is treated as a status query, and the current
		// isDownloading value is broadcast. A resource set from an earlier start stays in the
		// field.
		if (intent.hasExtra(UpdateUtil.INTENT_EXTRA_UPDATERESOURCE)) {
			mUpdateResouce = (UpdateResouce) intent
					.getSerializableExtra(UpdateUtil.INTENT_EXTRA_UPDATERESOURCE);
		} else {
			Intent isDownloading_Intent = new Intent(
	    			UpdateUtil.BROADCAST_ACTION_ISDOWNLOADING);
			isDownloading_Intent.putExtra(UpdateUtil.INTENT_EXTRA_ISDOWNLOADING,
					UpdateService.isDownloading);
	    	sendBroadcast(isDownloading_Intent);
	    	LibLogger.info("", "进入onStart,发送广播:" + UpdateUtil.BROADCAST_ACTION_ISDOWNLOADING);
		}
		String apkUrl = null;
		// A download starts only when the intent brings a bean with a non-empty URL. The bean
		// stays in the field for the task and the notification.
		if (intent.hasExtra(UpdateUtil.INTENT_EXTRA_UPDATEJSONBEAN)) {
			mUpdateJsonBean = (UpdateJsonBean) intent
					.getSerializableExtra(UpdateUtil.INTENT_EXTRA_UPDATEJSONBEAN);
			apkUrl = mUpdateJsonBean.getDownloadUrl();
		}
		if(intent.hasExtra(UpdateUtil.INTENT_EXTRA_MAINCLASS)){
			mainClass = (Class<?>) intent.getSerializableExtra(UpdateUtil.INTENT_EXTRA_MAINCLASS);
		}
		// showNotification reads mUpdateJsonBean and mUpdateResouce, so this start intent or an
		// earlier one must have set both.
		if (!TextUtils.isEmpty(apkUrl)) {
			DownloadVersionTask downloadVersionTask = new DownloadVersionTask(
					this);
			/* 启动Task */
			downloadVersionTask.execute(apkUrl);
			/* 显示进度到notification */
			showNotification(0, 0);
		}
		// The dialog opens both for a new download and for a status query while a download runs.
		// It carries the stored resources and bean, so it can keep showing progress.
		if (!TextUtils.isEmpty(apkUrl) || UpdateService.isDownloading) {
			/* 显示进度的AlertDialog */
			Intent downloadDialogIntent = new Intent();
			downloadDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 设置新任务
			downloadDialogIntent.putExtra(UpdateUtil.INTENT_EXTRA_MAX, 0);
			downloadDialogIntent.putExtra(
					UpdateUtil.INTENT_EXTRA_UPDATERESOURCE, mUpdateResouce);
			downloadDialogIntent.putExtra(
					UpdateUtil.INTENT_EXTRA_UPDATEJSONBEAN, mUpdateJsonBean);
			downloadDialogIntent.putExtra(
					UpdateUtil.INTENT_EXTRA_CONTINUE, true);
			downloadDialogIntent.putExtra(
					UpdateUtil.INTENT_EXTRA_MAINCLASS, mainClass);
			
			downloadDialogIntent
					.setClass(getApplicationContext(), UpdateDialog.class);
			LibLogger.info("", "进入UpdateDialog");
			startActivity(downloadDialogIntent);
		}
	}

	/**
	 * 功能：关闭通知栏notification
	 * 
	 */
	final void closeNotificationIfExist() {
		// Setting notification to null also stops onProgressUpdate from redrawing it.
		if (notificationManager != null && notification != null) {
			notificationManager.cancel(LibAppConst.APP_PACKAGE_NAME.hashCode());
			notification = null;
		}
	}

	/**
	 * 功能：状态栏通知
	 * 
	 */
	final void showNotification(int max, int completedSize) {
		// Silent updates show no notification at all.
		if (mUpdateJsonBean.isSilent() == false) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// From Android 8 a notification must belong to a channel. Low importance keeps
			// progress updates quiet.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
						mUpdateResouce.applicationName, NotificationManager.IMPORTANCE_LOW));
				notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
						.setSmallIcon(mUpdateResouce.notificationIconDrawable)
						.setTicker(mUpdateResouce.startNotification)
						.setWhen(System.currentTimeMillis()).build();
			} else {
				notification = new Notification(
						mUpdateResouce.notificationIconDrawable,
						mUpdateResouce.startNotification,
						System.currentTimeMillis());
			}
			// The ongoing flag keeps the user from swiping the notification away during the
			// download.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentView = new RemoteViews(getPackageName(),
					mUpdateResouce.notificationLayoutId);
			contentView.setImageViewResource(mUpdateResouce.notificationIconId,
					mUpdateResouce.notificationIconDrawable);
			contentView.setTextViewText(mUpdateResouce.notificationFileNameId,
					mUpdateResouce.applicationName);
			// Here completedSize is a percent, and it shadows the field of the same name. Example:
			// 40 shows "40%" with the bar at 40 of 100, while 0 leaves the layout's own defaults.
			if (completedSize != 0) {
				contentView.setTextViewText(mUpdateResouce.notificationRateId,
						completedSize + "%");
				contentView.setProgressBar(
						mUpdateResouce.notificationProgressId, 100,
						completedSize, false);
			}
			notification.contentView = contentView;
			Intent dialogIntent = new Intent(this,
					UpdateDialog.class);
			dialogIntent.putExtra(UpdateUtil.INTENT_EXTRA_MAX, max);
			dialogIntent.putExtra(UpdateUtil.INTENT_EXTRA_UPDATERESOURCE,
					mUpdateResouce);
			dialogIntent.putExtra(UpdateUtil.INTENT_EXTRA_UPDATEJSONBEAN,
					mUpdateJsonBean);
			dialogIntent.putExtra(UpdateUtil.INTENT_EXTRA_CONTINUE, true);
			dialogIntent.putExtra(UpdateUtil.INTENT_EXTRA_NOTIFACATION_INTENT, true);
			dialogIntent.putExtra(UpdateUtil.INTENT_EXTRA_MAINCLASS, mainClass);
			// UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
			// 0. A mutability flag is required from Android 12 for apps that target it. Tapping
			// the notification reopens UpdateDialog in notification mode.
			PendingIntent pi_notification = PendingIntent.getActivity(this, 0,
					dialogIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = pi_notification;
			notificationManager.notify(LibAppConst.APP_PACKAGE_NAME.hashCode(),
					notification);
		}
	}

	/**
	 * 绑定服务
	 * 
	 */
	public static class MyBinder extends Binder {
		final UpdateService service;
		
		public MyBinder(UpdateService service) {
			super();
			this.service = service;
		}

		/**
		 * Starts a task with the service's current bean and resources and shows no notification.
		 * mUpdateJsonBean must already be set, because the task reads it for the file name.
		 */
		public void startDownload(String apkUrl) {
			DownloadVersionTask downloadVersionTask = new DownloadVersionTask(service);
			/* 启动Task */
			downloadVersionTask.execute(apkUrl);
		}

		public void showNotification(int max, int completedSize) {
			service.showNotification(max, completedSize);
		}

		public void hideNotification() {
			service.closeNotificationIfExist();
		}
		
		/**
		 * Takes effect at the task's next buffer read, not at once.
		 */
		public void setStopDownload(boolean stop) {
			service.shouldStopDownload  = stop;
		}
	}

}
