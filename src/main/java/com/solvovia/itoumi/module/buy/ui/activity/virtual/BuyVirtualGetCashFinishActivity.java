/*
 * Shows the last screen of the virtual-account withdrawal. start puts the withdrawal bean and an
 * origin flag into the launching intent. loadData runs from onCreate after the views are bound,
 * reads both back, and fills in the creation time, the next work day, the amount, the fee and the
 * tail of the bank card. The finish button gets its own listener, and the back key is kept from
 * its default handling in onKeyDown.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyGetCashVirtualBean;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BuyVirtualGetCashFinishActivity extends BaseActivity {
	private BuyGetCashVirtualBean cashBean; // 提现申请参数信息bean
	int where; // 标识位：从哪个界面跳转过来

	private TextView workDayText; // 下一个工作日
	private TextView createTimeText;
	private TextView amountText; // 金额
	private TextView feeText;
	private TextView accountText; // 提现账户
	private TextView finishButton; // 完成按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cash_finish);

		setTitleBarVisible(false);

		// Views must be looked up before listeners are attached and before loadData writes into
		// them; each step relies on the one before.
		bindViews();
		bindListeners();
		loadData(); // 加载界面
	}

	private void bindViews() {
		createTimeText = (TextView) findViewById(R.id.text_cash_buy_finish_date);
		workDayText = (TextView) findViewById(R.id.text_cash_buy_finish_work_day);
		amountText = (TextView) findViewById(R.id.text_cash_buy_finish_amount);
		feeText = (TextView) findViewById(R.id.text_cash_buy_finish_fees);
		accountText = (TextView) findViewById(R.id.text_cash_buy_finish_bank);
		finishButton = (TextView) findViewById(R.id.save);
	}

	private void bindListeners() {
		finishButton.setOnClickListener(new GetCashFinishClickListener(this));
	}

	/**
	 * The bean goes in as a Serializable extra. The keys "locWhere" and "locBeanGetCash" must
	 * match the ones loadData reads.
	 */
	public static void start(Context packageContext, BuyGetCashVirtualBean bean,
			int where) {
		Intent intent = new Intent(packageContext,
				BuyVirtualGetCashFinishActivity.class);
		intent.putExtra("locWhere", where);
		intent.putExtra("locBeanGetCash", bean);
		packageContext.startActivity(intent);
	}

	@Override
	protected void initData() {
	}

	private void loadData() {
		cashBean = (BuyGetCashVirtualBean) intent.getSerializableExtra(
				"locBeanGetCash");
		where = intent.getIntExtra("locWhere", 0);
		// Any exception in the block below, such as a fee string Double.valueOf cannot parse or a
		// card number shorter than four characters, lands in the catch and is shown as a toast.
		try {
			if (cashBean != null) {
				String workday = "不晚于" + cashBean.getNextWorkDay();
				createTimeText.setText(cashBean.getCreateTime());
				workDayText.setText(workday);
				amountText.setText(MoneyFormat.formatMoneyNoGrouping(cashBean
						.getRealAmount()) + "元");
				double fees = Double.valueOf(cashBean.getFee());
				// The fee line appears only when the fee is above zero and getIsFree is "1"; for
				// example, fee "2.5" with isFree "1" shows "(手续费…元)", while fee "0" hides the
				// view.
				if (fees > 0.0 && "1".equals(cashBean.getIsFree())) {
					feeText.setText("(手续费" + MoneyFormat.formatDoubleMoney(fees)
							+ "元)");
				} else {
					feeText.setVisibility(View.GONE);
				}
				String _bankNo = UserSession.getBankCardNo(BuyVirtualGetCashFinishActivity.this);
				// Keeps only the last four characters of the stored card number, so a number
				// ending in 5678 shows as bank name plus "(5678)".
				String bankName = UserSession.getBankName(BuyVirtualGetCashFinishActivity.this)
						+ "("
						+ _bankNo.substring(_bankNo.length() - 4,
								_bankNo.length()) + ")";
				accountText.setText(bankName);
			} else {
				Toast.makeText(this, "暂无数据，请点击完成在'收支明细'中查看", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key this returns false without calling super.onKeyDown, so Activity's
		// default back handling does not run; every other key goes to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(
				keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
