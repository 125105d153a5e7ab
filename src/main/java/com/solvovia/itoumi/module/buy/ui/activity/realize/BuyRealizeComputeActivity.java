/*
 * Shows the cash-out calculator for one holding. onCreate finds the views, attaches the listeners,
 * then runs initViewData. initViewData reads the CenterCashBean from the launch intent, copies its
 * fields into an ATempBean and parses the numbers into double fields. The package-visible fields
 * (rate, feeRate, maxAmount, productInfo, amountInput and the result views) are shared with
 * ComputeAmountTextWatcher, ComputeMaxAmountClickListener and ComputeConfirmClickListener, which
 * read them on user input. maxAmount is set only as a side effect of computePresentValue, so it
 * holds 0 until initViewData has run. initViews must come first, because bindListeners and
 * initViewData both use the view fields.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ATempBean;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

public class BuyRealizeComputeActivity extends BaseActivity {

    private ImageView backImage;
    private TextView helpButton;
    private TextView holdingAmountView;
	private TextView rateView;

	private TextView expectedAmountView;
	private TextView dueDateView;
	private ImageView closeImage;
	private ImageView ruleImage;
	TextView rateText;
	TextView feeRateView;
	TextView residualView;
	EditText amountInput;
	private TextView maxButton;
	TextView receiveView;
	TextView feeView;
	private TextView feeDescView;
	private TextView confirmButton;
	private TextView rateHelpButton;
	private TextView ruleButton;

	// 预期年化收益率
	double rate = 0;
	/**
	 * Parsed from the same product string as rate; rate is what the confirm listener sends on,
	 * while annualRate feeds the calculations in this class.
	 */
	private double annualRate = 0;
	// 持有资产
	private double holdingAmount = 0;
	// 可变现的最大金额
	double maxAmount = 0;
	// 剩余天数
	private double remainingDays = 0;
	// 手续费率
	double feeRate = 0;
	// 本金和利息
	private double principalWithInterest = 0;

	double interestAmount = 0;

	private CenterCashBean cashBean;

	ATempBean productInfo = new ATempBean();

	/**
	 * Discounts principalWithInterest over remainingDays with simple interest on a 365-day year,
	 * formats the result through MoneyFormat.formatDoubleMoney, and stores the parsed string in
	 * maxAmount, which caps the text watcher's input; the formatted string must therefore parse as
	 * a double. Example: 10800 with 73 days left at 0.08 divides by 1 + 0.08*73/365 = 1.016,
	 * giving about 10629.92 before formatting. With remainingDays of 0 the divisor is 1, so the
	 * full amount comes back.
	 */
	final String computePresentValue(double rate) {
		double present = principalWithInterest
				/ (1 + rate * remainingDays / 365);
		String result = MoneyFormat.formatDoubleMoney(present);
		maxAmount = java.lang.Double.valueOf(result);
		return result;
	}

	private void initViewData() {

		// the holding handed by the cash detail; its agreements come as loan, service, rule
		cashBean = (CenterCashBean) intent
				.getSerializableExtra("centerCashBean");
		// The extra must be present and getCashAgreement must return a list, since both are
		// dereferenced at once; a list of fewer than three entries leaves the later URLs as empty
		// strings.
		ArrayList<ProductAppendInfoBean> agreements = cashBean.getCashAgreement();
		productInfo.set借款协议(agreements.size() > 0 ? agreements.get(0).getAppendInfoUrl() : "");
		productInfo.set变现服务协议(agreements.size() > 1 ? agreements.get(1).getAppendInfoUrl() : "");
		productInfo.set变现规则(agreements.size() > 2 ? agreements.get(2).getAppendInfoUrl() : "");
		productInfo.set到期日(cashBean.getDeadline());
		productInfo.set当前持有资产(cashBean.getInvestAmount());
		productInfo.set手续费(cashBean.getProcedureRates());
		productInfo.set到期剩余天数(cashBean.getCalculateDays());
		// irr is in percent (the detail shows it with "%"); the computation takes the fraction
		productInfo.set预期年化收益率(String.valueOf(java.lang.Double.valueOf(cashBean.getIrr()) / 100));
		productInfo.set手续费说明(cashBean.getCashDescription());
		productInfo.set产品名称(cashBean.getProductName());

		// Each number goes through productInfo's string getters and must parse as a double, or
		// Double.valueOf throws out of onCreate.
		holdingAmount = java.lang.Double.valueOf(productInfo.get当前持有资产());
		rate = java.lang.Double.valueOf(productInfo.get预期年化收益率());
		this.annualRate = java.lang.Double.valueOf(productInfo.get预期年化收益率());
		this.remainingDays = java
				.lang.Double.valueOf(productInfo.get到期剩余天数());
		// feeRate stays a percentage: ComputeAmountTextWatcher divides it by 100, so 0.5 means
		// half a percent.
		feeRate = java.lang.Double.valueOf(productInfo.get手续费());

		// The full annual rate is added once, not scaled by remainingDays: 10000 at 0.08 gives
		// 10800.
		principalWithInterest = holdingAmount + holdingAmount * this.annualRate;

		// This call sets maxAmount before the user can type or press the max button.
		interestAmount = java.lang.Double.valueOf(computePresentValue(this.annualRate));

		// 设置界面
		holdingAmountView.setText(productInfo.get当前持有资产());
		// The fraction is turned back into a percentage for display, so 0.08 is formatted from 8
		// and shown with "%".
		rateView.setText(MoneyFormat.formatDoubleMoney(this.annualRate * 100)
				+ "%");
		expectedAmountView.setText(String.valueOf(holdingAmount + holdingAmount
				* this.annualRate));
		dueDateView.setText(productInfo.get到期日());
		rateText.setText(MoneyFormat.formatDoubleMoney(this.annualRate * 100)
				+ "%");
		// computePresentValue runs again with unchanged inputs, so maxAmount is reassigned the
		// same value.
		feeRateView.setText(MoneyFormat
				.formatMoneyText(computePresentValue(this.annualRate)));
		feeDescView.setText(productInfo.get手续费说明());
	}

	/**
	 * Puts the bean under the key that initViewData reads, so the two strings must match.
	 */
	public static void start(Context context, CenterCashBean cashBean) {
		Intent starter = new Intent(context, BuyRealizeComputeActivity.class);
		starter.putExtra("centerCashBean", cashBean);
		context.startActivity(starter);
	}

	private void initViews() {
        backImage = (ImageView) findViewById(R.id.iv_activity_back);
        helpButton = (TextView) findViewById(R.id.tv_activity_help);
		holdingAmountView = (TextView) findViewById(R.id.view_buy_realize_compute_holding_amount_txt);

		expectedAmountView = (TextView) findViewById(R.id.view_buy_realize_compute_expect_amount_txt);
		rateView = (TextView) findViewById(R.id.view_buy_realize_compute_holding_rate_txt);
		dueDateView = (TextView) findViewById(R.id.view_buy_realize_compute_end_date_txt);
		closeImage = (ImageView) findViewById(R.id.view_buy_realize_compute_cancel_image);
		rateText = (TextView) findViewById(R.id.view_buy_realize_compute_rate_txt);

		ruleImage = (ImageView) findViewById(R.id.view_buy_realize_compute_rule_image);
		feeRateView = (TextView) findViewById(R.id.view_buy_realize_compute_fee_rate_txt);
		residualView = (TextView) findViewById(R.id.view_buy_realize_compute_residual_txt);
		amountInput = (EditText) findViewById(R.id.view_buy_realize_compute_input_txt);
		maxButton = (TextView) findViewById(R.id.view_buy_realize_compute_max_txt);
		receiveView = (TextView) findViewById(R.id.view_buy_realize_compute_receive_amount_txt);
		feeView = (TextView) findViewById(R.id.view_buy_realize_compute_fee_txt);

		feeDescView = (TextView) findViewById(R.id.view_buy_realize_compute_fee_desc_txt);
		confirmButton = (TextView) findViewById(R.id.button_base_module_confirm);
		rateHelpButton = (TextView) findViewById(R.id.view_buy_realize_compute_rate_help_txt);
		ruleButton = (TextView) findViewById(R.id.view_buy_realize_compute_rule_txt);
	}

	/**
	 * Each listener receives this activity and reads its fields at the moment of the event, not
	 * when it is attached.
	 */
	private void bindListeners() {
        backImage.setOnClickListener(new BackClickListener(this));
        helpButton.setOnClickListener(new ServiceProtocolClickListener(this));
		closeImage.setOnClickListener(new RateDecreaseClickListener(this));
		ruleImage.setOnClickListener(new RateIncreaseClickListener(this));
		rateHelpButton.setOnClickListener(new LoanAgreementClickListener(this));
		ruleButton.setOnClickListener(new RuleClickListener(this));
		confirmButton.setOnClickListener(new ComputeConfirmClickListener(this));
		maxButton.setOnClickListener(new ComputeMaxAmountClickListener(this));
		amountInput.addTextChangedListener(new ComputeAmountTextWatcher(this));
	}

	@Override
	protected void initData() {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_realize_compute);
        initViews();
        bindListeners();
        initViewData();
    }


}
