/*
 * Shows the bank card stored in the user session, switching between an empty-card panel and a
 * card-details panel, and fetches the user's full info from the server. loadLocalCard reads the
 * card name, number and bank code from UserSession. It runs on creation, in initData and on every
 * onStart through refresh, so changes saved elsewhere appear when the screen becomes visible
 * again. requestUserInfo starts an HttpRequestThread that gets the BankCardRefreshHandler built on
 * this activity and a UserDetailParser, which shares this activity's userBean and errorBean.
 * Whether the edit button is enabled is read from userBean each time the card panel is shown.
 */
package com.solvovia.itoumi.module.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class MoreBankCardActivity extends BaseActivity {
	private ImageView backButton;
	private RelativeLayout emptyCardView;
	private RelativeLayout cardInfoView;
	private ImageView bankLogo;
	private ImageView watermarkLogo;
	private TextView cardNumberText;
	private TextView bankNameText;
	private Button editButton;
	private TextView alertText;
	PullToRefreshScrollView refreshLayout;

	private int bankLogoRes;
	private String bankName;
	private String cardNumber;
	private String bankCode;
	int where;
	/**
	 * Field initializers run in textual order, so userBean and errorBean must stay above
	 * userInfoModel; if they were moved below it, the parser would receive null.
	 */
	UserBean userBean = new UserBean();
	ErrorBean errorBean = new ErrorBean();
	private UserDetailParser userInfoModel = new UserDetailParser(userBean,
			errorBean);
	/**
	 * The handler is constructed with this activity during field initialization, before onCreate
	 * has bound any views.
	 */
	private Handler handler = new BankCardRefreshHandler(this);

	public MoreBankCardActivity() {
		// These are defaults used until loadLocalCard replaces them; the logo resource is
		// overwritten again in showBankLogo.
		bankLogoRes = R.drawable.umeng_socialize_tencent;
		bankName = "";
		cardNumber = "";
		bankCode = "";
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.iv_back_bankcard);
		emptyCardView = ((RelativeLayout) findViewById(R.id.rl_empty_bank_card));
		cardInfoView = ((RelativeLayout) findViewById(R.id.rl_bank_card_info));
		bankLogo = ((ImageView) findViewById(R.id.iv_bank_logo));
		watermarkLogo = ((ImageView) findViewById(R.id.iv_bank_watermark));
		alertText = ((TextView) findViewById(R.id.tv_bank_card_alert));
		bankNameText = ((TextView) findViewById(R.id.tv_bank_name));
		cardNumberText = ((TextView) findViewById(R.id.tv_bank_card_number));
		editButton = ((Button) findViewById(R.id.btn_edit_bank_card));
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.sv_wallet);
	}

	/**
	 * where travels as an int extra and is read back in initData, with 0 as the default.
	 */
	public static void start(Context context, int where) {
		Intent intent = new Intent(context, MoreBankCardActivity.class);
		intent.putExtra("where", where);
		context.startActivity(intent);
	}

	@SuppressLint({ "NewApi" })
	@SuppressWarnings("deprecation")
	private void showBankLogo(String bankCode) {
		bankLogoRes = BankCardBean.getBankLogo(bankCode);
		int watermarkLogoRes = BankCardBean.getBankWatermarkLogo(bankCode);
		this.bankLogo.setImageDrawable(getResources().getDrawable(
				this.bankLogoRes));

		// A zero resource id from getBankWatermarkLogo means no watermark, so the view is hidden
		// instead of loading that id.
		if (watermarkLogoRes == 0) {
			watermarkLogo.setVisibility(View.GONE);
		} else {
			watermarkLogo.setVisibility(View.VISIBLE);
			watermarkLogo.setImageDrawable(getResources().getDrawable(
					watermarkLogoRes));
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(new BankCardFinishClickListener(this));
		emptyCardView
				.setOnClickListener(new BankCardReturnedMoneyClickListener(this));
		editButton
				.setOnClickListener(new BankCardEditReturnedMoneyClickListener(this));

		refreshLayout
				.setOnRefreshListener(new BankCardPullToRefreshListener(this));
	}

	private void loadLocalCard() {
		bankName = UserSession.getBankName(this).trim();
		cardNumber = UserSession.getBankCardNo(this).trim();
		bankCode = UserSession.getBankTypeNo(this).trim();

		// Only the bank code decides which panel shows; an empty code hides the details and the
		// edit button even if a name or number is stored.
		if (TextUtils.isEmpty(bankCode)) {
			emptyCardView.setVisibility(View.VISIBLE);
			cardInfoView.setVisibility(View.GONE);
			editButton.setEnabled(true);
			editButton.setVisibility(View.GONE);
		} else {
			showCardInfo();
		}
	}

	private void showCardInfo() {
		emptyCardView.setVisibility(View.GONE);
		cardInfoView.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);

		bankNameText.setText(bankName);
		// The number is shown through FormatUtils.maskBankCard, not as stored.
		cardNumberText.setText(FormatUtils.maskBankCard(cardNumber));
		showBankLogo(bankCode);

		// "0" enables the edit button and hides the alert. Any other value disables the button and
		// shows the alert text only when it is non-empty; for example, "1" with an empty alert
		// leaves the button disabled and the alert hidden.
		if (userBean.getAllowsEditReturnCard().equals("0")) {// 允许修改绑卡
			editButton.setEnabled(true);
			alertText.setVisibility(View.GONE);
		} else {
			editButton.setEnabled(false);
			String tip = userBean.getEditReturnCardAlert();
			if(TextUtils.isEmpty(tip)){
				alertText.setVisibility(View.GONE);
			}else{
				alertText.setVisibility(View.VISIBLE);
				alertText.setText(tip);
			}
		}
	}

	final void requestUserInfo() {
		// Each call starts a new thread. The JSON carries the faceCode header "user.userallinfo"
		// plus the session's user id and mobile in the body.
		String url = ApiUrls.getUserAllInfoUrl();
		RequestBuilder requestBuilder = new RequestBuilder(this);
		requestBuilder.putHeader("faceCode", "user.userallinfo");
		requestBuilder.putBodyString("userId", UserSession.getUserId(this));
		requestBuilder.putBodyString("mobile", UserSession.getMobile(this));
		new HttpRequestThread(url, requestBuilder.toJson(), userInfoModel,handler).start();
	}

	final void refresh() {
		loadLocalCard();
	}

	@Override
	protected void initData() {
		where = intent.getIntExtra("where",0);
		// The local card is shown before the request is sent, so the screen has content while the
		// request thread runs.
		loadLocalCard();
		requestUserInfo();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tibi_bank_card);
		// Views must be bound before refresh, because loadLocalCard writes to them.
		bindViews();
		bindListeners();
		refresh();
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The proxy for (true, false) covers only the start-side loading layout, matching the
		// PULL_FROM_START mode set above.
		ILoadingLayout startLabels = refreshLayout.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
		startLabels.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
		startLabels.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This reloads from UserSession each time the activity becomes visible, so on first launch
		// it runs again right after onCreate's own refresh.
		refresh();
	}
}
