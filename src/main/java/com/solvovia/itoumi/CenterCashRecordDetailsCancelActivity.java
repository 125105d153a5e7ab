/*
 * Confirms cancelling one cash-out order, chosen by position in a CenterCashBean received through
 * the intent. Pressing confirm sends a single cancel request with that record's order number and
 * the user id. The request reuses the canRequest guard, so repeated taps or back presses while it
 * runs are ignored. On a successful reply the page closes; otherwise the server message is shown
 * as a toast and the page stays open.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.CashRecordItem;
import com.solvovia.itoumi.bean.CenterCashBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CashCancelParser;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stats.PageTracker;

/** 
 * 类说明：我的-取消变现确认页
 */
public class CenterCashRecordDetailsCancelActivity extends BaseActivity{
	// 关联元件
	LinearLayout rootLayout;
	private TextView cancelButton; //关闭按钮
	private TextView confirmButton; //确认取消变现按钮
		
	/**
	 * Cleared while the cancel request is in flight; cancelHandler sets it again on FINISH, FAIL
	 * or EXCEPTION, and onKeyDown reads it.
	 */
	boolean canRequest = true; // 请求判断标识
	
	// 变现记录对象
	private CenterCashBean cashBean = null;
	private int position = -1; // 变现记录index
	ResponseData responseData = new ResponseData(); // 返回值对象
	private CashCancelParser cancelParser = new CashCancelParser(responseData); // 取消变现 —— 解析器
	/**
	 * cancelParser fills responseData before the FINISH message arrives, so isSuccess and
	 * getMessage reflect this reply.
	 */
	private Handler cancelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpTask.FINISH:
				canRequest = true;
				if(responseData.isSuccess()){
					CenterCashRecordDetailsCancelActivity.this.finish();
				}else{
					String message=responseData.getMessage();
					Toast.makeText(CenterCashRecordDetailsCancelActivity.this, message, Toast.LENGTH_SHORT).show();
				}
				break;
			case HttpTask.FAIL:
			case HttpTask.EXCEPTION:
				// A transport failure only re-enables the confirm button and the back key; no
				// message is shown.
				canRequest = true;
				break;
			}
		}
	};
		
	/** 
	 * 跳转页面
	 * @param context 从哪个Activity中打开新的Intent
	 */
	public static void launch(Context context, CenterCashBean cashBean, int position) {
		// Same extras as the details page: the bean under "centerCashBean" and the row index under
		// "position".
		Intent intent = new Intent(context, CenterCashRecordDetailsCancelActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("centerCashBean", cashBean);
		intent.putExtras(bundle);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
		
	/** 
	 * 读取传入数据
	 */
	private void readIntent() {
		// 传入变现记录对象
		cashBean = (CenterCashBean)intent.getSerializableExtra("centerCashBean");
		// Without a "position" extra the index stays -1, and the order lookup in setCrashHandler
		// needs a real index.
		position = intent.getIntExtra("position", -1);
		
	}

	/**
	 * 获得关联元件
	 */
	private void checkUnlock() {
		// Only looks up views; recordBackgroundTime needs these fields, so onCreate calls it
		// afterwards.
		rootLayout = (LinearLayout) findViewById(R.id.main_layout);
		
		cancelButton = (TextView)findViewById(R.id.btn_cancel_dialog_modify); 
		confirmButton = (TextView)findViewById(R.id.btn_cancel_dialog_confirm); 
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
		cancelButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 确认取消变现按钮
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setCrashHandler();
			}
		});
	}
		
	/**
	 * 请求取消变现
	 */
	final void setCrashHandler() {
		// Guard against a double tap: while a request runs, further confirm clicks do nothing.
		if(canRequest){
			canRequest = false;
			rootLayout.setVisibility(View.VISIBLE);
			String urlc = ApiUrls.getCancelCashOrderUrl();
			RequestParams paramsc = new RequestParams(this);
			paramsc.putSystemParam("faceCode", "cash.cancelCashOrder");
			paramsc.putSystemParam("interVersion", "1.0.4");
			// The order is looked up from the record at position each time, so cashBean and
			// position must be valid here.
			paramsc.putParam("cashOrderId", ((CashRecordItem)cashBean.getRecordList().get(position)).getOrderNo());
			paramsc.putParam("userId", UserInfoUtils.getUserId(CenterCashRecordDetailsCancelActivity.this));
			new HttpTask(urlc, paramsc.build(), cancelParser, cancelHandler).start();
		}
	}
		
	/**
	 * 数据初始化()
	 */
	@Override
	protected void initData() {
		PageTracker.onResume(this);
		AnalyticsManager.SessionTracker.onResume(this);
	}
	/**
	 * 画面生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_box_center_cash_cancel);

		readIntent();
		checkUnlock();
		recordBackgroundTime();
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the request runs, returning true swallows the back key; otherwise the page
		// finishes and the key still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!canRequest) {
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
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
