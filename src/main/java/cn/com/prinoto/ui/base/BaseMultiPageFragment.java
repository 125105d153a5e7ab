/*
 * Drives paged list loading for a fragment through a message loop. Start, load-more and
 * refresh-all requests arrive as handler messages and call into mController, and the controller's
 * success or failure codes come back as messages that reach the matching completion method. Each
 * completion method updates the dialog, empty footer, adapter or error view, then posts
 * MSG_LOAD_FINISH so the subclass's onLoadFinish runs 500 ms later.
 */
package cn.com.prinoto.ui.base;

import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.dravirex.LibConfigs;
import cn.com.dravirex.net.HttpCallBack.EXCEPTION_TYPE;
import cn.com.dravirex.utils.NoLeakHandlerInterface;
import cn.com.prinoto.R;
import cn.com.prinoto.controller.BaseMultiPageController;
import cn.com.prinoto.utils.ComUtilPrj;
import cn.com.taldelio.view.EmptyView;
import cn.com.prinoto.controller.LogicController;

import java.util.List;

public abstract class BaseMultiPageFragment<T> extends BaseTitleBarPageFragment implements
        NoLeakHandlerInterface {
    private static final String TAG = "BaseMultiPageFragment";
    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;
    /**
     * Every start and completion method dereferences this controller, so a subclass must set it
     * before any load message is handled.
     */
    public BaseMultiPageController<T> mController;
    protected BaseListAdapter<T> mAdapter;
    protected List<T> mListData;
    protected ListView mListview;


    protected EmptyView.OnEmptyViewClickListener mEmptyListener = new EmptyView.OnEmptyViewClickListener() {
        @Override
        public void onEmptyViewClick() {
            emptyViewClick();
        }
    };

    /**
     * 点击emptyView
     */
    protected void emptyViewClick() {
        if (DEBUG) Log.d(TAG, "onEmptyViewClick");
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes not matched here go to the parent handler, so MSG_UPDATE_NEWFLAG still reaches the
        // title bar update.
        switch (msg.what) {
            case LogicController.MSG_REFRESH_ALL_DATA:
                startRefreshAll();
                break;
            case LogicController.MSG_LOAD_FINISH:
                onLoadFinish();
                break;
            case LogicController.MSG_INIT_FINISHED:
                // MSG_INIT_FINISHED starts no load; it only logs, and only when a load-finish
                // listener is set and debug logging is on.
                if (mOnLoadFinishListener != null && DEBUG) Log.d(TAG, "loadFinish...");
                break;
            case LogicController.MSG_REFRESH_ALL_SUCCESS:
                onRefreshAllCompleted(true, EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case LogicController.MSG_REFRESH_ALL_FAIL:
                // Failure messages carry their EXCEPTION_TYPE in msg.obj; an obj of any other type
                // would throw ClassCastException at this cast.
                onRefreshAllCompleted(false, (EXCEPTION_TYPE) msg.obj);
                break;
            case LogicController.MSG_LOAD_DATA_SUCCESS:
                onLoadCompleted(true, EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case LogicController.MSG_LOAD_DATA_FAIL:
                onLoadCompleted(false, (EXCEPTION_TYPE) msg.obj);
                break;
            case LogicController.MSG_START_LOAD_DATA:
                startLoad();
                break;
            case LogicController.MSG_LOAD_MORE_DATA:
                startLoadMore();
                break;
            case LogicController.MSG_LOAD_MORE_SUCCESS:
                onLoadMoreCompleted(true, EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case LogicController.MSG_LOAD_MORE_FAIL:
                onLoadMoreCompleted(false, (EXCEPTION_TYPE) msg.obj);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * The delay helpers post a message instead of calling directly, so the start method runs later
     * on the handler through handleMessage; for example, startLoadDelayTime(300) reaches startLoad
     * after 300 ms.
     */
    protected void startLoadMoreDelayTime(int delayMilis) {
        mHandler.sendEmptyMessageDelayed(LogicController.MSG_LOAD_MORE_DATA, delayMilis);
    }

    protected void startLoadDelayTime(int delayMilis) {
        mHandler.sendEmptyMessageDelayed(LogicController.MSG_START_LOAD_DATA, delayMilis);
    }

    protected void startRefreshAllDelayTime(int delayMilis) {
        mHandler.sendEmptyMessageDelayed(LogicController.MSG_REFRESH_ALL_DATA, delayMilis);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void startLoad() {
        showLoadingDialog();
        mController.load();
    }

    protected void startLoadMore() {
        // A page is requested only when none is in flight and more remain. Otherwise only the
        // finish message is posted, so scrolling to the end after the last page still reaches
        // onLoadFinish after 500 ms without a request.
        if (mController.isLoading() == false && mController.hasMore()) {
            mController.loadMore();
        } else {
            loadFinishDelayTime(500);
        }
    }

    protected void startRefreshAll() {
        showLoadingDialog();
        mController.refreshAll();
    }

    protected void onRefreshAllCompleted(boolean success, EXCEPTION_TYPE exceptionType) {
        dismissLoadingDialog();
        if (DEBUG) Log.d(TAG, "onRefreshAllCompleted.success");
        loadFinishDelayTime(500);
        if (success) {
            onFirstLoadPageSuccess();
        } else {  // 失败
            showErrorView(ComUtilPrj.errorAdapt(exceptionType));
        }
    }

    /**
     * 第一页加载成功
     */
    protected abstract void onFirstLoadPageSuccess();

    protected void onLoadCompleted(boolean success, EXCEPTION_TYPE exceptionType) {
        dismissLoadingDialog();
        // Any earlier error view is cleared first, so a retry that succeeds leaves no stale error
        // showing.
        dismissErrorView();
        if (DEBUG) Log.d(TAG, "onRefreshCompleted.success");
        loadFinishDelayTime(500);
        if (success) {
            // An empty result attaches the EmptyView as a list footer, creating it once and
            // reusing it on later loads; a non-empty result removes it again.
            if (mController.isDataEmpty()) { // 数据为空
                if (mListview != null) {
                    if (mEmptyView == null) {
                        mEmptyView = new EmptyView(mContext, mEmptyType, mEmptyViewStyle,
                                mEmptyListener);
                    }
                    // The empty view is added only when the list has exactly one footer at this
                    // point; with zero or two footers nothing is added.
                    if (mListview.getFooterViewsCount() == 1) {
                        mListview.addFooterView(mEmptyView);
                    }
                }
            } else {
                if (mListview != null) {
                    mListview.removeFooterView(mEmptyView);
                }
            }
            // This runs on every successful load, whether or not the data is empty.
            onFirstLoadPageSuccess();
        } else {
            showErrorView(ComUtilPrj.errorAdapt(exceptionType));
        }
    }

    protected void onLoadMoreCompleted(boolean success, EXCEPTION_TYPE exceptionType) {
        if (DEBUG) Log.d(TAG, "onLoadMoreCompleted.success");
        loadFinishDelayTime(500);
        // With no further pages a short toast is shown instead of an error view, even
        // when the request failed.
        if (mController.hasMore()) {
            // With hasMore true, success refreshes the adapter and failure shows the error view.
            // With hasMore false, success refreshes the adapter and the no_data toast then shows
            // either way.
            if (success) {
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorView(ComUtilPrj.errorAdapt(exceptionType));
            }
        } else {
            if (success) {
                mAdapter.notifyDataSetChanged();
            }
            String fullStr = mContext.getResources().getString(R.string.no_data);
            Toast.makeText(mContext, fullStr, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts MSG_LOAD_FINISH, so onLoadFinish runs on the handler after the delay.
     */
    public void loadFinishDelayTime(int delayMilis) {
        mHandler.sendEmptyMessageDelayed(LogicController.MSG_LOAD_FINISH, delayMilis);
    }

    /**
     * Runs on the handler 500 ms after each load, load-more or refresh-all completes, and after a
     * skipped load-more.
     */
    protected abstract void onLoadFinish();
}
