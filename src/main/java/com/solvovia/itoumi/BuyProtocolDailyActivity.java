/*
 * Shows three protocol titles from a ProtocolBean passed by start under "protocolBean". In
 * onCreate, readIntent reads the bean, recordBackgroundTime binds the views, setCrashHandler
 * attaches click listeners, and checkUnlock writes the titles. Tracking starts in initData and
 * ends in onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.bean.ProtocolBean;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;

public class BuyProtocolDailyActivity extends BaseActivity {


	private TextView protocolOneView, protocolTwoView, protocolThreeView;// 协议名称
	private ImageView closeView;// 关闭
	/**
	 * Set only in readIntent; checkUnlock dereferences it without a check.
	 */
	ProtocolBean protocolBean = null;// 协议信息


	// 启动此页面
	public static void start(Context context, ProtocolBean dto) {
		Intent intent = new Intent(context, BuyProtocolDailyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("protocolBean", dto);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void readIntent() {
		// 得到上一个页面传过来的值
		Intent intent = getIntent();
		// A missing extra leaves protocolBean null, and checkUnlock then throws.
		protocolBean = (ProtocolBean) intent.getSerializableExtra("protocolBean");

	}

	private void checkUnlock() {
		// Needs the views from recordBackgroundTime and the bean from readIntent, so it is called
		// last in onCreate.
		protocolOneView.setText(protocolBean.getProtocolOne());
		protocolTwoView.setText(protocolBean.getProtocolTwo());
		protocolThreeView.setText(protocolBean.getProtocolThree());
	}

	private void recordBackgroundTime() {
		// 关闭
		closeView = (ImageView) findViewById(R.id.buy_protocol_imageview_close);

		// These three ids carry "daily", while the close view shares its id with the other
		// protocol pages.
		protocolOneView = (TextView) findViewById(R.id.buy_protocol_daily_textview_one);
		protocolTwoView = (TextView) findViewById(R.id.buy_protocol_daily_textview_two);
		protocolThreeView = (TextView) findViewById(R.id.buy_protocol_daily_textview_three);
	}

	private void setCrashHandler() {
		// 关闭
		closeView.setOnClickListener(new DailyProtocolCloseClickListener(this));

		protocolOneView.setOnClickListener(new DailyProtocolOneClickListener(this));
		protocolTwoView.setOnClickListener(new DailyProtocolTwoClickListener(this));
		// The third view's listener class has no "Daily" prefix, unlike the first two.
		protocolThreeView.setOnClickListener(new ProtocolThreeClickListener(this));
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
		// The order matters: bean, views, listeners, then text.
		super.onCreate(savedInstanceState);

		// 在重写的这里加载布局文件
		setContentView(R.layout.buy_buy_protocol_daily_layout);

		// 前一个页面启动这个页面的时候给这里的代码传过来的值
		this.readIntent();

		// 绑定自己的view
		this.recordBackgroundTime();

		// 监听事件
		this.setCrashHandler();

		// 设置协议名称
		this.checkUnlock();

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
