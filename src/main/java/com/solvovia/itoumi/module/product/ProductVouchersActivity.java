/*
 * Shows a list of cash-back entries handed over by start. onCreate finds the list view and close
 * icon, attaches the close listener and creates the adapter. initData later reads the list from
 * the intent, gives it to the adapter and attaches the adapter to the list view. initData
 * therefore depends on onCreate having created the adapter first.
 */
package com.solvovia.itoumi.module.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CashBackAdapter;
import com.solvovia.itoumi.bean_v2.CashBackBean;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

public class ProductVouchersActivity extends BaseActivity {

	private ListView listView;//现金奖励列表
	private ImageView closeImage;//关闭图标
	private CashBackAdapter adapter;//现金奖励Adapter
	private ArrayList<CashBackBean> cashBacks;

	private void initAdapter() {
		adapter = new CashBackAdapter(this);
	}
	
	public static void start(Context context, ArrayList<CashBackBean> arrayList)
	{
		Intent intent = new Intent(context, ProductVouchersActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("arrayList", arrayList);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


	private void bindViews() {
		listView = (ListView) findViewById(R.id.product_vouchers_listview);
		closeImage = (ImageView) findViewById(R.id.product_vouchers_close_image);
	}
	
	private void bindListeners() {
		closeImage.setOnClickListener(new ProductVouchersCloseListener(this));//关闭
	}

	@Override
	protected void initData() {
		
			// Unchecked cast of the extra that start writes under the same key. A missing extra
			// passes a null list to the adapter.
			cashBacks = (ArrayList<CashBackBean>) intent.getSerializableExtra("arrayList");
			adapter.setCashBacks(cashBacks);
			listView.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_vouchers_activity);
		
		bindViews();
		bindListeners();
		initAdapter();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	

}
