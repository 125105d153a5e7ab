/*
 * Shows one P2P portfolio group with a pie chart, a holdings list and a buy button, and starts the
 * buy flow for the chosen portfolio. Each resume calls loadProduct, which requests the group from
 * the server through productListener. bindGroups picks the portfolio at the 1-based groupIndex
 * from groupBean. bindPortfolio then fills the text views and the buy button, and
 * showPortfolioDetail rebuilds the pie slices and the holdings list. The buy, bonding-buy and
 * unpaid-order paths all read the shared portfolioBean, so a portfolio must be bound before they
 * run. Listener and handler objects defined elsewhere receive this fragment and call back into its
 * package-visible methods.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.dravirex.utils.NetStateUtil;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.EmptyView.EmptyType;
import cn.com.taldelio.view.ErrorView.OnErrorViewClickListener;
import cn.com.taldelio.view.TitleBar;
import cn.com.taldelio.view.TitleBar.OnTitleItemActionListener;
import cn.com.taldelio.view.cakeview.CakeView;
import cn.com.taldelio.view.cakeview.CakeView.CakeBean;
import cn.com.taldelio.view.cakeview.CakeView.OnCakeClickListener;
import cn.com.taldelio.view.groupView.P2pGroupView;
import cn.com.taldelio.view.groupView.P2pItem;
import cn.com.taldelio.view.seekbar.AdjustP2pGroupSeekBar;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;
import com.solvovia.itoumi.bean_v3.product.P2PPortfolioBean;
import com.solvovia.itoumi.bean_v3.product.P2pGroupBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.request.CenterNoPayListParser;
import com.solvovia.itoumi.tools.TabUtil;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class P2pGroupFragment extends BaseTitleBarPageFragment {

    /**
     * Cached in initState and used for the intent, dialogs, toasts, request builders and the two
     * controllers.
     */
    Activity activity;
    /**
     * Comes from the "MODELID" intent extra. loadProduct sends "-2" as an empty string, and
     * bindGroups sets "-2" itself the first time an empty id meets two or more portfolios, so the
     * default selection is applied only once.
     */
    private String modelId;

    /**
     * Created in initState and released in onDestroy.
     */
    AuthenController productManager;

    /**
     * The portfolio now on screen, or null when none is bound; buyNow, bondingBuyNow and startBuy
     * read its type and details.
     */
    P2PPortfolioBean portfolioBean;
    P2pGroupBean groupBean;
    /**
     * 1-based position of the shown portfolio within the group, while the seek bar counts from 0,
     * hence every "groupIndex - 1" passed to it.
     */
    int groupIndex;
    /**
     * Set from the bound portfolio by bindPortfolio; not read anywhere else in this class.
     */
    String detailUrl;

    boolean firstLoad = true;
    /**
     * Replaced by a new controller on every purchase, after the previous one is unregistered.
     */
    private BuyController buyManager;

    @Override
    public void onDestroy() {
        // Releases both controllers when the fragment is destroyed; buyManager may already have
        // been swapped by startBuy.
        super.onDestroy();
        productManager.unregister();
        if (buyManager != null) {
            buyManager.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display, so the screen is refetched
        // whenever the user comes back to it.
        loadProduct();
    }

    /**
     * @return the rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null container yields no view. Otherwise mViewGroup is built once and reused, so
        // initState and initViews run only on the first call.
        if (container != null) {
            if (mViewGroup == null) {
                initState();
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_product_p2p_group2, null);
                initViews();
            }
        } else {
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * init variable value
     */
    private void initState() {
        // Must run before initViews, which reads activity for the title text.
        activity = getActivity();
        mContext = getActivity().getBaseContext();
        modelId = activity.getIntent().getStringExtra("MODELID");
        productManager = new AuthenController(activity);
        buyManager = new BuyController(activity);
    }

    private CakeView cakeView;
    private List<CakeBean> cakeBeans;
    private AdjustP2pGroupSeekBar groupSeekBar;
    private TextView descriptionText;
    private TextView investTagText;
    private TextView singleNameText;
    private TextView runDaysText;
    private TextView periodText;
    private TextView minAmountText;
    private TextView buyCountText;
    private TextView contentText;
    private P2pGroupView groupView;
    private TextView titleText;
    private Button buyButton;
    private PullToRefreshScrollView scrollView;

    private void initViews() {
        mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.titleBar);
        mTitleBar.show("ID_TITLE_TEXT", 0,
                activity.getResources().getString(R.string.str_product_p2p));
        mTitleBar.show("ID_BACK", 0, null);
        mTitleBar.setOnTitleItemActionListener(titleBarListener);

        scrollView = (PullToRefreshScrollView) mViewGroup.findViewById(R.id.scrollView);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The (true, false) arguments select only the start-side loading layout, the one used by
        // PULL_FROM_START.
        ILoadingLayout pullUpLabel = scrollView.getLoadingLayoutProxy(true, false);
        pullUpLabel.setPullLabel(getResources().getString(R.string.pull_down_refresh));
        pullUpLabel.setReleaseLabel(getResources().getString(R.string.pull_refresh_up));
        pullUpLabel.setRefreshingLabel(getResources().getString(R.string.refreshing));
        scrollView.setOnRefreshListener(refreshListener);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        titleText = (TextView) mViewGroup.findViewById(R.id.portfolio_title);
        descriptionText = (TextView) mViewGroup.findViewById(R.id.portfolio_desc);
        periodText = (TextView) mViewGroup.findViewById(R.id.portfolio_period);
        minAmountText = (TextView) mViewGroup.findViewById(R.id.portfolio_min_amount);
        buyCountText = (TextView) mViewGroup.findViewById(R.id.buy_count);
        contentText = (TextView) mViewGroup.findViewById(R.id.portfolio_content);
        singleNameText = (TextView) mViewGroup.findViewById(R.id.singleName);
        investTagText = (TextView) mViewGroup.findViewById(R.id.investTag);
        runDaysText = (TextView) mViewGroup.findViewById(R.id.runDays);
        buyButton = (Button) mViewGroup.findViewById(R.id.portfolio_buy);

        cakeView = (CakeView) mViewGroup.findViewById(R.id.bar_chart_view);
        groupSeekBar = (AdjustP2pGroupSeekBar) mViewGroup.findViewById(R.id.group_seek_bar);
        groupView = (P2pGroupView) mViewGroup.findViewById(R.id.portfolio_group_view);
        // Hidden until showPortfolioDetail finds more than one holding.
        groupView.setVisibility(View.GONE);

        buyButton.setOnClickListener(buyClickListener);

        // Placeholder state: one group, index 1 at seek bar position 0, until bindGroups sets the
        // real count.
        groupSeekBar.setGroupCount(1);
        groupIndex = 1;
        groupSeekBar.setGroupSelected(groupIndex - 1);

        initCakeView();
        // The empty view stays up until bindGroups finds at least one portfolio.
        showEmptyView(EmptyType.ProductEmpty);
        setOnErrorViewClickListener(errorRetryListener);
    }

    /*
     * 初始化饼图
     */
    private void initCakeView() {
        // Draws a placeholder chart: rate "00.00" and a single full slice, replaced by
        // showPortfolioDetail once data arrives.
        cakeView.setVisibility(View.VISIBLE);
        cakeView.setCircleRadiusDp(70f, 53f,
                Color.WHITE, 1f, Color.WHITE);
        cakeView.setCenterTextCirqueRadius(50f, 0xffe2e2e2,
                0f, 0xffe8ecf0);
        cakeView.setCircleP2pAnnualRate(25f, 0xff3b3c40, 10f, 0xff3b3c3f);
        cakeView.setCircleP2pDesc("参考年化收益率", 10f, 0xffa8aab3);
        cakeView.setCircleP2pAnnualRateValue("00.00");
        cakeView.setCircleCenterMoreBtn("查看详情", 9f, 0xffffffff, 0xff00c6ff);

        cakeBeans = new ArrayList<>();
        cakeBeans.add(new CakeBean("P2P", 100f,
                TabUtil.getColorPalette(0)));
        cakeView.setData(cakeBeans);
        cakeView.setOnCakeClickListener(cakeClickListener);
    }

    /*
    下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new P2pPullRefreshListener(this);

    /**
     * 标题点击监听器。
     */
    OnTitleItemActionListener titleBarListener = new P2pTitleBackListener(this);

    /**
     * 登录检测
     */
    final void checkLogin() {
        // Asks the server for the user's full info; UserInfoListener handles the outcome with this
        // fragment.
        ServerRequests.getUserAllInfo(activity, new UserInfoListener(this));
    }


    /**
     * 产品接口的回调
     */
    private SmartApiListener productListener = new P2pGroupLoadListener(this);


    /**
     * Cake监听
     */
    private OnCakeClickListener cakeClickListener = new P2pCakeCenterClickListener(this);

    /**
     * 买入
     */
    private View.OnClickListener buyClickListener = new P2pGroupClickListener(this);

    /**
     * 立即购买
     */
    final void buyNow() {
        // Type "1" buys into zero products and "2" into daily products; any other type does
        // nothing.
        switch (portfolioBean.getType()) {
            case "1":
                startBuy(BuyType.BUY_ZERO);
                break;
            case "2":
                startBuy(BuyType.BUY_DAILY);
                break;
        }
    }

    /**
     * Same type mapping as buyNow, but with the bonding buy types.
     */
    final void bondingBuyNow() {
        switch (portfolioBean.getType()) {
            case "1":
                startBuy(BuyType.BONDING_BUY_ZERO);
                break;
            case "2":
                startBuy(BuyType.BONDING_BUY_DAILY);
                break;
        }
    }

    private void startBuy(BuyType buyType) {
        // Builds the buy parameters from portfolioBean in the shape of product its type needs,
        // then hands them to a fresh BuyController.
        BuyParams buyParams = new BuyParams();
        switch (portfolioBean.getType()) {
            case "1":
                ProductBean productBean = new ProductBean();
                productBean.setId(portfolioBean.getId());
                // the product's own type (0 zero, 1 zero-plus), as the daily branch takes it: the card
                // binding opens the zero screen for "0"; the portfolio's type "1" names a zero portfolio
                productBean.setProdType(portfolioBean.getP2PPortfolioDetailList().get(0).getProdType());
                // The portfolio's summed amounts and rate stand in for a single product's limits
                // and rate.
                productBean.setMinAmount(portfolioBean.getSumMinAmount());
                productBean.setMaxAmount(portfolioBean.getSumMaxAmount());
                productBean.setSubProductName(portfolioBean.getName());
                productBean.setAnnualRate(portfolioBean.getSumAnnualRate());
                productBean.setRunDays(portfolioBean.getRunDays());
                productBean.setDescriptionName(portfolioBean.getGroupDescription());
                productBean.setProdList(portfolioBean.getP2PPortfolioDetailList());
                productBean.setBizTicketAmountRatio(portfolioBean.getVoucherRate());
                productBean.setPurchaseAgreement(portfolioBean.getPurchaseAgreementList());
                buyParams.setProduct(productBean);
                buyParams.setBuyType(buyType);

                // Unregisters the old controller before replacing it, so only the newest one stays
                // registered.
                if (buyManager != null) {
                    buyManager.unregister();
                }
                buyManager = new BuyController(activity);
                buyManager.executeTask(buyParams);
                break;
            case "2":
                // Daily portfolios are described by a ProductDailyBean, filled partly from the
                // portfolio and partly from its first holding.
                ProductDailyBean dailyBean = new ProductDailyBean();
                dailyBean.setId(portfolioBean.getId());
                dailyBean.setProdName(portfolioBean.getName());
                dailyBean.setDescription(portfolioBean.getGroupDescription());
                dailyBean.setMinAmount(portfolioBean.getSumMinAmount());
                dailyBean.setMaxAmount(portfolioBean.getSumMaxAmount());
                dailyBean.setPurchaseAgreement(portfolioBean.getPurchaseAgreementList());
                // User amounts, product code and product type come from the first holding, so the
                // detail list must hold at least one entry here.
                BuyRobotProductBean robotBean = portfolioBean.getP2PPortfolioDetailList().get(0);
                dailyBean.setUserBuyAmount(robotBean.getUserBuyAmount());
                dailyBean.setUserMaxAmount(robotBean.getUserMaxAmount());
                dailyBean.setProdNo(robotBean.getProductCode());
                dailyBean.setProdType(robotBean.getProdType());
                buyParams.setDailyProduct(dailyBean);
                buyParams.setBuyType(buyType);

                if (buyManager != null) {
                    buyManager.unregister();
                }
                buyManager = new BuyController(activity);
                buyManager.executeTask(buyParams);
                break;
        }
    }

    /*
    未支付人群接口
     */
    SmartApiListener queryListener = new P2pGroupErrorListener(this);

    /**
     * The parser writes each unpaid-order response into these two beans, and later readers find
     * the result there.
     */
    ErrorBean errorBean = new ErrorBean();
    CenterNoPayListBean noPayListBean = new CenterNoPayListBean();
    private CenterNoPayListParser noPayListHandler = new CenterNoPayListParser(noPayListBean, errorBean);


    /**
     * Shows msg with one positive button handled by NoPayDialogListener.
     */
    void showTipDialog(String msg) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setMessage(msg);
        dialog.setPositiveButton("去看看", new NoPayDialogListener(this));
        dialog.create().show();
    }

    /**
     * Requests the first page of unpaid orders (start 0, up to 30) for the logged-in user. The
     * request runs on its own thread, and noPayListHandler parses the response before
     * messageHandler is notified.
     */
    final void queryNotPayOrder() {
        String url = ApiUrls.getQueryNotPayOrderUrl();
        RequestBuilder requestBuilder = new RequestBuilder(activity);
        requestBuilder.putHeader("faceCode", "deal.queryNotPayOrder");
        requestBuilder.putHeader("interVersion", "1.0.4");
        requestBuilder.putBodyString("userId", UserSession.getUserId(activity));
        requestBuilder.putBodyString("startNum", "0");
        requestBuilder.putBodyString("batchCount", "30");
        new HttpRequestThread(url, requestBuilder.toJson(), noPayListHandler, messageHandler).start();
    }

    /**
     * 加载数据。
     */
    public void loadProduct() {
        // The loading dialog is shown first in both branches. When offline it is dismissed after
        // 500 ms and the error view is shown instead of making a request.
        showLoadingDialog();
        if (NetStateUtil.isNetActiveAndAvailable()) {
            dismissErrorView();
            // "-2" is never sent: it becomes an empty model id, the same request an unset id
            // makes.
            String targetModelId = ("-2".equals(modelId) ? "" : modelId);
            ServerRequests.getP2pGroup(mFragmentActivity, targetModelId, null, productListener);
        } else {
            dismissLoadingDelayTime(500);
            showErrorView(0);
        }
    }

    /*
     * 绑定能投分组项目
     */
    public void bindGroups() {
        // A null group, a null list or an empty list all show the toast and the empty view, and
        // clear portfolioBean so no stale portfolio remains bound.
        if (groupBean == null || groupBean.getP2PPortfolioList() == null
                || groupBean.getP2PPortfolioList().isEmpty()) {
            Toast.makeText(activity, "没有此类产品", Toast.LENGTH_SHORT).show();
            portfolioBean = null;
            showEmptyView(EmptyType.ProductEmpty);
        } else {
            dismissEmptyView();
            int count = groupBean.getP2PPortfolioList().size();
            // Default selection on first load: with no model id and, say, 3 portfolios, modelId
            // becomes "-2", groupIndex 2 and seek bar position 1, so the second portfolio is
            // shown. Later reloads skip this because modelId is no longer empty, which keeps the
            // user's choice.
            if (TextUtils.isEmpty(modelId) && count >= 2) {
                modelId = "-2";
                groupIndex = 2;
                groupSeekBar.setGroupSelected(groupIndex - 1);
            }
            // Clamps a selection left over from a larger group: groupIndex 3 with only 2
            // portfolios becomes 2. count is at least 1 here.
            if (groupIndex > count) {
                groupIndex = count;
                groupSeekBar.setGroupSelected(groupIndex - 1);
            }
            bindPortfolio(groupBean.getP2PPortfolioList().get(groupIndex - 1));

            // Sets the real group count and attaches a new selection listener on every bind.
            groupSeekBar.setGroupCount(count);
            groupSeekBar.setOnGroupSelectedChangeListener(new P2pGroupSeekBarListener(this));
        }
    }

    /**
     * A null portfolio only clears portfolioBean and leaves the views showing the previous data.
     */
    final void bindPortfolio(P2PPortfolioBean portfolio) {
        if (portfolio == null) {
            portfolioBean = null;
            return;
        }

        portfolioBean = portfolio;
        titleText.setText(portfolio.getName());
        if (!TextUtils.isEmpty(portfolio.getInvestTaginfo())) {
            investTagText.setVisibility(View.VISIBLE);
            investTagText.setText(portfolio.getInvestTaginfo());
        } else {
            investTagText.setVisibility(View.GONE);
        }

        contentText.setText(portfolio.getContent());
        minAmountText.setText(portfolio.getSumMinAmount() + "元");
        periodText.setText(portfolio.getInvestPeriod());
        descriptionText.setText(portfolio.getGroupDescription());
        buyCountText.setText(portfolio.getBuyCount() + "人");

        // Only "0" counts as on sale. Any other value, null included, disables the button and
        // shows the server's sold-out text.
        if ("0".equals(portfolio.getIsSoldOut())) {
            buyButton.setEnabled(true);
            buyButton.setText("立即投资");
        } else {
            buyButton.setEnabled(false);
            buyButton.setText(portfolio.getSelloutBtntxt());
        }

        detailUrl = portfolio.getProductDetailUrl();
        showPortfolioDetail(portfolio);
    }

    /**
     * The parameter shadows the portfolioBean field; this method only draws and never changes
     * which portfolio is bound.
     */
    public void showPortfolioDetail(P2PPortfolioBean portfolioBean) {

        if (portfolioBean != null) {
            cakeView.setCircleP2pDesc(portfolioBean.getSumAnnualRateDes(), 10f, 0xffa8aab3);
            ArrayList<BuyRobotProductBean> detailList =
                    portfolioBean.getP2PPortfolioDetailList();
            // Reuses the list the chart was given, emptied, rather than allocating a new one.
            if (cakeBeans == null) {
                cakeBeans = new ArrayList<>();
            } else {
                cakeBeans.clear();
            }
            if (detailList != null && detailList.size() > 0) {
                ArrayList<P2pItem> data = new ArrayList<>();
                for (int i = 0; i < detailList.size(); i++) {
                    int color = TabUtil.getColorPalette(i);
                    // Daily portfolios (type "2") take the accent palette; holdings of other types
                    // take the standard palette, indexed by position.
                    if ("2".equals(portfolioBean.getType())) {
                        color = TabUtil.getAccentPalette(i);
                    }
                    cakeBeans.add(new CakeBean(
                            detailList.get(i).getProductName(),
                            Float.parseFloat(detailList.get(i).getPercentage()) * 100,
                            color));
                    data.add(new P2pItem(
                            detailList.get(i).getPercentage100(),
                            detailList.get(i).getProductName(),
                            detailList.get(i).getRunDays() + "天",
                            color));
                }
                // One holding is shown as a name with optional run days instead of the group list;
                // two or more fill the group view.
                if (data.size() == 1) {
                    groupView.setVisibility(View.GONE);
                    singleNameText.setVisibility(View.VISIBLE);
                    singleNameText.setText(
                            detailList.get(0).getProductName());
                    String runDays = detailList.get(0).getRunDays();
                    // Run days of "0", null or empty hide the label; "30" is shown as "30天".
                    if ("0".equals(runDays) || TextUtils.isEmpty(runDays)) {
                        runDaysText.setVisibility(View.GONE);
                    } else {
                        runDaysText.setVisibility(View.VISIBLE);
                        runDaysText.setText(runDays + "天");
                    }
                } else if (data.size() > 1) {
                    singleNameText.setVisibility(View.GONE);
                    runDaysText.setVisibility(View.GONE);
                    groupView.setVisibility(View.VISIBLE);
                    groupView.setList(data);
                }
                cakeView.setCircleP2pAnnualRateValue(
                        portfolioBean.getSumAnnualRate());
            } else {
                // With no holdings the chart falls back to one full placeholder slice and a fixed
                // name.
                cakeBeans.add(new CakeBean(
                        "P2P", 100f, TabUtil.getColorPalette(0)));
                cakeView.setCircleP2pAnnualRateValue(
                        portfolioBean.getSumAnnualRate());
                groupView.setVisibility(View.GONE);
                runDaysText.setVisibility(View.GONE);
                singleNameText.setVisibility(View.VISIBLE);
                singleNameText.setText("随心宝");
            }
            // Pushes the rebuilt slices to the chart; this is the only place the new data reaches
            // it.
            cakeView.setData(cakeBeans);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1001 ends the pull-to-refresh animation; every message, this one included, also
        // goes to the base class.
        switch (msg.what) {
            case 1001:
                scrollView.onRefreshComplete();
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Passed to HttpRequestThread in queryNotPayOrder as the handler told about the request's
     * result.
     */
    private Handler messageHandler = new P2pHandler(this);

    /**
     * 单击错误页面的重试按钮。
     */
    private OnErrorViewClickListener errorRetryListener = new P2pErrorRetryListener(this);


}
