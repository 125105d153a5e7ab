/*
 * Fills a calculator page from fixed default values. recordBackgroundTime stores them in cashBean,
 * parses principal, rate, remaining days and service rate into double fields, and sets totalAmount
 * to principal plus one rate's worth of principal. computeDiscountedAmount then discounts
 * totalAmount by rate times days over 365, stores the parsed result in resultAmount and returns
 * the text shown in profitView. onCreate binds the views in readIntent, attaches listeners in
 * checkUnlock (including a text watcher on amountInput), and computes last. initData stores the
 * passed CenterCashBean.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.bean.CenterCashBean;
import com.solvovia.itoumi.bean.RealizeComputeBean;
import com.solvovia.itoumi.util.MoneyFormatter;

public class BuyRealizeComputeActivity extends BaseActivity {

	private ImageView backButton;// 返回



	private TextView helpView;// 帮助
	private TextView dateView;// 日期
	private TextView rateView;// 收益率
	private TextView principalView;// 本金
	private TextView totalView;// 总金额

	private ImageView addButton, subtractButton;// + - 符号

	private TextView infoView;// 转让指南
	TextView periodView;
	TextView remarkView;
	private TextView noticeView;// 说明文字

	private TextView agreementView;// 协议
	private TextView tabOneView, tabTwoView;// 转让价格图表 转让收益图表



	TextView interestRateView;// 利息 和收益率画面相同

	TextView profitView;// 收益
	TextView expectedView;
	EditText amountInput;// 实际到账金额
	TextView serviceRateView;

	/**
	 * Set only in initData from the "centerCashBean" extra; recordBackgroundTime does not read it.
	 */
	private CenterCashBean centerCashBean;// 启动时传入的bean
	/**
	 * Starts from the same parsed rate as yearRate.
	 */
	double baseRate = 0;// 基准利率

	private double yearRate = 0;// 利息
	private double principal = 0;// 本金
	/**
	 * Overwritten by each computeDiscountedAmount call.
	 */
	double resultAmount = 0; // 实际到账金额
	/**
	 * Held as a double, so rate * days / 365 uses floating-point division.
	 */
	private double days = 0;// 剩余天数
	double serviceRate = 0;// 服务费率
	/**
	 * Equals principal * (1 + yearRate) and is not scaled by days.
	 */
	private double totalAmount = 0;// 总额
	double profitAmount = 0;// 收益金额
	RealizeComputeBean cashBean = new RealizeComputeBean();// bean实体


	// 计算实收金额
	final String computeDiscountedAmount(double rateVal) {


		// With the defaults, rate 0.13 and 76 days give about 0.02707, so temp2 is about 1.02707,
		// and 11300 / 1.02707 is about 11002.19 before formatting.
		double temp1 = (rateVal * days) / 365;// 收益率 * 剩余天数 / 365

		double temp2 = 1 + temp1;// 1 + 上面的计算结果

		double temp3 = totalAmount / temp2;// 总额 / 上面的计算结果

		// 格式化结果
		String sReturn = MoneyFormatter.formatPlain(temp3);

		// formatPlain's output must parse with Double.valueOf; text that does not parse throws
		// NumberFormatException here.
		resultAmount = Double.valueOf(sReturn);// 实际到账金额重新赋值

		return sReturn;
	}


	// 启动此页面
	public static void start(Context context, CenterCashBean bean) {
		Intent intent = new Intent(context, BuyRealizeComputeActivity.class);
		// The key is read back in initData.
		intent.putExtra("centerCashBean", bean);
		context.startActivity(intent);
	}

	private void readIntent() {

		// 返回（退出）
		backButton = (ImageView) findViewById(R.id.buy_transfer_textview_back);

		// All these views must exist in act_buy_transfer_calculator, or the calls in checkUnlock
		// and recordBackgroundTime throw.
		helpView = (TextView) findViewById(R.id.buy_transfer_textview_help);// 帮助
		principalView = (TextView) findViewById(R.id.buy_transfer_textview_principal);// 本金
		rateView = (TextView) findViewById(R.id.buy_transfer_textview_rate);// 收益率
		totalView = (TextView) findViewById(R.id.buy_transfer_textview_total);// 总额
		dateView = (TextView) findViewById(R.id.buy_transfer_textview_date);// 日期

		// + - 符号
		addButton = (ImageView) findViewById(R.id.buy_transfer_imageview_add);// +
		subtractButton = (ImageView) findViewById(R.id.buy_transfer_imageview_subtract);// -

		interestRateView = (TextView) findViewById(R.id.buy_transfer_computation_textview_interest_rate);// 收益率
		profitView = (TextView) findViewById(R.id.buy_transfer_computation_textview_profit);// 预期收益
		expectedView = (TextView) findViewById(R.id.buy_transfer_computation_textview_expected);


		amountInput = (EditText) findViewById(R.id.buy_transfer_computation_test_amount);// 实际到账金额
		infoView = (TextView) findViewById(R.id.buy_transfer_computation_test_info);// 转让指南
		periodView = (TextView) findViewById(R.id.buy_transfer_test_computation_label_period);
		remarkView = (TextView) findViewById(R.id.buy_transfer_computation_test_remark);
		noticeView = (TextView) findViewById(R.id.buy_transfer_computation_test_notice_payment_receive);

		agreementView = (TextView) findViewById(R.id.buy_transfer_linearlayout_view_agreement);// 转让协议
		tabOneView = (TextView) findViewById(R.id.buy_transfer_textview_tab_one);// 转让价格图表
		tabTwoView = (TextView) findViewById(R.id.buy_transfer_textview_tab_two);// 转让收益图表
	}

	// 监听事件
	private void checkUnlock() {

		// 退出
		backButton.setOnClickListener(new ComputeBackClickListener(this));

		// 帮助
		helpView.setOnClickListener(new HelpClickListener(this));

		// + -
		addButton.setOnClickListener(new AddClickListener(this));
		// Both buttons get their own listener objects, each built over this activity.
		subtractButton.setOnClickListener(new SubtractClickListener(this));

		// 转让价格图表 转让收益图表
		tabOneView.setOnClickListener(new TabOneClickListener(this));
		// Each tab has its own listener class.
		tabTwoView.setOnClickListener(new TabTwoClickListener(this));

		// 转让协议
		agreementView.setOnClickListener(new AgreementClickListener(this));

		// 转让指南
		infoView.setOnClickListener(new InfoClickListener(this));

		// 实际到账金额
		amountInput.addTextChangedListener(new AmountTextWatcher(this));

	}

	// 数据的处理
	private void recordBackgroundTime() {


		// 默认
		cashBean.setProtocolUrl("www.baidu.com");
		cashBean.setInfoUrl("www.sina.com.cn");
		cashBean.setHelpUrl("www.163.com");
		cashBean.setDate("2016-01-01");
		// Every figure below is parsed from the amount, service rate, days and rate set here.
		// Principal 10000 and rate 0.13 give totalAmount 11300, and the displayed rate becomes
		// 0.13 * 100 = 13 plus "%".
		cashBean.setAmount("10000");
		cashBean.setServiceRate("0.01");
		cashBean.setDays("76");
		cashBean.setRate("0.13");
		cashBean.setNotice("实际到账金额为当天已成交部分,手续费按变现金额的1%计算");
		// The notice text is shown in noticeView; the remark is only stored in cashBean.
		cashBean.setRemark("哈哈我爱你");

		// 本金
		principal = Double.valueOf(cashBean.getAmount());

		// 基准利率
		baseRate = Double.valueOf(cashBean.getRate());

		// 利息
		yearRate = Double.valueOf(cashBean.getRate());

		// 剩余天数
		days = Double.valueOf(cashBean.getDays());

		// 服务费率
		serviceRate = Double.valueOf(cashBean.getServiceRate());

		// 总额 = 本金 * 利息 + 本金
		totalAmount = principal * yearRate + principal;

		// 收益金额 字符串转化为double类型
		profitAmount = Double.valueOf(computeDiscountedAmount(yearRate));



		// 金额
		principalView.setText(cashBean.getAmount());

		// 收益率
		rateView.setText(MoneyFormatter.formatPlain(yearRate * 100) + "%");

		// 总额,本金+利息
		totalView.setText(String.valueOf(principal * yearRate + principal));

		// 日期
		dateView.setText(cashBean.getDate());

		// 利息
		interestRateView.setText(MoneyFormatter.formatPlain(yearRate * 100) + "%");

		// 收益
		profitView.setText(MoneyFormatter.formatGrouped(computeDiscountedAmount(yearRate)));

		// 说明文字
		noticeView.setText(cashBean.getNotice());
	}



	/**
	 * Only stores the passed bean; it does not affect the figures that recordBackgroundTime
	 * computes.
	 */
	@Override
	protected void initData() {

		// 接受启动该 Activity 时传入的数据
		centerCashBean = (CenterCashBean) intent.getSerializableExtra("centerCashBean");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before readIntent looks up the views, and the views must be bound
		// before checkUnlock and recordBackgroundTime use them.
		setContentView(R.layout.act_buy_transfer_calculator);

		// 绑定自己的view
		this.readIntent();

		// 监听事件
		this.checkUnlock();

		// 数据的处理
		this.recordBackgroundTime();

	}


}
