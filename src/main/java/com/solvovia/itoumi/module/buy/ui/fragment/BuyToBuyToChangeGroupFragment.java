/*
 * Shows a recommended portfolio for investing or rebalancing. It is built from one of two beans in
 * the arguments, an auto-adjust bean or a manual-adjust bean, and the auto bean takes precedence.
 * onCreateView reads the arguments and binds the views once. onResume then fills position, balance
 * and fee. In the auto case it also asks the server for a recommended group and hands the reply to
 * requestListener. In the manual case it builds a RecommendGroupBean locally and renders it at
 * once. Title, confirm button, dialog buttons and API callbacks are handled by separate listener
 * classes that receive this fragment.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.AbsBaseFragment;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v3.NewInvestAllGroupVoBean;
import com.solvovia.itoumi.bean_v3.NewInvestGroupVoBean;
import com.solvovia.itoumi.bean_v3.RecommendGroupBean;
import com.solvovia.itoumi.bean_v3.buy.BuyIsAdjustBean;
import com.solvovia.itoumi.bean_v3.buy.BuyManualAdjustBean;
import com.solvovia.itoumi.module.buy.dialog.DialogBuilder;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.ListItemData;
import com.solvovia.itoumi.widget.ListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据用户仓位，拼接推荐组合
 *
 */
@SuppressLint("ValidFragment")
public class BuyToBuyToChangeGroupFragment extends AbsBaseFragment {
    Activity activity;

    private TextView adviceTitleText;
    private TextView adviceMessageText;
    private TextView positionAmountText;
    private TextView balanceText;
    private TextView feeText;
    private ListItemView portfolioListView;
    private TextView confirmButton;

    /**
     * When both beans are present, autoAdjustBean decides both the labels in initViews and the
     * refresh path in onResume.
     */
    BuyIsAdjustBean autoAdjustBean;
    BuyManualAdjustBean manualAdjustBean;

    private void readArguments() {
        activity = getActivity();
        mContext = this.getActivity().getBaseContext();
        Bundle args = getArguments();
        autoAdjustBean = (BuyIsAdjustBean) args.getSerializable("BuyIsAdjustBean");
        manualAdjustBean = (BuyManualAdjustBean) args.getSerializable("BuyManualAdjustBean");
    }

    private void initViews() {
        TitleBar recommendTitle = (TitleBar)mViewGroup.findViewById(R.id.recommend_group_titlebar);
        recommendTitle.showTitleStyle("TITLE_STYLE_BACK_TITLE");
        adviceTitleText = (TextView)mViewGroup.findViewById(R.id.adviso_title_text);
        adviceMessageText = (TextView)mViewGroup.findViewById(R.id.adviso_message_text);
        positionAmountText = (TextView)mViewGroup.findViewById(R.id.invest_position_text);
        balanceText = (TextView)mViewGroup.findViewById(R.id.invest_balance_text);
        feeText = (TextView)mViewGroup.findViewById(R.id.invest_presum_fee_text);
        portfolioListView = (ListItemView)mViewGroup.findViewById(R.id.portfolio_list);
        confirmButton = (TextView)mViewGroup.findViewById(R.id.invest_button_text);
        recommendTitle.setOnTitleItemActionListener(titleActionListener);
        confirmButton.setOnClickListener(confirmClickListener);

        // Defaults to an empty string, so the switch gets a non-null value when neither bean is
        // present. The empty string matches no case, so the layout's own title and button text
        // remain.
        String type = "";
        if (autoAdjustBean != null){
            type = autoAdjustBean.getType();
        }else if(manualAdjustBean != null){
            type = manualAdjustBean.getType();
        }
        // Types "0" and "2" label the page and button for rebalancing (调仓), and "1" and "3" for
        // investing (投资).
        switch (type){
            case "0":
                recommendTitle.setTitleText("调仓");
                confirmButton.setText("一键调仓");
                break;
            case "1":
                recommendTitle.setTitleText("投资");
                confirmButton.setText("一键投资");
                break;
            case "2":
                recommendTitle.setTitleText("调仓");
                confirmButton.setText("一键调仓");
                break;
            case "3":
                recommendTitle.setTitleText("投资");
                confirmButton.setText("一键投资");
                break;
        }
    }

    TitleBar.OnTitleItemActionListener titleActionListener = new BuyToChangeGroupTitleBarListener(this);

    private View.OnClickListener confirmClickListener = new BuyToChangeGroupClickListener(this);

    /**
     * An empty title, message or left text is skipped. The positive button is added every time,
     * even with empty text. The negative button goes to the cancel listener and the positive one
     * to the confirm listener.
     */
    final void showConfirmDialog(String leftText,String rightText,String title,String message){
        DialogBuilder dialog = new DialogBuilder(getActivity());
        if(!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        if (!TextUtils.isEmpty(message))
            dialog.setMessage(message);
        if (!TextUtils.isEmpty(leftText))
            dialog.setNegativeButton(leftText, new BuyToChangeGroupCancelListener(this));
        dialog.setPositiveButton(rightText, new BuyToChangeGroupConfirmListener(this));
        dialog.create().show();
    }

    /**
     * Shows the raw position and balance prefixed with "$". Fee text is set for types "0", "1" and
     * "2" only, so type "3" keeps the layout's fee text here. The recommended-group request is
     * then sent with the bean's combId, "0" and the type.
     */
    protected void refreshAdjustView(){
        positionAmountText.setText("$"+autoAdjustBean.getPositionAmount());
        balanceText.setText("$"+autoAdjustBean.getBanlance());
        String type = autoAdjustBean.getType();
        switch (type){
            case "0":
                feeText.setText("本次调仓交易费约为$"+autoAdjustBean.getFee());
                break;
            case "1":
                feeText.setText("本次投资交易费约为$"+autoAdjustBean.getFee());
                break;
            case "2":
                feeText.setText("本次调仓交易费约为$"+autoAdjustBean.getFee());
                break;
        }

        String combId = autoAdjustBean.getCombId();
        // The loading dialog appears before the request goes out; the reply goes to
        // requestListener.
        showLoadingDialog();
        ServerRequests.recommendGroup(mFragmentActivity,combId,"0",type, requestListener);

    }

    /**
     * Unlike refreshAdjustView, this formats every amount to two decimals and covers type "3". No
     * request is sent, because the manual bean already holds the advice and portfolio list.
     */
    protected void refreshManualView(){
        String position = WanAmountFormat.formatTwoDecimals(manualAdjustBean.getPositionAmount());
        String balance = WanAmountFormat.formatTwoDecimals(manualAdjustBean.getBanlance());
        String fee = WanAmountFormat.formatTwoDecimals(manualAdjustBean.getFee());

        positionAmountText.setText("$"+position);
        balanceText.setText("$"+balance);
        switch (manualAdjustBean.getType()){
            case "0":
                feeText.setText("本次调仓手续费约为$"+fee);
                break;
            case "1":
                feeText.setText("本次投资手续费约为$"+fee);
                break;
            case "2":
                feeText.setText("本次调仓手续费约为$"+fee);
                break;
            case "3":
                feeText.setText("本次投资手续费约为$"+fee);
                break;
        }
        RecommendGroupBean recommendGroupBean = new RecommendGroupBean();
        recommendGroupBean.setAdviceTitle(manualAdjustBean.getAdviceTitle());
        recommendGroupBean.setAdviceMessage(manualAdjustBean.getAdviceMessage());
        recommendGroupBean.setrAPortfolioList(manualAdjustBean.getPortfolioList());
        showRecommendGroup(recommendGroupBean);

    }

    /**
     * A null bean is ignored. The list from getrAPortfolioList must not be null, and only its
     * first entry is shown. Each holding becomes a row titled by name and code joined without a
     * separator, for example "Fund A" and "X1" give "Fund AX1". An empty list leaves the list
     * view's data and item listener untouched.
     */
    final void showRecommendGroup(RecommendGroupBean bean){
        if  (bean != null){
            adviceTitleText.setText(bean.getAdviceTitle());
            adviceMessageText.setText(bean.getAdviceMessage());
            List<NewInvestAllGroupVoBean> voBeanList = bean.getrAPortfolioList();
            ArrayList<ListItemData> datas = new ArrayList<ListItemData>();
            if (voBeanList.size() > 0 ){
                    List<NewInvestGroupVoBean> groupVoBeanList = voBeanList.get(0).getPortfolioDetails();
                    for (int i = 0 ;i <groupVoBeanList.size() ;i++){
                        NewInvestGroupVoBean groupVoBean  = groupVoBeanList.get(i);
                        ListItemData listItemData = new ListItemData();
                        listItemData.title = groupVoBean.getName()+groupVoBean.getCode();
                        listItemData.percentage = groupVoBean.getPercentage();
                        datas.add(listItemData);
                    }
                    portfolioListView.setData(datas);
                    // The item listener is set after the data each time the group is rendered.
                    portfolioListView.setOnItemClickListener(new BuyToChangeGroupItemListener(this));
                }
            }
        }

    /**
     * Receives the server reply to the recommendGroup request sent from refreshAdjustView.
     */
    private SmartApiListener requestListener = new BuyToChangeGroupRecommendListener(this);

    /**
     * Built from this fragment, so its callbacks can reach the fragment's package-visible fields.
     */
    SmartApiListener adjustListener = new BuyToChangeGroupAdjustListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the method returns null and reads no arguments; otherwise the view is
        // built only on the first pass and reused after that.
        if (container != null) {
            if (mViewGroup == null) {
                readArguments();
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.layout_recommend_group, null);
                initViews();
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        }else {
            return null;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so in the auto case each return to this page sends a new
        // recommended-group request.
        if (autoAdjustBean != null) {
            refreshAdjustView();
        }else if(manualAdjustBean != null){
            refreshManualView();
        }
    }
}
