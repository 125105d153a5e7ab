/*
 * Shows the signed-in user's income summary: total, today's and yesterday's income, plus the
 * yield, share-bonus, cash-packet and reserve-bonus figures. onResume fills incomeInfo from cached
 * text when it has no id yet. It then requests fresh data if the cache has expired or the user id
 * has changed. requestData starts an HttpTask whose loader parses the reply into a bean held here
 * and whose handler receives the outcome; updateViews renders incomeInfo as plain text or through
 * three counting threads. Static flags shared by all instances gate this: each request clears
 * canRequest and onPause restores it, so one visit starts no duplicates.
 */
package com.solvovia.itoumi.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.IdentifyLoginMobileActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean.DealListBean;
import com.solvovia.itoumi.bean.IncomeInfo;
import com.solvovia.itoumi.bean.OrderList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.loader.DealListLoader;
import com.solvovia.itoumi.loader.IncomeLoader;
import com.solvovia.itoumi.loader.NotPayListLoader;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.LoginState;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.util.CacheManager;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

public class CenterFragment extends BaseFragment {
	/**
	 * Id of the user seen by an earlier onResume; when the current id differs, a fresh income
	 * request starts, so switching accounts reloads the page.
	 */
	public static String lastUserId;
	/**
	 * Static, so it outlives the fragment: requestData(0) sets it, and when updateViews sees it
	 * true without cached data it plays the counting animation and then clears it.
	 */
	public static boolean needLoad = true;// 判断是否请求网络加载
	// 判断页面是否要重复请求数据
	static boolean canRequest = true;
	/**
	 * True while incomeInfo holds data parsed from the local cache; updateViews then shows the
	 * figures without animation and resets it to false.
	 */
	public static boolean useCache = false;

	// 标识登录是否超时，超时只提示一次
	private static boolean isTimeOut = false;

	private TextView bonusView;
	private TextView profitCountView;
	private TextView shareCountView;
	private TextView amountView;

	private LinearLayout profitLayout;
	private LinearLayout shareLayout;
	private LinearLayout amountLayout;
	private LinearLayout bonusLayout;
	private RelativeLayout emptyLayout;
	SwipeRefreshLayout refreshLayout;
	private TextView loginPromptView;

	private TextView accountView;
	private TextView mobileView;
	private ImageView avatarView;
	
	/**
	 * mainAmountView shows total income, frozenView today's income and pendingView yesterday's
	 * income, as set in updateViews.
	 */
	CustomTextView mainAmountView;
	CustomTextView frozenView;
	CustomTextView pendingView;

	/**
	 * Snapshots of incomeInfo's total, today and yesterday income strings, taken by
	 * startCountAnimation just before it starts the three threads.
	 */
	String totalIncome;
	String todayIncome;
	String yesterdayIncome;
	
	long animDelayMillis = 2000;
	/**
	 * startCountAnimation sets all three flags to true and all three steps to 0 before starting
	 * the threads, each of which is given this fragment.
	 */
	boolean incomeAnimating = false;
	boolean pendingAnimating = false;
	boolean bonusAnimating = false;
	double incomeStep = 0.00;
	double pendingStep = 0.00;
	double bonusStep = 0.00;

	/**
	 * Per-step amounts, chosen in startCountAnimation from the size of each income figure; small
	 * figures keep 0.01.
	 */
	Double incomeIncrement = 0.01;
	Double pendingIncrement = 0.01;
	Double bonusIncrement = 0.01;
	
	/**
	 * incomeInfo and incomeState are handed to incomeLoader, so network replies and cached text
	 * are parsed into the same objects that updateViews reads.
	 */
	IncomeInfo incomeInfo = new IncomeInfo();
	ResponseData incomeState = new ResponseData();
	
	private IncomeLoader incomeLoader = new IncomeLoader(incomeInfo, incomeState);
	
	/**
	 * Bean and status for the count request made by requestData(1), filled through pendingLoader.
	 */
	DealListBean pendingInfo = new DealListBean();
	ResponseData pendingState = new ResponseData();
	
	private DealListLoader pendingLoader = new DealListLoader(pendingInfo,
			pendingState);
	
	/**
	 * Bean and status for the unpaid-order request made by requestData(2); its order lists are
	 * emptied before each such request.
	 */
	OrderList unpaidInfo = new OrderList();
	ResponseData unpaidState = new ResponseData();
	
	private NotPayListLoader unpaidLoader = new NotPayListLoader(unpaidInfo,
			unpaidState);

	/**
	 * Each handler is passed to HttpTask to receive one request type's outcome and holds this
	 * fragment.
	 */
	private Handler incomeHandler = new IncomeHandler(this);
	private Handler pendingHandler = new PendingHandler(this);
	private Handler unpaidHandler = new UnpaidHandler(this);
	Handler refreshHandler = new RefreshHandler(this);

	/**
	 * 请求网络数据
	 *
	 * @param string
	 *            0：获取我的收益首页，1:获取我的待收单数，2:获取未支付订单
	 */
	private void requestData(int string) {
		// A case runs only while canRequest is true, and it clears the flag before starting its
		// task, so later calls do nothing until onPause resets it. For example, onResume may call
		// requestData(0) twice, and only the first call starts a task. Every case that runs also
		// shows the refresh spinner.
		String url = null;
		RequestParams pairs = null;
		switch (string) {
			case 0:
				if (canRequest) {
					canRequest = false;
					refreshLayout.setRefreshing(true);
					// Set so that updateViews, when it later runs without cached data, plays the
					// counting animation.
					needLoad = true;

					url = ApiUrls.getIncomeProfileUrl();
					pairs = new RequestParams(getActivity());
					pairs.addCommonParam("faceCode", "deal.getincomeprofile");
					pairs.addCommonParam("interVersion", "1.0.2");
					pairs.addParam("userId", UserInfoUtils.getUserId(getActivity()));

					new HttpTask(url, pairs.build(), incomeLoader, incomeHandler).start();
				}
				break;
			// Unlike case 0, this leaves needLoad unchanged.
			case 1:
				if (canRequest) {
					canRequest = false;
					refreshLayout.setRefreshing(true);

					url = ApiUrls.getNonPayCountUrl();
					pairs = new RequestParams(getActivity());
					pairs.addCommonParam("faceCode", "deal.Getnonpaycount");
					pairs.addCommonParam("interVersion", "1.0.2");
					pairs.addParam("userId", UserInfoUtils.getUserId(getActivity()));

					new HttpTask(url, pairs.build(), pendingLoader, pendingHandler).start();
				}
				break;
			case 2:
				if (canRequest) {
					canRequest = false;
					refreshLayout.setRefreshing(true);	
                            // Earlier orders and details are dropped first so they are not kept
                            // next to the reply to this first-page request (startNum 0, batchCount
                            // 30).
                            unpaidInfo.getOrders().clear();
                            unpaidInfo.getOrderDetails().clear();
                        url = ApiUrls.getNotPayOrderUrl();
                        pairs = new RequestParams(getActivity());
                        pairs.addCommonParam("faceCode", "daily.queryNotPayOrder");
                        pairs.addParam("userId", UserInfoUtils.getUserId(getActivity()));
                        pairs.addParam("startNum", "0");// 分页参数
                        pairs.addParam("batchCount", "30");
                    new HttpTask(url, pairs.build(), unpaidLoader, unpaidHandler).start();
                    }

				break;
		}
	}
	
	/**
	 * Looks up each view from the inflated layout; bindClickListeners and refreshLoginState
	 * dereference these fields, so this must run first.
	 */
	private void bindViews(RelativeLayout view) {
		loginPromptView = (TextView)view.findViewById(2131166012);
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.center_refresh_layout);
		accountView = (TextView)view.findViewById(R.id.center_account_textview);
		mobileView = (TextView)view.findViewById(R.id.center_mobile_textview);
		avatarView = (ImageView)view.findViewById(R.id.center_avatar);
		mainAmountView = (CustomTextView)view.findViewById(R.id.amount_textview);
		frozenView = (CustomTextView)view.findViewById(R.id.expensesCount_textview);
		pendingView = (CustomTextView)view.findViewById(R.id.incomeCount_textview);

				/*
				 * 列表数据
				 */
		profitLayout = (LinearLayout)view.findViewById(R.id.our_income_ll);
		profitCountView = (TextView)view.findViewById(R.id.our_income_count);

		shareLayout = (LinearLayout)view.findViewById(R.id.our_income_shares);
		shareCountView = (TextView)view.findViewById(R.id.our_income_sharecout);

		amountLayout = (LinearLayout)view.findViewById(R.id.our_income_amount);
		amountView = (TextView)view.findViewById(R.id.our_income_amountcount);

		bonusLayout = (LinearLayout)view.findViewById(R.id.our_income_bonus);
		bonusView = (TextView)view.findViewById(R.id.our_income_bonuscount);

		emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_voucher_ll);
	}
	
	/**
	 * Shrinks the total-income text as the formatted string grows: up to 10 characters 60sp, 11 to
	 * 13 characters 48sp, 14 to 16 characters 40sp, 17 or more 35sp. For example, a 13-character
	 * string gets 48sp and a 14-character one gets 40sp.
	 */
	private void adjustAmountTextSize(String amount) {
		if (amount.length() > 10 & amount.length() <= 13) {
			mainAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP,  48);
		} else if (amount.length() > 13 & amount.length() <= 16) {
			mainAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		} else if (amount.length() > 16) {
			mainAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		} else {
			mainAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
		}
	}

	/**
	 * Shows the login prompt first and leaves it visible when no user id is stored, doing nothing
	 * else then. A stored id without a real name hides the prompt, labels the account as
	 * unverified and requests income when needLoad is set. With a real name it shows the formatted
	 * name and mobile, then branches on LoginState.loginStatus.
	 */
	private void refreshLoginState() {
		loginPromptView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(UserInfoUtils.getUserId(getActivity()))) {
			if (TextUtils.isEmpty(UserInfoUtils.getRealName(getActivity()))) {
				loginPromptView.setVisibility(View.GONE);
				accountView.setText("未认证的账号");
				mobileView.setVisibility(View.GONE);
				if(needLoad){
					requestData(0);
				}
			} else {
				String account = UserInfoUtils.getRealName(getActivity());
				accountView.setText(PhoneUtils.formatName(account));

				String mobile = UserInfoUtils.getMobile(getActivity());
				mobileView.setText("[" + PhoneUtils.formatMobile(mobile)
						+ "]");
				// isTimeOut is static, so the timeout toast appears once while the login stays
				// expired. No data is loaded here until loginStatus reaches 1 again.
				if (LoginState.loginStatus < 1) {
					loginPromptView.setVisibility(View.VISIBLE);
					if (!isTimeOut) {
						isTimeOut = true;
						Toast.makeText(getActivity(), "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Clearing the flag lets the toast appear again on a later expiry; with a
					// valid login, data is fetched when needLoad is set, and otherwise the held
					// incomeInfo is rendered.
					isTimeOut = false;
					loginPromptView.setVisibility(View.GONE);
					if(needLoad){
						requestData(0);
					}else{
						updateViews();
					}
				}
			}
		}
	}

	/**
	 * Attaches a listener, each given this fragment, to every clickable view and to the
	 * pull-to-refresh layout; bindViews must have run.
	 */
	private void bindClickListeners() {
		loginPromptView.setOnClickListener(new LoginPromptClickListener(this));
		avatarView.setOnClickListener(new AvatarClickListener(this));
		profitLayout.setOnClickListener(new ProfitClickListener(this));
		shareLayout.setOnClickListener(new PendingClickListener(this));
		amountLayout.setOnClickListener(new AmountClickListener(this));
		bonusLayout.setOnClickListener(new BonusClickListener(this));
		emptyLayout.setOnClickListener(new EmptyClickListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));

	}

	/**
	 * Inflates the layout and binds views and listeners; when no user id is stored it opens the
	 * mobile login screen at once. Data loading is left to onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.fragment_center, null);
		bindViews(layout);
		bindClickListeners();
		if (TextUtils.isEmpty(UserInfoUtils.getUserId(getActivity()))) {
			loginPromptView.setVisibility(View.VISIBLE);
			IdentifyLoginMobileActivity.start(getActivity(), 2);
		}
		return layout;
	}

	/**
	 * Renders incomeInfo. Cached data, or a render after needLoad was already cleared, is written
	 * as plain text; otherwise the render starts the counting animation. Both non-cache branches
	 * leave needLoad false, and useCache is always reset so the next render is not treated as
	 * cached.
	 */
	final void updateViews() {
		if (useCache) {
			String remainder = MoneyFormatter.formatAmount(incomeInfo.getTotalIncome());
			adjustAmountTextSize(remainder);
			mainAmountView.setText(remainder);
			frozenView.setText(MoneyFormatter
					.formatAmount(incomeInfo.getTodayIncome()));
			pendingView.setText(MoneyFormatter
					.formatAmount(incomeInfo.getYesterdayIncome()));
		} else {
			if (needLoad) {
				startCountAnimation();
				needLoad = false;
			} else {
				String remainder = MoneyFormatter.formatAmount(incomeInfo.getTotalIncome());
				adjustAmountTextSize(remainder);
				mainAmountView.setText(remainder);
				frozenView.setText(MoneyFormatter.formatAmount(incomeInfo.getTodayIncome()));
				pendingView.setText(MoneyFormatter.formatAmount(incomeInfo.getYesterdayIncome()));
				needLoad = false;
			}

		}
		useCache = false;

		// totalYield is parsed as a decimal integer, so it must hold one. The empty layout shows
		// only when the yield is 0 or less and total income formats to "0.00"; the yield row shows
		// only when the yield is at least 1, so a yield of 0 with nonzero income hides both.
		String totalyield = incomeInfo.getTotalYield();
		boolean number = "0.00".equals(MoneyFormatter.formatAmount(incomeInfo.getTotalIncome()));

		if (Integer.valueOf(totalyield) <= 0 & number) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}

		if (Integer.valueOf(totalyield) >= 1) {
			profitLayout.setVisibility(View.VISIBLE);
			profitCountView.setText(totalyield);
		} else {
			profitLayout.setVisibility(View.GONE);
		}

		// The remaining three figures are always shown, with 份 after the share bonus and 元 after
		// the cash packet and reserve bonus.
		String sharebonus = MoneyFormatter.formatAmount(incomeInfo
				.getShareBonus());
		shareCountView.setText(sharebonus + "份");

		String cashpacket = MoneyFormatter.formatAmount(incomeInfo
				.getCashPacket());
		amountView.setText(cashpacket + "元");

		String reservebonus = MoneyFormatter.formatAmount(incomeInfo
				.getReserveBonus());
		bonusView.setText(reservebonus + "元");
	}

	/**
	 * Resets the animation state, snapshots the three income strings and picks a per-step
	 * increment for each, then starts one thread per figure. Small figures step by 0.01; up to
	 * 10000 the figure is divided by 436.36, and above that by 836.36. For example, a total of
	 * 872.72 steps by 2.0 and 20000 steps by about 23.91. The strings are parsed with
	 * Double.valueOf, so they must be numeric.
	 */
	private void startCountAnimation() {
		incomeStep = 0;
		pendingStep = 0;
		bonusStep = 0;
		incomeAnimating = true;
		pendingAnimating = true;
		bonusAnimating = true;

		totalIncome = incomeInfo.getTotalIncome();
		todayIncome = incomeInfo.getTodayIncome();
		yesterdayIncome = incomeInfo.getYesterdayIncome();

		if (Double.valueOf(totalIncome) <= 1) {
			incomeIncrement = 0.01;
		} else if (Double.valueOf(totalIncome) <= 10000) {
			incomeIncrement = Double.valueOf(totalIncome) / (400 + 36.36);
		} else {
			incomeIncrement = Double.valueOf(totalIncome) / (800 + 36.36);
		}

		if (Double.valueOf(todayIncome) < 1) {
			pendingIncrement = 0.01;
		} else if (Double.valueOf(todayIncome) <= 10000) {
			pendingIncrement = Double.valueOf(todayIncome) / (400 + 36.36);
		} else {
			pendingIncrement = Double.valueOf(todayIncome) / (800 + 36.36);
		}

		if (Double.valueOf(yesterdayIncome) < 1) {
			bonusIncrement = 0.01;
		} else if (Double.valueOf(yesterdayIncome) <= 10000) {
			bonusIncrement = Double.valueOf(yesterdayIncome) / (400 + 36.36);
		} else {
			bonusIncrement = Double.valueOf(yesterdayIncome) / (800 + 36.36);
		}

		Thread incomeAnimationThread = new IncomeAnimThread(this);
		Thread pendingAnimationThread = new PendingAnimThread(this);
		Thread bonusAnimationThread = new BonusAnimThread(this);

		incomeAnimationThread.start();
		pendingAnimationThread.start();
		bonusAnimationThread.start();
	}

	/**
	 * When the cached income text is non-empty, sets useCache, parses the text into incomeInfo
	 * through incomeLoader and renders it without animation. Any exception from reading, parsing
	 * or rendering is caught and only reported with a toast.
	 */
	private void loadCache() {
		try {
			String data = CacheManager.read(getActivity(), CacheManager.KEY_INCOME);

			if (!TextUtils.isEmpty(data)) {
				CenterFragment.useCache = true;
				incomeLoader.parse(data);
				updateViews();
			} else {
				CenterFragment.useCache = false;
			}

		} catch (Exception e) {
			Toast.makeText(getActivity(), "缓存失败", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Setting canRequest back to true here is what allows the next visit to request again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(getActivity(), PageTracker.CENTER);
		SessionTracker.onPageEnd(getActivity(), SessionTracker.CENTER);
		canRequest = true;
	}

	/**
	 * Loads cached text only while incomeInfo has an empty id. Expiry and a changed user id can
	 * both call requestData(0); the second call, and any from refreshLoginState, is ignored
	 * because the first cleared canRequest. refreshLoginState runs even without a user id, so the
	 * login prompt is shown then.
	 */
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(getActivity(), PageTracker.CENTER);
		SessionTracker.onPageStart(getActivity(), SessionTracker.CENTER);
		if (!TextUtils.isEmpty(UserInfoUtils.getUserId(getActivity()))) {
			if (incomeInfo.getId().length() == 0) {
				loadCache();
			} else {
				CenterFragment.useCache = false;
			}
			if (CacheManager.getInstance().isExpired(System.currentTimeMillis())) {
				requestData(0);
			}
			// Storing the new id before requesting means the account-change request fires once for
			// each switch of user.
			String mLastUserId = UserInfoUtils.getUserId(getActivity());
			if (!mLastUserId.equals(lastUserId)) {
				lastUserId = mLastUserId;
				requestData(0);
			}
		}

		refreshLoginState();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
