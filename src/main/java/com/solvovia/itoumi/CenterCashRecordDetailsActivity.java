/*
 * Shows one cash-out record, chosen by its position in the list inside a CenterCashBean received
 * through the intent. The record's status code sets the status label and whether the success note
 * or the action button is visible. The record's action code sets the button's text and look and
 * decides, on each click, whether it opens the cancel page or starts a new cash-out on
 * DailyActivity. The extras are read in onCreate, and the views are filled later from initData.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.CashRecordItem;
import com.solvovia.itoumi.bean.CenterCashBean;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.stats.PageTracker;

/**
 * 类说明：我的-变现详情页
 */
public class CenterCashRecordDetailsActivity extends BaseActivity {
	// 关联元件
	private LinearLayout rootLayout;
	private ImageView closeButton; // 关闭按钮
	private TextView productNameText, applyDateText, statusText; // 产品名称、申请变现日期、变现状态名称数据
	private TextView dealAmountText, orderNoText, investAmountText, interestText; // 变现金额、变现单号、投资本金金额、累计投资收益数据
	private TextView arrivalDateText, expectedText; // 到账日期、预期数据
	private LinearLayout successInfoLayout; // 资金已转入银行卡提示 -- 仅变现状态为成功时出现
	private TextView successInfoText; // 资金已转入银行卡内容 -- 仅变现状态为成功时出现
	private TextView actionButton; // 取消变现按钮、再次变现按钮 -- 变现状态为交易中、失败时出现
	private TextView remarkText; // 说明

	private boolean isFirst = true; // 第一次请求判断标识
	
	// 变现记录对象
	CenterCashBean cashBean = null;
	/**
	 * Starts at -1 and is also getIntExtra's default; the record lookups need a real index here
	 * before they run.
	 */
	int position = -1; // 变现记录index
	
	/**
	 * 跳转页面
	 * @param context 从哪个Activity中打开新的Intent
	 */
	public static void launch(Context context, CenterCashBean cashBean, int position) {
		// Uses the same "centerCashBean" key as the list page, with the row index as a separate
		// int extra.
		Intent intent = new Intent(context, CenterCashRecordDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("centerCashBean", cashBean);
		intent.putExtras(bundle);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
	
	/**
	 * 根据操作状态设置相应按钮
	 */
	private void updateActionButton(String status) {
		// Action code "1" offers cancelling, "2" offers cashing out again, and "3" greys the
		// button and removes focus; any other code leaves the button as laid out.
		switch (status){
		case "1":
			actionButton.setText("取消变现");
			actionButton.setBackgroundResource(R.drawable.selector_corner_orange_button);
			actionButton.setFocusable(true);
			break;
		case "2":
			actionButton.setText("再次变现");
			actionButton.setBackgroundResource(R.drawable.selector_corner_orange_button);
			actionButton.setFocusable(true);
			break;
		case "3":
			actionButton.setText("已部分成交,不可取消");
			actionButton.setBackgroundColor(android.graphics.Color.parseColor("#777a80"));
			actionButton.setFocusable(false);
			break;
		}
	}
	
	/**
	 * 获得关联元件
	 */
	private void readIntent() {
		// Only looks up views; the listeners set in recordBackgroundTime use these fields, so this
		// must come first.
		rootLayout = (LinearLayout) findViewById(R.id.main_layout);
		
		closeButton = (ImageView)findViewById(R.id.image_center_cash_record_details_close);  
		productNameText = (TextView)findViewById(R.id.text_center_cash_record_details_product_name);  
		statusText = (TextView)findViewById(R.id.text_center_cash_record_details_status);  
		applyDateText = (TextView)findViewById(R.id.text_center_cash_record_details_apply_date);  
		dealAmountText = (TextView)findViewById(R.id.text_center_cash_record_details_deal_amount);  
		orderNoText = (TextView)findViewById(R.id.text_center_cash_record_details_order_no);  
		investAmountText = (TextView)findViewById(R.id.text_center_cash_record_details_invest_amount);  
		interestText = (TextView)findViewById(R.id.text_center_cash_record_details_interest);  
		arrivalDateText = (TextView)findViewById(R.id.text_center_cash_record_details_arrive_date);  
		expectedText = (TextView)findViewById(R.id.text_center_cash_record_details_expected);  
		successInfoLayout = (LinearLayout)findViewById(R.id.ly_center_cash_record_details_success);  
		successInfoText = (TextView)findViewById(R.id.text_center_cash_record_details_success_remind);  
		actionButton = (TextView)findViewById(R.id.btn_center_cash_record_details_action);  
		remarkText = (TextView)findViewById(R.id.text_center_cash_record_details_remark);  
	}

	/**
	 * 读取传入数据
	 */
	private void checkUnlock() {
		// 传入变现记录对象
		cashBean = (CenterCashBean)intent.getSerializableExtra("centerCashBean");
		// Without a "position" extra the index stays -1.
		position = intent.getIntExtra("position", -1);
	}

	/**
	 * 设置背景与按钮事件监听
	 */
	private void recordBackgroundTime() {
		// 背景底色
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// 关闭按钮
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 按钮—取消变现/再次变现
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The action code is read again on every click from the stored bean, not taken
				// from the button's label.
				String status = ((CashRecordItem)cashBean.getRecordList().get(position)).getActionStatus();
				String price = ((CashRecordItem)cashBean.getRecordList().get(position)).getDealAmount();
				String orderId=((CashRecordItem)cashBean.getRecordList().get(position)).getOrderNo();
				switch (status){
				// Only "1" and "2" do anything; code "3", the partly filled case, falls through to
				// default and the click is ignored.
				case "1":
					//取消变现
					CenterCashRecordDetailsCancelActivity.launch(CenterCashRecordDetailsActivity.this, cashBean, position);
					break;
				case "2":
					//再次变现
					Intent intent = new Intent(CenterCashRecordDetailsActivity.this, DailyActivity.class);					
					Bundle bundle = new Bundle();
					bundle.putString("price", price);
					bundle.putInt("screen", 2);
					bundle.putString("renewCash", orderId);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 上层页面的数组对象的导入与显示()
	 */
	private void setCrashHandler() {
		// Called from initData, so checkUnlock must already have filled cashBean and position.
		CashRecordItem mRecordItem = (CashRecordItem) cashBean.getRecordList().get(position);
		productNameText.setText(mRecordItem.getProductName());
		
		applyDateText.setText( "申请变现日期" + mRecordItem.getApplyDate());
		
		String mstatus=mRecordItem.getStatus();
		// The status must be a decimal integer string; Integer.valueOf throws
		// NumberFormatException otherwise.
		int codestatus = Integer.valueOf(mstatus);
		
		// 根据变现状态更改状态名称
		switch(codestatus){
		case 0: 
			statusText.setText("变现交易中");
			successInfoLayout.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
			updateActionButton(mRecordItem.getActionStatus());
			break;
		case 1: 
			statusText.setText("变现成功");
			
			// The transfer-to-bank note is shown only for a succeeded record, and the action
			// button is hidden then.
			successInfoLayout.setVisibility(View.VISIBLE);
			successInfoText.setText(mRecordItem.getSuccessRemind());
			
			actionButton.setVisibility(View.GONE);
			break;
		case 2: 
			statusText.setText("变现失败");
			successInfoLayout.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
			updateActionButton(mRecordItem.getActionStatus());
			break;
		}
		
		// These fields are shown as the raw strings from the record, without formatting.
		dealAmountText.setText(mRecordItem.getDealAmount());
		orderNoText.setText(mRecordItem.getOrderNo());
		investAmountText.setText(mRecordItem.getInvestAmount());
		interestText.setText(mRecordItem.getInterest());
		arrivalDateText.setText(mRecordItem.getArrivalDate());
		expectedText.setText(mRecordItem.getExpected());
		remarkText.setText(mRecordItem.getRemark());
	}
	
	/**
	 * 数据初始化()
	 */
	@Override
	protected void initData() {
		PageTracker.onResume(this);
		AnalyticsManager.SessionTracker.onResume(this);
		setCrashHandler();
	}
	/**
	 * 画面生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntent must precede recordBackgroundTime because the listeners are set on the views
		// it finds; checkUnlock only reads extras.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_cash_record_details);
		readIntent();
		recordBackgroundTime();
		checkUnlock();
	}

	/**
	 * 暂停页面
	 */
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		AnalyticsManager.SessionTracker.onPause(this);
	}

}
