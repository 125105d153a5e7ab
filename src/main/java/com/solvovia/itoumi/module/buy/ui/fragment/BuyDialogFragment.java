/*
 * Runs the buy flow as a fragment that shows no page content of its own: on each resume it reads
 * the BuyType and BuyParams from its arguments, then either opens a web page, starts a server
 * request, or shows a two-button dialog. Each request goes out with one of the SmartApiListener
 * fields built from this fragment. Dialog choices come back through dispatchAction as a position,
 * and dispatchAction routes them to the handler for the current buyType. A static dialogState
 * flag, shared by every instance, keeps a second dialog from opening while one is flagged as
 * showing. Results end by finishing the activity, switching tabs, or replacing Buy_Main_Container
 * with another fragment.
 */
package com.solvovia.itoumi.module.buy.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.AbsBaseFragment;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v3.buy.BuyCreateAbroadFundBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGetRechargeUrlBean;
import com.solvovia.itoumi.bean_v3.buy.BuyIsAdjustBean;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.module.buy.dialog.DialogBuilder;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.tools.UserSession;

public class BuyDialogFragment extends AbsBaseFragment {

    /**
     * Hands out distinct state values in the static block. After that block it holds 2, the same
     * value as STATE_IDLE, so initArguments can assign it to reset the flag.
     */
    private static int stateSeed;
    private static final int STATE_SHOWING;
    static final int STATE_IDLE;
    /**
     * Static, so one value is shared by every instance in the process. Both dialog methods set it
     * to STATE_SHOWING and open nothing while it has that value; within this class only
     * initArguments sets it back.
     */
    static int dialogState;

    // dialog states: a dialog is showing or not; starts as idle
    static {
        // Trace: stateSeed 0, then STATE_SHOWING = 1 and STATE_IDLE = 2, and dialogState starts at
        // 2 because stateSeed ends at 2.
        stateSeed = 0;
        STATE_SHOWING = ++stateSeed;
        STATE_IDLE = ++stateSeed;
        dialogState = stateSeed;
    }

    /**
     * Filled in onResume for BUY_SET_MY_COMBINATION from paramBean. It is then read by
     * checkSetCombinationResult, setMyCombination and handleSetCombinationAction, and
     * showFinishPage passes it on. Being package-private, same-package classes can read or replace
     * it.
     */
    BuySetMyCombinationBean combinationBean;
    Activity activity;
    BuyGetRechargeUrlBean rechargeUrlBean;
    String modelId;
    /**
     * One listener serves both createAbroadFund (one-key sell) and setMyCombination, so whatever
     * handles it receives replies from either request.
     */
    SmartApiListener loadListener = new BuyDialogMainListener(this);
    /**
     * Each remaining listener is bound to a single request: outAbroadAsset, cancelAdjust,
     * getRechargeUrl and autoSetMyCombination, in that order.
     */
    private SmartApiListener drawListener = new BuyDialogOutAbroadListener(this);
    private SmartApiListener sellListener = new BuyDialogManualAdjustListener(this);
    private SmartApiListener virtualListener = new BuyDialogRechargeUrlListener(this);
    private SmartApiListener setCombinationListener = new AutoSetResultListener(this);
    private String comName;
    /**
     * Holds "0" or "1" and is set by checkSetCombinationResult. handleVirtualAction,
     * showVirtualStatusDialog and handleSetCombinationAction switch on it, and a Java switch on a
     * null String throws NullPointerException, so it must be set before any of them runs.
     */
    String isAuto;
    private BuyParams paramBean;
    private BuyCreateAbroadFundBean createFundBean;
    BuyIsAdjustBean isAdjustBean;
    /**
     * Read from the "Buy_Type" argument. It decides both what onResume starts and which handler
     * dispatchAction calls.
     */
    BuyType buyType;

    /**
     * Replaces whatever fills Buy_Main_Container with BuyFinishFragment, tagged
     * "BuyFinishFragment". The given type goes under "Buy_Type" and the current combinationBean
     * under "BuySetMyCombinationBean". setMyCombination calls it only on a successful status.
     */
    final void showFinishPage(BuyType buyType) {
        BuyFinishFragment fragment = new BuyFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Buy_Type", buyType);
        bundle.putSerializable("BuySetMyCombinationBean", this.combinationBean);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.replace(R.id.Buy_Main_Container, fragment, "BuyFinishFragment");
        transaction.commit();
    }

    /**
     * Routes a dialog choice to the handler for buyType; positions 1 and 2 are the two choices
     * each handler understands. BUY_ABROAD_VIRTUAL_DRAW goes to handleVirtualDrawAction, and any
     * enum value without a case falls through and does nothing.
     */
    final void dispatchAction(BuyType buyType, int position) {
        switch (buyType) {
            case BUY_ABROAD_ONE_KEY_SELL:
                handleOneKeySellAction(position);
                break;
            case BUY_SET_MY_COMBINATION:
                handleSetCombinationAction(position);
                break;
            case BUY_ABROAD_VIRTUAL:
                handleVirtualAction(position);
                break;
            case BUY_ABROAD_VIRTUAL_DRAW:
                handleVirtualDrawAction(position);
                break;
            case BUY_TO_BUY_OR_TO_CHANGE:
                handleToChangeAction(position);
                break;
        }
    }

    /**
     * Builds a confirmation dialog wired to RetryClickListener and RefreshClickListener. The
     * negative button appears only when cancelText is non-empty, while the positive button is
     * always added. Title and message are skipped when empty; for example, handleToChangeAction
     * passes an empty title, so that dialog has only a message.
     */
    private void showConfirmDialog(String cancelText,
                                   String submitText,
                                   String title,
                                   String detail) {
        // When the shared flag already reads STATE_SHOWING, the request is dropped silently rather
        // than queued.
        if (dialogState != STATE_SHOWING) {
            DialogBuilder builder = new DialogBuilder(this.getActivity());

            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            if (!TextUtils.isEmpty(detail)) {
                builder.setMessage(detail);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                builder.setNegativeButton(cancelText, new RetryClickListener(this));
            }

            builder.setPositiveButton(submitText, new RefreshClickListener(this));

            builder.create().show();

            // The flag is raised only after show(), so a builder failure leaves it idle and a
            // later call can try again.
            dialogState = STATE_SHOWING;
        }
    }

    /**
     * The first argument labels the negative button, the
     * second the positive button, the third becomes the title and the fourth the message. Callers
     * pass them in that order as (cancel label, submit label, title, detail). Both button labels
     * are always set; title and message are set only when non-empty. A close control is attached
     * only when isCloseAble is true.
     */
    final void showOptionDialog(String cancelText,
                                String submitText,
                                String title,
                                String detail,
                                boolean isCloseAble) {
        // The same static guard as showConfirmDialog applies here, so a second call made while a
        // dialog is flagged as showing opens nothing.
        if (dialogState != STATE_SHOWING) {
            DialogBuilder builder = new DialogBuilder(this.getActivity());
            builder.setNegativeButton(cancelText, new OptionOneClickListener(this));
            builder.setPositiveButton(submitText, new OptionTwoClickListener(this));

            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            if (!TextUtils.isEmpty(detail)) {
                builder.setMessage(detail);
            }

            // Every caller in this class except showTypeDialog passes false, so only the
            // adjust/invest dialogs get a close control.
            if (isCloseAble) {
                builder.setCloseListener(new CancelClickListener(this));
            }

            builder.create().show();
            dialogState = STATE_SHOWING;
        }
    }


    /**
     * Must run before onResume, which reads activity, buyType and paramBean. onCreateView calls it
     * once, while mViewGroup is still null. The arguments Bundle must be present and carry
     * "Buy_Type" and "BuyParamBean"; a missing Bundle throws NullPointerException here.
     */
    private void initArguments() {
        setAnalysisID(PageKeys.buyDialogTag);
        this.activity = this.getActivity();
        mContext = this.getActivity().getBaseContext();
        // Resets the static flag to 2 (idle) because an earlier instance may have left it at
        // STATE_SHOWING, which would block every dialog in this one.
        dialogState = stateSeed;
        Bundle bundle = this.getArguments();
        this.buyType = (BuyType) bundle.getSerializable("Buy_Type");
        paramBean = (BuyParams) bundle.getSerializable("BuyParamBean");
    }

    private void initViews() {

    }

    /**
     * Position 1 finishes the activity. Position 2 shows the loading dialog and starts
     * createAbroadFund, whose reply goes to loadListener. Any other position does nothing.
     */
    private void handleOneKeySellAction(int position) {
        switch (position) {
            case 1:
                activity.finish();
                break;
            case 2:
                showLoadingDialog();
                ServerRequests.createAbroadFund(activity, loadListener);
        }

    }

    /**
     * Picks the button labels from isAdjustBean's type and always uses the bean's text as the
     * message and "提示" as the title. Types "0" and "2" both offer cancel-rebalance /
     * rebalance-now, "1" offers cancel-invest / invest-now, and "3" passes an empty cancel label.
     * Any other type shows nothing. isAdjustBean and its type must be non-null, or the switch
     * throws.
     */
    final void showTypeDialog() {
        String cancelText;
        String submitText;
        String title;
        String detail;
        final String type = isAdjustBean.getType();
        switch (type) {
            case "0":
                cancelText = "取消调仓";
                submitText = "立即调仓";
                title = "提示";
                detail = isAdjustBean.getText();
                showOptionDialog(cancelText, submitText, title, detail, true);
                break;
            case "1":
                cancelText = "取消投资";
                submitText = "立即投资";
                title = "提示";
                detail = isAdjustBean.getText();
                showOptionDialog(cancelText, submitText, title, detail, true);
                break;
            case "2":
                cancelText = "取消调仓";
                submitText = "立即调仓";
                title = "提示";
                detail = isAdjustBean.getText();
                showOptionDialog(cancelText, submitText, title, detail, true);
                break;
            case "3":
                cancelText = "";
                submitText = "立即投资";
                title = "提示";
                detail = isAdjustBean.getText();
                showOptionDialog(cancelText, submitText, title, detail, true);
                break;
        }
    }

    /**
     * Position 1 asks for confirmation before cancelling, with "是" (yes) as the negative button
     * and "否" (no) as the positive one. Position 2 replaces the container with the change-group
     * fragment.
     */
    private void handleToChangeAction(int position) {
        String cancelText;
        String submitText;
        String title;
        String detail;
        switch (position) {
            case 1:
                cancelText = "是";
                submitText = "否";
                title = "";
                detail = "取消后近期内将不再提示，确定取消吗?";
                showConfirmDialog(cancelText, submitText, title, detail);
                break;
            case 2:
                openChangeGroupFragment();
                break;
        }
    }

    /**
     * When isAuto is "0", the recharge status "1" to "4" picks the labels, always with the bean's
     * describe text as the message and no title. When isAuto is "1", isSetCombination "1" skips
     * the dialog, opens the recharge URL titled "注资" and finishes, while "0" shows a single
     * confirm. Unmatched values show nothing.
     */
    final void showVirtualStatusDialog() {
        String cancelText;
        String submitText;
        String title;
        String detail;
        switch (isAuto) {
            case "0":
                switch (rechargeUrlBean.getStatus()) {
                    case "1":
                        cancelText = "";
                        submitText = "追加资金";
                        title = "";
                        detail = rechargeUrlBean.getDescribe();
                        showOptionDialog(cancelText, submitText, title, detail, false);
                        break;
                    case "2":
                        cancelText = "用账户现金投资";
                        submitText = "追加资金";
                        title = "";
                        detail = rechargeUrlBean.getDescribe();
                        showOptionDialog(cancelText, submitText, title, detail, false);
                        break;
                    case "3":
                        cancelText = "";
                        submitText = "确定";
                        title = "";
                        detail = rechargeUrlBean.getDescribe();
                        showOptionDialog(cancelText, submitText, title, detail, false);
                        break;
                    case "4":
                        cancelText = "否";
                        submitText = "确定";
                        title = "";
                        detail = rechargeUrlBean.getDescribe();
                        showOptionDialog(cancelText, submitText, title, detail, false);
                        break;
                }
                break;
            case "1":
                switch (rechargeUrlBean.getIsSetCombination()) {
                    case "0":
                        cancelText = "";
                        submitText = "确定";
                        title = "";
                        detail = rechargeUrlBean.getDescribe();
                        showOptionDialog(cancelText, submitText, title, detail, false);
                        break;
                    case "1":
                        Navigator.openBuyWebPage(activity, rechargeUrlBean.getRechargeUrl(), "注资");
                        activity.finish();
                        break;
                }
                break;
        }
    }

    /**
     * Position 1 acts on the recharge status: "1" and "3" finish, "2" starts cancelAdjust with
     * argument "1" through sellListener, and "4" raises pendingPopupDismiss before finishing.
     * Position 2 with isAuto "0" opens the recharge page for statuses "1", "2" and "4", and moves
     * to the asset tab for "3". With isAuto "1" it always moves to the asset tab.
     */
    private void handleVirtualAction(int position) {
        switch (position) {
            case 1:
                switch (rechargeUrlBean.getStatus()) {
                    case "1":
                        activity.finish();
                        break;
                    case "2":
                        showLoadingDialog();
                        ServerRequests.cancelAdjust(activity, "1", this.sellListener);
                        break;
                    case "4":
                        // Static flag on the asset screen, raised before finish() so that it is
                        // already set when the screen underneath comes back.
                        AssetManagementFragment_V3.pendingPopupDismiss = true;
                        activity.finish();
                        break;
                    case "3":
                        activity.finish();
                        break;
                }
                break;
            case 2:
                switch (isAuto) {
                    case "0":
                        switch (rechargeUrlBean.getStatus()) {
                            case "1":
                                Navigator.openBuyWebPage(activity, rechargeUrlBean.getRechargeUrl(), "注资");
                                activity.finish();
                                break;
                            case "2":
                                Navigator.openBuyWebPage(activity, rechargeUrlBean.getRechargeUrl(), "注资");
                                activity.finish();
                                break;
                            case "3":
                                AssetManagementFragment_V3.pendingPopupDismiss = true;
                                // defaultTab is set to 0 and TAB_ASSET is selected through
                                // MainActivity.getInstance(), which must return a live activity or
                                // this line throws.
                                MainActivity.defaultTab = 0;
                                MainActivity.getInstance().selectTab(MainActivity.TAB_ASSET);
                                activity.finish();
                                break;
                            case "4":
                                Navigator.openBuyWebPage(activity, rechargeUrlBean.getRechargeUrl(), "注资");
                                activity.finish();
                                break;
                        }
                        break;
                    case "1":
                        AssetManagementFragment_V3.pendingPopupDismiss = true;
                        MainActivity.defaultTab = 0;
                        MainActivity.getInstance().selectTab(MainActivity.TAB_ASSET);
                        activity.finish();
                        break;
                }
                break;
        }
    }

    /**
     * Decides, from the combination result, whether to ask the user or apply directly. When isAuto
     * is "1" it always asks, with the submit label set by assetsStatus and isFirstTime. When
     * isAuto is "0" it asks only for assetsStatus "1" with isFirstTime "0" ("立即注资"); the other
     * known cases go straight to setMyCombination. Trace: isAuto "0", assetsStatus "2" gives
     * setMyCombination with no dialog.
     */
    final void checkSetCombinationResult() {
        String assetsStatus = combinationBean.getAssetsStatus();
        String titleMessage = this.combinationBean.getTitleMessage();
        String contentMessage = this.combinationBean.getContentMessage();
        String isFirstTime = this.combinationBean.getIsFirstTime();
        // Cached in the field because handleSetCombinationAction, which runs later when a choice
        // comes back, switches on isAuto again.
        this.isAuto = this.combinationBean.getIsAuto();
        switch (isAuto) {
            case "1":
                switch (assetsStatus) {
                    case "0":
                        switch (isFirstTime) {
                            case "0":
                                showOptionDialog("取消", "确认选择", titleMessage, contentMessage, false);
                                break;
                            case "1":
                                showOptionDialog("取消", "确认选择", titleMessage, contentMessage, false);
                                break;
                        }
                        break;
                    case "1":
                        switch (isFirstTime) {
                            case "0":
                                showOptionDialog("取消", "立即注资", titleMessage, contentMessage, false);
                                break;
                            case "1":
                                showOptionDialog("取消", "确认选择", titleMessage, contentMessage, false);
                                break;
                        }
                        break;
                    case "2":
                        showOptionDialog("取消", "确认选择并投资", titleMessage, contentMessage, false);
                        break;
                }
                break;
            case "0":
                switch (assetsStatus) {
                    case "0":
                        setMyCombination();
                        break;

                    case "1":
                        switch (isFirstTime) {
                            case "0":
                                showOptionDialog("取消", "立即注资", titleMessage, contentMessage, false);
                                break;
                            case "1":
                                setMyCombination();
                                break;
                        }
                        break;
                    case "2":
                        setMyCombination();
                        break;
                }
                break;
        }
    }

    /**
     * Position 1 leaves the fragment and activity untouched. Position 2 raises pendingPopupDismiss
     * and finishes the activity.
     */
    private void handleVirtualDrawAction(int position) {
        switch (position) {
            case 1:
                break;
            case 2:
                AssetManagementFragment_V3.pendingPopupDismiss = true;
                activity.finish();
                break;
        }
    }

    /**
     * Status "0" shows a failure toast and finishes the activity. Status "1" records the abroad
     * flag in UserSession first and then shows the finish page, so that page runs with the flag
     * already set. Any other status does nothing, which leaves the activity open.
     */
    private void setMyCombination() {
        switch (combinationBean.getStatus()) {
            case "0":
                Toast.makeText(activity, "设置我的组合失败", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case "1":
                UserSession.setAbroadFlag(true);
                showFinishPage(BuyType.BUY_SET_MY_COMBINATION);
                break;
        }

    }

    /**
     * Hands isAdjustBean to the change-group fragment under "BuyIsAdjustBean" and puts that
     * fragment in Buy_Main_Container in place of this one.
     */
    private void openChangeGroupFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BuyIsAdjustBean", isAdjustBean);
        BuyToBuyToChangeGroupFragment fragment = new BuyToBuyToChangeGroupFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.replace(R.id.Buy_Main_Container, fragment, "BuyToBuyToChangeGroupFragment");
        transaction.commit();
    }

    /**
     * Position 1 finishes the activity. For position 2, when isCanSetCombination is "0" the
     * activity finishes whatever isAuto is. When isAuto is "0" and setting is allowed, the
     * recharge page opens. When isAuto is "1", autoSetMyCombination is sent with modelId, comName
     * and the three status strings in that order. The exception is assetsStatus "1" with
     * isFirstTime "0", which opens the recharge page instead. Trace: "1","1","2" sends the
     * request.
     */
    private void handleSetCombinationAction(int position) {
        String assetsStatus;
        String isFirstTime;
        switch (position) {
            case 1:
                activity.finish();
                break;
            case 2:

                // Read again here, not passed in, so these values come from whatever
                // combinationBean holds when the choice arrives. modelId and comName were captured
                // in onResume.
                assetsStatus = combinationBean.getAssetsStatus();
                String isCanSetCombination = combinationBean.getIsCanSetCombination();
                isFirstTime = combinationBean.getIsFirstTime();
                switch (isAuto) {
                    case "0":
                        switch (isCanSetCombination) {
                            case "0":
                                activity.finish();
                                break;
                            case "1":
                                Navigator.openBuyWebPage(activity, combinationBean.getRechargeUrl(), "注资");
                                activity.finish();
                                break;
                        }
                        break;
                    case "1":
                        switch (isCanSetCombination) {
                            case "0":
                                activity.finish();
                                break;
                            case "1":
                                switch (assetsStatus) {
                                    case "0":
                                        switch (isFirstTime) {
                                            case "0":
                                                showLoadingDialog();
                                                ServerRequests.autoSetMyCombination(activity,
                                                                                    modelId,
                                                                                    comName,
                                                                                    isAuto,
                                                                                    assetsStatus,
                                                                                    isFirstTime,
                                                                                    this.setCombinationListener);
                                                break;
                                            case "1":
                                                showLoadingDialog();
                                                ServerRequests.autoSetMyCombination(activity,
                                                                                    modelId,
                                                                                    comName,
                                                                                    isAuto,
                                                                                    assetsStatus,
                                                                                    isFirstTime,
                                                                                    this.setCombinationListener);
                                                break;
                                        }
                                        break;
                                    case "1":
                                        switch (isFirstTime) {
                                            case "0":
                                                Navigator.openBuyWebPage(activity,
                                                                            combinationBean.getRechargeUrl(),
                                                                            "注资");
                                                activity.finish();
                                                break;
                                            case "1":
                                                showLoadingDialog();
                                                ServerRequests.autoSetMyCombination(activity,
                                                                                    modelId,
                                                                                    comName,
                                                                                    isAuto,
                                                                                    assetsStatus,
                                                                                    isFirstTime,
                                                                                    this.setCombinationListener);
                                                break;
                                        }
                                        break;
                                    case "2":
                                        showLoadingDialog();
                                        ServerRequests.autoSetMyCombination(activity,
                                                                            modelId,
                                                                            comName,
                                                                            isAuto,
                                                                            assetsStatus,
                                                                            isFirstTime,
                                                                            this.setCombinationListener);
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does the setup only when a container is given. It runs initArguments and the inflate only
     * while the inherited mViewGroup is null, so arguments are read once per instance even if the
     * view is rebuilt. It returns the superclass's view, or null when container is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        boolean fragmentAttached = container != null;

        if (fragmentAttached) {
            if (mViewGroup == null) {
                initArguments();
                // Inflated with a null root, so layout params from the container are not applied
                // at inflate time.
                mViewGroup = (ViewGroup) inflater.inflate(R.layout.buy_dialog_main, null);
                initViews();
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    /**
     * Runs on every resume, including when the activity returns from a page this fragment opened.
     * Without a user id it finishes the activity and returns before buyType is read. The
     * dialogState checks keep a request from being started again while a dialog is flagged as
     * showing. The one-key-sell and buy-or-change cases rely on showOptionDialog's own guard
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(UserSession.getUserId(activity))) {
            activity.finish();
            return;
        }
        switch (buyType) {
            case BUY_ABROAD_ONE_KEY_SELL://一键卖出
                String title = "";
                String detail = "一键卖出之后，将清空您所设定的组合以及所有未完成订单";
                createFundBean = paramBean.getAbroadFund();
                showOptionDialog("取消", "确定", title, detail, false);
                break;
            case BUY_SET_MY_COMBINATION://设置我的组合
                if (dialogState != STATE_SHOWING) {
                    combinationBean = paramBean.getMyCombination();
                    modelId = this.combinationBean.getModelId();
                    comName = this.combinationBean.getComName();
                    showLoadingDialog();
                    ServerRequests.setMyCombination(activity, modelId, comName, loadListener);
                }
                break;
            case BUY_ABROAD_VIRTUAL://充值
                // A prebuilt recharge bean skips the request: its title becomes the page title and
                // its recharge URL the page address. Only a null bean falls back to
                // getRechargeUrl.
                BuyGetRechargeUrlBean rechargeBean = this.paramBean.getRechargeUrl();
                if (rechargeBean != null) {
                    String cashTitle = rechargeBean.getTitle();
                    String cashDetail = rechargeBean.getRechargeUrl();
                    Navigator.openBuyWebPage(activity, cashDetail, cashTitle);
                    activity.finish();
                } else if (dialogState != STATE_SHOWING) {
                    showLoadingDialog();
                    ServerRequests.getRechargeUrl(activity,
                                                  this.virtualListener);
                }
                break;
            case BUY_ABROAD_VIRTUAL_DRAW://取款
                if (dialogState != STATE_SHOWING) {
                    showLoadingDialog();
                    ServerRequests.outAbroadAsset(activity, this.drawListener);
                }
                break;
            case BUY_TO_BUY_OR_TO_CHANGE://买入或调仓
                isAdjustBean = this.paramBean.getAdjustBean();
                showTypeDialog();
                break;
            // Any type without a case ends the activity. A null buyType never gets here, because
            // the switch throws first.
            default:
                activity.finish();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
