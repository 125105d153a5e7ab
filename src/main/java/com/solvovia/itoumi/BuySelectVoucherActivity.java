/*
 * Lists the vouchers that can be used on one product and keeps the shared selection in
 * BuyEnterActivity.giftList in step with what the server returns. onCreate reads the product from
 * the intent, finds the views and sets their listeners, then hides the content and sends a
 * queryGiftTicket request. The request result goes to voucherTask and voucherHandler. readIntent
 * marks the fetched entries from the shared selection, drops selections that were not fetched,
 * totals the kept amounts and derives the minimum purchase from the product's voucher ratio.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.adapter.VoucherAdapter;
import com.solvovia.itoumi.model.Gift;
import com.solvovia.itoumi.model.ProductBean;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.model.VoucherList;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.task.GiftPresenter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracker.PageTracker;

/**
 * 交易 -- 选择红包界面
 */
public class BuySelectVoucherActivity extends BaseActivity {
	
	LinearLayout loadingLayout;
	RelativeLayout contentLayout;
	private TextView emptyText;
	private ImageView closeButton;
	private TextView selectAllText;
	private ListView voucherListView;
	private LinearLayout summaryLayout;
	TextView hintText;
	private Button confirmButton;
	
	/**
	 * Whole-number strings: readIntent parses them with Integer.valueOf and stores the result back
	 * with String.valueOf.
	 */
	String selectedAmount = "0"; //代金券金额
	String minAmount = "0";      //最低购买金额
	ProductBean productBean = null;//产品信息
	String productName = "";
	private String productId;	     //产品 Id
	
	int selectedCount = 0; //已选代金券个数
	
	VoucherAdapter voucherAdapter = null;
	
	/**
	 * Field initializers run in declaration order, so voucherList and voucherResponse must stay
	 * above voucherTask or the presenter would be built with null; the list inside voucherList
	 * also backs voucherAdapter.
	 */
	VoucherList voucherList = new VoucherList();     //代金券列表
	ResponseData voucherResponse = new ResponseData(); //网络请求返回数据
	private GiftPresenter voucherTask = new GiftPresenter(voucherList, voucherResponse); //网络请求Task
	private Handler voucherHandler = new BuySelectVoucherHandler(this);
	
	
	/**
	 * 跳转进入
	 */
	public static void start(Context context, ProductBean productBean) {
		Intent intent = new Intent(context, BuySelectVoucherActivity.class);
		intent.putExtra("productBean", productBean);
		context.startActivity(intent);
	}
	
	/**
	 * 同步已选代金券并计算金额
	 */
	final void readIntent() {
		// Each shared selection is looked up by id among the fetched vouchers, and its select
		// state is copied onto the match. Example: selected [A, B], fetched [B, C]; A has no match
		// and is removed, and B's state is copied onto the fetched B.
		int giftSize = BuyEnterActivity.giftList.size();
		int voucherSize = voucherList.getList().size();
		Gift temp1 = null;//临时类
		Gift temp2 = null;//临时类1
		boolean needToRemove = true;
		for (int i = 0; i < giftSize; i++) {
			temp1 = BuyEnterActivity.giftList.get(i);
			for (int j = 0; j < voucherSize; j++) {
				temp2 = (Gift) voucherList.getList().get(j);
				if (temp1.getId().equals(temp2.getId())) {
					temp2.setSelectState(temp1.getSelectState());
					needToRemove = false;
					break;
				}
			}
			if (needToRemove) {
				BuyEnterActivity.giftList.remove(i);
				// 删除后下标回退，避免跳过元素或越界
				i--;
				giftSize--;
			} else {
				needToRemove = true;
			}
		}
		// After pruning, every kept selection has a fetched match, so the list size is the
		// selected count.
		selectedCount = BuyEnterActivity.giftList.size(); //目前选中的
		// The sum starts from the value held in selectedAmount ("0" on a new activity). Each
		// amount must be a whole-number string or Integer.valueOf throws NumberFormatException.
		// Example: "10" and "20" give 30.
		int selectedAmountInt = Integer.valueOf(selectedAmount);// 代金券累计金额
		int selectedGiftSize = BuyEnterActivity.giftList.size();
		for (int i = 0; i < selectedGiftSize; i++) {
			selectedAmountInt = selectedAmountInt
					+ Integer.valueOf(BuyEnterActivity.giftList.get(i).getAmount());
		}
		selectedAmount = String.valueOf(selectedAmountInt);
		// With no fetched vouchers only the empty message shows.
		if (voucherSize == 0) {
			
			emptyText.setVisibility(View.VISIBLE);
			selectAllText.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.GONE);
			
		} else {
			
			emptyText.setVisibility(View.GONE);
			selectAllText.setVisibility(View.VISIBLE);
			summaryLayout.setVisibility(View.VISIBLE);
			
			// The minimum is total times voucher ratio, truncated by the int cast: 30 with ratio
			// "2.5" gives 75, and 7 with ratio "2.5" gives 17.5, stored as "17".
			double minLimit = selectedAmountInt
					* Double.valueOf(productBean.getVoucherRatio()).doubleValue();
			minAmount = String.valueOf((int) minLimit);
			if (selectedAmountInt == 0) {
				hintText.setVisibility(View.GONE);
			} else {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText("已选" + selectedAmount + "元代金券，购买金额应不少于" + minAmount + "元");
			}
			
		}
	}
	
	private void checkUnlock() {
		// Without the productBean extra this is null and the next line throws.
		productBean = (ProductBean) getIntent().getSerializableExtra("productBean");
		productId = productBean.getProductId();
		productName = productBean.getProductName();
	}
	
	/**
	 * 初始化控件
	 */
	private void recordBackgroundTime() {
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_buy_select_voucher_content);
		emptyText = (TextView) findViewById(R.id.tv_buy_select_voucher_empty);
		closeButton = (ImageView) findViewById(R.id.iv_buy_close);
		selectAllText = (TextView) findViewById(R.id.tv_buy_all);
		voucherListView = (ListView) findViewById(R.id.lv_buy_select_voucher);
		summaryLayout = (LinearLayout) findViewById(R.id.ll_buy_select_voucher_summary);
		hintText = (TextView) findViewById(R.id.tv_buy_select_voucher_hint);
		confirmButton = (Button) findViewById(R.id.btn_blue_confirm);
		voucherAdapter = new VoucherAdapter(this, voucherList.getList());
		voucherListView.setAdapter(voucherAdapter);
	}
	
	/**
	 * 点击事件
	 */
	private void setCrashHandler() {
		loadingLayout.setOnClickListener(new BuySelectVoucherLoadingClickListener(this));
		closeButton.setOnClickListener(new BuySelectVoucherBackClickListener(this));
		selectAllText.setOnClickListener(new BuySelectVoucherConfirmClickListener(this));
		voucherListView.setOnItemClickListener(new BuySelectVoucherItemClickListener(this));
		confirmButton.setOnClickListener(new BuySelectVoucherSubmitClickListener(this));
	}
	
	/**
	 * 获取代金券列表
	 */
	private void logScreenMetrics() {
		
		loadingLayout.setVisibility(View.VISIBLE);
		// Only the loading layout stays visible while the request runs.
		contentLayout.setVisibility(View.GONE);//得loading加载好再显示content
		
		String userId = UserInfoUtils.getUserId(BuySelectVoucherActivity.this);
		
		String url = ApiUrls.getQueryGiftTicketUrl();
		RequestParams params = new RequestParams(BuySelectVoucherActivity.this);
		params.putHeader("faceCode", "shopping.queryGiftTicket");
		params.putBody("userId", userId);
		params.putBody("productID", productId);
		params.putBody("status", "1");
		params.putBody("startNum", "1");
		params.putBody("batchCount", "");
		
		// The reply is read into voucherTask, which holds voucherList and voucherResponse, and the
		// outcome goes to voucherHandler.
		HttpTask task = new HttpTask(url, params.build(), voucherTask, voucherHandler);
		task.start();
		
	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_select_voucher);
		// checkUnlock must set productId before logScreenMetrics sends it, and the views must be
		// found before listeners are set or visibility changed.
		checkUnlock();
		recordBackgroundTime();
		setCrashHandler();
		logScreenMetrics();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}
	
}
