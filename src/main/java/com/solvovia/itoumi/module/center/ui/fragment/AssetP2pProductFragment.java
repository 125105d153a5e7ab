/*
 * Shows the signed-in user's asset totals and earnings on a screen that refreshes when pulled from
 * the top. The layout is inflated once and cached in mViewGroup. On the first build, and on each
 * resume with a non-empty user id, the code either fetches through requestAssetData or redraws the
 * amounts in centerBean through updateAssets. A fetch's reply goes to the
 * AssetP2pProductRequestCallback held in apiListener. The static flags loadPending and autoRefresh
 * are shared by every instance: onPause sets loadPending again, and a request attempt clears both,
 * so at most one request goes out between pauses.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterBean;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.ChangeTextView;

public class AssetP2pProductFragment extends BaseTitleBarPageFragment{
	PullToRefreshScrollView scrollView;
	private TextView titleText;
	private ChangeTextView balanceView;
	private ChangeTextView prospectiveEarningView;
	private ChangeTextView earningView;

	private LinearLayout prospectiveLayout;
	private TextView virtualAccountView;
	private LinearLayout dailyEarningLayout;
	private View dailyEarningDivider;
	private TextView dailyEarningView;
	private LinearLayout raDailyLayout;
	private TextView raDailyEarningView;
	private LinearLayout spiritLayout;
	private TextView spiritEarningView;

	/**
	 * Raw amount strings last given to the animated views. They stay "0.00" until
	 * applyCachedAmounts copies them from centerBean.
	 */
	private String balanceText = "0.00";
	private String prospectiveEarningText = "0.00";
	private String earningText = "0.00";
	
	Activity activity;

	/**
	 * Static, so the value outlives this fragment instance. When true, onResume fetches from the
	 * server instead of redrawing the amounts already held in centerBean.
	 */
	public static boolean autoRefresh = true;
	/**
	 * Static gate read by requestAssetData. It is cleared when a request is attempted and set
	 * again in onPause, so repeated calls while the screen stays visible send at most one request.
	 */
	static boolean loadPending = true;

	/**
	 * Source of every amount drawn by updateAssets and applyCachedAmounts. It is package-private,
	 * so code in this package can read and replace its values.
	 */
	CenterBean centerBean = new CenterBean();

	/**
	 * Listener passed to ServerRequests.getIncomeProfile in requestAssetData. It is constructed
	 * with a reference to this fragment.
	 */
	private SmartApiListener apiListener = new AssetP2pProductRequestCallback(this); 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;

		// With no container the method returns null. The view tree is built only on the first
		// call; later calls reuse mViewGroup without binding listeners again or loading data.
		if (container != null) {
			if (mViewGroup == null) {
				mViewGroup = (ViewGroup) inflater.inflate(R.layout.asset_p2p, null);
				
				// Must run before requestAssetData, which passes the activity field to
				// ServerRequests.
				initContext();
				setAnalysisID(PageKeys.assetP2pProductTag);
				initViews();
				bindListeners();
				
				// Shows a zero balance until data arrives. The load at creation is skipped when no
				// user id is stored.
				balanceView.setSpannableText("0.00");			
				
				if (!TextUtils.isEmpty(UserSession.getUserId(getActivity()))){
					showLoadingDialog();
					requestAssetData();
				}
			}
			// The cached tree, not the container the system passed, is handed to the base class.
			v = super.onCreateView(inflater, mViewGroup, savedInstanceState);
		}
		return v;
	}
	
	private void initContext() {
		activity = getActivity();
		mContext = getActivity().getBaseContext();
	}

	/**
	 * Shrinks the balance text as the formatted amount gets longer.
	 */
	private void adjustBalanceTextSize(String balanceStr) {

		// Length picks the size: up to 10 characters gets 40sp, 11 to 13 gets 35sp, 14 to 16 gets
		// 32sp, and over 16 gets 30sp. For example, a 12-character string gets 35sp.
		if ((balanceStr.length() > 10) & (balanceStr.length() <= 13)) {
			balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		} else if ((balanceStr.length() > 13) & (balanceStr.length() <= 16)) {
			balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		} else if (balanceStr.length() > 16) {
			balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		} else {
			balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		}

	}

	/**
	 * With useCache true, the three headline amounts animate through applyCachedAmounts and
	 * autoRefresh is cleared, so the next onResume redraws instead of fetching. With false, the
	 * amounts are written directly as formatted text. Either way, the secondary rows are then
	 * filled from centerBean.
	 */
	final void updateAssets(boolean useCache) {

		if (useCache) {
			applyCachedAmounts();
			autoRefresh = false;
		} else {
			// A local variable that shadows the balanceText field; the field is left unchanged on
			// this path.
			String balanceText = WanAmountFormat.formatTwoDecimalsText(centerBean
					.getBalance());
			adjustBalanceTextSize(balanceText);
			balanceView.setSpannableText(balanceText);
			prospectiveEarningView.setText(WanAmountFormat
					.formatTwoDecimalsText(centerBean.getProspectiveEarning()));
			earningView.setText(WanAmountFormat.formatTwoDecimalsText(centerBean.getEarning()));
		}
		
		String virtualText = WanAmountFormat.formatTwoDecimalsText(centerBean
				.getVirtualAccount());
		virtualAccountView.setText(virtualText);
		
		String dailyEarningText = WanAmountFormat.formatTwoDecimalsText(centerBean.getDailyEarning());

		// The daily-earning row and its divider appear only when the value parses above zero. A
		// value of "0.00" or a negative value hides both.
		if(Double.parseDouble(centerBean.getDailyEarning())>0){
			dailyEarningLayout.setVisibility(View.VISIBLE);
			dailyEarningDivider.setVisibility(View.VISIBLE);
			dailyEarningView.setText(dailyEarningText);
		}else{
			dailyEarningLayout.setVisibility(View.GONE);
			dailyEarningDivider.setVisibility(View.GONE);
		}

		String raDailyEarningText = WanAmountFormat.formatTwoDecimalsText(centerBean.getRaDailyEarning());

		// Unlike the daily row, raDailyEarningView and spiritEarningView are never hidden here,
		// even when their value is zero.
		raDailyEarningView.setText(raDailyEarningText);

		String spiritEarningText = WanAmountFormat.formatTwoDecimalsText(centerBean.getSpiritEarning());
		spiritEarningView.setText(spiritEarningText);

	}

	private void initViews() {
		mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.center_title);
		mTitleBar.showTitleStyle("TITLE_STYLE_BACK_TITLE");
		mTitleBar.show("ID_VOUCHER",0,"");
		mTitleBar.setTitleText("境内资产");
		
		this.titleText = (TextView) mViewGroup.findViewById(R.id.assetTotal);
		this.balanceView = (ChangeTextView) mViewGroup.findViewById(R.id.balance);
		this.prospectiveEarningView = (ChangeTextView) mViewGroup
				.findViewById(R.id.prospectiveEarning);
		this.earningView = (ChangeTextView) mViewGroup.findViewById(R.id.earning);
		this.prospectiveLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.clickLayout);
		this.virtualAccountView = (TextView) mViewGroup
				.findViewById(R.id.virtualAccount);
		this.dailyEarningLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.dailyEarningLayout);
		this.dailyEarningDivider = mViewGroup
				.findViewById(R.id.dailyEarningDivider);
		this.dailyEarningView = (TextView) mViewGroup
				.findViewById(R.id.dailyEarning);
		this.raDailyLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.raDailyLayout);
		this.raDailyEarningView = (TextView) mViewGroup
				.findViewById(R.id.raDailyEarning);
		// The spirit row is bound to the view with id raZeroLayout, and its clicks go to
		// AssetP2pProductZeroClickListener.
		this.spiritLayout = (LinearLayout) mViewGroup
				.findViewById(R.id.raZeroLayout);
		this.spiritEarningView = (TextView) mViewGroup
				.findViewById(R.id.spiritEarning);

		scrollView = (PullToRefreshScrollView) mViewGroup
				.findViewById(R.id.scrollview);
		// Only a pull from the top triggers a refresh. The three labels configure that start-side
		// loading layout.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout start = scrollView.getLoadingLayoutProxy(true, false);
		start.setPullLabel(getResources()
				.getString(R.string.pull_to_refresh_pull_label));
		start.setReleaseLabel(getResources()
				.getString(R.string.pull_to_refresh_release_label));
		start.setRefreshingLabel(getResources()
				.getString(R.string.pull_to_refresh_refreshing_label));
	}

	private void bindListeners() {
		// Each listener is constructed with this fragment. requestAssetData and updateAssets are
		// package-private and final, so classes in this package can call them but cannot override
		// them.
		this.mTitleBar.setOnTitleItemActionListener(new AssetP2pProductTitleActionListener(this));
		this.prospectiveLayout.setOnClickListener(new AssetP2pProductVirtualClickListener(this));
		this.dailyEarningLayout.setOnClickListener(new AssetP2pProductDailyClickListener(this));
		this.raDailyLayout.setOnClickListener(new AssetP2pProductDailyPlusClickListener(this));
		this.spiritLayout.setOnClickListener(new AssetP2pProductZeroClickListener(this));
		this.scrollView.setOnRefreshListener(new AssetP2pProductRefreshListener(this));

	}

	/**
	 * Both flags are cleared before isAdded is checked. So when the fragment is detached, nothing
	 * is sent and the gate stays closed until the next onPause.
	 */
	final void requestAssetData() {
		if (loadPending) {
			loadPending = false;
			autoRefresh = false;
			if (isAdded()) {
				ServerRequests.getIncomeProfile(activity, apiListener);
			}

		}
	}

	private void applyCachedAmounts() {

		// The raw strings go to the ChangeTextView animation. The balance text size, however, is
		// chosen from the formatted string, so it matches the fallback text.
		this.balanceText = centerBean.getBalance();

		String assetTotalText = WanAmountFormat.formatTwoDecimalsText(this.balanceText);
		adjustBalanceTextSize(assetTotalText);		


		this.prospectiveEarningText = centerBean.getProspectiveEarning();
		this.earningText = centerBean.getEarning();

		// If setChangeText or the animation throws, each view falls back to its plain formatted
		// amount.
		try {		
			this.balanceView.setChangeText(this.balanceText).startSpannable();
		} catch (Exception e) {
			this.balanceView.setSpannableText(assetTotalText);
		}
		
		try {
			this.prospectiveEarningView.setChangeText(this.prospectiveEarningText).start();
		} catch (Exception e) {
			this.prospectiveEarningView.setText(WanAmountFormat.formatTwoDecimalsText(this.prospectiveEarningText));
		}

		try {
			this.earningView.setChangeText(this.earningText).start();
		} catch (Exception e) {
			this.earningView.setText(WanAmountFormat.formatTwoDecimalsText(this.earningText));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Opens the request gate again so the next onResume can fetch, and ends any
		// pull-to-refresh spinner still running.
		loadPending = true;
		this.scrollView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(UserSession.getUserId(getActivity()))){
			// When autoRefresh is true, this shows the loading dialog and fetches. Otherwise it
			// redraws the amounts already in centerBean, without animation and without a request.
			if (autoRefresh) {
				showLoadingDialog();
				requestAssetData();
			} else {
				updateAssets(false);
			}
		}
	}
}
