/*
 * Shows one cash product's details. The bean passed in the launching intent supplies only the
 * product number, and that number is posted to the cash product info endpoint on a background
 * HttpRequestThread. The thread gets a ProductCashParser that shares productBean and errorBean
 * with this activity, plus either loadHandler on first load or refreshHandler on a reload, while
 * updateViews fills every view from productBean. onCreate must run loadBeanFromIntent, bindViews
 * and bindClickListeners before the first request, and a nonzero static needRefresh makes initData
 * reload once.
 */
package com.solvovia.itoumi.module.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductCashBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ProductCashParser;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

public class ProductCashActivity extends BaseActivity {

    /**
     * Shared by every instance in the process; any nonzero value marks a pending reload that
     * initData performs once and then clears back to 0.
     */
    public static int needRefresh = 0;

    /**
     * Bean from the launching intent; only its product number is read, to build requests, while
     * the displayed values come from productBean.
     */
    private ProductCashBean cashBean = null;

    ProductCashBean productBean = new ProductCashBean();
    ErrorBean errorBean = new ErrorBean();
    /**
     * Built around the same productBean and errorBean objects this activity holds, so updateViews
     * reads whatever the parser leaves in productBean.
     */
    private ProductCashParser productCashCallback = new ProductCashParser(productBean, errorBean);
    /**
     * loadHandler receives the result of the first request and refreshHandler that of a reload;
     * both are given this activity.
     */
    private Handler loadHandler = new ProductCashHandler(this);
    private Handler refreshHandler = new ProductCashBuyHandler(this);

    LinearLayout rootLayout;
    private ImageView productIcon;
    private TextView productName;
    private TextView annualRate;
    private TextView extraText;
    private TextView annualRateUnit;
    private TextView signWordText;
    private TextView tradesText;
    private TextView freezePeriodText;
    private LinearLayout appendInfoLayout;
    private RelativeLayout appendLayout0;
    private TextView appendText0;
    private RelativeLayout appendLayout1;
    private TextView appendText1;
    private RelativeLayout appendLayout2;
    private TextView appendText2;
    private RelativeLayout appendLayout3;
    private TextView appendText3;
    private RelativeLayout appendLayout4;
    private TextView appendText4;
    private TextView remainAmountText;
    private TextView prodAmountText;
    private LinearLayout cashInfoLayout;
    private LinearLayout cashCounterLayout;
    private TextView cashCounterText;
    private ImageView cashInfoIcon;
    private LinearLayout backCashLayout;
    private TextView backCashText;
    private TextView tremDayText;
    private TextView totalAmountText;
    private TextView deadLineText;
    private TextView startAmountText;
    private Button submitButton;

    /**
     * Reads the bean under the same key that start writes it to; the two keys must stay identical,
     * otherwise cashBean is null when requestProductInfo calls getProdNo.
     */
    private void loadBeanFromIntent() {
        cashBean = (ProductCashBean) intent.getSerializableExtra("productCashBean");
    }

    /**
     * Requires setContentView to have loaded product_cash_lay first; the five append rows are
     * bound as layout and text pairs that showAppendInfo addresses by index 0 to 4.
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.product_cash_layout);
        productIcon = (ImageView) findViewById(R.id.product_cash_icon);
        productName = (TextView) findViewById(R.id.product_cash_name);

        annualRate = (TextView) findViewById(R.id.product_cash_year_irr);
        annualRateUnit = (TextView) findViewById(R.id.product_cash_year_irr_unit);
        extraText = (TextView) findViewById(R.id.product_cash_mark1);
        signWordText = (TextView) findViewById(R.id.product_cash_mark);
        tradesText = (TextView) findViewById(R.id.product_cash_trades);
        freezePeriodText = (TextView) findViewById(R.id.product_cash_free_period);
        appendInfoLayout = (LinearLayout) findViewById(R.id.product_append_info_layout);
        appendLayout0 = (RelativeLayout) findViewById(R.id.product_append_info_0);
        appendText0 = (TextView) findViewById(R.id.product_append_info_0_desc);
        appendLayout1 = (RelativeLayout) findViewById(R.id.product_append_info_1);
        appendText1 = (TextView) findViewById(R.id.product_append_info_1_desc);
        appendLayout2 = (RelativeLayout) findViewById(R.id.product_append_info_2);
        appendText2 = (TextView) findViewById(R.id.product_append_info_2_desc);
        appendLayout3 = (RelativeLayout) findViewById(R.id.product_append_info_3);
        appendText3 = (TextView) findViewById(R.id.product_append_info_3_desc);
        appendLayout4 = (RelativeLayout) findViewById(R.id.product_append_info_4);
        appendText4 = (TextView) findViewById(R.id.product_append_info_4_desc);
        remainAmountText = (TextView) findViewById(R.id.product_cash_remain_amount);
        prodAmountText = (TextView) findViewById(R.id.product_cash_prod_amount);

        cashInfoLayout = (LinearLayout) findViewById(R.id.product_cash_amount_layout);
        cashCounterLayout = (LinearLayout) findViewById(R.id.product_cash_counter_layout);
        cashCounterText = (TextView) findViewById(R.id.product_cash_counter_text);
        cashInfoIcon = (ImageView) findViewById(R.id.product_cash_amount_arrow_icon);
        backCashLayout = (LinearLayout) findViewById(R.id.product_cash_back_layout);
        backCashText = (TextView) findViewById(R.id.product_cash_back_text);
        tremDayText = (TextView) findViewById(R.id.product_cash_day_term);
        totalAmountText = (TextView) findViewById(R.id.product_cash_total_amount);
        deadLineText = (TextView) findViewById(R.id.product_cash_deadline);
        startAmountText = (TextView) findViewById(R.id.product_cash_start_amount);

        submitButton = (Button) findViewById(R.id.submit_button);
    }

    /**
     * Must run after bindViews, since it dereferences the bound views; each listener is given this
     * activity.
     */
    private void bindClickListeners() {

        rootLayout.setOnClickListener(new ProductCashNoopClickListener(this));
        productIcon.setOnClickListener(new ProductCashCloseListener(this));
        cashCounterLayout.setOnClickListener(new ProductCashCounterListener(this));
        backCashLayout.setOnClickListener(new ProductCashBackUrlListener(this));
        submitButton.setOnClickListener(new ProductCashReloadListener(this));
    }

    /**
     * Walks the list from its last entry down to index 0 and maps index i to append row i. Entries
     * past index 4 match no case and are skipped, and an entry with an empty description leaves
     * its row untouched. Rows are only ever made visible here, never hidden. Example: three
     * entries whose second has an empty description show rows 0 and 2, each opening its own
     * entry's URL.
     */
    private void showAppendInfo(ArrayList<ProductAppendInfoBean> appendInfos) {
        appendInfoLayout.setVisibility(View.VISIBLE);
        for (int i = appendInfos.size() - 1; i >= 0; i--) {
            // Read once per entry and captured by that row's listener, so each row keeps the URL
            // of the entry it displays.
            final String appendInfoUrl = appendInfos.get(i).getAppendInfoUrl();
            switch (i) {
                case 0:
                    if (!TextUtils.isEmpty(appendInfos.get(i).getAppendInfoDesc())) {
                        appendLayout0.setVisibility(View.VISIBLE);
                        appendText0.setText(appendInfos.get(i).getAppendInfoDesc());
                        appendLayout0.setOnClickListener(new ProductCashFirstWebLinkListener(this, appendInfoUrl));
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(appendInfos.get(i).getAppendInfoDesc())) {
                        appendLayout1.setVisibility(View.VISIBLE);
                        appendText1.setText(appendInfos.get(i).getAppendInfoDesc());
                        appendLayout1.setOnClickListener(new ProductCashSecondWebLinkListener(this, appendInfoUrl));
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(appendInfos.get(i).getAppendInfoDesc())) {
                        appendLayout2.setVisibility(View.VISIBLE);
                        appendText2.setText(appendInfos.get(i).getAppendInfoDesc());
                        appendLayout2.setOnClickListener(new ProductCashThirdWebLinkListener(this, appendInfoUrl));
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(appendInfos.get(i).getAppendInfoDesc())) {
                        appendLayout3.setVisibility(View.VISIBLE);
                        appendText3.setText(appendInfos.get(i).getAppendInfoDesc());
                        appendLayout3.setOnClickListener(new ProductCashFourthWebLinkListener(this, appendInfoUrl));
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(appendInfos.get(i).getAppendInfoDesc())) {
                        appendLayout4.setVisibility(View.VISIBLE);
                        appendText4.setText(appendInfos.get(i).getAppendInfoDesc());
                        appendLayout4.setOnClickListener(new ProductCashFifthWebLinkListener(this, appendInfoUrl));
                    }
                    break;
            }
        }
    }

    /**
     * Shows the root layout, then posts prodNo on a new HttpRequestThread so the UI thread does
     * not wait; the outcome reaches loadHandler.
     */
    private void requestProductInfo() {
        rootLayout.setVisibility(View.VISIBLE);
        String prodNo = cashBean.getProdNo();
        final String reqUrl = ApiUrls.getCashProdInfoUrl();
        final RequestBuilder requestBuilder = new RequestBuilder(this);
        requestBuilder.putHeader("faceCode", "cash.getCashProdInfo");
        requestBuilder.putHeader("interVersion", "1.0.4");
        requestBuilder.putBodyString("prodNo", prodNo);
        new HttpRequestThread(reqUrl, requestBuilder.toJson(), productCashCallback, loadHandler).start();
    }

    /**
     * Same request as requestProductInfo, differing only in routing the outcome to refreshHandler;
     * it is package-private, so code elsewhere in this package can call it.
     */
    final void refreshProductInfo() {
        rootLayout.setVisibility(View.VISIBLE);
        String prodNo = cashBean.getProdNo();
        final String reqUrl = ApiUrls.getCashProdInfoUrl();
        final RequestBuilder requestBuilder = new RequestBuilder(this);
        requestBuilder.putHeader("faceCode", "cash.getCashProdInfo");
        requestBuilder.putHeader("interVersion", "1.0.4");
        requestBuilder.putBodyString("prodNo", prodNo);
        new HttpRequestThread(reqUrl, requestBuilder.toJson(), productCashCallback, refreshHandler).start();
    }

    /**
     * Copies productBean into the views; it touches views directly, so it has to run on the UI
     * thread.
     */
    final void updateViews() {
        // 更新查看
        //产品信息
        productName.setText(productBean.getProdName());
        annualRate.setText(MoneyFormat.formatMoneyCents(productBean.getYearIrr()));
        tradesText.setText(productBean.getTrades());
        signWordText.setText(productBean.getSignWord());
        remainAmountText.setText(MoneyFormat.formatMoneyText(productBean.getRemainAmount()));
        prodAmountText.setText(MoneyFormat.formatMoneyText(productBean.getProdAmount()));

        //按钮
        if (productBean.getProdStatus().equals("0")) {
            // Reached only for status "0". Both inner branches set the same blue text and differ
            // only in the button background: gradient_blue_btn when paymentAmount equals
            // prodAmount by equals, button_50dp_handle otherwise.
            tremDayText.setText(productBean.getTremDay());
            if (productBean.getPaymentAmount().equals(productBean.getProdAmount())) {
                annualRate.setTextColor(Color.parseColor("#008dfe"));
                annualRateUnit.setTextColor(Color.parseColor("#008dfe"));
                tradesText.setTextColor(Color.parseColor("#008dfe"));
                submitButton.setText(productBean.getButtonStr());
                submitButton.setBackgroundResource(R.drawable.gradient_blue_btn);
            } else {
                annualRate.setTextColor(Color.parseColor("#008dfe"));
                annualRateUnit.setTextColor(Color.parseColor("#008dfe"));
                tradesText.setTextColor(Color.parseColor("#008dfe"));
                submitButton.setText(productBean.getButtonStr());
                submitButton.setBackgroundResource(R.drawable.button_50dp_handle);
            }
        } else {
            // Any status other than "0" uses tremDay2, grey text and the gradient_blue_btn
            // background. Example: status "1" shows tremDay2 with the rate and trades in grey.
            tremDayText.setText(productBean.getTremDay2());
            annualRate.setTextColor(Color.parseColor("#777a80"));
            annualRateUnit.setTextColor(Color.parseColor("#777a80"));
            tradesText.setTextColor(Color.parseColor("#777a80"));
            submitButton.setText(productBean.getButtonStr());
            submitButton.setBackgroundResource(R.drawable.gradient_blue_btn);
        }

        //交易信息
        freezePeriodText.setText(productBean.getFreezePeriod());
        // Shows prodAmount, the same value that prodAmountText shows.
        totalAmountText.setText(MoneyFormat.formatMoneyText(productBean.getProdAmount()));
        deadLineText.setText(productBean.getDeadLine());
        startAmountText.setText(productBean.getStartAmount());

        //现金信息
        ArrayList<ProductAppendInfoBean> cashInfos = productBean.getCashInfo();
        // Size 2 shows the cash section with its arrow icon, size 1 shows the section without the
        // icon, and size 0 hides it; any other size leaves visibility unchanged. The rows inside
        // the section are shown by the loop below.
        switch (cashInfos.size()) {
            case 2:
                cashInfoLayout.setVisibility(View.VISIBLE);
                cashInfoIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                cashInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                cashInfoLayout.setVisibility(View.GONE);
                break;
        }
        // Rows are matched by key with the literal first, so a null key simply matches nothing.
        // Keys other than cashCounter and backCashUrl are ignored, and a later entry with the same
        // key overwrites the earlier text.
        if (cashInfos != null && cashInfos.size() > 0) {
            for (ProductAppendInfoBean appendInfo : cashInfos) {
                if ("cashCounter".equals(appendInfo.getAppendInfoKey())) {
                    cashCounterLayout.setVisibility(View.VISIBLE);
                    cashCounterText.setText(appendInfo.getAppendInfoDesc());
                } else if ("backCashUrl".equals(appendInfo.getAppendInfoKey())) {
                    backCashLayout.setVisibility(View.VISIBLE);
                    backCashText.setText(appendInfo.getAppendInfoDesc());
                }
            }
        }

        //扩展信息
        ArrayList<ProductAppendInfoBean> appendInfos = productBean.getAppendInfo();
        // An empty list skips showAppendInfo and leaves appendInfoLayout at whatever visibility it
        // already had.
        if (!appendInfos.isEmpty()) {
            showAppendInfo(appendInfos);
        }
    }

    /**
     * Entry point for opening this screen: the bean travels as a Serializable extra under
     * productCashBean, which loadBeanFromIntent reads back.
     */
    public static void start(Context mContext, ProductCashBean cashBean) {
        Intent intent = new Intent(mContext, ProductCashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productCashBean", cashBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    // Reloads the product info once when needRefresh has been set
    @Override
    protected void initData() {
        // Clearing the flag after the call means one set triggers a single reload; since the field
        // is static, whichever instance runs initData first consumes it.
        if (needRefresh != 0) {
            refreshProductInfo();
            needRefresh = 0;
        }
    }

    /**
     * Order matters: the layout must exist before bindViews, the views must be bound before
     * listeners are attached, and cashBean must be loaded before requestProductInfo reads its
     * prodNo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_cash_lay);
        loadBeanFromIntent();
        bindViews();
        bindClickListeners();
        requestProductInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
