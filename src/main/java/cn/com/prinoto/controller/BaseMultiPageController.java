/*
 * Drives one reusable paged HTTP task for a list. A subclass builds the task in CreateMainTask and
 * is handed the shared mListData. load creates or reuses the task, and refreshAll, refresh and
 * loadMore only re-send it with a new command, so they do nothing until load has run. Results come
 * back through CallBack, which turns success or failure of LOAD, REFRESHALL and LOADMORE into
 * numbered messages on the UI handler.
 */
package cn.com.prinoto.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.dravirex.net.HttpCallBack;
import cn.com.dravirex.net.HttpScheduler;
import cn.com.dravirex.net.HttpTask;
import cn.com.dravirex.net.req.TaskCallBack;
import cn.com.prinoto.LibConfigs;
import cn.com.prinoto.model.NetRequestCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseMultiPageController<T> extends LogicController {
	private static final String TAG = "BaseController";
	static final boolean DEBUG = LibConfigs.DEBUG_LOG;

	/**
	 * Created lazily by the first load and reused for every later request; cancelled before each
	 * new request.
	 */
	protected BaseMultiPageTask<T> mTask = null;
	/**
	 * The same list instance is handed to the task in CreateMainTask and exposed by getmListData.
	 */
	protected List<T> mListData = new ArrayList<T>();

	public abstract BaseMultiPageTask<T> CreateMainTask(Context context,
			TaskCallBack callBack, List<T> mListData);

	public BaseMultiPageController(Context context, Handler uiHandler) {
		super(context, uiHandler);
	}

	public List<T> getmListData() {
		return mListData;
	}

	/**
	 * Reports only for the task that is current at callback time; results from any other task are
	 * dropped.
	 */
	protected TaskCallBack CallBack = new TaskCallBack() {

		@Override
		public void onSuccess(HttpTask task) {
			if (mTask != task) {
				if (DEBUG) {
					Log.d(TAG, "the task is invalid!");
				}
				return;
			}
			// REFRESH has no case here, so a successful single-page refresh sends no UI message.
			switch (mTask.getNetRequestCommand()) {
			case LOAD:// 加载第一页，更新全部的数据
				mUiHandler.sendMessage(Message.obtain(mUiHandler, 1004));
				if (DEBUG) {
					Log.d(TAG, "CallBack.load.onSuccess");
				}
				break;
			case REFRESHALL:
				mUiHandler.sendMessage(Message.obtain(mUiHandler, 1013));
				if (DEBUG) {
					Log.d(TAG, "CallBack.refreshall.onSuccess");
				}
				break;
			case LOADMORE:// 加载更多，读取一页数据
				mUiHandler.sendMessage(Message.obtain(mUiHandler, 1006));
				if (DEBUG) {
					Log.d(TAG, "CallBack.loadmore.onSuccess");
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onException(HttpTask task,
				HttpCallBack.EXCEPTION_TYPE type) {
			if (mTask == task) {
				switch (mTask.getNetRequestCommand()) {
				case LOAD:// 加载第一页，更新全部的数据
					// On failure the exception type travels as the message's obj field.
					mUiHandler.sendMessage(Message.obtain(mUiHandler, 1005, type));
					if (DEBUG) {
						Log.d(TAG, "CallBack.load.onException.type="
								+ type.toString());
					}
					break;
				case REFRESHALL:
					mUiHandler.sendMessage(Message.obtain(mUiHandler, 1014, type));
					if (DEBUG) {
						Log.d(TAG, "CallBack.refreshall.onException.type="
								+ type.toString());
					}
					break;
				case LOADMORE:// 加载更多，读取一页数据
					mUiHandler.sendMessage(Message.obtain(mUiHandler, 1007, type));
					if (DEBUG) {
						Log.d(TAG, "CallBack.loadmore.onException.type="
								+ type.toString());
					}
					break;
				default:
					break;
				}
			}
		}

	};

	/*
	 * 读取第一页，并显示到UI
	 */
	public void load() {
		if (DEBUG) {
			Log.d(TAG, "load...");
		}
		// An existing task is cancelled and reused, never replaced; otherwise a new one is built.
		if (mTask != null) {
			mHttpScheduler.cancel(mTask);
		}else {
			mTask = CreateMainTask(mContext, CallBack, mListData);
		}
		// Clears the task's data before the first page is fetched again.
		mTask.clearData();
		mTask.setNetRequestCommand(NetRequestCommand.LOAD);
		// Current time plus a random 0–9999 offset, for example 1000000 + 4321 = 1004321.
		mTask.setTimeStamp(System.currentTimeMillis() + new Random().nextInt(10000));
		// The task is sent only if HttpScheduler.isTaskVaild accepts it; otherwise nothing is sent
		// and no callback follows.
		if (HttpScheduler.isTaskVaild(mTask)) {
			mHttpScheduler.asyncConnect(mTask);
		}
	}

	/*
	 * 全部刷新
	 */
	public void refreshAll() {
		if (DEBUG) {
			Log.d(TAG, "refreshAll...");
		}
		if (mTask != null) {
			mHttpScheduler.cancel(mTask);
			mTask.setNetRequestCommand(NetRequestCommand.REFRESHALL);
			mTask.setTimeStamp(System.currentTimeMillis() + new Random().nextInt(10000));
			if (HttpScheduler.isTaskVaild(mTask)) {
				mHttpScheduler.asyncConnect(mTask);
			}
		}
	}
	
	/*
	 * 刷新其中某一页
	 */
	public void refresh(int pageIndex) {
		if (DEBUG) {
			Log.d(TAG, "refresh...");
		}
		if (mTask != null) {
			mHttpScheduler.cancel(mTask);
			mTask.setNetRequestCommand(NetRequestCommand.REFRESH);
			// The page index is stored on the task so only that page is fetched.
			mTask.setUpdateSpecPage(pageIndex);
			mTask.setTimeStamp(System.currentTimeMillis() + new Random().nextInt(10000));
			if (HttpScheduler.isTaskVaild(mTask)) {
				mHttpScheduler.asyncConnect(mTask);
			}
		}
	}

	/*
	 * 加载更多
	 */
	public void loadMore() {
		if (DEBUG) {
			Log.d(TAG, "loadMore...");
		}
		if (mTask != null) {
			mHttpScheduler.cancel(mTask);
			mTask.setNetRequestCommand(NetRequestCommand.LOADMORE);
			mTask.setTimeStamp(System.currentTimeMillis() + new Random().nextInt(10000));
			if (HttpScheduler.isTaskVaild(mTask)) {
				mHttpScheduler.asyncConnect(mTask);
			}
		}
	}

	/**
	 * False before the first load, because no task exists yet.
	 */
	public boolean hasMore() {
		return (mTask != null && mTask.hasMore());
	}

	/**
	 * Reads the shared list, so the result reflects whatever the task has put into it.
	 */
	public boolean isDataEmpty() {
		return mListData.size() == 0;
	}
	
	/**
	 * False before the first load, because no task exists yet.
	 */
	public boolean isLoading(){
		return (mTask != null && mTask.isRunning());
	}

}
