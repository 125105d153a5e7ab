/*
 * Shows the result screen after a refused cash-out, reusing the purchase-success layout. onCreate
 * hides the title bar, finds the views, attaches four click listeners, then loads a
 * BuyZeroInfoBean from the intent and shows its getSubProductName, getTiyanjin and
 * getPurchaseSuccessDesc values. The listeners read buyInfo and shareUrl and call appendAuthParams
 * or showServiceCallDialog, so buyInfo is loaded within onCreate, before any click can arrive. The
 * back key is not passed to the superclass.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

public class BuyRealizeGetCashErrorFinishActivity extends BaseActivity {

	private TextView productNameView;//产品名字
	private TextView experienceGoldView;//体验金额
	private Button tyjButton;//去体验金处理
	private Button shareButton;//分享

	private TextView callView;//400电话
	private TextView descView;//提示语

	private TextView homeButton;

	BuyZeroInfoBean buyInfo = null;// 从上一个界面带过来的购买信息

	/**
	 * Must run before bindData; start always supplies this extra, so buyInfo is non-null when the
	 * screen is opened through start.
	 */
	private void loadBuyInfo() {
		this.buyInfo = (BuyZeroInfoBean) intent
				.getSerializableExtra("buyProductInfoBean");
	}

	public static void start(Context context) {
		Intent intent = new Intent(context,
				BuyRealizeGetCashErrorFinishActivity.class);
		// bindData reads this extra: the refused cash-out hands on no purchase, so an empty one.
		intent.putExtra("buyProductInfoBean", new BuyZeroInfoBean());
		context.startActivity(intent);
	}

	/**
	 * Written by ErrorFinishShareClickListener when it falls back to the download page.
	 */
	String shareUrl;

	/**
	 * The dialing is left to ErrorFinishDialConfirmListener, which receives phoneNumber; the
	 * negative button has no listener.
	 */
	void showServiceCallDialog(final String phoneNumber) {
		AlertDialogBuilder builder = new AlertDialogBuilder(
				BuyRealizeGetCashErrorFinishActivity.this);
		builder.setTitle("是否拨打示例网客服电话");
		builder.setMessage("全国免费咨询电话：400-000-0000");
		builder.setPositiveButton("确定",
				new ErrorFinishDialConfirmListener(this, phoneNumber));
		builder.setNegativeButton("取消",null);
		builder.create().show();
	}

	/**
	 * Appends "?" + app version + "&token=" + token + "&userId=" + id to url; the version is added
	 * without a key of its own. An existing "version" substring first gains "=" after it, so
	 * "a/version" becomes "a/version=". url must be non-null.
	 */
	String appendAuthParams(String url) {
		if(url.contains("version")){
			url = url.replace("version", "version=");
		}
		StringBuffer query = new StringBuffer("?");

		query.append(DeviceInfo.getAppVersion(this));
		query.append("&");

		query.append("token=");
		query.append(UserSession.getCurrentToken(this));
		query.append("&");

		query.append("userId=");
		query.append(UserSession.getUserId(this));
		url += query.toString();
		return url;
	}

	private void initViews() {

        homeButton = (TextView) findViewById(R.id.button_base_module_to_all_travel);
		productNameView = (TextView) findViewById(R.id.button_base_module_success_desc_txt);
		experienceGoldView = (TextView) findViewById(R.id.button_base_module_success_jindou_view);
		tyjButton = (Button) findViewById(R.id.button_base_module_to_experience_gold);
		shareButton = (Button) findViewById(R.id.btn_base_module_share_success);
		callView = (TextView) findViewById(R.id.button_base_module_400_txt);
		descView = (TextView) findViewById(R.id.button_base_module_success_txt);
	}

	private void bindListeners() {
		homeButton.setOnClickListener(new ErrorFinishHomeClickListener(this));
		tyjButton.setOnClickListener(new ErrorFinishTyjClickListener(this));
		shareButton.setOnClickListener(new ErrorFinishShareClickListener(this));
		callView.setOnClickListener(new ErrorFinishCallClickListener(this));
	}

	/**
	 * Reads buyInfo, so it must follow loadBuyInfo; with the new bean from start, each view shows
	 * that bean's initial values.
	 */
	private void bindData() {
		productNameView.setText(this.buyInfo.getSubProductName());
		experienceGoldView.setText(this.buyInfo.getTiyanjin());
		descView.setText(this.buyInfo.getPurchaseSuccessDesc());
	}

	@Override
	protected void initData() {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module_get_cash_error_success);
		setTitleBarVisible(false);

		// 初始化界面控件
		initViews();
		// 绑定监听
		bindListeners();
		//加载数据
		loadBuyInfo();
		bindData();
    }

	/**
	 * A back press returns unhandled without reaching the superclass; every other key keeps the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
