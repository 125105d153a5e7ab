/*
 * Shows the signed-in user's asset page: total balance, yesterday's and accumulated earnings,
 * domestic and abroad balances, a pie chart of holdings and an entry for unpaid orders.
 * onCreateView inflates and wires the views once, and onResume checks the login, draws cached JSON
 * through loadLocalData and then requests fresh data through loadData. Server replies and UI
 * events go to separate listener objects, each built with this fragment. refreshUi copies figures
 * from assetsUser into five display strings, or uses the strings convertCurrency already converted
 * to dollars. Static flags such as canLoad, needLoadData, isRmbCurrency, lastUserId and
 * pendingPopupDismiss are shared by every instance and outlive fragment recreation.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.prinoto.utils.ComJsonUtils;
import cn.com.taldelio.view.ButtomBar.pageUpdateNotification;
import cn.com.taldelio.view.TitleBar;
import cn.com.taldelio.view.TitleBar.OnTitleItemActionListener;
import cn.com.taldelio.view.cakeview.CakeView;
import cn.com.taldelio.view.cakeview.CakeView.CakeBean;
import cn.com.taldelio.view.cakeview.CakeView.CakeProdTypeBean;
import cn.com.taldelio.view.cakeview.CakeView.OnCakeClickListener;
import cn.com.taldelio.view.switchView.CurrencySwitch;
import cn.com.taldelio.view.switchView.CurrencySwitch.OnCurrencySelectedChangeListener;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.SharedState;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.bean_v3.OwnProductInfoBean;
import com.solvovia.itoumi.bean_v3.center.AssetsUserBean_v3;
import com.solvovia.itoumi.controller.AuthenCallback;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.buy.type.BuyListener;
import com.solvovia.itoumi.module.center.CenterNoPayDailyActivity;
import com.solvovia.itoumi.module.center.CenterNoPayDailyPlusActivity;
import com.solvovia.itoumi.module.center.CenterNoPayListActivity;
import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.CacheManager;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.NetworkUtils;
import com.solvovia.itoumi.tools.TabUtil;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.AssetAnimationListener;
import com.solvovia.itoumi.widget.ChangeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AssetManagementFragment_V3 extends BaseTitleBarPageFragment implements
		pageUpdateNotification {
	private static final Boolean debugFlag = false;

	/**
	 * Sends one of two server requests, chosen by i, and only while the fragment is attached to an
	 * activity. Ids other than ID_ASSETS and ID_UNFINISHED_ORDERS are ignored.
	 */
	void loadData(int i) {
		if (isAdded()) {
			switch (i) {
			case ID_ASSETS:
				// canLoad is a gate shared by both requests. Once a request clears it, later calls
				// do nothing until onPause or jumpToNoPay set it back to true.
				if (canLoad) {
					// mIsHide comes from the base class. The asset request shows no dialog while
					// the page is hidden, but the unpaid-order request below shows one either way.
					if (!mIsHide) {
						showLoadingDialog();
					}
					canLoad = false;
					// Clearing needLoadData makes loadIfLoggedIn redraw from the current state
					// instead of asking again.
					needLoadData = false;
					com.solvovia.itoumi.api.ServerRequests.getRobotUserAssets(
							activity, balanceApiListener);
				}
				break;
			case ID_UNFINISHED_ORDERS:
				if (canLoad) {
					showLoadingDialog();
					canLoad = false;
					// Emptying the three lists before the request means jumpToNoPay cannot count
					// stale orders while the reply is pending.
					noPayList.getZeroNoPayList().clear();
					noPayList.getDailyNoPayList().clear();
					noPayList.getRaDailyNoPayList().clear();
					com.solvovia.itoumi.api.ServerRequests.getNoPayOrders(activity, noPayApiListener);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Parses amount, converts it with currencyRate and formats it with at most two decimals. RMB
	 * mode multiplies and dollar mode divides. For example, "100" at rate 6.5 in dollar mode gives
	 * 15.3846…, shown as "15.38", and in RMB mode gives "650" because "#.##" drops trailing zeros.
	 * As a side effect it sets all five currency-symbol views. If parsing fails, the symbols are
	 * left untouched and "0.00" is returned.
	 */
	private String convertAmount(String amount, Double currencyRate) {
		String amountStr = "0.00";
		try {
			Double amountValue = Double.parseDouble(amount);
			if (isRmbCurrency) {
				currencySymbol1.setText("￥");
				currencySymbol1.setTextColor(getResources().getColor(R.color.black_333333));
				currencySymbol2.setText("￥");
				currencySymbol3.setText("￥");
				currencySymbol4.setText("￥");
				currencySymbol5.setText("￥");
				amountValue = amountValue * currencyRate;
			} else {
				currencySymbol1.setText("$");
				currencySymbol1.setTextColor(getResources().getColor(R.color.black_333333));
				currencySymbol2.setText("$");
				currencySymbol3.setText("$");
				currencySymbol4.setText("$");
				currencySymbol5.setText("$");
				amountValue = amountValue / currencyRate;
			}

			DecimalFormat decimalFormat = new DecimalFormat("#.##");
			amountStr = decimalFormat.format(amountValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amountStr;
	}

	/**
	 * Opens parent in a full-screen, focusable popup centred on the screen and keeps it in
	 * popupWindow, replacing any earlier reference. The window alpha is set to 1.0 on show and
	 * again on dismiss, so the activity behind is never left dimmed.
	 */
	private void showPopup(View parent) {
		popupWindow = new PopupWindow(parent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		popupWindow
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		setWindowAlpha(1.0f);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
	}

	/**
	 * balanceText gets the spannable animation and every other view gets the plain one. If the
	 * animation throws, the same raw string is set without animation. amount is not formatted
	 * here.
	 */
	private void setAmountText(ChangeTextView textView, String amount) {
		try {
			if (textView == balanceText) {
				textView.setChangeText(amount).startSpannable();
			} else {
				textView.setChangeText(amount).start();
			}
		} catch (Exception e) {
			if (textView == balanceText) {
				textView.setSpannableText(amount);
			} else {
				textView.setText(amount);
			}
		}
	}

	/**
	 * Chooses the sp size from the length of the two-decimal formatted text. Up to 10 characters
	 * gives 40sp, 11–13 gives 35, 14–16 gives 32 and 17 or more gives 30. For example, a
	 * 12-character result is drawn at 35sp.
	 */
	private void adjustTextSize(String amount, ChangeTextView textView) {
		String formatted = WanAmountFormat.formatTwoDecimalsText(amount);
		if ((formatted.length() > 10) & (formatted.length() <= 13)) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		} else if ((formatted.length() > 13) & (formatted.length() <= 16)) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		} else if (formatted.length() > 16) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		} else {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		}
	}

	/**
	 * Binds the views of the layout that showAltPopup inflates, sends the three nav panels to the
	 * shared click listener, and then overrides some sizes from SharedState.
	 */
	private void bindViews(View view) {
		navLayout1 = (LinearLayout) view.findViewById(R.id.panel_nav1);
		navLayout1.setOnClickListener(clickListener);
		navLayout2 = (LinearLayout) view.findViewById(R.id.panel_nav2);
		navLayout2.setOnClickListener(clickListener);
		navLayout3 = (LinearLayout) view.findViewById(R.id.panel_nav3);
		navLayout3.setOnClickListener(clickListener);

		balanceSection = view.findViewById(R.id.balance_section);
		earningSection = view.findViewById(R.id.earning_section);

		panelSectionA = view.findViewById(R.id.section_a);
		panelSectionB = view.findViewById(R.id.section_b);
		sideSection1 = view.findViewById(R.id.side_section1);
		sideSection2 = view.findViewById(R.id.side_section2);
		sideSection3 = view.findViewById(R.id.side_section3);
		sideSection4 = view.findViewById(R.id.side_section4);
		headerImage = (ImageView) view.findViewById(R.id.header_image);
		// Branches are tested in order. pageIndex of at least 1440 with zoomLevel 4 only resizes
		// the balance section. At least 1440 with zoomLevel up to 3.5 also narrows side sections 1
		// and 3. pageIndex exactly 1080 sets section A and the balance heights. Any other
		// combination, such as 1440 with zoomLevel 3.8, keeps the sizes from the layout XML.
		if (SharedState.pageIndex >= 1440 && SharedState.zoomLevel == 4) {
			LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, TransUtil.dip2px(activity,
							355));
			balanceSection.setLayoutParams(balanceParams);
		} else if (SharedState.pageIndex >= 1440 && SharedState.zoomLevel <= 3.5) {
			LinearLayout.LayoutParams sideSection1Params = new LinearLayout.LayoutParams(
					TransUtil.dip2px(activity, 40),
					LayoutParams.MATCH_PARENT);
			sideSection1.setLayoutParams(sideSection1Params);

			LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, TransUtil.dip2px(activity,
							355));
			balanceSection.setLayoutParams(balanceParams);

			LinearLayout.LayoutParams sideSection3Params = new LinearLayout.LayoutParams(
					TransUtil.dip2px(activity, 65),
					LayoutParams.MATCH_PARENT);
			sideSection3.setLayoutParams(sideSection3Params);
		} else if (SharedState.pageIndex == 1080) {
			LinearLayout.LayoutParams sectionAParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, TransUtil.dip2px(activity,
							167));

			// zoomLevel 3.0 replaces the 167dp height with 162dp, and the balance section gets
			// 353dp instead of the 355dp used above.
			if (SharedState.zoomLevel == 3.0) {
				sectionAParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, TransUtil.dip2px(activity,
								162));
			}
			panelSectionA.setLayoutParams(sectionAParams);

			LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, TransUtil.dip2px(activity,
							353));
			balanceSection.setLayoutParams(balanceParams);
		}
	}

	/**
	 * Redraws every figure and section from assetsUser. Any exception, including one from a number
	 * that will not parse, is printed and skips the rest of the update, so the screen can be left
	 * half updated.
	 */
	void refreshUi(boolean showAnimation) {
		try {
			abroadLayout.setOnClickListener(clickListener);

			// Only RMB mode copies raw figures from the bean. In dollar mode the display strings
			// keep whatever convertCurrency last stored, or their defaults.
			if (isRmbCurrency) {
				if (null == assetsUser) {
					return;
				}
				balanceStr = assetsUser.getBalance();
				yesterdayEarningStr = assetsUser.getYesterdayEarning();
				earningStr = assetsUser.getEarning();
				rmbBalanceStr = assetsUser.getRmbBalance();
				abroadBalanceStr = assetsUser.getAbroadBalance();
			}

			// 如果总额为0， 则不显示汇率转化按钮
			if (Double.parseDouble(assetsUser.getBalance()) == 0) {
				currencySwitch.setVisibility(View.GONE);
			} else {
				currencySwitch.setVisibility(View.VISIBLE);
			}

			// In dollar mode this saves the converted balanceStr, not the bean's raw balance.
			UserSession.saveAllAssets(mContext, balanceStr);

			// With no abroad balance, the abroad status code "0" to "3" picks which abroad layouts
			// show. Any other code falls to the last branch, which shows the RMB layout and tip
			// text. A non-zero abroad balance always shows the clickable abroad layout with its
			// arrow.
			if (Double.parseDouble(abroadBalanceStr) == 0) {
				if ("0".equals(assetsUser.getAbroadStatus())) {
					rmbLayout.setVisibility(View.VISIBLE);
					abroadTipText.setVisibility(View.VISIBLE);
					abroadTipText.setText("一键理尽全球财富，专家助你美元淘金。");
					abroadReviewLayout.setVisibility(View.GONE);
					abroadOpenedLayout.setVisibility(View.GONE);
					abroadPendingLayout.setVisibility(View.GONE);
					abroadOpenLayout.setOnClickListener(null);
					abroadArrowImage.setVisibility(View.INVISIBLE);
				} else if ("1".equals(assetsUser.getAbroadStatus())) {
					rmbLayout.setVisibility(View.GONE);
					abroadOpenedLayout.setVisibility(View.VISIBLE);
					abroadOpenedLayout.setEnabled(false);
					abroadLayout.setOnClickListener(null);
					abroadTipText.setVisibility(View.VISIBLE);
					abroadTipText.setText("一旦账户开通，您将会接收到我们的短信通知。");
					abroadReviewLayout.setVisibility(View.GONE);
					abroadPendingLayout.setVisibility(View.GONE);
					abroadOpenLayout.setOnClickListener(null);
					abroadArrowImage.setVisibility(View.INVISIBLE);
				} else if ("2".equals(assetsUser.getAbroadStatus())) {
					rmbLayout.setVisibility(View.GONE);
					abroadOpenedLayout.setVisibility(View.GONE);
					abroadLayout.setVisibility(View.VISIBLE);
					abroadPendingLayout.setVisibility(View.GONE);
					abroadTipText.setVisibility(View.VISIBLE);
					abroadTipText.setText(" ");
					// TextView.setHeight takes pixels, so this line is 48px tall whatever the
					// density. The single space keeps the row in place without visible text.
					abroadTipText.setHeight(48);
					abroadReviewLayout.setVisibility(View.GONE);
					abroadOpenLayout.setOnClickListener(clickListener);
					abroadArrowImage.setVisibility(View.VISIBLE);
				} else if ("3".equals(assetsUser.getAbroadStatus())) {
					rmbLayout.setVisibility(View.GONE);
					abroadOpenedLayout.setVisibility(View.GONE);
					abroadPendingLayout.setVisibility(View.VISIBLE);
					abroadTipText.setVisibility(View.GONE);
					abroadReviewLayout.setVisibility(View.VISIBLE);
					abroadOpenLayout.setOnClickListener(null);
					abroadArrowImage.setVisibility(View.INVISIBLE);
				} else {
					rmbLayout.setVisibility(View.VISIBLE);
					abroadTipText.setText("开通海外资产账户，可享受私人投资建议");
					abroadReviewLayout.setVisibility(View.GONE);
					abroadTipText.setVisibility(View.VISIBLE);
					abroadOpenedLayout.setVisibility(View.GONE);
					abroadPendingLayout.setVisibility(View.GONE);
					abroadOpenLayout.setOnClickListener(null);
					abroadArrowImage.setVisibility(View.INVISIBLE);
				}

			} else if (Double.parseDouble(abroadBalanceStr) != 0) {
				rmbLayout.setVisibility(View.GONE);
				abroadTipText.setVisibility(View.VISIBLE);
				abroadTipText.setText(" ");
				abroadTipText.setHeight(48);
				abroadReviewLayout.setVisibility(View.GONE);
				abroadOpenedLayout.setVisibility(View.GONE);
				abroadLayout.setVisibility(View.VISIBLE);
				abroadPendingLayout.setVisibility(View.GONE);
				abroadOpenLayout.setOnClickListener(clickListener);
				abroadArrowImage.setVisibility(View.VISIBLE);
			}

			// The animated path clears needLoadData so the next loadIfLoggedIn redraws instead of
			// reloading. The plain path sizes balanceText before setting its text, so the size
			// follows the new value.
			if (showAnimation) {
				animateAmounts();
				needLoadData = false;
			} else {
				adjustTextSize(balanceStr, balanceText);
				balanceText.setSpannableText(WanAmountFormat
						.formatTwoDecimalsText(balanceStr));
				yesterdayEarningText
						.setText(WanAmountFormat
								.formatTwoDecimalsText(yesterdayEarningStr));
				earningText.setText(WanAmountFormat
						.formatTwoDecimalsText(earningStr));
				rmbBalanceText.setText(WanAmountFormat
						.formatTwoDecimalsText(rmbBalanceStr));
				abroadBalanceText.setText(WanAmountFormat
						.formatTwoDecimalsText(abroadBalanceStr));
			}

			updateCakeChart();
			// Integer.valueOf throws on a null or non-numeric count. That lands in the catch and
			// leaves noPayLayout as it was.
			String noPayCount = assetsUser.getNoPayCount();
			if (Integer.valueOf(noPayCount) >= 1) {
				noPayLayout.setVisibility(View.VISIBLE);
				noPayCountText.setText(noPayCount);
			} else {
				noPayLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logged-out prompt. showEmptyState shows it, and onResume hides it when a user id is stored.
	 */
	private RelativeLayout notLoggedInLayout;

	@Override
	public void onButtombarNotify(int id) {
	}

	PullToRefreshScrollView pullRefresh;

	/**
	 * Logged-out view: closes the loading dialog, shows the login prompt, zeroes the five figures
	 * and hides the currency switch, the network banner, every abroad and RMB section, the chart
	 * and the unpaid-order entry.
	 */
	private void showEmptyState() {
		dismissLoadingDialog();
		notLoggedInLayout.setVisibility(View.VISIBLE);
		balanceText.setSpannableText("0.00");
		yesterdayEarningText.setText("0.00");
		earningText.setText("0.00");
		currencySwitch.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.GONE);
		rmbLayout.setVisibility(View.GONE);
		abroadTipText.setVisibility(View.GONE);
		abroadReviewLayout.setVisibility(View.GONE);
		abroadOpenedLayout.setVisibility(View.GONE);
		abroadLayout.setVisibility(View.GONE);
		abroadPendingLayout.setVisibility(View.GONE);
		cakeLayout.setVisibility(View.GONE);
		noPayLayout.setVisibility(View.GONE);
		rmbBalanceText.setText("0.00");
		abroadBalanceText.setText("0.00");
	}

	/**
	 * Only acts when the menu from showAssetMenu is on screen. popupContent stays null until that
	 * menu has been opened once.
	 */
	private void handleBack() {
		if (popupContent != null && popupContent.getVisibility() == View.VISIBLE) {
			hidePopupAnimated();
		}
	}

	/**
	 * MSG_REFRASH_ONLY only ends the pull-to-refresh animation. Every message, handled or not, is
	 * passed on to the base class afterwards.
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case MSG_REFRASH_ONLY:
			pullRefresh.onRefreshComplete();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}

	/**
	 * Must run before initViews and any request, because those use activity, mContext and both
	 * controllers. The listener fields passed here are set by field initializers, so they already
	 * exist.
	 */
	private void initData() {
		this.activity = getActivity();
		mContext = getActivity().getBaseContext();
		dataLoader = new AuthenController(activity);
		assetDataLoader = new BuyController(activity, popupCallback);
	}

	/**
	 * Looks up every view in mViewGroup and attaches the shared clickListener where taps are
	 * needed. The currency switch starts at index 0 with symbols shown, and pull-to-refresh only
	 * works from the top, with labels taken from resources.
	 */
	private void initViews() {
		mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.titlebar);
		mTitleBar.setOnTitleItemActionListener(titleBarListener);
		networkErrorLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.network_error_layout);
		helpIcon = (ImageView) mViewGroup.findViewById(R.id.help_icon);
		helpIcon.setOnClickListener(clickListener);
		notLoggedInLayout = (RelativeLayout) mViewGroup
				.findViewById(R.id.rl_no_login);
		notLoggedInLayout.setOnClickListener(clickListener);
		loginText = (TextView) mViewGroup.findViewById(R.id.simple_login);
		loginText.setOnClickListener(clickListener);
		currencySwitch = (CurrencySwitch) mViewGroup
				.findViewById(R.id.currency_switch);
		currencySwitch.setCurrencySelected(0);
		currencySwitch
				.setOnCurrencySelectedChangeListener(currencyChangeListener);
		currencySwitch.enableSymbolDisplay(true);
		currencySymbol1 = (TextView) mViewGroup.findViewById(R.id.main_currency_symbol1);
		currencySymbol2 = (TextView) mViewGroup.findViewById(R.id.main_currency_symbol2);
		currencySymbol3 = (TextView) mViewGroup.findViewById(R.id.main_currency_symbol3);
		currencySymbol4 = (TextView) mViewGroup.findViewById(R.id.main_currency_symbol4);
		currencySymbol5 = (TextView) mViewGroup.findViewById(R.id.main_currency_symbol5);
		abroadLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.asset_abroad_asset_layout);
		abroadLayout.setOnClickListener(clickListener);
		abroadTipText = (TextView) mViewGroup
				.findViewById(R.id.asset_abroad_tip_text);
		balanceText = (ChangeTextView) mViewGroup.findViewById(R.id.balance_amount);
		yesterdayEarningText = (ChangeTextView) mViewGroup
				.findViewById(R.id.yesterday_earning_amount);
		earningText = (ChangeTextView) mViewGroup.findViewById(R.id.earning_amount);
		rmbLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.asset_rmb_asset_layout);
		rmbLayout.setOnClickListener(clickListener);

		abroadOpenedLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.asset_abroad_asset_opened_layout);
		abroadPendingLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.asset_abroad_asset_pending_layout);

		abroadReviewLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.asset_abroad_asset_review_layout);
		abroadPendingLayout.setOnClickListener(clickListener);
		abroadTipText = (TextView) mViewGroup.findViewById(R.id.asset_abroad_tip_text);
		noPayLayout = (LinearLayout) mViewGroup.findViewById(R.id.no_pay_layout);
		noPayEntryLayout = (LinearLayout) mViewGroup.findViewById(R.id.ll_assets_no_pay);
		noPayEntryLayout.setOnClickListener(clickListener);
		noPayCountText = (TextView) mViewGroup.findViewById(R.id.no_pay_count_text);

		cakeLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.cake_ui_layout);
		cakeView = (CakeView) mViewGroup.findViewById(R.id.cake_ui);
		cakeView.setCircleRadiusDp(83, 62, Color.WHITE, 1f, Color.WHITE);
		cakeView.setCenterTextCirqueRadius(58, 0xffE2E2E2, 45, 0xffE8ECF0);
		cakeView.setCircleCenterMoreText2Color(16, 0xff666666, 11, 10,
				0xff999999);
		cakeView.setOnCakeClickListener(cakeClickListener);

		// 人民币资产
		rmbAssetsLayout = (LinearLayout) mViewGroup.findViewById(R.id.rmb_layout);
		rmbAssetsLayout.setOnClickListener(clickListener);
		rmbBalanceText = (ChangeTextView) mViewGroup.findViewById(R.id.rmb_balance_text);
		// 海外资产
		abroadOpenLayout = (LinearLayout) mViewGroup.findViewById(R.id.abroad_assets_layout);
		abroadArrowImage = (ImageView) mViewGroup.findViewById(R.id.abroad_arrow_img);
		abroadOpenLayout.setOnClickListener(clickListener);
		abroadBalanceText = (ChangeTextView) mViewGroup.findViewById(R.id.abroad_balance_text);

		pullRefresh = (PullToRefreshScrollView) mViewGroup.findViewById(R.id.pull_refresh);
		pullRefresh.setMode(Mode.PULL_FROM_START);
		// pullRefresh definition pulling down pullrefresh label
		ILoadingLayout loadingLayout = pullRefresh.getLoadingLayoutProxy(true, false);
		loadingLayout.setPullLabel(getResources().getString(R.string.pullLabel));
		loadingLayout.setReleaseLabel(getResources().getString(R.string.releaseLabel));
		loadingLayout.setRefreshingLabel(getResources().getString(R.string.refreashLabel));
		pullRefresh.setOnRefreshListener(refreshListener);
	}

	/**
	 * Reads the cached JSON stored under CacheManager.centerKey and parses it as an
	 * AssetsUserBean_v3 body. If a body comes back, it replaces assetsUser and redraws without
	 * animation. Any failure leaves assetsUser untouched.
	 */
	private void loadLocalData() {
		try {
			String assetsStr = CacheManager.getPref(getActivity(), CacheManager.centerKey);
			BaseBean baseBean = ComJsonUtils.parseJsonToBaseBean(assetsStr,
					AssetsUserBean_v3.class);
			if (null != baseBean) {
				assetsUser = (AssetsUserBean_v3) baseBean.getBody();
				if (null != assetsUser) {
					refreshUi(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The branch depends on whether UserSession holds a real name. Without one there is no
	 * greeting, and the page only loads when needLoadData is set, never redrawing from current
	 * data.
	 */
	private void loadIfLoggedIn() {
		if (!TextUtils.isEmpty(UserSession.getRealName(getActivity()))) {
			String name = UserSession.getRealName(getActivity());
			mTitleBar.show(
					"ID_TITLE_TEXT",
					0,
					"Hi，" + name);
			// hasShownTimeoutToast is static, so while loginState stays below 1, successive calls
			// alternate. The first shows the toast and loads nothing, the second resets the flag
			// and loads or redraws, and the third shows the toast again.
			if ((NetworkErrorHandler.loginState < 1) && (hasShownTimeoutToast == false)) {
				hasShownTimeoutToast = true;
				Toast.makeText(getActivity(), "登录超时，请重新登录", Toast.LENGTH_SHORT)
				.show();
			} else {
				hasShownTimeoutToast = false;
				if (needLoadData) {
					if (!mIsHide) {
						showLoadingDialog();
					}
					loadData(AssetManagementFragment_V3.ID_ASSETS);
				} else {
					refreshUi(false);
				}
			}
		} else {
			if (needLoadData) {
				if (!mIsHide) {
					showLoadingDialog();
				}
				loadData(AssetManagementFragment_V3.ID_ASSETS);
			}
		}
	}

	/**
	 * Fills the five display strings from assetsUser converted at today's rate, in the direction
	 * convertAmount picks from isRmbCurrency. A rate of zero or less leaves every string
	 * unchanged.
	 */
	final void convertCurrency() {
		if (null != assetsUser) {
			String userAmount = assetsUser.getAbroadBalance();
			String balanceAmount = assetsUser.getBalance();
			String accruedAmount = assetsUser.getEarning();
			String yesterdayAmount = assetsUser.getYesterdayEarning();
			// 对负号的处理
			Boolean hasReductionSymbol = false;
			// Only the accumulated earning gets sign handling. If it contains "-", its first
			// character is dropped and "-" is put back after conversion. For example, "-12.5" at
			// rate 5 in dollar mode becomes "2.5" and then "-2.5".
			if (accruedAmount.contains("-")) {
				accruedAmount = accruedAmount
						.substring(1, accruedAmount.length());
				hasReductionSymbol = true;
			}
			String rmbBalance = assetsUser.getRmbBalance();
			Double exchangeRate = Double.parseDouble(assetsUser.getTodayRate());

			if (exchangeRate > 0) {
				abroadBalanceStr = convertAmount(userAmount, exchangeRate);
				balanceStr = convertAmount(balanceAmount, exchangeRate);
				earningStr = convertAmount(accruedAmount, exchangeRate);
				yesterdayEarningStr = convertAmount(yesterdayAmount, exchangeRate);
				if (hasReductionSymbol) {
					earningStr = "-" + earningStr;
				}
				rmbBalanceStr = convertAmount(rmbBalance, exchangeRate);
			}
		}
	}

	/**
	 * Builds the pie chart from assetsUser. Domestic products come first, coloured from the accent
	 * palette, and abroad orders follow, coloured from the background palette. Entries with an
	 * empty rate are skipped but still use up their colour index. If there are no entries,
	 * cakeLayout keeps whatever visibility it had before.
	 */
	private void updateCakeChart() {
		try {
			float abroadRates = 0;
			float domesticRates = 0;
			List<CakeBean> allItems = new ArrayList<CakeBean>();
			List<OwnProductInfoBean> abroadOrderList = assetsUser
					.getAbroadOrderList();
			int abroadOrderLen = (abroadOrderList!=null)?abroadOrderList.size():0;
			List<OwnProductInfoBean> ownProdList = assetsUser.getOwnProdList();
			int ownProdLen = (ownProdList!=null)?ownProdList.size():0;

			int itemNum = abroadOrderLen + ownProdLen;
			if (itemNum != 0) {
				if (ownProdLen > 0) {
					for (int i = 0; i < (ownProdLen); i++) {
						OwnProductInfoBean item = ownProdList.get(i);
						if (!TextUtils.isEmpty(item.getProdRate())) {
							Float ratio = Float.parseFloat(item.getProdRate());
							domesticRates += ratio;
							allItems.add(new CakeBean(item.getProdName(),
									ratio, TabUtil
											.getAccentPalette(i)));
						}
					}
				}
				if (abroadOrderList != null && abroadOrderList.size() > 0) {
					for (int i = 0; i < abroadOrderList.size(); i++) {

						OwnProductInfoBean item = abroadOrderList.get(i);
						String rate = item.getProdRate();
						if (!TextUtils.isEmpty(rate)) {
							Float ratio = Float.parseFloat(rate);
							abroadRates += ratio;
							allItems.add(new CakeBean(item.getProdName(),
									ratio, TabUtil
											.getBackgroundPalette(i)));
						}
					}
				}

				String abroadRateText;
				String domesticRateText;

				if (allItems.size() > 0) {
					cakeLayout.setVisibility(View.VISIBLE);
					cakeView.setData(allItems);

					/**
					 * 设置饼状图
					 */
					ArrayList<CakeProdTypeBean> prodTypeList = new ArrayList<CakeProdTypeBean>();
					// Each group's rate sum is scaled by 100 before formatting. For example,
					// domestic rates 0.3 and 0.5 sum to 0.8 and are passed as 80, and an abroad
					// rate of 0.2 is passed as 20. The abroad label is added first.
					abroadRateText = MoneyFormat.formatMoney(abroadRates * 100);
					domesticRateText = MoneyFormat.formatMoney(domesticRates * 100);
					CakeProdTypeBean abroadType = new CakeProdTypeBean("海外资产",
							abroadRateText);
					CakeProdTypeBean domesticType = new CakeProdTypeBean("境内资产",
							domesticRateText);
					prodTypeList.add(abroadType);
					prodTypeList.add(domesticType);
					cakeView.setCakeProdTypeList(prodTypeList);
				}
			}
		} catch (Exception e) {
			// A rate that fails to parse, or missing bean data, hides the whole chart instead of
			// showing part of it.
			e.printStackTrace();
			cakeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the matching detail screen when exactly one unpaid order exists across the three
	 * lists. Opens the list screen when the three lists together hold more than one order.
	 */
	final void jumpToNoPay() {

		int zeroSize = noPayList.getZeroNoPayList()
				.size();
		int dailySize = noPayList.getDailyNoPayList()
				.size();
		int raDailySize = noPayList.getRaDailyNoPayList()
				.size();

		// The combined count decides the list case. For example, one zero order plus one daily
		// order gives 2 and opens CenterNoPayListActivity.
		int zeroDailySize = zeroSize + dailySize + raDailySize;

		if (zeroSize == 1 && dailySize == 0 && raDailySize == 0) {
			BuyZeroInfoBean zeroNoPayOrder = noPayList
					.getZeroNoPayList().get(0);
			CenterNoPayZeroActivity.launchWithBuyZeroInfo(getActivity(), zeroNoPayOrder);
		} else if (dailySize == 1 && zeroSize == 0 && raDailySize == 0) {
			CenterDailyInfoBean dailyNoPayOrder = noPayList
					.getDailyNoPayList().get(0);
			CenterNoPayDailyActivity.launchWithDailyInfo(getActivity(),
					dailyNoPayOrder);
		} else if (raDailySize == 1 && dailySize == 0 && zeroSize == 0) {
			CenterDailyInfoBean dailyNoPayOrder = noPayList
					.getRaDailyNoPayList().get(0);
			CenterNoPayDailyPlusActivity.start(getActivity(),
					dailyNoPayOrder);
		} else if (zeroDailySize > 1) {
			CenterNoPayListActivity.start(getActivity(),
					noPayList);
		} else {
			// With no orders known, canLoad is forced true, so the unpaid-order request goes out
			// even if an earlier request left the gate closed.
			canLoad = true;
			loadData(ID_UNFINISHED_ORDERS);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns no view when there is no container. The inflated layout is cached in mViewGroup, so
	 * initData and initViews run only once per instance, and later calls hand the same view tree
	 * to the base class.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		} else if (mViewGroup == null) {
			initData();
			mViewGroup = (ViewGroup) inflater.inflate(
					R.layout.center_page_layout, null);
			initViews();
		}
		return super.onCreateView(inflater, mViewGroup, savedInstanceState);
	}

	/**
	 * dataLoader is only created in initData, so this relies on onCreateView having run at least
	 * once with a container.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dataLoader.unregister();
		if (assetDataLoader != null) {
			assetDataLoader.unregister();
		}
	}

	/**
	 * The back key is always consumed here, even when no menu is open, so it never reaches the
	 * base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rv = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			rv = true;
		} else {
			rv = super.onKeyDown(keyCode, event);
		}
		return rv;
	}

	/**
	 * Reopens the load gate so the next onResume can send a request, and stops any refresh spinner
	 * that is still running.
	 */
	@Override
	public void onPause() {
		super.onPause();
		canLoad = true;
		pullRefresh.onRefreshComplete();
	}

	/**
	 * On return, closes a popup that was flagged through the static pendingPopupDismiss, and shows
	 * or hides the network banner from the current connectivity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (null != popupWindow) {
			if (pendingPopupDismiss) {
				popupWindow.dismiss();
				pendingPopupDismiss = false;
			}
		}
		if (NetworkUtils.isNetworkAvailable(activity)) {
			networkErrorLayout.setVisibility(View.GONE);
		} else {
			networkErrorLayout.setVisibility(View.VISIBLE);
		}

		// A stored user id means the user is logged in. The message icon is shown when
		// getHadNewMsg returns a non-empty value.
		if (!TextUtils.isEmpty(UserSession.getUserId(getActivity()))) {
			notLoggedInLayout.setVisibility(View.GONE);
			mTitleBar.show(
					"ID_TITLE_TEXT",
					0,
					"资产");
			mTitleBar.show(
					"ID_MESSAGE",
					0,
					null);
			if (TextUtils.isEmpty(UserSession.getHadNewMsg(mContext))) {
				mTitleBar.showNewMessageIcon(false);
			} else {
				mTitleBar.showNewMessageIcon(true);
			}
			pullRefresh.setVisibility(View.VISIBLE);
			// Cached data is drawn first. Up to three loadData(ID_ASSETS) calls can follow: cache
			// expiry or syncing, a changed user and loadIfLoggedIn. Only the first sends a
			// request, because canLoad closes until the next onPause.
			loadLocalData();
			if (CacheManager.getInstance().shouldRefresh(
					System.currentTimeMillis()) || UserSession.syncing) {
				UserSession.syncing = false;
				if (!mIsHide) {
					showLoadingDialog();
				}
				loadData(ID_ASSETS);
			}
			String userId = UserSession.getUserId(getActivity());
			// lastUserId is static, so the first resume of the process, when it is null, or a
			// different login clears assetsUser and forces a reload.
			if (!userId.equals(lastUserId)) {
				assetsUser = null;
				lastUserId = userId;
				if (!mIsHide) {
					showLoadingDialog();
				}
				loadData(ID_ASSETS);
			}
			loadIfLoggedIn();
		} else {
			mTitleBar.show(
					"ID_TITLE_TEXT",
					0,
					"资产");
			showEmptyState();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Shared by every instance and kept across fragment recreation. isRmbCurrency true means RMB
	 * figures and false means dollars.
	 */
	public static String lastUserId;
	public static Boolean pendingPopupDismiss = false;
	static Boolean isRmbCurrency = true;
	public static boolean needLoadData = true;
	static boolean canLoad = true;
	/** 超时提示只弹一次 */
	private static boolean hasShownTimeoutToast = false;
	/**
	 * Starts as an empty bean and is replaced by cached or server data. onResume sets it to null
	 * when the user changes.
	 */
	AssetsUserBean_v3 assetsUser = new AssetsUserBean_v3();

	AuthenController dataLoader;

	int pageState;

	LinearLayout networkErrorLayout;
	private ImageView helpIcon;
	CurrencySwitch currencySwitch;
	private TextView currencySymbol1,currencySymbol2,currencySymbol3,currencySymbol4,currencySymbol5;
	private TextView abroadTipText;
	private TextView loginText;
	private ChangeTextView balanceText;
	private ChangeTextView yesterdayEarningText;
	private ChangeTextView earningText;
	private ChangeTextView rmbBalanceText;
	private ChangeTextView abroadBalanceText;
	private LinearLayout rmbLayout;
	private LinearLayout rmbAssetsLayout;
	private ImageView abroadArrowImage;
	LinearLayout abroadLayout;
	private LinearLayout abroadReviewLayout;
	private LinearLayout abroadOpenLayout;
	private LinearLayout abroadOpenedLayout;
	private LinearLayout abroadPendingLayout;
	private LinearLayout noPayLayout;
	private LinearLayout noPayEntryLayout;
	private TextView noPayCountText;
	private LinearLayout cakeLayout;
	private CakeView cakeView;

	/**
	 * Request ids accepted by loadData.
	 */
	private static final int ID_ASSETS = 0;
	private static final int ID_UNFINISHED_ORDERS = 1;

	com.solvovia.itoumi.buy.type.BuyController assetDataLoader;
	/**
	 * true shows panel section A in showAltPopup, and false shows section B.
	 */
	Boolean showAltPanel = false;

	PopupWindow popupWindow;

	RelativeLayout popupDimmer;
	RelativeLayout popupContent;
	private ImageView popupCloseIcon;
	private LinearLayout popupItemLayout1;
	private LinearLayout popupItemLayout2;
	private static final int MSG_REFRASH_ONLY = 1001;
	Activity activity;
	LinearLayout navLayout1;
	LinearLayout navLayout2;
	LinearLayout navLayout3;
	View balanceSection;
	View earningSection;
	private View panelSectionA;
	private View panelSectionB;
	private View sideSection1;
	private View sideSection2;
	private View sideSection3;
	private View sideSection4;
	private ImageView headerImage;

	/** 未支付的订单列表 */
	CenterNoPayListBean noPayList = new CenterNoPayListBean();
	long lastRefreshTime = 0;

	/**
	 * Every listener below is built during field initialization with this fragment, so they exist
	 * before initData hands them to the controllers.
	 */
	private View.OnClickListener clickListener = new AssetManagementClickListener(this);

	AuthenCallback assetDataCallback = new AssetManagementEventListener(this);
	/** 接收AssetDataLoader的回调事件 */
	private BuyListener popupCallback = new AssetManagementFlagListener(this);
	/** 下拉刷新监听 */
	private PullToRefreshBase.OnRefreshListener<android.widget.ScrollView> refreshListener = new AssetManagementScrollRefreshListener(this);

	OnTitleItemActionListener titleBarListener = new AssetManagementTitleListener(this);

	private OnCakeClickListener cakeClickListener = new AssetManagementCakeListener(this);

	private OnCurrencySelectedChangeListener currencyChangeListener = new AssetManagementCurrencyListener(this);

	/**
	 * Receives the asset request sent by loadData(ID_ASSETS).
	 */
	private SmartApiListener balanceApiListener = new AssetManagementUserRequestListener(this);
	
	/**
	 * Receives the unpaid-order request sent by loadData(ID_UNFINISHED_ORDERS).
	 */
	private SmartApiListener noPayApiListener = new AssetManagementNoPayRequestListener(this);
	
	/**
	 * Display strings filled by refreshUi in RMB mode or by convertCurrency in dollar mode. The
	 * defaults show until the first data arrives.
	 */
	private String abroadBalanceStr = "0.00";
	
	private String balanceStr = "0.00";
	
	private String yesterdayEarningStr = "0.0000";
	
	private String earningStr = "0.0000";
	
	private String rmbBalanceStr = "0.00";
	
	/**
	 * 设置简单刷新动画
	 */
	private void animateAmounts() {
		// The balance is sized before its text is set. The currency switch is locked while the
		// balance animates, and only balanceText carries the end listener.
		adjustTextSize(balanceStr, balanceText);
		setAmountText(balanceText, balanceStr);
		currencySwitch.setCanSwitch(false);
		balanceText.setOnAnimationEndListener(animationEndListener);
		setAmountText(yesterdayEarningText, yesterdayEarningStr);
		setAmountText(earningText, earningStr);
		setAmountText(rmbBalanceText, rmbBalanceStr);
		setAmountText(abroadBalanceText, abroadBalanceStr);
	}

	private AssetAnimationListener animationEndListener = new AssetManagementRollFinishListener(this);

	/**
	 * Inflates the alternative layout, sizes it through bindViews, shows it full screen and picks
	 * section A or B from showAltPanel. If the page is hidden, the popup is closed as soon as it
	 * opens.
	 */
	final void showAltPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.asset_main_layout_v3, null);
		bindViews(view);
		showPopup(view);
		if (showAltPanel) {
			panelSectionA.setVisibility(View.VISIBLE);
			panelSectionB.setVisibility(View.GONE);
		} else {
			panelSectionA.setVisibility(View.GONE);
			panelSectionB.setVisibility(View.VISIBLE);
		}
		if (mIsHide) {
			if (null != popupWindow) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Builds the bottom menu popup and keeps its dimmer and content views, which handleBack and
	 * hidePopupAnimated use later. Every control in the menu reports to the shared clickListener.
	 */
	final void showAssetMenu() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupRootView = inflater.inflate(R.layout.asset_setting_menu,
				null);
		popupDimmer = (RelativeLayout) popupRootView
				.findViewById(R.id.rl_setting_menu_deleg);
		popupDimmer.setOnClickListener(clickListener);
		popupContent = (RelativeLayout) popupRootView
				.findViewById(R.id.rl_asset_menu_layout);
		popupCloseIcon = (ImageView) popupRootView
				.findViewById(R.id.setting_menu_close_icon);
		popupCloseIcon.setOnClickListener(clickListener);
		popupItemLayout1 = (LinearLayout) popupRootView
				.findViewById(R.id.btn_exchange);
		popupItemLayout1.setOnClickListener(clickListener);
		popupItemLayout2 = (LinearLayout) popupRootView
				.findViewById(R.id.btn_cancel);
		popupItemLayout2.setOnClickListener(clickListener);
		showPopup(popupRootView);
		showPopupAnimated();
	}

	/**
	 * Starts the slide-in on the content panel, then makes the dimmer and the panel visible.
	 */
	public void showPopupAnimated() {
		popupContent.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.slide_in_from_bottom));
		popupDimmer.setVisibility(View.VISIBLE);
		popupContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Writes the alpha into the activity window's attributes. 1.0 is fully opaque.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
		windowParams.alpha = alpha;
		activity.getWindow().setAttributes(windowParams);
	}

	/**
	 * Plays the slide-out animation with a ClearAnimationListener on the content panel.
	 * Separately, AssetManagementHideRunnable is posted 500ms later on a Handler bound to the
	 * calling thread's Looper, so this must be called from a thread that has one, such as the main
	 * thread.
	 */
	public void hidePopupAnimated() {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.slide_out_from_top);
		animation.setAnimationListener(new ClearAnimationListener(this,
				popupContent));
		popupContent.startAnimation(animation);
		Handler handler = new Handler();
		handler.postDelayed(new AssetManagementHideRunnable(this), 500);
	}

}
