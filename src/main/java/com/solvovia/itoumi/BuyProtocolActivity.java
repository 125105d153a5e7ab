/*
 * Shows a protocol chooser for a product. start passes a ProductBean under "productObj". onCreate
 * binds the close view and two title views and attaches their listeners, then readIntent takes the
 * bean's cash items and shows the names of the first two. With fewer than two items, it shows a
 * toast and finishes the page. Tracking starts in initData and ends in onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ProductCashItemBean;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;

import java.util.ArrayList;

public class BuyProtocolActivity extends BaseActivity {


	private TextView protocolOneView, protocolTwoView;// 协议名称
	private ImageView closeView;// 关闭
	private ProductBean productBean = null;// 产品信息
	/**
	 * Filled from productBean in readIntent; only indexes 0 and 1 are shown.
	 */
	ArrayList<ProductCashItemBean> protocolList;





	// 启动此页面
	public static void start(Context context, ProductBean productBean) {
		Intent intent = new Intent(context, BuyProtocolActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productObj", productBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Runs last in onCreate because it writes into views that checkUnlock binds. A null bean or a
	 * null cash-item list throws here.
	 */
	private void readIntent() {



		// 得到上一个页面传过来的值
		productBean = (ProductBean) intent.getSerializableExtra("productObj");// 获取产品信息

		// 得到里面的cashItem
		protocolList = productBean.getCashItems();

		// 给自己的view中设文本
		if (protocolList.size() >= 2) {

			// Index 0 goes to the first view and index 1 to the second; any further items are not
			// shown.
			protocolOneView.setText(protocolList.get(0).getName());
			protocolTwoView.setText(protocolList.get(1).getName());
		} else {// 协议数据不足两条
			Toast.makeText(BuyProtocolActivity.this, "协议数据有误,请在网站查询", Toast.LENGTH_SHORT).show();
			// finish is called inside onCreate, so the page closes right after creation instead of
			// showing empty titles.
			this.finish();
		}


	}

	private void checkUnlock() {



		// Bound before readIntent writes to them.
		closeView = (ImageView) findViewById(R.id.buy_protocol_imageview_close);
		protocolOneView = (TextView) findViewById(R.id.buy_protocol_textview_one);
		protocolTwoView = (TextView) findViewById(R.id.buy_protocol_textview_two);


	}

	private void recordBackgroundTime() {
		// 关闭
		closeView.setOnClickListener(new ProtocolCloseClickListener(this));

		protocolOneView.setOnClickListener(new ProtocolOneClickListener(this));
		protocolTwoView.setOnClickListener(new ProtocolTwoClickListener(this));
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
		// The views come first, then the listeners, then readIntent, which needs both.
		super.onCreate(savedInstanceState);

		// 在重写的这里加载布局文件
		setContentView(R.layout.buy_buy_protocol_layout);

		// 绑定自己的view
		this.checkUnlock();

		// 监听事件
		this.recordBackgroundTime();

		// 前一个页面启动这个页面的时候给这里的代码传过来的值
		this.readIntent();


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
