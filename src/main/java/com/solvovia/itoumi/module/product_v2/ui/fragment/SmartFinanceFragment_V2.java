/*
 * Shows the investment screen where the user picks a portfolio group on a seek bar and sees its
 * pie chart, rating bars, description, minimum amount and an action button. The data is one
 * DiscoverIndexBean_v1. It is bound first from JSON cached in UserSession when the view is
 * created, and again after a server request that refreshState sends on resume whenever
 * UserSession.abroadFlag is set. initUpdateUi binds it in a fixed order, because later steps read
 * the groupList, combOrderId and selectedIndex fields that earlier steps set. initData must run
 * before initViews and before any purchase call, since it creates the controllers and sets the
 * fields those steps use.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.AbsBaseFragment;
import cn.com.prinoto.utils.ComJsonUtils;
import cn.com.taldelio.view.ButtomBar;
import cn.com.taldelio.view.TitleBar;
import cn.com.taldelio.view.TitleBar.OnTitleItemActionListener;
import cn.com.taldelio.view.cakeview.CakeView;
import cn.com.taldelio.view.cakeview.CakeView.CakeBean;
import cn.com.taldelio.view.cakeview.CakeView.CakeProdTypeBean;
import cn.com.taldelio.view.seekbar.AdjustGroupSeekBar;
import cn.com.libutils.util.LibLogger;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v3.DiscoverIndexBean_v1;
import com.solvovia.itoumi.bean_v3.NewInvestAllGroupVoBean;
import com.solvovia.itoumi.bean_v3.NewInvestGroupVoBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGetRechargeUrlBean;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.buy.type.BuyListener;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.NetworkUtils;
import com.solvovia.itoumi.tools.TabUtil;
import com.solvovia.itoumi.tools.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SmartFinanceFragment_V2 extends AbsBaseFragment implements ButtomBar.pageUpdateNotification {

    private final static Boolean FALSE_VALUE = false;
    /**
     * Public static, so code outside this fragment can set it. refreshState acts on it only when
     * no server reload is due; it then moves the selection back to the recommended group and
     * clears the flag.
     */
    public static boolean needGroupRefresh = false;
    /**
     * The open-account prefs file name gets "_" plus the user id current when the flag is read, so the "popup
     * shown" flag is kept per user id.
     */
    private static String openAccountPrefsName = "SP_OPEN_ACCOUNT_FLAG";
    /**
     * Boolean key in the per-user prefs file. Once true, the open-account success popup is not
     * shown again for that user id.
     */
    private static String openAccountFlagKey = "OPEN_ACCOUNT_FLAG_KEY";
    Activity activity;
    com.solvovia.itoumi.controller.AuthenController apiClient;
    AdjustGroupSeekBar groupSeekBar;
    List<NewInvestAllGroupVoBean> groupList;
    String groupId;
    DiscoverIndexBean_v1 discoverIndex;
    PopupWindow popupWindow;
    int selectedIndex = 0;//用来判断选择组合进行购买
    LinearLayout loginHintLayout;
    private com.solvovia.itoumi.buy.type.BuyController combinationApi;
    private CakeView cakeView;
    private List<CakeView.CakeBean> cakeBeans;
    private LinearLayout abroadLayout;
    private TextView riskGradeText;
    private TextView evaluateEntry;
    private RatingBar riskRatingBar;
    private RatingBar profitRatingBar;
    private TextView groupDescriptionText;
    private TextView groupTitleText;
    private TextView buyAmountText;
    private TextView hintText;
    private Button actionButton;
    private TitleBar titleBar;
    private ImageView infoIcon;
    private TextView popupActionButton;
    private PullToRefreshScrollView refreshView;
    /**
     * Index of the server-recommended group in groupList, or -1 when none has been found.
     * refreshState resets it to -1 before each reload.
     */
    private int recommendIndex = -1;
    private String lastUserId = "";
    private SharedPreferences prefs;
    /**
     * Set on first launch and when the open-account popup is shown. The next reload in
     * refreshState then skips its loading dialog, and the flag is cleared there.
     */
    private boolean showOpenAccountPending = false;
    /**
     * True only between onResume and onPause; the open-account popup is shown only while this is
     * true.
     */
    private boolean isResumed = false;
    /**
     * Model id of the group the user already holds; empty means the user holds none.
     * bindGroupSelection sets it and updateActionButton reads it.
     */
    private String combOrderId;
    com.solvovia.itoumi.controller.AuthenCallback apiCallback = new RefreshCallback(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullRefreshListener(this);
    private TitleBar.OnTitleItemActionListener titleActionListener = new TitleBarNoopListener(this);
    private BuyListener combinationCallback = new CombinationFlagListener(this);
    SmartApiListener smartApiCallback = new DiscoverIndexListener(this);
    private OnTitleItemActionListener titleBarListener = new TitleMessageListener(this);

    /**
     * Turns a fraction string into a whole percent: multiply by 100, round, and return the result
     * as a float. For example "0.456" gives 45.6, which rounds to 46. Callers check for empty
     * strings first, because a non-numeric string makes Float.valueOf throw.
     */
    private float toPercent(String rate) {
        float percent = Float.valueOf(rate) * 100;
        int rounded = Math.round(percent);
        return rounded;
    }

    /**
     * Wraps the inflated view in a full-screen, focusable popup that ignores outside touches. The
     * actual display is deferred to a runnable posted to the anchor's queue, so the dismiss
     * listener set below is already in place when it runs.
     */
    private void showPopup(View anchor) {

        popupWindow = new PopupWindow(anchor, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        anchor.post(new ShowPopupRunnable(this, anchor));
        setWindowAlpha(1f);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Sends a request of type BUY_SET_MY_COMBINATION with the chosen model id and name through
     * combinationApi. The outcome arrives on combinationCallback, so initData must have run first.
     */
    final void setMyCombination(String modelId, String comName) {
        BuyParams param = new BuyParams();

        BuySetMyCombinationBean myCombination = new BuySetMyCombinationBean();
        myCombination.setModelId(modelId);
        myCombination.setComName(comName);
        param.setMyCombination(myCombination);

        param.setBuyType(BuyType.BUY_SET_MY_COMBINATION);

        combinationApi.executeTask(param);
    }

    /**
     * Sends a request of type BUY_ABROAD_VIRTUAL, carrying the recharge URL and page title,
     * through the same controller and callback as setMyCombination.
     */
    final void goAbroadRecharge(String rechargeUrl, String title) {
        BuyParams param = new BuyParams();

        BuyGetRechargeUrlBean rechargeUrlBean = new BuyGetRechargeUrlBean();
        rechargeUrlBean.setRechargeUrl(rechargeUrl);
        rechargeUrlBean.setTitle(title);
        param.setRechargeUrl(rechargeUrlBean);

        param.setBuyType(BuyType.BUY_ABROAD_VIRTUAL);

        combinationApi.executeTask(param);
    }

    /**
     * 刷新标题栏与页面状态
     */
    private void refreshState() {
        // The message icon shows the unread badge only while the stored new-message value is
        // non-empty.
        titleBar.show("ID_MESSAGE", 0, null);
        if (TextUtils.isEmpty(UserSession.getHadNewMsg(mContext))) {
            titleBar.showNewMessageIcon(false);
        } else {
            titleBar.showNewMessageIcon(true);
        }

        // The no-network hint is shown only while the network is unavailable.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loginHintLayout.setVisibility(View.GONE);
        } else {
            loginHintLayout.setVisibility(View.VISIBLE);
        }
        // A change of logged-in user forces a full reload, so one user's group data is never kept
        // for another.
        if (!lastUserId.equals(UserSession.getUserId(activity))) {
            UserSession.abroadFlag = true;
            lastUserId = UserSession.getUserId(activity);
        }
        // The flag is cleared only when the request is actually sent, so a resume without network
        // leaves it set and the reload is retried on the next resume.
        if (UserSession.abroadFlag) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                UserSession.abroadFlag = false;
                // No loading dialog while hidden, or while the open-account popup is pending, so
                // the dialog does not cover that popup.
                if (!mIsHide && !showOpenAccountPending) {
                    showLoadingDialog();//显示开户成功提示弹窗时，不显示加载框。
                }
                showOpenAccountPending = false;
                // Recommendation and seek-bar state are reset before the request, so
                // bindGroupSelection rebuilds them from the new response.
                recommendIndex = -1;
                groupSeekBar.reset();
                ServerRequests.getDiscoverIndex(activity, smartApiCallback);
            }
        } else if (needGroupRefresh) {
            if (groupSeekBar != null) {
                int groupRecommend = groupSeekBar.getGroupRecommend();
                if (-1 != groupRecommend) {
                    groupSeekBar.setGroupSelected(groupRecommend);
                    selectedIndex = groupRecommend;
                    // Redraws the chart and group info for the recommended index, then rebuilds
                    // the button for the new selection.
                    refreshSelectedGroup();

                    updateActionButton();
                }
            }
            // Cleared even when the seek bar is null or has no recommendation, so this reset is
            // attempted once per request.
            needGroupRefresh = false;
        }

    }

    /**
     * 初始化界面控件前的数据准备
     */
    private void initData() {
        // mContext takes the activity's base context, which the UserSession reads elsewhere in
        // this class use.
        activity = getActivity();
        mContext = getActivity().getBaseContext();
        apiClient = new AuthenController(activity);
        combinationApi = new BuyController(activity, combinationCallback);
        // Forces the first refreshState after creation to request fresh data from the server.
        UserSession.abroadFlag = true;
    }

    /**
     * 界面控件初始化
     */
    private void initViews() {
        titleBar = (TitleBar) mViewGroup.findViewById(R.id.investment_header_title);
        titleBar.setOnTitleItemActionListener(titleBarListener);
        titleBar.show("ID_TITLE_TEXT", 0, "示例理财");
        loginHintLayout = (LinearLayout) mViewGroup.findViewById(R.id.investment_no_net_hint);

        // information icon
        infoIcon = (ImageView) mViewGroup.findViewById(R.id.investment_info_icon);
        infoIcon.setOnClickListener(new HideViewClickListener(this));

        // Evaluate risk entry layout
        evaluateEntry = (TextView) mViewGroup.findViewById(R.id.risk_topview_entry);
        riskGradeText = (TextView) mViewGroup.findViewById(R.id.risk_topview_grade);
        riskGradeText.setOnClickListener(new BuyClickListener(this));

        evaluateEntry.setOnClickListener(new EvaluateClickListener(this));

        // 海外未开通layout
        abroadLayout = (LinearLayout) mViewGroup.findViewById(R.id.investment_opentip_layout);

        // 海外账户审核原因hint
        hintText = (TextView) mViewGroup.findViewById(R.id.investment_hint_text);
        // The review-reason hint starts hidden.
        hintText.setVisibility(View.GONE);
        hintText.setOnClickListener(new ReviewClickListener(this));
        actionButton = (Button) mViewGroup.findViewById(R.id.investment_button);

        // Group select seek bar
        groupSeekBar = (AdjustGroupSeekBar) mViewGroup.findViewById(R.id.investment_seekbar);
        groupSeekBar.setOnGroupSelectedChangeListener(new GroupSeekBarListener(this));

        riskRatingBar = (RatingBar) mViewGroup.findViewById(R.id.investment_risk_ratingbar);
        profitRatingBar = (RatingBar) mViewGroup.findViewById(R.id.investment_profit_ratingbar);
        // Five display-only stars; updateGroupInfo maps each grade onto this 0–5 scale.
        riskRatingBar.setNumStars(5);
        profitRatingBar.setNumStars(5);
        riskRatingBar.setEnabled(false);
        profitRatingBar.setEnabled(false);

        groupDescriptionText = (TextView) mViewGroup.findViewById(R.id.investment_description);
        groupTitleText = (TextView) mViewGroup.findViewById(R.id.investment_description_title);
        buyAmountText = (TextView) mViewGroup.findViewById(R.id.investment_least_amount);

        refreshView = (PullToRefreshScrollView) mViewGroup.findViewById(R.id.investment_pull_to_refresh);
        // Pull is allowed only from the top, so the labels are set on the start loading layout
        // only.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout labelLayout = refreshView.getLoadingLayoutProxy(true, false);
        labelLayout.setPullLabel(getResources().getString(R.string.pull_refresh_pulldown_title));
        labelLayout.setReleaseLabel(getResources().getString(R.string.pull_refresh_release_title));
        labelLayout.setRefreshingLabel(getResources().getString(R.string.pull_refresh_refreshing_title));
        refreshView.setOnRefreshListener(refreshListener);

        //饼状图
        cakeView = (CakeView) mViewGroup.findViewById(R.id.invest_cake);
        initCakeChart();
    }

    /**
     * 初始化饼状图控件
     */
    private void initCakeChart() {
        // Draws a placeholder before any data arrives: three type rows at "0" and a single
        // full-circle slice. updateCakeChart replaces both once a group is bound.
        cakeView.setVisibility(View.VISIBLE);
        cakeView.setCircleRadiusDp(100, 75, Color.WHITE, 0.5f, Color.WHITE);
        //(圆环半径，背景色，描边尺寸，描边颜色）
        cakeView.setCenterTextCirqueRadius(70f, 0xffe2e2e2, 0f, Color.TRANSPARENT);
        cakeView.setETFCirque("详情", 12, 0xff009dff, 20, 0xff009dff, 58, 0xffdfe3e7);
        cakeView.setETFProduct(18, 0xff3b3c40, 13, 12, 0xffa8aab3);

        ArrayList<CakeProdTypeBean> cakeProdTypeList = new ArrayList<CakeView.CakeProdTypeBean>();
        cakeProdTypeList.add(new CakeView.CakeProdTypeBean("股票", "0"));
        cakeProdTypeList.add(new CakeView.CakeProdTypeBean("债券", "0"));
        cakeProdTypeList.add(new CakeView.CakeProdTypeBean("其他", "0"));

        cakeView.setCakeProdTypeList(cakeProdTypeList);
        cakeBeans = new ArrayList<CakeView.CakeBean>();
        cakeBeans.add(new CakeView.CakeBean("海外资产", 100f, TabUtil.getColorPalette(0)));
        cakeView.setData(cakeBeans);

        cakeView.setOnCakeClickListener(new CakeCenterClickListener(this));
    }

    /**
     * 绑定组合选择控件
     */
    private void bindGroupSelection() {
        // Walks every group to mark the recommended group and the one the user holds. If the user
        // holds a group, it is selected, and the recommended mark is removed when both are the
        // same. If the user holds none, each pass selects the recommended index found so far, or 5
        // when none has been found. For example, with the recommendation at index 2 and no held
        // group, passes 0 and 1 select 5, and pass 2 and later select 2. If the held id matches no
        // group, the selection is left as it was.
        groupList = discoverIndex.getrAPortfolioList();
        combOrderId = discoverIndex.getCombOrderId();
        if (groupList != null) {
            String recommendedId = discoverIndex.getModelId();
            for (int i = 0; i < groupList.size(); i++) {
                NewInvestAllGroupVoBean group = groupList.get(i);
                if (group.getModelId().equals(recommendedId)) {
                    groupSeekBar.setGroupRecommend(i);
                    recommendIndex = i;
                }
                if (group.getModelId().equals(combOrderId)) {
                    groupSeekBar.setGroupOfMine(i);
                    groupSeekBar.setGroupSelected(i);
                    selectedIndex = i;
                    if (!TextUtils.isEmpty(combOrderId) && combOrderId.equals(recommendedId)) {
                        groupSeekBar.setGroupRecommend(-1);
                    }
                } else if (TextUtils.isEmpty(combOrderId)) {
                    if (-1 != recommendIndex) {
                        selectedIndex = recommendIndex;
                        groupSeekBar.setGroupSelected(recommendIndex);
                    } else {
                        selectedIndex = 5;
                        groupSeekBar.setGroupSelected(5);
                    }
                }
            }
        }
    }

    /**
     * 绑定底部按钮
     */
    final void updateActionButton() {
        // Does nothing until data exists, because every branch below reads discoverIndex.
        if (discoverIndex != null) {
            // Stores the id of the first group in UserSession.lastValue, reading element 0 only
            // when the list is non-null and not empty.
            if (discoverIndex.getrAPortfolioList() != null && !discoverIndex.getrAPortfolioList().isEmpty() && discoverIndex.getrAPortfolioList().get(0) != null) {
                // Reads element 0 only when the list is non-null and not empty.
                UserSession.lastValue = discoverIndex.getrAPortfolioList().get(0).getId();
            }
            // "01" means the risk assessment is done; the grade text then replaces the assessment
            // entry.
            if ("01".equals(discoverIndex.getIsEvaluated())) {//已评估
                evaluateEntry.setVisibility(View.GONE);
                riskGradeText.setVisibility(View.VISIBLE);
                riskGradeText.setText(discoverIndex.getRiskGrade() + "");
            } else {
                evaluateEntry.setVisibility(View.VISIBLE);
                riskGradeText.setVisibility(View.GONE);
            }
            // Re-reads the selection from the seek bar, so the button always matches what the user
            // currently has selected.
            selectedIndex = groupSeekBar.getGroupSelected();
            if (selectedIndex == 0) {//境内理财
                actionButton.setText("购买境内资产");
                actionButton.setEnabled(true);
                actionButton.setOnClickListener(new BuyGroupClickListener(this));
                abroadLayout.setVisibility(View.GONE);
            } else {//境外理财
                abroadLayout.setVisibility(View.VISIBLE);
                // Outside index 0, the overseas account status is checked first: no account, an
                // application under review, or a failed creation each get their own button, ahead
                // of any group logic.
                String abroadStatus = discoverIndex.getAbroadStatus();
                if (UserBean.AccountType.UNHASACCOUNT.toString().equals(abroadStatus)) {
                    actionButton.setText("立即开户开始海外投资");
                    actionButton.setEnabled(true);
                    actionButton.setOnClickListener(new InvestClickListener(this));
                } else if (UserBean.AccountType.APPLYING.toString().equals(abroadStatus)) {
                    actionButton.setText("账户审核中");
                    actionButton.setOnClickListener(null);
                    actionButton.setEnabled(false);
                } else if (UserBean.AccountType.FAILCREATE.toString().equals(abroadStatus)) {
                    actionButton.setText("立即开户开始海外投资");
                    actionButton.setEnabled(true);
                    actionButton.setOnClickListener(new ReasonClickListener(this));
                } else if (TextUtils.isEmpty(combOrderId)) {//无购买的组合
                    actionButton.setText("选定组合并投资");
                    actionButton.setEnabled(true);
                    actionButton.setOnClickListener(new GroupItemClickListener(this));
                } else if (selectedIndex != -1) {//已有购买组合
                    NewInvestAllGroupVoBean groupVoBean = groupList.get(selectedIndex);
                    if (groupVoBean != null) {
                        String modelId = groupVoBean.getModelId();
                        String comName = groupVoBean.getName();
                        // The user selected the group they already hold: with assets status "1"
                        // the button offers investing, using the server's text when given, and
                        // otherwise the button is disabled.
                        if (modelId.equals(combOrderId)) {//购买并选中同一组合
                            if ("1".equals(discoverIndex.getAssetsStatus())) {//有资产

                                String actionButtonMessage = discoverIndex.getButtonMessage();
                                if (!TextUtils.isEmpty(actionButtonMessage)) {
                                    actionButton.setText(actionButtonMessage);
                                } else {
                                    actionButton.setText("立即投资");
                                }
                                actionButton.setOnClickListener(new RechargeClickListener(this));
                                actionButton.setEnabled(true);
                            } else {
                                actionButton.setText("已选当前组合");
                                actionButton.setOnClickListener(null);
                                actionButton.setEnabled(false);
                            }
                        } else {//购买与选中不同组合
                            // A different group from the one held is selected, so the button
                            // offers switching to it, passing that group's model id and name.
                            actionButton.setText("选择此组合");
                            actionButton.setEnabled(true);
                            actionButton.setOnClickListener(new SetCombinationClickListener(this, modelId, comName));
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示开户成功提示
     */
    final void showOpenAccountIfNeeded() {
        LibLogger.info("ConsultantFragment_V2", "showOpenAccountSucc:" + (!mIsHide && UserBean.AccountType.HASACCOUNT.toString().equals(discoverIndex.getAbroadStatus())) + "是否可见：" + isResumed);
        // The prefs file name ends with the current user id, so the "popup shown" flag is kept
        // separately for each user.
        prefs = activity.getSharedPreferences(openAccountPrefsName + "_" + UserSession.getUserId(mContext), Context.MODE_PRIVATE);
        // Shows the popup only if it has not been shown before for this user, the fragment is
        // visible and resumed, the account status is HASACCOUNT, and a user id exists. commit
        // writes the flag synchronously, so the popup appears once per user id. discoverIndex must
        // be non-null, as the log line above already reads it.
        if (!prefs.getBoolean(openAccountFlagKey, FALSE_VALUE) && !mIsHide && UserBean.AccountType.HASACCOUNT.toString().equals(discoverIndex.getAbroadStatus()) && isResumed && !TextUtils.isEmpty(UserSession.getUserId(getActivity()))) {
            showOpenAccountPending = true;
            showOpenAccountPopup();
            prefs.edit().putBoolean(openAccountFlagKey, true).commit();
        }
    }

    private void updateGroupInfo() {
        // Skips the update when selectedIndex is past the end of the list, for example the
        // fallback index 5 on a shorter list.
        if (groupList.size() > selectedIndex) {
            NewInvestAllGroupVoBean group = groupList.get(selectedIndex);
            String risk = group.getRiskGrade();
            String profit = group.getProfitGrade();
            group.getAnnualLowRate();
            group.getAnnualHighRate();
            String buyAmount = group.getBuyAmount();
            String description = group.getGroupDescription();
            String descriptionTitle = group.getGroupDescriptionTitle();
            if (!TextUtils.isEmpty(risk)) {
                // Maps a grade onto five stars as grade / 2 + 0.5. For example "3" gives 2.0 stars
                // and "9" gives 5.0.
                float riskValue = Float.valueOf(risk) / 2 + 0.5f;
                riskRatingBar.setRating(riskValue);
            }
            if (!TextUtils.isEmpty(profit)) {
                float profitValue = Float.valueOf(profit) / 2 + 0.5f;
                profitRatingBar.setRating(profitValue);
            }
            if (!TextUtils.isEmpty(description)) {
                groupDescriptionText.setText(description);
            } else {
                groupDescriptionText.setText("稳健型是指收益稳定，不喜欢冒险，\n在可接受的范围内获取最大收益");
            }
            // The domestic entry at index 0 shows centred text with no title. Other groups show a
            // left-aligned title and description, with a left margin in pixels.
            if (selectedIndex == 0) {
                groupTitleText.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                groupDescriptionText.setLayoutParams(params);
                groupDescriptionText.setGravity(Gravity.CENTER);
            } else {
                groupTitleText.setText(descriptionTitle);
                groupTitleText.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.LEFT;
                params.leftMargin = 14;
                groupDescriptionText.setLayoutParams(params);
                groupDescriptionText.setGravity(Gravity.LEFT);
            }
            buyAmountText.setText(buyAmount + "");
        }
    }

    private void showOpenAccountPopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; showPopup wraps the view in a full-screen PopupWindow.
        View anchor = inflater.inflate(R.layout.invest_open_account_finish_layout, null);
        popupActionButton = (TextView) anchor.findViewById(R.id.openaccount_finish_button);
        popupActionButton.setOnClickListener(new DismissDialogClickListener(this));
        showPopup(anchor);
    }

    /**
     * 绑定数据
     */
    public void initUpdateUi() {
        // Runs only with data. bindGroupSelection must come before updateActionButton and
        // refreshSelectedGroup, because it sets the groupList, combOrderId and selectedIndex
        // fields they read.
        if (discoverIndex != null) {
            LibLogger.info("ConsultantFragment_V2", " InitUpdateUi()");
            showOpenAccountIfNeeded();
            bindGroupSelection();
            updateActionButton();
            refreshSelectedGroup();
        }
    }

    public void setWindowAlpha(float alpha) {
        // Requires activity, which initData sets.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Keeps a non-null result as the current data, copies key fields into UserSession, and stores
     * the bean as JSON, which onCreateView parses back on the next creation. A null result keeps
     * the previous data. This method does not rebind the UI.
     */
    public void saveDiscoverIndex(DiscoverIndexBean_v1 result) {
        if (result != null) {
            this.discoverIndex = result;
            UserSession.setIsEvaluated(result.getIsEvaluated());
            UserSession.setInvestName(result.getInvestName());
            UserSession.setModelId(result.getModelId());
            UserSession.setAbroadStatus(result.getAbroadStatus());
            UserSession.setCombOrderId(result.getCombOrderId());
            UserSession.updateCurrentUser(getContext(), UserSession.currentUser);
            String json = ComJsonUtils.parseBeanToJson(result);
            UserSession.saveLicaiData(getContext(), json);
        }
    }

    /**
     * Rebuilds the slice list for one group. Each detail's fraction becomes a percent, so "0.25"
     * gives a 25f slice. The color comes from a palette chosen by type ("1", "2" or "5"), using a
     * separate running counter for each type. After 14 slices of one type, or for any other type,
     * the color is 0. A null detail ends the method before setData, so the view keeps its previous
     * slices while the cakeBeans list keeps only what was rebuilt so far, and groupId is not
     * updated.
     */
    public void updateCakeChart(NewInvestAllGroupVoBean group) {
        if (group != null) {
            List<NewInvestGroupVoBean> groupVoList = group.getPortfolioDetails();
            if (null == this.cakeBeans) {
                this.cakeBeans = new ArrayList<CakeBean>();
            } else {
                this.cakeBeans.clear();
            }
            if (groupVoList != null && groupVoList.size() > 0) {
                int i = 0, j = 0, k = 0;
                for (int m = 0; m < groupVoList.size(); m++) {
                    NewInvestGroupVoBean groupVo = groupVoList.get(m);
                    if (groupVo == null) {
                        return;
                    }
                    int color = 0;
                    switch (groupVo.getType()) {
                        case "1":
                            color = i < 14 ? TabUtil.getColorPalette(i++) : 0;
                            break;
                        case "2":
                            color = j < 14 ? TabUtil.getAccentPalette(j++) : 0;
                            break;
                        case "5":
                            color = k < 14 ? TabUtil.getHighlightPalette(k++) : 0;
                            break;
                    }
                    this.cakeBeans.add(new CakeBean
                            (groupVoList.get(m).getName(),
                                    Float.parseFloat(groupVoList.get(m).getPercentage()) * 100,
                                    color));
                }
                // Stock and bond stay 0 when missing. They feed the derived "other" value below,
                // and a missing one adds no row of its own.
                float stock = 0;
                float bond = 0;

                ArrayList<CakeView.CakeProdTypeBean> cakeProdTypeList = new ArrayList<CakeView.CakeProdTypeBean>();
                String stockPercentage = group.getSharePercentage();
                if (!TextUtils.isEmpty(stockPercentage)) {
                    stock = toPercent(stockPercentage);
                    cakeProdTypeList.add(new CakeView.CakeProdTypeBean("股票", (int) stock + ""));
                }
                String bondPercentage = group.getBondPercentage();
                if (!TextUtils.isEmpty(bondPercentage)) {
                    bond = toPercent(bondPercentage);
                    cakeProdTypeList.add(new CakeView.CakeProdTypeBean("债券", (int) bond + ""));
                }
                String otherPercentage = group.getOtherPercentage();
                if (!TextUtils.isEmpty(otherPercentage)) {
                    float other = toPercent(otherPercentage);
                    cakeProdTypeList.add(new CakeView.CakeProdTypeBean("其他", (int) other + ""));
                } else {
                    // Without an explicit "other" value, the remainder is derived. For example,
                    // stock "0.6" and bond "0.3" give rows of 60 and 30, and other becomes 100 -
                    // 60 - 30 = 10.
                    cakeProdTypeList.add(new CakeView.CakeProdTypeBean("其他", 100 - (int) stock - (int) bond + ""));
                }

                cakeView.setCakeProdTypeList(cakeProdTypeList);

                groupId = group.getId();
            } else {

                // A group without details is drawn as a single full-circle domestic slice, and
                // groupId is set to empty.
                cakeView.setCircleRadiusDp(100, 75, Color.WHITE, 1f, Color.WHITE);
                cakeView.setCenterTextCirqueRadius(70f, 0xffe3d9ec, 0f, Color.TRANSPARENT);
                cakeView.setP2PSingle("境内理财", 18, 0xff000000);
                this.cakeBeans.add(new CakeBean("境内理财", 100f, TabUtil.getTextPalette(0)));
                groupId = "";
            }
            cakeView.setData(this.cakeBeans);
        }
    }

    public void refreshSelectedGroup() {
        // Re-reads the list from discoverIndex, which must be non-null. An index of -1 returns
        // early, before the info update.
        groupList = discoverIndex.getrAPortfolioList();
        if (groupList != null) {
            if (groupList.size() > selectedIndex) {
                if (selectedIndex == -1) {
                    return;
                }
                // When the index is past the end, the chart is skipped; updateGroupInfo then makes
                // the same size check and also does nothing.
                updateCakeChart(groupList.get(selectedIndex));
            }
            updateGroupInfo();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1001 ends the pull-to-refresh animation; every message is also passed on to
            // the superclass.
            case 1001:
                refreshView.onRefreshComplete();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    @Override
    public void onButtombarNotify(int pageIndex) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored value marks the first launch. It is stored as "true" so this runs once,
        // the pending flag suppresses the first loading dialog, and the novice guide is opened.
        if (TextUtils.isEmpty(UserSession.getFirstLicaiData(getContext()))) {
            showOpenAccountPending = true;
            UserSession.saveFirstLicaiData(getContext(), "true");
            Navigator.startNoviceGuide(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = null;
        // The do/while(false) lets break jump straight to the return, so a null container yields a
        // null view without building anything.
        do {
            if (null == container) {
                break;
            }

            // The view tree is built only once and reused on later calls, so initData and
            // initViews never run twice.
            if (null == mViewGroup) {
                initData();
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.invest_main_layout, null);
                initViews();
                String data = UserSession.getLicaiData(getContext());
                if (!TextUtils.isEmpty(data)) {
                    // Binds the cached JSON right away, before the server reply arrives. A parse
                    // failure is logged and the screen stays on its placeholders.
                    try {
                        DiscoverIndexBean_v1 cachedIndex = new Gson().fromJson(data, DiscoverIndexBean_v1.class);
                        if (cachedIndex != null) {
                            discoverIndex = cachedIndex;
                            initUpdateUi();
                        }
                    } catch (Exception e) {
                        LibLogger.error("ConsultantFragment_V2", "" + e);
                    }
                }
            }
            result = super.onCreateView(inflater, container, savedInstanceState);
        } while (false);

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both controllers created in initData.
        apiClient.unregister();
        if (combinationApi != null) {
            combinationApi.unregister();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-checks the open-account popup, since mIsHide is one of its
        // conditions.
        if (!hidden && discoverIndex != null) {
            LibLogger.info("ConsultantFragment_V2", "onHiddenChanged()");
            showOpenAccountIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LibLogger.info("ConsultantFragment_V2", "onPause()");
        // Stops the open-account popup from being shown while the fragment is paused.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshState runs before isResumed becomes true.
        refreshState();
        LibLogger.info("ConsultantFragment_V2", "onResume()");
        isResumed = true;
        if (discoverIndex != null) {
            LibLogger.info("ConsultantFragment_V2", "onResume() show");
            // When data exists, a runnable given this fragment is posted 200 ms later on a Handler
            // bound to the current thread's looper.
            new Handler().postDelayed(new RefreshRunnable(this), 200);
        }
    }

    /**
     * Serves fragments from the fragments list by position, and reports the list size as the page
     * count.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {
        ArrayList<Fragment> fragments;

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        protected MyFragmentPagerAdapter(FragmentManager fm)
        {
            // explicit constructor
            super(fm);
        }

    }
}
