/*
 * Runs the "more" menu screen. onCreateView binds the rows, attaches one click listener per row
 * and shows the version name, and onResume updates the login and real-name label and runs any
 * action id held in pendingAction. The constructor builds a VersionChecker over versionInfo and
 * netInfo and an UpdateResultHandler that holds this fragment, and checkUpdate hands both to an
 * HttpTask. refreshUpdateState and onUpdateClick then branch on the status string kept in
 * versionInfo, and showServiceDialog passes its phone argument to CallServiceListener for the
 * confirm button.
 */
package com.solvovia.itoumi.fragments;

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

import com.solvovia.itoumi.ApkUpdateActivity;
import com.solvovia.itoumi.CenterVoucherActivity;
import com.solvovia.itoumi.MoreMyAccountActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.WebPageActivity_SingTask;
import com.solvovia.itoumi.model.ApkUpdateInfo;
import com.solvovia.itoumi.model.ClientServiceModel;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.VersionChecker;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.AnalyticsManager.SessionTracker;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

/**
 * 更多-Fragment
 */
public class MoreFragment extends BaseFragment {

	private final int defaultTab = -1;

	/**
	 * netInfo and versionInfo are given to versionChecker in the constructor, so the checker and
	 * this fragment read the same two objects.
	 */
	ResponseData netInfo;
	ClientServiceModel userAccount;
	// 更多操作状态
	int pendingAction = 0;
	private ApkUpdateInfo versionInfo;
	private Handler updateHandler;
	private VersionChecker versionChecker;

	private LinearLayout rootLayout;

	// 顶部
	private RelativeLayout accountItem;
	private TextView authStatusText;
	private TextView serviceText;

	private RelativeLayout voucherItem;
	private RelativeLayout orderItem;
	private RelativeLayout couponItem;
	private RelativeLayout inviteItem;
	private RelativeLayout feedbackItem;
	private RelativeLayout settingsItem;
	private RelativeLayout aboutItem;
	private RelativeLayout updateItem;
	private TextView versionText;
	private ImageView updateBadge;
	private ConfirmDialog dialog;

	/**
	 * Everything a version check needs exists before any view is created, and the handler gets
	 * this fragment as its callback target.
	 */
	public MoreFragment() {
		this.userAccount = new ClientServiceModel();
		this.netInfo = new ResponseData();
		this.versionInfo = new ApkUpdateInfo();
		this.versionChecker = new VersionChecker(this.versionInfo, this.netInfo);
		this.updateHandler = new UpdateResultHandler(this);

	}

	private void showVersion() {
		// versionText is set by bindViews, so onCreateView calls this only after binding.
		this.versionText.setText(ChannelUtil.getVersionName(this.getActivity()));
	}

	/** 处理用户点击的更多菜单项 */
	private void handleMenuItem(int actionId) {
		// Every branch, including 0 and unknown ids, resets pendingAction to 0, so an action is
		// not repeated on the next resume unless it is set again.
		switch (actionId) {
		case 10:
			// 我的账户
			MoreMyAccountActivity.start(this.getActivity());
			this.pendingAction = 0;
			break;
		case 14:
			CenterVoucherActivity.start(this.getActivity());
			this.pendingAction = 0;
			break;
		case 15:
			// Builds "?token=...&userId=..." from the saved values and appends it to the web base
			// URL; for token abc and user 42 the suffix is "?token=abc&userId=42".
			StringBuffer query = new StringBuffer("?").append("token=")
					.append(UserInfoUtils.getToken(this.getActivity()))
					.append("&").append("userId=")
					.append(UserInfoUtils.getUserId(this.getActivity()));
			String fullUrl = ApiUrls.getWebUrl() + query.toString();
			WebPageActivity_SingTask.launch(this.getActivity(), fullUrl);
			this.pendingAction = 0;
			break;
		default:
			this.pendingAction = 0;
			break;
		}
	}

	/********************************** 注册UI **********************************/
	/**
	 * 初始化所有控件
	 */
	private void bindViews(LinearLayout rootView) {

		this.rootLayout = (LinearLayout) rootView
				.findViewById(R.id.empty_button_layout);

		this.accountItem = (RelativeLayout) rootView
				.findViewById(R.id.more_account);
		this.authStatusText = (TextView) rootView
				.findViewById(R.id.more_auth_status);

		this.voucherItem = (RelativeLayout) rootView
				.findViewById(R.id.more_voucher);
		this.orderItem = (RelativeLayout) rootView.findViewById(R.id.more_order);
		this.couponItem = (RelativeLayout) rootView
				.findViewById(R.id.more_coupon);
		this.inviteItem = (RelativeLayout) rootView
				.findViewById(R.id.more_invite);
		this.feedbackItem = (RelativeLayout) rootView
				.findViewById(R.id.more_feedback);

		this.settingsItem = (RelativeLayout) rootView
				.findViewById(R.id.more_settings);

		this.aboutItem = (RelativeLayout) rootView.findViewById(R.id.more_about);
		this.updateBadge = (ImageView) rootView
				.findViewById(R.id.more_update_badge);
		this.versionText = (TextView) rootView
				.findViewById(R.id.more_version_text);

		this.updateItem = (RelativeLayout) rootView
				.findViewById(R.id.more_update_item);

		this.serviceText = (TextView) rootView.findViewById(R.id.more_service);
	}

	/** 联系客服弹窗 */
	private void showServiceDialog(final String phone) {
		// A new dialog is built on each call and replaces the field's reference, and the negative
		// button gets no listener.
		dialog = new ConfirmDialog(getActivity());
		dialog.setTitle("是否拨打示例网客服电话");
		dialog.setMessage("全国免费咨询电话：400-123-4567");
		// The phone argument reaches only the confirm listener, while the dialog's message text is
		// fixed.
		dialog.setPositiveButton("确定", new CallServiceListener(this, phone));
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	/********************************** 注册监听事件效果 ***************************************/
	/** 注册事件监听 */
	private void setListeners() {
		// Every row field read here is set in bindViews, so this must run after it, and each
		// listener receives this fragment.
		this.serviceText.setOnClickListener(new ServiceClickListener(this));
		this.accountItem.setOnClickListener(new AccountItemClickListener(this));

		this.voucherItem.setOnClickListener(new VoucherItemClickListener(this));
		this.orderItem.setOnClickListener(new OrderItemClickListener(this));
		this.couponItem.setOnClickListener(new CouponItemClickListener(this));
		this.inviteItem.setOnClickListener(new InviteItemClickListener(this));
		this.feedbackItem.setOnClickListener(new FeedbackItemClickListener(this));

		this.settingsItem.setOnClickListener(new SettingsItemClickListener(
				this));
		this.aboutItem.setOnClickListener(new AboutItemClickListener(this));

		this.updateItem.setOnClickListener(new UpdateItemClickListener(this));
	}

	/** 请求更新版本 */
	private void checkUpdate() {
		// 检查版本更新
		final String REQUEST_URL = ApiUrls.getVersionUrl();
		RequestParams params = new RequestParams(this.getActivity());
		// The request carries the current version name and a fixed platform value; the task gets
		// versionChecker, which holds versionInfo and netInfo, and updateHandler.
		params.addHeader("faceCode", "version.update");
		params.addParam("clientVersion",
				ChannelUtil.getVersionName(this.getActivity()));
		params.addParam("clientPlatform", "1");
		HttpTask task = new HttpTask(REQUEST_URL, params.build(),
				this.versionChecker, this.updateHandler);
		task.start();
	}

	/********************************** 公用方法 ***************************************/
	/** 判断是否已登录 */
	final Boolean isLoggedIn() {
		boolean flag = false;
		// The saved user id is trimmed first, so an id of only spaces counts as logged out and any
		// non-blank id counts as logged in.
		String userId = UserInfoUtils.getUserId(this.getActivity()).trim();
		if (!TextUtils.isEmpty(userId)) {
			flag = true;
		}
		return flag;
	}

	/** 刷新当前更新状态 */
	final void refreshUpdateState() {
		// Status "1" shows the badge, hides the version text and opens ApkUpdateActivity at once;
		// "2" shows the badge without opening anything; "0" shows the version text and hides the
		// badge; any other value, null included, leaves both views unchanged.
		String versionStatus = this.versionInfo.getStatus();
		if ("0".equals(versionStatus)) {
			// 不显示提示
			this.updateBadge.setVisibility(View.GONE);
			this.versionText.setVisibility(View.VISIBLE);
		} else if ("1".equals(versionStatus)) {
			// 选择更新提示
			this.updateBadge.setVisibility(View.VISIBLE);
			this.versionText.setVisibility(View.GONE);
			// 直接请求显示更新信息
			ApkUpdateActivity.start(this.getActivity(), this.versionInfo);
		} else if ("2".equals(versionStatus)) {
			// 强制更新提示
			this.updateBadge.setVisibility(View.VISIBLE);
			this.versionText.setVisibility(View.GONE);
		}
	}

	/** 点击检查版本 */
	final void onUpdateClick() {
		// Status "0" or one never set triggers a new check. Any other value opens
		// ApkUpdateActivity with the current info.
		String versionStatus = this.versionInfo.getStatus();
		if (TextUtils.isEmpty(versionStatus) || "0".equals(versionStatus)) {
			// 检查更新
			this.checkUpdate();
		} else {
			// 显示更新信息
			ApkUpdateActivity.start(this.getActivity(), this.versionInfo);
		}
	}

	/**************************** 生命周期 **********************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化fragment
		LinearLayout rootView = (LinearLayout) inflater.inflate(
				R.layout.activity_more, null);
		// 初始化view
		this.bindViews(rootView);
		// 注册事件监听
		this.setListeners();

		// 显示版本信息
		this.showVersion();

		// 返回根布局
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause runs the session call before the page call, the reverse of the order in onResume.
		SessionTracker.pause(this.getActivity(), SessionTracker.MORE_PAGE);
		PageTracker.exit(this.getActivity(), PageTracker.MORE_PAGE);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.enter(this.getActivity(), PageTracker.MORE_PAGE);
		SessionTracker.resume(this.getActivity(), SessionTracker.MORE_PAGE);
		// 重置更多刷新条件
		AppState.needRefreshMore = false;
		// 已登录时执行待处理的菜单操作
		if (this.isLoggedIn()) {
			// The held action runs only when the user is logged in; when logged out, pendingAction
			// keeps its value for a later resume.
			this.handleMenuItem(this.pendingAction);
			// 检查实名认证情况

			String realName = UserInfoUtils.getRealName(this.getActivity())
					.trim();
			// The real name is trimmed too, so a blank name shows the not-verified label and any
			// other name hides the label.
			if (TextUtils.isEmpty(realName)) {
				authStatusText.setText("未认证");
				authStatusText.setVisibility(View.VISIBLE);
			} else {
				authStatusText.setVisibility(View.GONE);
			}
		} else {
			// When logged out, the same label shows the not-logged-in text whatever the real-name
			// state.
			authStatusText.setText("未登录");
			authStatusText.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
