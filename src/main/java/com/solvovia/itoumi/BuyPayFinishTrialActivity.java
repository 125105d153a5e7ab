/*
 * Shows the payment-success page for a trial purchase. It reads a BuyProductInfo under
 * "buyProductInfoBean" and shows its title, amount and date as given. showServiceDialog opens a
 * call confirmation that passes the phone to TrialCallConfirmListener. appendUserParams builds a
 * URL carrying the channel, token and user id. onCreate binds views and listeners before reading
 * the bean and filling the text. The back key is swallowed, and tracking starts in initData and
 * ends in onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

public class BuyPayFinishTrialActivity extends BaseActivity {

	private Button finishButton, confirmButton;// 完成 确定
	private TextView titleView;// 支付成功
	private TextView orderNoView;// 产品名称
	private TextView amountView;// 金额
	private TextView dateView;// 日期
	private TextView detailView;// 投资详情



	String sessionText;


	/**
	 * Null until readIntent; setCrashHandler dereferences it without a check.
	 */
	BuyProductInfo productBean = null;


	public static void start(Context context, BuyProductInfo dto) {
		Intent intent = new Intent(context, BuyPayFinishTrialActivity.class);
		intent.putExtra("buyProductInfoBean", dto);
		context.startActivity(intent);
	}

	// 服务电话
	final void showServiceDialog(final String phone) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage("是否拨打示例平台客服电话");
		confirmDialog.setHint("全国免费咨询电话：400-000-0000");
		// The phone passed in is handed to the positive-button listener; cancel gets no listener.
		confirmDialog.setPositiveButton("确定", new TrialCallConfirmListener(this, phone));
		confirmDialog.setNegativeButton("取消", null);
		confirmDialog.create().show();
	}



	// 给url拼接渠道、token和userId参数
	final String appendUserParams(String url) {
		return (url.contains("version") ? url.replace("version", "version=") : url).concat(
				new StringBuffer().append("?").append(ChannelUtil.getChannel(this)).append("&").append("token=")
						.append(UserInfoUtils.getToken(this)).append("&").append("userId=").append(UserInfoUtils.getUserId(this)).toString());
	}

	private void readIntent() {

		// Reads from intent under the key that start uses; a missing extra leaves productBean
		// null.
		productBean = (BuyProductInfo) intent.getSerializableExtra("buyProductInfoBean");
	}

	private void checkUnlock() {



		// titleView is bound to the ..._textview_back id, and orderNoView to the product id that
		// setCrashHandler fills with the title.
		titleView = (TextView) findViewById(R.id.buy_password_finish_textview_back);
		orderNoView = (TextView) findViewById(R.id.buy_password_finish_textview_product);
		amountView = (TextView) findViewById(R.id.buy_password_finish_textview_amount);
		finishButton = (Button) findViewById(R.id.buy_password_finish_button_done);
		confirmButton = (Button) findViewById(R.id.buy_password_finish_button_contact);
		detailView = (TextView) findViewById(R.id.buy_password_finish_textview_detail);
		dateView = (TextView) findViewById(R.id.buy_password_finish_textview_date);

	}

	private void recordBackgroundTime() {
		// 返回
		titleView.setOnClickListener(new TrialTitleClickListener(this));

		// finishButton gets ConfirmClickListener and confirmButton gets TrialFinishClickListener;
		// the pairing is as written here.
		finishButton.setOnClickListener(new ConfirmClickListener(this));

		confirmButton.setOnClickListener(new TrialFinishClickListener(this));


		detailView.setOnClickListener(new TrialDetailClickListener(this));
	}

	private void setCrashHandler() {
		// 产品名称（赋值）
		orderNoView.setText(productBean.getTitle());

		// 金额
		amountView.setText(productBean.getAmount());


		// All three texts come straight from the bean with no formatting.
		dateView.setText(productBean.getDate());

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
		// The views must be bound before the listeners are attached and before setCrashHandler,
		// and readIntent must precede setCrashHandler.
		super.onCreate(savedInstanceState);

		// 在重写的这里加载布局文件
		setContentView(R.layout.buy_password_trial_layout);

		// 绑定自己的view
		this.checkUnlock();

		// 监听事件
		this.recordBackgroundTime();

		// 前一个页面启动这个页面的时候给这里的代码传过来的值
		this.readIntent();

		// 给字段赋值
		this.setCrashHandler();




	}


	// 方法重写
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽后退键
			// Returning false without calling super skips the default back handling for this key.
			return false;
		}
		return super.onKeyDown(keyCode, event);// 其它操作原样返回
	}

	// 页面结束
	@Override
	protected void onPause() {
		// Ends the tracking started in initData.
		super.onPause();

		// 页面统计
		PageTracker.onPageEnd(this);
		// 会话统计
		SessionTracker.onSessionEnd(this);

	}

}
