/*
 * Shows the details of one cash-out record, taken from a serialized CenterCashBean and a list
 * position passed in the launching Intent. launch packs the bean under "centerCashBean" and the
 * index under "position". onCreate binds the views and listeners, then readIntent reads both
 * values back, and initData fills the views from the record at that index. The record's product
 * status picks the status text and whether the transfer-amount row or the action button is shown.
 * The button's own status string then picks its label, background and focusability.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;
import com.solvovia.itoumi.ui.base.BaseActivity;

/**
 * 变现记录详情
 */
public class CenterCashRecordDetailsActivity extends BaseActivity {

	/**返回按钮*, 产品状态 , 申请日期/时间, 产品名称**/
	private ImageView backButton ;
	private TextView prodNameView , prodStatusView , applyDateView ;
	
	/**投资总额 , 计息本金 , 实际年化 考虑加息收益 , 交易笔数, 费用扣除**/
	private TextView applyAmountView , dealAmountView , yearIrrView , amtBalanceView , dealNumsView , feeDeductionView ;
	
	/**备注信息*/
	private TextView cashRecordDescView ;
	
	/**转账金额 */
	private LinearLayout accountAmtLayout ;
	/**转账金额*/
	private TextView accountAmtView ;
	
	/**取消变现 or 再次变现*/
	private TextView actionButton ;
	
	private boolean canRequest = true ;
	
	CenterCashBean cashBean = null ;
	int position = -1 ;
	
	/**
	 * Looks up each view once. bindListeners and fillDetails write to these fields, so this must
	 * run right after setContentView and before either of them.
	 */
	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.backButton);
		prodNameView = (TextView)findViewById(R.id.proNamelable);
		prodStatusView = (TextView)findViewById(R.id.proStatuslable) ;
		applyDateView = (TextView)findViewById(R.id.dateTimelable) ;
		applyAmountView = (TextView)findViewById(R.id.txmoney) ;
		yearIrrView = (TextView)findViewById(R.id.realrate) ;
		dealAmountView = (TextView)findViewById(R.id.txproInterestPrincipal) ;
		dealNumsView = (TextView)findViewById(R.id.txinvestSum) ;
		amtBalanceView = (TextView)findViewById(R.id.txtransInterest) ;
		feeDeductionView = (TextView)findViewById(R.id.txfees) ;
		accountAmtLayout = (LinearLayout)findViewById(R.id.ll_moneyTo) ;
		accountAmtView = (TextView)findViewById(R.id.remarkTxt) ;
		actionButton = (TextView)findViewById(R.id.button) ;
		cashRecordDescView = (TextView)findViewById(R.id.remarkTxt0) ;
	}
	
	/**
	 * The bean goes in as a Serializable extra so that readIntent can rebuild it. The position is
	 * later used as an index into the bean's record list, so it must be in range for that list.
	 */
	public static void launch(Context context , CenterCashBean centerCashBean , int position){
		Intent intent = new Intent(context , CenterCashRecordDetailsActivity.class) ;
		Bundle bundle = new Bundle() ;
		bundle.putSerializable("centerCashBean", centerCashBean) ;
		intent.putExtras(bundle) ;
		intent.putExtra("position", position) ;
		context.startActivity(intent) ;
	}
	
	/**
	 * Statuses "1" and "2" both enable the button with the same drawable and differ only in the
	 * label. Status "3" greys the button out with a flat colour and removes focus. Any other value
	 * leaves the button as it was. A null status throws NullPointerException, because a switch on
	 * a String calls hashCode.
	 */
	private void updateActionButton(String status){
		switch (status) {
		case "1":	//取消变现
			actionButton.setText("取消变现") ;
			actionButton.setBackgroundResource(R.drawable.redeem_text_bg) ;
			actionButton.setFocusable(true);
			break;
		case "2":	//再次变现
			actionButton.setText("再次变现") ;
			actionButton.setBackgroundResource(R.drawable.redeem_text_bg) ;
			actionButton.setFocusable(true) ;
			break;
		case "3":	//已部分成交,不可取消
			actionButton.setText("已部分成交,不可取消") ;
			actionButton.setBackgroundColor(Color.parseColor("#777a80")) ;
			actionButton.setFocusable(false) ;
			break;
		default:
			break;
		}
	}
	
	/**
	 * A missing position extra falls back to -1, which is out of range for any list that
	 * fillDetails indexes.
	 */
	private void readIntent(){
		cashBean = (CenterCashBean)intent.getSerializableExtra("centerCashBean") ;
		position = intent.getIntExtra("position", -1) ;
	}
	
	/**
	 * 监听View
	 */
	private void bindListeners(){
		backButton.setOnClickListener(new CashRecordDetailsBackListener(this));
		actionButton.setOnClickListener(new CashRecordDetailsActionListener(this));
	}

	/**
	 * Needs readIntent to have run, with cashBean non-null and position a valid index. Product
	 * status 0 (in progress) and 2 (failed) both hide the transfer-amount row and show the action
	 * button, styled by the record's button status. Status 1 (succeeded) shows the transfer amount
	 * and hides the button. Any other status keeps the layout's default visibilities.
	 */
	private void fillDetails(){
		CenterCashRecordBean record = cashBean.getCashRecordsList().get(position) ;
		
		prodNameView.setText(record.getProdName()) ;
		applyDateView.setText("申请变现日期" + record.getApplyDate()) ;
		
		// Integer.valueOf throws NumberFormatException unless the status string is a plain
		// integer; for example, "1.0" fails.
		int prodStatus = Integer.valueOf(record.getProdStatus()) ;
		switch (prodStatus) {
		case 0:		//变现交易中 			
			prodStatusView.setText("变现交易中") ;
			
			accountAmtLayout.setVisibility(View.GONE) ;
			actionButton.setVisibility(View.VISIBLE) ;
			updateActionButton(record.getButtonStatus()) ;
			break;
		case 1:		//变现成功 
			prodStatusView.setText("变现成功") ;
			
			accountAmtLayout.setVisibility(View.VISIBLE) ;
			accountAmtView.setText(record.getAccountAmt()) ;
			actionButton.setVisibility(View.GONE) ;
			break;
		case 2:		//变现失败
			prodStatusView.setText("变现失败") ;
			
			accountAmtLayout.setVisibility(View.GONE) ;
			actionButton.setVisibility(View.VISIBLE) ;
			updateActionButton(record.getButtonStatus()) ;
			break;
		default:
			break;
		}
		
		// The amounts and rates are shown as the raw strings from the record, with no formatting
		// applied here.
		applyAmountView.setText(record.getApplyAmount()) ;
		yearIrrView.setText(record.getYearIrr()) ;
		dealAmountView.setText(record.getDealAmount()) ;
		dealNumsView.setText(record.getDealNums()) ;
		amtBalanceView.setText(record.getAmtBalance()) ;
		feeDeductionView.setText(record.getFeeDeduction()) ;
		cashRecordDescView.setText(record.getCashRecordDesc()) ;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntent runs after the views are bound. fillDetails, called from initData, reads both
		// the intent values and the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_cash_record_details);
		bindViews() ;
		bindListeners() ;
		readIntent() ;
	}
	
	@Override
	protected void initData() {
		fillDetails() ;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
