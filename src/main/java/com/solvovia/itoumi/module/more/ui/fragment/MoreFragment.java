/*
 * Builds the More tab. onCreateView inflates the layout, binds the rows, attaches a small listener
 * class to each row and shows the app version. Each onResume reloads the share config and
 * refreshes the account labels. When the user is logged in and the tab is visible, onResume also
 * runs the action that a listener stored in the static pendingAction before sending the user to
 * login. Version checks run on an HttpRequestThread; its parser fills versionUpdateInfo and
 * errorInfo, and ResponseHandler reads them back on the handler's thread.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinoto.ui.base.AbsBaseFragment;
import cn.com.taldelio.view.ButtomBar.pageUpdateNotification;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ServiceInfoBean;
import com.solvovia.itoumi.bean_v2.VersionUpdateInfoBean;
import com.solvovia.itoumi.config.GeneralConfigManager;
import com.solvovia.itoumi.controller.AuthenCallback;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.center.CenterVoucherActivity;
import com.solvovia.itoumi.module.more.MoreMyAccountActivity;
import com.solvovia.itoumi.module.other.ApkUpdateActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.request.VersionUpdateParser;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.Map;

public class MoreFragment extends AbsBaseFragment implements
        pageUpdateNotification {

    /**
     * Rebuilt in bindViews with the current activity, used by ShareClickListener, and unregistered
     * in onDestroy.
     */
    AuthenController messageCenter;

    /**
     * Set by loadShareConfig on every onResume; PandoraClickListener appends query parameters to
     * it.
     */
    String inviteLink;
    private final int defaultAction = -1;
    // Action to run once the user is back from login, dispatched in onResume
    public static int pendingAction = 0;
    /**
     * Replaced on each loadShareConfig; loadConfigs must return a non-null map, or the get calls
     * throw NullPointerException.
     */
    private Map<String, String> shareConfig = null;
    ServiceInfoBean serviceInfo = new ServiceInfoBean();
    /**
     * Filled by versionUpdateParser on the request thread; ResponseHandler reads respCode and
     * errorMsg from it.
     */
    ErrorBean errorInfo = new ErrorBean();
    private VersionUpdateInfoBean versionUpdateInfo = new VersionUpdateInfoBean();
    /**
     * The parser shares the two beans above, so each response overwrites them in place rather than
     * producing new objects.
     */
    private VersionUpdateParser versionUpdateParser = new VersionUpdateParser(
            this.versionUpdateInfo, this.errorInfo);
    /**
     * Receives the result of the share row's startLoginOpenAccount call.
     */
    AuthenCallback errorCallback = new ErrorCodeCallback(this);

    private TextView appIpText;
    private RelativeLayout myAccountLayout;
    private TextView accountNameText;
    private TextView phoneStatusText;
    private RelativeLayout helpLayout;
    private RelativeLayout pandoraLayout;
    private RelativeLayout shareLayout;
    private TextView inviteMarkText;
    private TextView inviteButtonText;

    private RelativeLayout updateLayout;
    private AlertDialogBuilder confirmDialog;
    private ImageView updateBadge;
    private TextView versionText;

    private RelativeLayout voucherLayout;
    private RelativeLayout serviceLayout;
    private RelativeLayout introLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout marketLayout;
    private RelativeLayout hotLineLayout;

    /**
     * Created during field initialisation, so it binds to the Looper of the thread that constructs
     * the fragment, and handleMessage runs on that thread.
     */
    private Handler responseHandler = new ResponseHandler(this);

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the root
        // element must be a LinearLayout for the cast to succeed.
        final LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.fragment_more, null);
        this.setAnalysisID(PageKeys.moreTag);
        // bindViews must come first because setClickListeners and showVersion use the views it
        // binds.
        bindViews(view);
        setClickListeners();
        showVersion();
        return view;
    }

    /**
     * hotline goes only to DialClickListener for the positive button; the title and message are
     * fixed text.
     */
    void showHotLineDialog(final String hotline) {
        confirmDialog = new AlertDialogBuilder(getActivity());
        confirmDialog.setTitle("是否拨打示例网客服电话");
        confirmDialog.setMessage("全国免费咨询电话：400-000-0000");
        confirmDialog.setPositiveButton("确定", new DialClickListener(this, hotline));
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.create().show();
    }

    /**
     * Each row gets its own listener that holds this fragment. The invite-friends row uses
     * MoreFragmentServiceListener, while shareLayout (more_invite) uses ShareClickListener.
     */
    private void setClickListeners() {
        appIpText.setOnClickListener(new AppIpClickListener(this));
        myAccountLayout.setOnClickListener(new MyAccountClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        helpLayout.setOnClickListener(new HelpClickListener(this));
        pandoraLayout.setOnClickListener(new PandoraClickListener(this));
        voucherLayout.setOnClickListener(new VoucherClickListener(this));
        serviceLayout.setOnClickListener(new ServiceClickListener(this));
        introLayout.setOnClickListener(new InvestIntroClickListener(this));
        inviteLayout.setOnClickListener(new MoreFragmentServiceListener(this));
        marketLayout.setOnClickListener(new MarketClickListener(this));
        updateLayout.setOnClickListener(new UpdateClickListener(this));
        hotLineLayout.setOnClickListener(new HotLineClickListener(this));
    }

    /**
     * For each of buttonText, markText and link, a non-empty config value wins; otherwise a
     * built-in default is used. An empty markText clears the label.
     */
    private void loadShareConfig() {
        this.shareConfig = GeneralConfigManager.getInstance().loadConfigs(
                "moreShare");
        if (!TextUtils.isEmpty(this.shareConfig.get("buttonText"))) {
            this.inviteButtonText.setText(this.shareConfig.get("buttonText"));
        } else {
            this.inviteButtonText.setText("邀好友领奖金");
        }
        if (!TextUtils.isEmpty(this.shareConfig.get("markText"))) {
            this.inviteMarkText.setText(this.shareConfig.get("markText"));
        } else {
            this.inviteMarkText.setText("");
        }
        if (!TextUtils.isEmpty(this.shareConfig.get("link"))) {
            this.inviteLink = this.shareConfig.get("link");
        } else {
            // This default contains /m/pandora, so PandoraClickListener opens it with the close
            // control.
            this.inviteLink = "http://www.finance.example/m/pandora/commission.shtml";
        }
    }

    private void showVersion() {
        this.versionText.setText(DeviceInfo.getAppVersion(getActivity()));
    }

    /**
     * Sends a JSON request with header faceCode version.update and body fields clientVersion and
     * clientPlatform set to 1. Each call starts a new thread, and the result comes back through
     * responseHandler.
     */
    private void checkVersionUpdate() {
        String url = ApiUrls.getVersionUpdateUrl();
        RequestBuilder builder = new RequestBuilder(getActivity());
        builder.putHeader("faceCode", "version.update");
        builder.putBodyString("clientVersion", DeviceInfo.getAppVersion(this.getActivity()));
        builder.putBodyString("clientPlatform", "1");
        HttpRequestThread checkUpgrade = new HttpRequestThread(url,
                builder.toJson(), versionUpdateParser, responseHandler);
        checkUpgrade.start();
    }

    /**
     * ResponseHandler calls this when respCode is 1. Flag 0 shows the version text. Flag 1 shows
     * the badge, hides the version text and opens the update screen at once. Flag 2 shows the
     * badge without opening the screen. Any other flag changes nothing.
     */
    final void handleUpdateRequired() {
        String updateFlag = this.versionUpdateInfo.getUpdateFlag();
        if ("0".equals(updateFlag)) {
            this.versionText.setVisibility(View.VISIBLE);
        } else if ("1".equals(updateFlag)) {
            this.updateBadge.setVisibility(View.VISIBLE);
            this.versionText.setVisibility(View.GONE);
            ApkUpdateActivity.launch(getActivity(), this.versionUpdateInfo);
        } else if ("2".equals(updateFlag)) {
            this.updateBadge.setVisibility(View.VISIBLE);
            this.versionText.setVisibility(View.GONE);
        }
    }

    /**
     * With flag 0 a tap asks the server again. With any other value, null included, the update
     * screen opens with the bean as it stands.
     */
    final void handleUpdateClick() {
        if ("0".equals(this.versionUpdateInfo.getUpdateFlag())) {
            checkVersionUpdate();
        } else {
            ApkUpdateActivity.launch(getActivity(), this.versionUpdateInfo);
        }
    }

    private void bindViews(final LinearLayout view) {
        this.myAccountLayout = (RelativeLayout) view
                .findViewById(R.id.more_my_account);
        this.accountNameText = (TextView) view
                .findViewById(R.id.more_account_name_text);
        this.phoneStatusText = (TextView) view
                .findViewById(R.id.more_phone_status_text);

        this.helpLayout = (RelativeLayout) view.findViewById(R.id.more_help);
        this.pandoraLayout = (RelativeLayout) view
                .findViewById(R.id.more_pandora);
        this.shareLayout = (RelativeLayout) view.findViewById(R.id.more_invite);
        this.inviteButtonText = (TextView) view
                .findViewById(R.id.more_invite_button_text);
        this.inviteMarkText = (TextView) view
                .findViewById(R.id.more_invite_mark_text);
        this.voucherLayout = (RelativeLayout) view
                .findViewById(R.id.more_voucher);
        this.serviceLayout = (RelativeLayout) view
                .findViewById(R.id.more_service);
        this.introLayout = (RelativeLayout) view.findViewById(R.id.more_intro);
        this.inviteLayout = (RelativeLayout) view
                .findViewById(R.id.more_invite_friends);
        this.marketLayout = (RelativeLayout) view
                .findViewById(R.id.more_market);
        this.updateLayout = (RelativeLayout) view
                .findViewById(R.id.more_update);
        this.updateBadge = (ImageView) view.findViewById(R.id.more_update_image);
        this.versionText = (TextView) view.findViewById(R.id.more_version_text);
        this.hotLineLayout = (RelativeLayout) view
                .findViewById(R.id.more_service_hotline);

        this.appIpText = (TextView) view.findViewById(R.id.more_app_ip_text);
        // Needs the activity. One from an earlier view is unregistered here; the last in onDestroy.
        if (this.messageCenter != null) {
            this.messageCenter.unregister();
        }
        this.messageCenter = new AuthenController(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so config changes show up when the user returns to the tab.
        loadShareConfig();
        // Clears the global AppConfig.needRefresh flag each time this tab resumes.
        AppConfig.needRefresh = false;
        if (isLoggedIn()) {
            // Pending actions are held while mIsHide is set, so they wait for a resume in which
            // the tab is shown.
            if (!this.mIsHide) {
                dispatchPendingAction(pendingAction);
            }
            // trim requires getRealName to return non-null.
            final String realName = UserSession.getRealName(getActivity())
                    .trim();
            if (TextUtils.isEmpty(realName)) {
                this.accountNameText.setText("未认证");
            } else {
                this.accountNameText.setText(realName);
            }
            // With a robot account, the second label shows the masked real name; otherwise it
            // shows a fixed not-opened label.
            if (UserSession.hasRobotAccount(this.mContext)) {
                this.phoneStatusText.setText(FormatUtils.maskName(realName));
            } else {
                this.phoneStatusText.setText("未开通");
            }
        } else {
            // When logged out, both labels show the not-logged-in text and pendingAction is kept
            // for after login.
            this.accountNameText.setText("未登录");
            this.accountNameText.setVisibility(View.VISIBLE);
            this.phoneStatusText.setText("未登录");
        }

    }

    /**
     * Logged in means a user id that is non-empty after trimming; an id of only spaces counts as
     * logged out.
     */
    final Boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.getUserId(getActivity()).trim()) ? true
                : false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onButtombarNotify(final int index) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView has run; otherwise messageCenter is null here.
        this.messageCenter.unregister();
    }

    /**
     * Code 13 opens the ticket-convert page with token and userId, 200 opens the voucher centre,
     * 120 the overseas account detail, and 150 My Account. Every branch, including 0 and unknown
     * codes, resets the static to 0, so a stored action runs at most once.
     */
    private void dispatchPendingAction(final int pendingAction) {
        switch (pendingAction) {
        case 13:
            // Example: token abc and user 42 give ?token=abc&userId=42, which is appended to
            // getNewTicketConvertUrl().
            final StringBuffer uri = new StringBuffer("?").append("token=")
                    .append(UserSession.getCurrentToken(getActivity()))
                    .append("&").append("userId=")
                    .append(UserSession.getUserId(getActivity()));
            final String url = ApiUrls.getNewTicketConvertUrl()
                    + uri.toString();
            WebPageActivity_SingTask.launch(getActivity(), url, 1);
            MoreFragment.pendingAction = 0;
            break;

        case 200:
            CenterVoucherActivity.start(getActivity());
            MoreFragment.pendingAction = 0;
            break;

        case 120:
            Navigator.startAbroadAccountDetail(getActivity());
            MoreFragment.pendingAction = 0;
            break;

        case 150:
            MoreMyAccountActivity.start(getActivity());
            MoreFragment.pendingAction = 0;
            break;

        default:
            MoreFragment.pendingAction = 0;
            break;
        }
    }

}
