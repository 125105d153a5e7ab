/*
 * Shows the payment-success page for a product purchase. start passes a BuyProductInfo under
 * "buyProductInfoBean". onCreate binds views, attaches listeners, reads the bean and then shows
 * its title and the sum of service fee and principal. showServiceDialog opens a confirmation whose
 * positive button passes the given phone to CallConfirmListener. The back key is swallowed, and
 * tracking starts in initData and ends in onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.UserBean;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

/**
 * 支付成功页面。
 */
public class BuyPayFinishActivity extends BaseActivity {


	private TextView productNameView;// 产品名称
	private TextView totalAmountView;// 总额 = 本金 + 服务费
	private TextView backView;
	private TextView detailView;// 交易明细
	private Button contactButton, doneButton;// 继续购买，完成

	private UserBean userBean = new UserBean();
	/**
	 * Null until readIntent runs; setCrashHandler reads it, so readIntent must come before
	 * setCrashHandler.
	 */
	private BuyProductInfo productBean = null;



	String sessionText;



	// 启动此页面
	public static void start(Context context, BuyProductInfo dto) {

		// 创建意图(用于页面跳转)
		Intent intent = new Intent(context, BuyPayFinishActivity.class);
		// The same key is read back in readIntent.
		intent.putExtra("buyProductInfoBean", dto);// 给实体类传值
		context.startActivity(intent);
	}

	// 服务电话的dialog
	final void showServiceDialog(final String phone) {

		// 对话框
		ConfirmDialog confirmDialog = new ConfirmDialog(this);

		// 设置文本
		confirmDialog.setMessage("是否拨打示例平台客服电话");// 拨打电话的提示信息
		confirmDialog.setHint("全国免费咨询电话：400-000-0000");// 提示信息下面的一个小的信息

		// 设置 确定 取消 的监听事件
		confirmDialog.setPositiveButton("确定", new CallConfirmListener(this, phone));
		confirmDialog.setNegativeButton("取消", null);

		// 创建dialog并展示
		confirmDialog.create().show();
	}

	// 前一个页面启动这个页面的时候给这里的代码传过来的值
	private void readIntent() {
		// A missing extra leaves productBean null, and setCrashHandler then throws on its first
		// line.
		productBean = (BuyProductInfo) intent.getSerializableExtra("buyProductInfoBean");
	}

	// 绑定自己的view
	private void checkUnlock() {


		// These views must be bound before recordBackgroundTime attaches listeners and before
		// setCrashHandler writes text.
		backView = (TextView) findViewById(R.id.buy_password_finish_textview_back);
		productNameView = (TextView) findViewById(R.id.buy_password_finish_textview_product);// 产品名称
		totalAmountView = (TextView) findViewById(R.id.buy_password_finish_textview_amount);// 总额
		doneButton = (Button) findViewById(R.id.buy_password_finish_button_done);// 完成
		contactButton = (Button) findViewById(R.id.buy_password_finish_button_contact);// 继续购买
		detailView = (TextView) findViewById(R.id.buy_password_finish_textview_detail);// 交易明细

	}

	// 监听事件
	private void recordBackgroundTime() {


		// 返回
		backView.setOnClickListener(new BackClickListener(this));

		// 完成
		doneButton.setOnClickListener(new DoneClickListener(this));

		// 继续购买
		contactButton.setOnClickListener(new ContactClickListener(this));

		// 交易明细
		detailView.setOnClickListener(new DetailClickListener(this));
	}

	// 给字段赋值
	private void setCrashHandler() {

		// 设置产品名称（赋值）
		productNameView.setText(productBean.getTitle());

		// 要赋值的金额的总和
		double total;

		// 要赋值的金额的总和(服务费+本金)
		String tempTotal = "";

		// 服务费
		String serviceFee = productBean.getServiceFee();

		// 本金
		String amountPrincipal = productBean.getPrincipal();

		// 金额相加
		total = Double.valueOf(serviceFee);

		// Both strings must parse as numbers: null throws NullPointerException, and text such as
		// "" or "1,000" throws NumberFormatException. For example, fee "5.00" plus principal
		// "1000" gives 1005.0, which String.valueOf writes as "1005.0". Totals of 10,000,000 or
		// more come out in exponent form, such as "1.0E7", before formatGrouped sees them.
		total = total + Double.valueOf(amountPrincipal);

		// 给String赋值
		tempTotal = String.valueOf(total);

		// 赋值
		totalAmountView.setText(MoneyFormatter.formatGrouped(tempTotal));// 金额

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
		// The order here is views, listeners, bean, values; setCrashHandler needs both the views
		// and productBean, so it runs last.
		super.onCreate(savedInstanceState);

		// 在重写的这里加载布局文件
		setContentView(R.layout.buy_password_finish_layout);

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
		// Ends the page and session tracking started in initData.
		super.onPause();

		// 页面统计
		PageTracker.onPageEnd(this);
		// 会话统计
		SessionTracker.onSessionEnd(this);
	}


}
