/*
 * Shows the virtual-account payment password page. onCreate binds the views, attaches click
 * listeners, then reads the BuyEnterBean passed by start and shows the product name with the
 * account's last four characters and the formatted amount. sendRequest shows the progress layout
 * and, for type 0, sends a request built from the user id and the bean's amount through HttpTask,
 * which gets the controller and resultHandler. controller is built over the configBean and
 * accountBean instances held here, so this activity and the controller share them. The back key is
 * swallowed, and page and session tracking start in initData and end in onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.BuyEnterBean;
import com.solvovia.itoumi.bean.ConfigBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.controller.BuyController;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.ShowWordEditText;

/**
 * 支付密码页面（虚拟账户）。显示 产品名称（尾号）和要支付的金额。
 */
public class BuyPasswordVirtualActivity extends BaseActivity {


	private TextView productNameView;// 产品名称（尾号）
	private TextView amountView;// 要支付的金额

	ShowWordEditText passwordInput;// 密码
	String passwordText = "";// 交易密码

	private ImageView closeButton;
	private LinearLayout progressLayout;
	private TextView serviceView;



	ResponseData accountBean = new ResponseData();



	private ConfigBean configBean = new ConfigBean();
	/**
	 * configBean and accountBean are declared above this field, and field initializers run in
	 * order, so both are already non-null here; moving this line above them would hand the
	 * controller nulls.
	 */
	private BuyController controller = new BuyController(configBean, accountBean);
	/**
	 * Built over this activity; it is the handler that every HttpTask started by sendRequest
	 * receives.
	 */
	private Handler resultHandler = new PasswordResultHandler(this);
	/**
	 * Stays null until recordBackgroundTime runs in onCreate, so sendRequest must not be called
	 * before then.
	 */
	private BuyEnterBean buyEnterBean;// 上一个页面传过来的参数


	// 显示转圈布局并发起请求
	final void sendRequest(int requestType) {
		// The progress layout turns visible for every requestType, but only case 0 sends a
		// request; any other value just shows the progress layout.
		progressLayout.setVisibility(View.VISIBLE);
		switch (requestType) {
		case 0: {
			String url = ApiUrls.getServiceUrl();
			RequestParams params = new RequestParams(this);
			params.putHead("faceCode", "recharge.checkLogin");
			params.putBody("userId", UserInfoUtils.getUserId(this));
			// Reads buyEnterBean, which recordBackgroundTime sets; if it is still null, this line
			// throws.
			params.putBody("taskAmount", buyEnterBean.getAmount());
			params.putBody("payBankCode", "");
			params.putBody("payAccountNo", "");
			params.putBody("realName", "");
			params.putBody("cardKind", "");
			params.putBody("cardNo", "");
			params.putBody("mobile", "");
			params.putBody("pwd", "");
			params.putBody("source", "1");
			params.putBody("saleTerminal", "2");
			params.putBody("userName", "");
			// The task gets the field instances of controller and resultHandler, so each request
			// reuses the same pair.
			new HttpTask(url, params.build(), controller, resultHandler).start();
			break;
		}
		default:
			break;
		}
	}


	// 此页面的启动方法
	public static void start(Context context, BuyEnterBean bean) {

		// 创建一个意图(用于跳转)
		Intent intent = new Intent(context, BuyPasswordVirtualActivity.class);
		Bundle bundle = new Bundle();
		// This key must match the one recordBackgroundTime reads, or the bean comes back null.
		bundle.putSerializable("localBeanBuyEnterVirtual", bean);
		intent.putExtras(bundle);// 传值
		context.startActivity(intent);

	}

	// 绑定自己的view
	private void readIntent() {
		// Every view that checkUnlock and recordBackgroundTime use is looked up here, so this must
		// run right after setContentView.
		progressLayout = (LinearLayout) findViewById(R.id.progress_with_anim);
		closeButton = (ImageView) findViewById(R.id.close_button);// 关闭
		productNameView = (TextView) findViewById(R.id.buy_password_virtual_product_textview);// 产品名称（尾号）
		amountView = (TextView) findViewById(R.id.buy_password_virtual_amount_view);// 要支付的金额
		passwordInput = (ShowWordEditText) findViewById(R.id.buy_password_virtual_edittext_password);// 交易密码
		serviceView = (TextView) findViewById(R.id.buy_password_virtual_textview_service);// 服务电话
	}

	// 点击事件
	private void checkUnlock() {

		// 转圈布局
		progressLayout.setOnClickListener(new LayoutClickListener(this));

		// 关闭
		closeButton.setOnClickListener(new CloseClickListener(this));

		// 服务电话
		serviceView.setOnClickListener(new ServiceClickListener(this));
	}

	// 传值处理
	private void recordBackgroundTime() {

		// 传值过来的对象
		buyEnterBean = (BuyEnterBean) intent.getSerializableExtra("localBeanBuyEnterVirtual");

		// Both start empty, so if a step in the try block throws, the views get whatever was
		// assigned before the exception.
		String amountString = "";
		String productNameString = "";

		// The amount is formatted before the name is built, so a failure in the name part still
		// leaves the amount shown. For example, account number "6222001234" gives "(1234)". An
		// account number shorter than four characters makes substring throw, and the name stays
		// empty.
		try {
			// 金额
			amountString = MoneyFormatter.format(buyEnterBean.getAmount());

			// 产品名称（尾号）
			productNameString = "使用" + buyEnterBean.getProductName() + "(" + buyEnterBean.getAccountNo().substring(buyEnterBean.getAccountNo().length() - 4, buyEnterBean.getAccountNo().length())
					+ ")";
		} catch (Exception e) {
			// The page still opens after a failure; the error appears only as a short toast of the
			// exception message.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// 赋值
		productNameView.setText(productNameString);
		amountView.setText(amountString);
	}



	@Override
	protected void initData() {

		// 页面统计
		PageTracker.onPageStart(this);
		// 会话统计
		SessionTracker.onSessionStart(this);

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before readIntent, because its findViewById calls search this
		// layout.
		setContentView(R.layout.buy_password_virtual_layout);// 指定布局文件

		// 绑定自己的view
		this.readIntent();
		// 监听事件
		this.checkUnlock();
		// 传值处理
		this.recordBackgroundTime();

	}



	// 方法重写
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽后退键

			// For the back key, super is not called and false is returned, so the default back
			// handling is skipped on key down.
			return false;
		}

		return super.onKeyDown(keyCode, event);// 其它操作原样返回
	}

	// 页面结束
	@Override
	protected void onPause() {
		// Tracking ends on each pause, pairing with the starts in initData.
		super.onPause();

		// 页面统计
		PageTracker.onPageEnd(this);
		// 会话统计
		SessionTracker.onSessionEnd(this);

	}


}
