/*
 * Shows the payment-success page for a daily product. start passes a BuyDailyInfo under
 * "buyDailyInfoBean". onCreate reads it, binds views, attaches listeners, then shows profit,
 * principal and end date. The back key is swallowed, and tracking starts in initData and ends in
 * onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BuyDailyInfo;
import com.solvovia.itoumi.bean.UserBean;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;

/**
 * 支付成功页面（每日）。
 */
public class BuyPayFinishDailyActivity extends BaseActivity {


	private TextView titleView;// 支付成功界面（标题）
	private TextView profitView;// 金额（总额）
	private TextView principalView;// 本金
	private TextView endDateView;// 到期时间
	private Button shareButton, finishButton;// 分享，完成


	private UserBean userBean = new UserBean();
	/**
	 * Null until readIntent; setCrashHandler dereferences it without a check.
	 */
	private BuyDailyInfo dailyInfoBean = null;



	String sessionText;


	// 启动此页面
	public static void start(Context context, BuyDailyInfo dto) {

		// 创建意图(用于页面跳转)
		Intent intent = new Intent(context, BuyPayFinishDailyActivity.class);
		intent.putExtra("buyDailyInfoBean", dto);// 给实体类传值
		context.startActivity(intent);
	}


	// 前一个页面启动这个页面的时候给这里的代码传过来的值
	private void readIntent() {

		// 获取上一个页面的传值
		Intent intent = getIntent();
		// The key must match the one start uses; a missing extra leaves dailyInfoBean null.
		dailyInfoBean = (BuyDailyInfo) intent.getSerializableExtra("buyDailyInfoBean");


	}

	// 绑定自己的view
	private void checkUnlock() {

		titleView = (TextView) findViewById(R.id.buy_password_finish_textview_title);// 支付成功界面（标题）
		profitView = (TextView) findViewById(R.id.buy_password_finish_textview_amount);// 金额(总额)
		principalView = (TextView) findViewById(R.id.buy_password_finish_textview_principal);// 本金
		endDateView = (TextView) findViewById(R.id.buy_password_finish_textview_enddate);// 到期时间
		// shareButton is bound to the ..._button_done id, while finishButton uses
		// ..._button_finish; the layout must provide both.
		shareButton = (Button) findViewById(R.id.buy_password_finish_button_done);
		finishButton = (Button) findViewById(R.id.buy_password_finish_button_finish);// 完成

	}

	// 监听事件
	private void recordBackgroundTime() {

		// 标题
		titleView.setOnClickListener(new TitleClickListener(this));

		shareButton.setOnClickListener(new ShareClickListener(this));

		// 完成
		finishButton.setOnClickListener(new FinishClickListener(this));

	}

	// 给字段赋值
	private void setCrashHandler() {

		// 金额(总额)
		String tempTotal = "";
		// getProfit must parse as a number. The parse and String.valueOf round trip rewrites the
		// text, so "12" becomes "12.0" and "12.50" becomes "12.5" before formatGrouped sees it.
		double profitWTF = Double.valueOf(dailyInfoBean.getProfit());
		tempTotal = String.valueOf(profitWTF);
		profitView.setText(MoneyFormatter.formatGrouped(tempTotal));// 金额

		// 本金
		principalView.setText(PhoneUtils.format(dailyInfoBean.getPrincipal()));

		// 到期时间
		endDateView.setText(PhoneUtils.format(dailyInfoBean.getEndDate()));

	}


	// 页面第一次加载的时候初始化的参数
	@Override
	protected void initData() {
		// 页面统计
		PageTracker.onPageStart(this);
		// 会话统计
		SessionTracker.onSessionStart(this);
	}
	
	// 页面加载的时候
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Here the bean is read before the views are bound; it only has to be read before
		// setCrashHandler.
		super.onCreate(savedInstanceState);

		// 在重写的这里加载布局文件
		setContentView(R.layout.buy_password_final_daily_layout);

		// 前一个页面启动这个页面的时候给这里的代码传过来的值
		this.readIntent();

		// 绑定自己的view
		this.checkUnlock();

		// 监听事件
		this.recordBackgroundTime();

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
