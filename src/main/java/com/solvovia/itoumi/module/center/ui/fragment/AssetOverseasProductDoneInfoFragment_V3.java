/*
 * Shows the paged list of overseas product deals. It has a title bar with a "明细报表" text action on
 * the right and a pull-to-refresh list that loads from both ends. init creates the controller and
 * takes its list. initViews wires the views and builds the adapter on that list. The first load
 * starts as soon as the views exist, on the first onCreateView only. The base class handles paging
 * through mController and mHandler, and the hooks below update the adapter and close the refresh
 * indicator.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinoto.ui.base.BaseMultiPageFragment;
import cn.com.taldelio.view.EmptyView;
import cn.com.taldelio.view.ErrorView;
import cn.com.taldelio.view.TitleBar;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AbroadDealInfoBean;

/**
 * 境外产品明细 V3
 */
public class AssetOverseasProductDoneInfoFragment_V3 extends BaseMultiPageFragment<AbroadDealInfoBean> {

    public static String pageTitle = "";
    Activity activity;

    private TextView titleRightText;
    private ImageView titleIcon;
    private RelativeLayout titleRightLayout;
    public PullToRefreshListView listView;

    /**
     * TitleActionListener gets the title bar item clicks, such as the back action and the
     * right-hand text.
     */
    TitleBar.OnTitleItemActionListener titleActionListener = new TitleActionListener(this);
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullRefreshListener(this);//刷新监听器

    private ErrorView.OnErrorViewClickListener errorClickListener = new StartLoadRetryListener(this);

    /**
     * The controller reports results on the base class's mHandler. mListData is the controller's
     * own list, so the adapter built in initViews sees whatever the controller loads.
     */
    private void init() {
        activity = getActivity();
        mController = new AbroadDealController(activity, mHandler);
        mListData = mController.getmListData();
    }

    private void initViews() {
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.titlebar);
        // The title bar uses the back-plus-title style with the title "明细". The right-hand area is
        // then reused as a small text button.
        mTitleBar.showTitleStyle("TITLE_STYLE_BACK_TITLE");
        mTitleBar.setTitleText("明细");
        mTitleBar.setOnTitleItemActionListener(titleActionListener);
        titleRightText = (TextView) mTitleBar.findViewById(R.id.tv_right_title);

        // Text size 12 is given in the TextView default unit, which is sp.
        titleRightText.setText("明细报表");
        titleRightText.setTextSize(12);
        titleIcon = (ImageView) mTitleBar.findViewById(R.id.iv_right_img);
        // The right-hand icon is hidden and the surrounding layout is made visible, so only the
        // "明细报表" text shows in that slot.
        titleIcon.setVisibility(View.GONE);
        titleRightLayout = (RelativeLayout) mTitleBar.findViewById(R.id.rl_right_title);
        titleRightLayout.setVisibility(View.VISIBLE);

        listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.listView);
        setOnErrorViewClickListener(errorClickListener);
        // An empty result shows the product-info empty placeholder full screen. An error view
        // click goes to StartLoadRetryListener.
        setEmptyViewType(EmptyView.EmptyType.ProductInfoEmpty);
        setEmptyViewStyle(EmptyView.STYLE_FULLSCREEN);

        listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.listView);
        // In BOTH mode the list can be pulled at the top and at the bottom. refreshListener
        // handles both pulls, and each end gets its own labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments (true, false) select only the header loading layout, and the arguments
        // (false, true) below select only the footer.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(mContext.getResources().getString(R.string.pull_to_refresh_from_start_pull_label));
        startLabels.setReleaseLabel(mContext.getResources().getString(R.string.pull_to_refresh_from_start_release_label));
        startLabels.setRefreshingLabel(mContext.getResources().getString(R.string.pull_to_refresh_from_start_refreshing_label));

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(mContext.getResources().getString(R.string.pull_to_refresh_from_end_pull_label));
        endLabels.setReleaseLabel(mContext.getResources().getString(R.string.pull_to_refresh_from_end_release_label));
        endLabels.setRefreshingLabel(mContext.getResources().getString(R.string.pull_to_refresh_from_end_refreshing_label));
        listView.setOnRefreshListener(refreshListener);

        // The base class keeps the inner ListView as mListview, while the adapter here is set
        // through the PullToRefreshListView.
        mListview = listView.getRefreshableView();
        mListview.setHeaderDividersEnabled(false);
        mAdapter = new AbroadDealInfoAdapter(activity, mListData, this);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When there is no container, the fragment builds nothing and starts no load.
        if (container == null)
            return null;
        // The order matters: init must come first so mListData exists when initViews builds the
        // adapter, and startLoad comes last so the load finds the listeners and the list in place.
        // Because this block runs once per instance, returning to the fragment does not load
        // again.
        if (mViewGroup == null) {
            init();
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_abroad_deal_info, null);
            initViews();
            startLoad();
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
