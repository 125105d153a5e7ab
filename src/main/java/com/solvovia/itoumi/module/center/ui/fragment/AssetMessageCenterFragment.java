/*
 * Shows the paged message list inside a pull-to-refresh list. The multi-page base class drives
 * loading through a controller, and the controller reports back on the base handler mHandler. The
 * controller owns the list that the adapter displays, so the base class and the adapter share one
 * list object. The views are built once, on the first onCreateView. After each load the overrides
 * refresh the adapter and close the pull indicator, and every onResume posts message 1 to a
 * separate handler.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.prinoto.ui.base.BaseMultiPageFragment;
import cn.com.taldelio.view.EmptyView;
import cn.com.taldelio.view.ErrorView;
import cn.com.taldelio.view.TitleBar;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.tools.UserSession;

/**
 * 消息中心
 */
public class AssetMessageCenterFragment extends BaseMultiPageFragment<AssetMessageBean> {

    private PullToRefreshListView listView;
    private static int pageCounter = 0;
    Activity activity;
    /**
     * This is a separate Handler from the base class's mHandler. Its only use shown here is the
     * empty message 1 sent from onResume.
     */
    private Handler handler = new AssetMessageHandler(this);
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new AssetMessagePullRefreshListener(this);//刷新监听器
    private TitleBar.OnTitleItemActionListener titleActionListener = new AssetMessageTitleListener(this);
    private ErrorView.OnErrorViewClickListener errorClickListener = new AssetMessageErrorRetryListener(this);

    /**
     * init must run before initViews. initViews builds the adapter from mListData, which is the
     * controller's own list, so data the controller loads is what the adapter shows.
     */
    private void init() {
        setAnalysisID(PageKeys.assetMessageCenterTag);

        activity = getActivity();
        mContext = getActivity().getBaseContext();
        mController = new AssetMessageController(activity, mHandler);
        mListData = mController.getmListData();
        // Opening the page writes the stored new-message value through UserSession on every first
        // view creation.
        UserSession.saveHadNewMsg(activity, "");

    }

    private void initViews() {

        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.titlebar);
        mTitleBar.setOnTitleItemActionListener(titleActionListener);
        // The title bar is given the text "消息中心" and a back button. The title listener receives
        // the clicks on these items.
        mTitleBar.show("ID_TITLE_TEXT", 0, "消息中心");
        mTitleBar.show("ID_BACK", 0, null);

        setOnErrorViewClickListener(errorClickListener);
        // With these settings, an empty result shows the message-empty placeholder full screen,
        // and an error shows a view whose click goes to errorClickListener.
        setEmptyViewType(EmptyView.EmptyType.MessageEmpty);
        setEmptyViewStyle(EmptyView.STYLE_FULLSCREEN);
        listView = (PullToRefreshListView) this.mViewGroup.findViewById(R.id.listView);
        // In BOTH mode the list can be pulled from the top, which goes through refreshListener,
        // and from the bottom, so each end gets its own set of labels below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments (true, false) select only the header loading layout. The arguments (false,
        // true) further down select only the footer.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(this.mContext.getResources().getString(R.string.pull_to_refresh_from_start_pull_label));
        startLabels.setReleaseLabel(this.mContext.getResources().getString(R.string.pull_to_refresh_from_start_release_label));
        startLabels.setRefreshingLabel(this.mContext.getResources().getString(R.string.pull_to_refresh_from_start_refreshing_label));

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(this.mContext.getResources().getString(R.string.pull_to_refresh_from_end_pull_label));
        endLabels.setReleaseLabel(this.mContext.getResources().getString(R.string.pull_to_refresh_from_end_release_label));
        endLabels.setRefreshingLabel(this.mContext.getResources().getString(R.string.pull_to_refresh_from_end_refreshing_label));
        listView.setOnRefreshListener(refreshListener);

        // The adapter is attached to the inner ListView that getRefreshableView returns, and the
        // base class keeps that ListView as mListview.
        mListview = listView.getRefreshableView();
        mListview.setHeaderDividersEnabled(false);
        mAdapter = new AssetMessageAdapter(activity, mListData, this);
        mAdapter.setOnListItemClickListener(new AssetMessageItemClickListener(this));
        mListview.setAdapter(mAdapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When there is no container, no view is created, and neither init nor initViews runs.
        if (container == null)
            return null;
        // mViewGroup survives later onCreateView calls, so the controller, listeners and adapter
        // are created only once per fragment instance.
        if (mViewGroup == null) {
            init();
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_asset_message_center, null);
            initViews();

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstLoadPageSuccess() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadFinish() {
        listView.onRefreshComplete();
    }


    @Override
    public void onResume() {
        super.onResume();
        // This sends message 1 every time the page comes back to the foreground, not only the
        // first time.
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void startLoad() {
        super.startLoad();
    }

    @Override
    protected void startLoadMore() {
        super.startLoadMore();
    }

    @Override
    protected void startRefreshAll() {
        super.startRefreshAll();

    }


}
