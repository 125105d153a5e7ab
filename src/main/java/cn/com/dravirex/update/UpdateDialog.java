/*
 * Shows an undismissable-looking download progress window for an app update and keeps it in step
 * with a background download through broadcasts. onCreate either starts UpdateService with the
 * incoming extras or, when the continue extra is present, resumes an existing download's view. A
 * receiver feeds max and progress values into the bar, and ProgressHandler refreshes the size and
 * percent labels from it. Whenever the window leaves without the download finishing, it broadcasts
 * UPDATE_SHOW with the current max; when it comes back into view it broadcasts UPDATE_HIDE.
 */
package cn.com.dravirex.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.utils.MiscUtil;
import cn.com.libutils.util.FormatUtils;

import java.lang.ref.WeakReference;

/**
 * 更新对话框
 *
 */
public class UpdateDialog extends Activity {

	/**
	 * Kept because onResume rereads the continue flag from the launching intent.
	 */
	private Intent mIntent;

	private Button mHideButton, mCancelButton;

	private UpdateJsonBean mUpdateJsonBean;

	ProgressBar mProgressBar;

	/**
	 * Last max given to setMax, held apart from the bar so the leave broadcasts can carry it;
	 * stays 0 until a nonzero max arrives.
	 */
	int mProgressMax;

	TextView mPercentTextView, mNumberTextView;

	private Handler mViewUpdateHandler;

	private BroadcastReceiver updateProgressReceiver;

	/**
	 * Set only when DOWNLOAD_FINISH arrives, so onStop and onDestroy stop announcing UPDATE_SHOW
	 * once the download is done.
	 */
	boolean mIsCloseUpdate = false;

	/**
	 * 进度更新
	 */
	private void onProgressChanged() {
		// Coalesces refreshes: while a message is already queued, further progress changes add
		// nothing, because the handler reads the bar's latest values when it runs.
		if (mViewUpdateHandler != null && !mViewUpdateHandler.hasMessages(0)) {
			mViewUpdateHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Updates the bar when the views exist, but always records the value in mProgressMax for later
	 * broadcasts.
	 */
	final void setMax(int max) {
		if (mProgressBar != null) {
			mProgressBar.setMax(max);
			onProgressChanged();
		}
		mProgressMax = max;
	}

	@Override
	public void onBackPressed() {
		// Unlike the hide button, this broadcast carries no percent extra.
		Intent intent = new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_SHOW);
		intent.putExtra(UpdateUtil.INTENT_EXTRA_MAX, mProgressMax);
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mIntent = getIntent();
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The resource extra must be present; its ids choose the layout and every view looked up
		// below.
		UpdateResouce updateResouce = MiscUtil.safeCast(mIntent.getSerializableExtra(UpdateUtil.INTENT_EXTRA_UPDATERESOURCE),UpdateResouce.class);
		setContentView(updateResouce.dialogLayoutId);

		mUpdateJsonBean = MiscUtil.safeCast(mIntent.getSerializableExtra(UpdateUtil.INTENT_EXTRA_UPDATEJSONBEAN), UpdateJsonBean.class);
		// A silent update closes the window immediately, but the rest of onCreate still runs, so
		// the views, receiver and service start still happen.
		if (mUpdateJsonBean.isSilent()) {
			finish();
		}

		mProgressBar = (ProgressBar) findViewById(updateResouce.dialogProgressId);
		mPercentTextView = (TextView) findViewById(updateResouce.dialogProgressPercentId);
		mNumberTextView = (TextView) findViewById(updateResouce.dialogProgressNumberId);
		mHideButton = (Button) findViewById(updateResouce.dialogButtonHideId);
		mCancelButton = (Button) findViewById(updateResouce.dialogButtonCancelId);

		// A forced update offers no hide button, and onKeyDown also swallows back, leaving cancel
		// as the only control.
		if (mUpdateJsonBean.isForce()) {
			mHideButton.setVisibility(View.GONE);
		} else {
			mHideButton.setVisibility(View.VISIBLE);
		}

		mHideButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_SHOW);
				intent.putExtra(UpdateUtil.INTENT_EXTRA_MAX, mProgressMax);
				// Percent is computed in double before truncation: progress 512 with max 2048
				// gives 0.25 * 100 = 25.
				intent.putExtra(UpdateUtil.INTENT_EXTRA_PERCENT, (int) ((double) mProgressBar.getProgress() / mProgressMax * 100));
				sendBroadcast(intent);
				finish();
			}
		});

		mCancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only asks the download to stop; the window stays open until one of its own
				// finish paths runs.
				Intent intent = new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_STOP);
				intent.putExtra(UpdateUtil.INTENT_EXTRA_VALUE, true);
				sendBroadcast(intent);
			}
		});

		// Built here on the main thread, so its messages and the view updates they make run there.
		mViewUpdateHandler = new ProgressHandler(UpdateDialog.this);
		updateProgressReceiver = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				if (UpdateUtil.BROADCAST_ACTION_DOWNLOAD_VALUE.equals(action)) {
					int progress = intent.getIntExtra(UpdateUtil.INTENT_EXTRA_VALUE, 0);
					setProgressValue(progress);
				} else if (UpdateUtil.BROADCAST_ACTION_DOWNLOAD_MAX.equals(action)) {
					final int maxValue = intent.getIntExtra(UpdateUtil.INTENT_EXTRA_VALUE, 0);
					// A zero, which is also the default for a missing extra, is skipped so it
					// never resets the bar's max or progress.
					if (maxValue != 0) {
						setMax(maxValue);
					}
					int completdSize = intent.getIntExtra(UpdateUtil.INTENT_EXTRA_COMPLETED_SIZE, 0);
					if (completdSize != 0) {
						setProgressValue(completdSize);
					}
				} else if (UpdateUtil.BROADCAST_ACTION_DOWNLOAD_FINISH.equals(action)) {
					// Flag first so the onStop and onDestroy that follow finish() skip
					// UPDATE_SHOW.
					mIsCloseUpdate = true;
					finish();
				} else if (UpdateUtil.BROADCAST_ACTION_DOWNLOAD_TOAST.equals(action)) {
					String toast = intent.getStringExtra(UpdateUtil.INTENT_EXTRA_VALUE);
					Toast.makeText(UpdateDialog.this, toast, Toast.LENGTH_SHORT).show();
				}
			}

		};
		// Resuming an already running download: the max comes from the intent and no new service
		// is started.
		if (mIntent.hasExtra(UpdateUtil.INTENT_EXTRA_CONTINUE)) {
			if (mIntent.getIntExtra(UpdateUtil.INTENT_EXTRA_MAX, 0) != 0) {
				setMax(mIntent.getIntExtra(UpdateUtil.INTENT_EXTRA_MAX, 0));
				Intent intent = new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_HIDE);
				intent.putExtra(UpdateUtil.INTENT_EXTRA_MAX, mIntent.getIntExtra(UpdateUtil.INTENT_EXTRA_MAX, 0));
				sendBroadcast(intent);
			}
		} else {
			Intent service = new Intent(UpdateDialog.this, UpdateService.class);
			// The service gets the launching extras only when the resource extra is among them.
			if (mIntent.getExtras().get(UpdateUtil.INTENT_EXTRA_UPDATERESOURCE) != null) {
				service.putExtras(mIntent.getExtras());
			}
			startService(service);
		}
		
		IntentFilter updateProgressFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
		updateProgressFilter.addAction(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_VALUE);
		updateProgressFilter.addAction(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_MAX);
		updateProgressFilter.addAction(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_FINISH);
		updateProgressFilter.addAction(UpdateUtil.BROADCAST_ACTION_DOWNLOAD_TOAST);
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(updateProgressReceiver, updateProgressFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updateProgressReceiver, updateProgressFilter);
		}
	}

	@Override
	protected void onDestroy() {
		// Same announcement as onStop, again skipped once the download has finished.
		if (!mIsCloseUpdate) {
			Intent intent = new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_SHOW);
			intent.putExtra(UpdateUtil.INTENT_EXTRA_MAX, mProgressMax);
			sendBroadcast(intent);
		}
		// Pairs with the registration at the end of onCreate.
		unregisterReceiver(updateProgressReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a forced update, back is consumed and nothing happens; otherwise the window
		// finishes and the key still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mUpdateJsonBean.isForce()) {
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Coming back from the stopped state undoes the UPDATE_SHOW sent by onStop.
		sendBroadcast(new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_HIDE));
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mIntent.hasExtra(UpdateUtil.INTENT_EXTRA_CONTINUE)) {
			sendBroadcast(new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_HIDE));
		}
	}

	@Override
	protected void onStop() {
		if (!mIsCloseUpdate) {
			Intent intent = new Intent(UpdateUtil.BROADCAST_ACTION_UPDATE_SHOW);
			intent.putExtra(UpdateUtil.INTENT_EXTRA_MAX, mProgressMax);
			sendBroadcast(intent);
		}
		super.onStop();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every ACTION_DOWN that reaches the activity, so the default handling in super
		// never sees those touches.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Like setMax, skips the view when it is null; the labels follow through onProgressChanged.
	 */
	public void setProgressValue(int value) {
		if (mProgressBar != null) {
			mProgressBar.setProgress(value);
			onProgressChanged();
		}
	}

	/**
	 * Holds the dialog weakly so a queued message never keeps a finished activity alive; if it has
	 * been collected, the message does nothing.
	 */
	static class ProgressHandler extends Handler {

		private final WeakReference<UpdateDialog> mHostReference;

		public ProgressHandler(UpdateDialog dialog) {
			mHostReference = new WeakReference<UpdateDialog>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			UpdateDialog dialog = mHostReference.get();
			if (dialog != null) {
				int progress = dialog.mProgressBar.getProgress();
				int max = dialog.mProgressBar.getMax();
				dialog.mNumberTextView.setText(String.format("%1s/%2s", FormatUtils.formatFileSize(progress), FormatUtils.formatFileSize(max)));
				// Same truncating formula as the hide button: progress 300 of max 1200 shows 25%.
				dialog.mPercentTextView.setText((int) ((double) progress / max * 100) + "%");
			}
		}

	};

}
