/*
 * Shows the result page after a buy action, choosing the layout from the BuyType in the arguments:
 * one-key sell or set-my-combination. onCreateView reads the arguments, inflates the layout and
 * wires the views only while mViewGroup is null, so later calls reuse the first view. For the
 * combination type, initViews uses the bean's assets status and auto flag to decide which action
 * texts to reveal. Each onResume then fills the amount and tip texts from the same bean. Title
 * actions, clicks and API callbacks go to separate listener classes built with this fragment,
 * which read its package-visible fields.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.AbsBaseFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.buy.type.BuyType;

import java.util.Map;

/**
 * All buy finish page
 *
 */
@SuppressLint("ValidFragment")
public class BuyFinishFragment extends AbsBaseFragment{
    /**
     * Host activity, captured in initArguments; openRechargeUrl opens the web page from it and
     * then finishes it.
     */
    Activity activity;
    private BuyType buyType;
    Map<String,String> params = null;

    String shareLink;
    String shareImageUrl;
    String shareTitle;
    String shareContent;

    /**
     * Read from the arguments, and dereferenced only in the combination branches, so the sell type
     * can run without it.
     */
    BuySetMyCombinationBean combinationBean;

    private TextView sellTextView;
    private RelativeLayout sellLayout;

    /**
     * String codes copied from combinationBean, on which initViews and updateFinishContent branch;
     * a value matching no case leaves the optional views hidden and unset.
     */
    private String assetsStatus;
    private String autoFlag;
    /**
     * These views are looked up only in the combination branch, so they stay null for the sell
     * type.
     */
    private TextView assetsStatusText;
    private TextView firstTimeText;
    private TextView addFundsText;
    private TextView amountText;
    private TextView tipText;

    /**
     * Must run before initViews, because it sets buyType and combinationBean, which initViews
     * reads.
     */
    private void initArguments() {
        setAnalysisID(PageKeys.buyFinishTag);
        Bundle args = getArguments();
        // The arguments must carry this value, because onCreateView, initViews and
        // updateFinishContent switch on it and a null enum in a switch throws
        // NullPointerException.
        buyType = (BuyType) args.getSerializable("Buy_Type");
        combinationBean = (BuySetMyCombinationBean) args.getSerializable("BuySetMyCombinationBean");
        activity = getActivity();
        mContext = this.getActivity().getBaseContext();
    }

    /**
     * Runs after the layout for buyType has been inflated into mViewGroup, so each lookup finds
     * its view in that layout.
     */
    private void initViews() {
        switch (buyType){
            case BUY_ABROAD_ONE_KEY_SELL:
                TitleBar sellTitleBar = (TitleBar)mViewGroup.findViewById(R.id.title_sell);
                sellTitleBar.showTitleStyle("TITLE_STYLE_BACK_TITLE");
                sellTitleBar.setTitleText("卖出");
                sellTextView = (TextView)mViewGroup.findViewById(R.id.sell_finish_text);
                sellLayout = (RelativeLayout)mViewGroup.findViewById(R.id.sell_finish_layout);
                sellTitleBar.setOnTitleItemActionListener(titleActionListener);
                sellTextView.setOnClickListener(clickListener);
                sellLayout.setOnClickListener(clickListener);
                break;
            case BUY_SET_MY_COMBINATION:
                TitleBar combinationTitleBar = (TitleBar)mViewGroup.findViewById(R.id.title_combination);
                combinationTitleBar.show("ID_TITLE_TEXT",View.VISIBLE,"组合选择成功");
                combinationTitleBar.show("ID_RIGHT_TEXT",View.VISIBLE,"关闭");
                amountText = (TextView)mViewGroup.findViewById(R.id.combination_finish_amount);
                tipText = (TextView)mViewGroup.findViewById(R.id.combination_finish_tip);
                combinationTitleBar.setOnTitleItemActionListener(titleActionListener);
                assetsStatus = combinationBean.getAssetsStatus();
                autoFlag = combinationBean.getIsAuto();
                // Assets status "0" and "1" both reveal the single status view. Status "2" reveals
                // both the first-time and add-funds views when the auto flag is "0", and only
                // add-funds when it is "1". Only the revealed views get the click listener.
                switch (assetsStatus){
                    case "0":
                        assetsStatusText = (TextView)mViewGroup.findViewById(R.id.combination_assets_status_zero);
                        assetsStatusText.setVisibility(View.VISIBLE);
                        assetsStatusText.setOnClickListener(clickListener);
                        break;
                    case "1":
                        assetsStatusText = (TextView)mViewGroup.findViewById(R.id.combination_assets_status_zero);
                        assetsStatusText.setVisibility(View.VISIBLE);
                        assetsStatusText.setOnClickListener(clickListener);
                        break;
                    case "2":
                        switch (autoFlag){
                            case "0":
                                firstTimeText = (TextView)mViewGroup.findViewById(R.id.combination_first_time);
                                addFundsText = (TextView)mViewGroup.findViewById(R.id.combination_add_funds);
                                firstTimeText.setVisibility(View.VISIBLE);
                                addFundsText.setVisibility(View.VISIBLE);
                                firstTimeText.setOnClickListener(clickListener);
                                addFundsText.setOnClickListener(clickListener);
                                break;
                            case "1":
                                addFundsText = (TextView)mViewGroup.findViewById(R.id.combination_add_funds);
                                addFundsText.setVisibility(View.VISIBLE);
                                addFundsText.setOnClickListener(clickListener);
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so these listeners already exist
     * when onCreateView calls initViews.
     */
    private TitleBar.OnTitleItemActionListener titleActionListener = new BuyFinishTitleBarListener(this);

    private View.OnClickListener clickListener =new BuyFinishClickListener(this);

    /**
     * Built from this fragment, so its callbacks can reach the fragment's package-visible fields.
     */
    SmartApiListener apiListener =new BuyFinishManualAdjustListener(this);

    /**
     * Reads the recharge address from the combination bean, opens it in the buy web page, then
     * finishes the current activity.
     */
    final void openRechargeUrl(){
        String rechargeUrl = combinationBean.getRechargeUrl();
        Navigator.openBuyWebPage(activity, rechargeUrl, "注资");
        activity.finish();
    }

    /**
     * update buy finish content
     */
    protected void updateFinishContent(){
        // Reloads assetsStatus from the bean but keeps the autoFlag set in initViews. Writes to
        // addFundsText and firstTimeText rely on initViews having found them for the same code
        // pair. For example, flag "1" with status "2" uses addFundsText, which initViews found for
        // that same pair.
        switch (buyType){
            case BUY_SET_MY_COMBINATION:
                assetsStatus = combinationBean.getAssetsStatus();
                switch (autoFlag){
                    case "1":
                        switch (assetsStatus){
                            case "0":
                                amountText.setText(combinationBean.getAmount());
                                // The tip text includes the bean's limit amount.
                                tipText.setText("海外账户资产满"+ combinationBean.getLimitAmount()+"将自动为您投资");
                                break;
                            case "1":
                                amountText.setText(combinationBean.getAmount());
                                tipText.setText("海外账户资产满"+ combinationBean.getLimitAmount()+"将自动为您投资");
                                break;
                            case "2":
                                amountText.setText(combinationBean.getAmount());
                                // Auto flag "1" with status "2" sets the next-trading-day tip and
                                // relabels the add-funds view.
                                tipText.setText("将在下一交易日内为您完成投资");
                                addFundsText.setText("追加资金");
                                break;
                        }
                        break;
                    case "0":
                        switch (assetsStatus){
                            case "0":
                                amountText.setText(combinationBean.getAmount());
                                tipText.setText("海外账户资产满"+ combinationBean.getLimitAmount()+"即可开始投资");
                                break;
                            case "1":
                                amountText.setText(combinationBean.getAmount());
                                tipText.setText("海外账户资产满"+ combinationBean.getLimitAmount()+"即可开始投资");
                                break;
                            case "2":
                                amountText.setText(combinationBean.getAmount());
                                tipText.setText("可立即开始投资");
                                // Worked case: flag "0", status "2" and isFirstTime "1" set the
                                // first-time text to "用账户现金投资". Any other isFirstTime value keeps
                                // the text from the layout.
                                if ("0".equals(combinationBean.getIsFirstTime())){
                                    firstTimeText.setText("立即投资或调仓");
                                }else if ("1".equals(combinationBean.getIsFirstTime())){
                                    firstTimeText.setText("用账户现金投资");
                                }
                                break;
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is no view to build, so the method returns null and no state is
        // touched.
        if (container != null) {
            // Arguments are read and views bound only on the first pass; a recreated view reuses
            // the cached mViewGroup.
            if (mViewGroup==null) {
                initArguments();
                switch (buyType) {
                    case BUY_ABROAD_ONE_KEY_SELL:
                        mViewGroup = (ViewGroup)inflater.inflate(R.layout.buy_finish_sell_layout, null);
                        break;
                    case BUY_SET_MY_COMBINATION:
                        mViewGroup = (ViewGroup)inflater.inflate(R.layout.buy_finish_combination_status, null);
                        break;
                }
                initViews();
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return null;
        }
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
    public void onPause () {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume fills the texts after the first view creation and again
        // whenever the page returns to the foreground.
        updateFinishContent();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void release() {
        super.release();
    }
}
