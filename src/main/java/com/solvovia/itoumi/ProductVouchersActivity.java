/*
 * Displays a list of product coupons passed in by start. start serializes the list into the
 * launching intent, onCreate binds the list and back views and builds the adapter, and initData
 * reads the list back from the intent into that adapter. Page and session tracking resume in
 * initData and pause in onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvovia.itoumi.model.ProductCoupon;
import com.solvovia.itoumi.adapter.VoucherListAdapter;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.stats.PageTracker;

import java.util.ArrayList;

public class ProductVouchersActivity extends BaseActivity{

    private VoucherListAdapter adapter;
    private ListView listView;
    private ArrayList<ProductCoupon> vouchers;
    private ImageView backButton;

    /**
     * The extra is read back under the same "arrayList" key and cast to ArrayList<ProductCoupon>,
     * so the key and the list type must match on both sides.
     */
    public static void start(Context context, ArrayList<ProductCoupon> coupons) {
        Intent intent = new Intent(context, ProductVouchersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("arrayList", coupons);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void readIntent() {
        adapter = new VoucherListAdapter(this);
    }

    private void checkUnlock() {
        listView = (ListView)findViewById(R.id.lv_vouchers);
        backButton = (ImageView)findViewById(R.id.iv_vouchers_back);
    }

    private void recordBackgroundTime() {
        backButton.setOnClickListener(new VouchersBackListener(this));        //返回按钮
    }

    @Override
    protected void initData() {
        PageTracker.onResume(this);
        AnalyticsManager.SessionTracker.onResume(this);
        // This needs listView and adapter to be set already, which onCreate does through
        // checkUnlock and readIntent.
        vouchers = (ArrayList<ProductCoupon>) intent.getSerializableExtra("arrayList");
        adapter.setData(vouchers); // Add items to in the adapter
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_vouchers_stub);
        checkUnlock();
        recordBackgroundTime();
        readIntent();
    }

    @Override
    protected void onPause(){
        super.onPause();
        PageTracker.onPause(this);
        AnalyticsManager.SessionTracker.onPause(this);
    }
}
