/*
 * Shows the purchase agreement entries for either a zero product or a daily product. Each start
 * overload puts one bean in the intent, and initViewData fills the text views for whichever bean
 * is present and sets protocolType to match. The back button and the three agreement views each
 * get a click listener holding this activity. onCreate must find the views before initViewData and
 * bindListeners use them.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProtocolBean;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

public class BuyProtocolActivity extends BaseActivity {

    private ImageView backButton;
    private TextView agreementView1;
    private TextView agreementView2;
    private TextView agreementView3;
    private View divider1;
    private View divider2;

    // 大丰收
    ProtocolBean protocolBean = null;
    // 零钱宝
    private ProductBean productBean = null;
    String extraText;
    // 零钱宝协议
    ArrayList<ProductAppendInfoBean> appendInfos;
    // 协议类型 daily大丰收 zero零钱宝
    String protocolType;

    /**
     * The product bean takes priority: it shows the first two purchase-agreement descriptions and
     * divider1. Otherwise the protocol bean shows three descriptions and both dividers. With
     * neither, all views keep their layout defaults and protocolType stays null.
     */
    private void initViewData() {
        Intent intent = getIntent();
        productBean = (ProductBean) this.intent.getSerializableExtra("productObj");
        protocolBean = (ProtocolBean) intent.getSerializableExtra("protocolBean");

        if (productBean != null) {
            protocolType = "zero";
            // The list must hold at least two entries, since indexes 0 and 1 are read directly.
            appendInfos = productBean.getPurchaseAgreement();

            agreementView1.setText(appendInfos.get(0).getAppendInfoDesc());
            agreementView2.setText(appendInfos.get(1).getAppendInfoDesc());

            agreementView1.setVisibility(View.VISIBLE);
            agreementView2.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);

        } else if (protocolBean != null) {
            protocolType = "daily";
            agreementView1.setText(protocolBean.getLoanAgreementDesc());
            agreementView2.setText(protocolBean.getInvestmentServicesAgreementDesc());
            agreementView3.setText(protocolBean.getAssignmentOfDebtAgreementDesc());

            agreementView1.setVisibility(View.VISIBLE);
            agreementView2.setVisibility(View.VISIBLE);
            agreementView3.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero-product entry point; only "productObj" is written, so protocolBean reads back as null.
     */
    public static void start(Context context, ProductBean productBean) {
        Intent intent = new Intent(context, BuyProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productObj", productBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Daily entry point; only "protocolBean" is written, so productBean is null and the daily
     * branch runs.
     */
    public static void start(Context context, ProtocolBean protocolBean) {
        Intent intent = new Intent(context, BuyProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocolBean", protocolBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.buy_protocol_back);
        agreementView1 = (TextView) findViewById(R.id.buy_protocol_view1);
        agreementView2 = (TextView) findViewById(R.id.buy_protocol_view2);
        agreementView3 = (TextView) findViewById(R.id.buy_protocol_view3);
        divider1 = findViewById(R.id.buy_protocol_divider1);
        divider2 = findViewById(R.id.buy_protocol_divider2);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new ProtocolBackClickListener(this));
        agreementView1.setOnClickListener(new ProtocolFirstClickListener(this));
        agreementView2.setOnClickListener(new ProtocolSecondClickListener(this));
        // Listeners are set no matter which case filled the views.
        agreementView3.setOnClickListener(new DebtAgreementClickListener(this));

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_protocol_select_layout);
        // Views are found first, because initViewData and bindListeners both dereference them.
        initViews();
        initViewData();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
