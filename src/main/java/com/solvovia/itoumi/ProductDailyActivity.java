/*
 * Shows one daily product and its buy button. onCreate reads the Product passed by start(), binds
 * views and listeners, and requests the product list for the current investor number with product
 * type "3". logScreenMetrics renders the first product in productList and enables the buy button
 * only for status "0". In that case it also runs the deferred action held in the static
 * pendingAction once, then clears it. initData requests the list again whenever the stored
 * investor number differs from the static lastInvestorNo, which is shared by all instances of this
 * activity.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.Product;
import com.solvovia.itoumi.bean.ProductBean;
import com.solvovia.itoumi.bean.ProductCashItemBean;
import com.solvovia.itoumi.bean.ProductCashListBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.ProductDailyParser;
import com.solvovia.itoumi.util.DeviceInfo;
import com.solvovia.itoumi.util.FormatUtils;
import com.solvovia.itoumi.util.UserPrefs;
import com.solvovia.itoumi.util.session.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;

import java.util.ArrayList;

public class ProductDailyActivity extends BaseActivity {

    //产品加载后待执行的操作：0 无，1 身份绑定，2 购买
    public static int pendingAction = 0;
    //上次请求时的投资人编号，变化时重新请求
    public static String lastInvestorNo = "";

    /**
     * Query bean with product type "3", passed to IdentifyBondingActivity when pending action 1
     * runs.
     */
    ProductBean productQuery;
    /**
     * Starts as the Product from the intent and is replaced by the first loaded product in
     * logScreenMetrics.
     */
    Product productBean;

    //网络数据
    ProductCashListBean productList;
    ResponseData cacheInfo;
    private ProductDailyParser productParser;
    private Handler productHandler;

    private ImageView backImage;

    private TextView productName;
    private TextView detailLink;

    private TextView progressText;
    private TextView yieldText;
    private TextView yieldLabel;
    private TextView buyerCountText;
    private LinearLayout tagLayout;
    private ImageView tagIcon;
    private LinearLayout noticeLayout;
    private TextView noticeText;
    private LinearLayout detailLayout;
    private TextView detailText;
    private ImageView detailArrow;
    private TextView amountText;
    private TextView limitLabel;
    private TextView limitValueText;
    private TextView periodText;
    private TextView rateValueText;
    private Button buyButton;

    private LinearLayout contentLayout;

    private RelativeLayout linkRowOne;
    private TextView linkTextOne;

    private RelativeLayout linkRowTwo;
    private TextView linkTextTwo;

    private RelativeLayout linkRowThree;
    private TextView linkTextThree;

    private RelativeLayout linkRowFour;
    private TextView linkTextFour;

    private RelativeLayout linkRowFive;
    private TextView linkTextFive;

    LinearLayout loadingLayout;

    public ProductDailyActivity() {
        productList = new ProductCashListBean();
        cacheInfo = new ResponseData();
        productParser = new ProductDailyParser(productList, cacheInfo);
        productHandler = new ProductDailyHandler(this);

    }

    /**
     * lastInvestorNo is static, so a change of investor number made while another screen was
     * showing still triggers a reload here. The new number is stored before the request, so only
     * one reload happens per change.
     */
    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onResume(this);
        String currentInvestorNo = UserPrefs.getInvestorNo(this);
        if (!currentInvestorNo.equals(lastInvestorNo)) {
            lastInvestorNo = currentInvestorNo;
            setCrashHandler();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_product);
        // The intent is read and views are bound before setCrashHandler runs, because it shows
        // loadingLayout.
        readIntent();
        checkUnlock();
        recordBackgroundTime();

        setCrashHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
        SessionTracker.onPause(this);
    }

    /**
     * The extra key must match the one readIntent uses.
     */
    public static void start(Context context, Product product) {
        Intent intent = new Intent(context, ProductDailyActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("productDailyBean", product);
        intent.putExtras(b);
        context.startActivity(intent);
    }


    /**
     * Fills link rows by index: item 0 goes to row one and item 4 to row five. Items past index 4
     * have no row and are ignored. A row whose text is empty is not made visible and gets no click
     * listener. Each row's listener captures that item's URL.
     */
    private void showLinks(ArrayList<ProductCashItemBean> database) {
        contentLayout.setVisibility(View.VISIBLE);

        for (int i = database.size() - 1; i >= 0; i--) {
            final String link = database.get(i).getUrl();

            switch (i) {
                case 0:
                    if (!TextUtils.isEmpty(database.get(i).getText())) {
                        linkRowOne.setVisibility(View.VISIBLE);
                        linkTextOne.setText(database.get(i).getText());
                        linkRowOne.setOnClickListener(new LinkRowOneListener(this, link));
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(database.get(i).getText())) {
                        linkRowTwo.setVisibility(View.VISIBLE);
                        linkTextTwo.setText(database.get(i).getText());
                        linkRowTwo.setOnClickListener(new LinkRowTwoListener(this, link));
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(database.get(i).getText())) {
                        linkRowThree.setVisibility(View.VISIBLE);
                        linkTextThree.setText(database.get(i).getText());
                        linkRowThree.setOnClickListener(new LinkRowThreeListener(this, link));
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(database.get(i).getText())) {
                        linkRowFour.setVisibility(View.VISIBLE);
                        linkTextFour.setText(database.get(i).getText());
                        linkRowFour.setOnClickListener(new LinkRowFourListener(this, link));
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(database.get(i).getText())) {
                        linkRowFive.setVisibility(View.VISIBLE);
                        linkTextFive.setText(database.get(i).getText());
                        linkRowFive.setOnClickListener(new LinkRowFiveListener(this, link));
                    }
                    break;
            }
        }
    }


    private void readIntent() {
        // Reads the serialized Product that start() put under "productDailyBean".
        productBean = (Product) intent.getSerializableExtra("productDailyBean");
        //构建查询实体实例
        productQuery = new ProductBean();
        productQuery.setProdType("3");
    }

    /**
     * 定义控件的
     */

    private void checkUnlock() {
        backImage = (ImageView) findViewById(R.id.back);
        productName = (TextView) findViewById(R.id.productName);
        detailLink = (TextView) findViewById(R.id.details_link);
        progressText = (TextView) findViewById(R.id.progressText);
        yieldText = (TextView) findViewById(R.id.yieldText);
        yieldLabel = (TextView) findViewById(R.id.nianhuaLabel);
        buyerCountText = (TextView) findViewById(R.id.buyerCountText);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        tagIcon = (ImageView) findViewById(R.id.tagIcon);

        noticeLayout = (LinearLayout) findViewById(R.id.noticeLayout);
        noticeText = (TextView) findViewById(R.id.noticeText);
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        detailText = (TextView) findViewById(R.id.detailText);
        detailArrow = (ImageView) findViewById(R.id.detailImage);
        amountText = (TextView) findViewById(R.id.amountText);

        limitLabel = (TextView) findViewById(R.id.limitLabel);
        limitValueText = (TextView) findViewById(R.id.limitValueText);
        periodText = (TextView) findViewById(R.id.periodText);
        rateValueText = (TextView) findViewById(R.id.rateValueText);

        buyButton = (Button) findViewById(R.id.buy_button_daily_page);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_indicator_layout);

        contentLayout = (LinearLayout) findViewById(R.id.link_container);
        linkRowOne = (RelativeLayout) findViewById(R.id.linkRowOne);
        linkTextOne = (TextView) findViewById(R.id.linkTextOne);

        linkRowTwo = (RelativeLayout) findViewById(R.id.linkRowTwo);
        linkTextTwo = (TextView) findViewById(R.id.linkTextTwo);

        linkRowThree = (RelativeLayout) findViewById(R.id.linkRowThree);
        linkTextThree = (TextView) findViewById(R.id.linkTextThree);

        linkRowFour = (RelativeLayout) findViewById(R.id.linkRowFour);
        linkTextFour = (TextView) findViewById(R.id.linkTextFour);

        linkRowFive = (RelativeLayout) findViewById(R.id.linkRowFive);
        linkTextFive = (TextView) findViewById(R.id.linkTextFive);

    }

    private void recordBackgroundTime() {

        loadingLayout.setOnClickListener(new DailyRootClickListener(this));

        backImage.setOnClickListener(new DailyBackClickListener(this));

        detailLink.setOnClickListener(new DailyDetailLinkListener(this));

        noticeLayout.setOnClickListener(new DailyNoticeClickListener(this));

        detailLayout.setOnClickListener(new DailyDetailClickListener(this));

        buyButton.setOnClickListener(new DailyBuyClickListener(this));
    }

    /**
     * Shows the overlay and empties the product list before sending the request, so that
     * logScreenMetrics reads only the new result. The request sends the current investor number,
     * so the returned limits can depend on who is logged in.
     */
    private void setCrashHandler() {
        loadingLayout.setVisibility(View.VISIBLE);
        String url = ApiUrls.productListUrl();
        productList.getProducts().clear();
        RequestParams params = new RequestParams(this);
        params.put("faceCode", "daily.queryProductList");
        params.putString("systemIdentify", "1");
        params.putString("investorNo", UserPrefs.getInvestorNo(this));
        params.putString("prodType", "3");
        HttpTask task = new HttpTask(url, params.toQueryString(), productParser, productHandler);
        task.start();
    }


    /**
     * Needs at least one loaded product; with an empty list, get(0) throws.
     */
    final void logScreenMetrics() {
        com.xiaomi.mipush.sdk.d.d(getApplicationContext(), "SXBView", null);
        productBean = productList.getProducts().get(0);
        productName.setText(productBean.getName());

        // The details link appears only when all three link fields are non-empty.
        if (!productBean.getLinkOne().equals("") && !productBean.getLinkTwo().equals("") && !productBean.getLinkThree().equals("")) {
            detailLink.setVisibility(View.VISIBLE);
        }

        // The rate string is parsed as a fraction and scaled to a percentage: "0.35" becomes 35.0
        // before formatting. A non-numeric rate makes Double.valueOf throw.
        String progress = FormatUtils.formatPercent(Double.valueOf(productBean.getRate()) * 100);
        progressText.setText(progress);
        String buyerCount = productBean.getBuyerCount();
        buyerCountText.setText(Html.fromHtml("今日已有<font size=14 color =#ff8800> " + buyerCount + " </font>人购买"));
        // On screens with a density below 2, the percentage text is set to 70sp.
        if (DeviceInfo.density < 2) {
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
        }


        amountText.setText(FormatUtils.formatNumber(productBean.getAmount()));


        // A logged-in investor sees their own remaining limit; anyone else sees the general
        // per-person limit.
        if (hasInvestorNo()) {

            limitValueText.setText(FormatUtils.formatNumber(productBean.getInvestorLimit()));
            limitLabel.setText("您目前可购(份)");
        } else {
            limitValueText.setText(FormatUtils.formatNumber(productBean.getPersonalLimit()));
            limitLabel.setText("每人购买限额（份）");
        }

        periodText.setText(productBean.getPeriod());
        rateValueText.setText(productBean.getRateValue());

        // Set to 100 when detail text exists and stays 0 otherwise. In the switch below, 100 falls
        // to the default branch (tag layout shown, icon hidden), and 0 hides the tag layout.
        int tagMode = 0;


        if (!TextUtils.isEmpty(productBean.getDetailText())) {
            tagLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            detailText.setText(productBean.getDetailText());

            tagMode = 100;
            // Without a detail URL the arrow is hidden and the row is disabled, so it cannot be
            // tapped.
            if (TextUtils.isEmpty(productBean.getDetailUrl())) {
                detailArrow.setVisibility(View.INVISIBLE);
                detailLayout.setEnabled(false);
                detailText.setTextColor(Color.parseColor("#a6abb3"));
            } else {
                detailArrow.setVisibility(View.VISIBLE);
                detailLayout.setEnabled(true);
                detailText.setTextColor(Color.parseColor("#777a80"));
            }
        }


        switch (tagMode) {
            case 0:
                tagLayout.setVisibility(View.GONE);
                break;
            case 110:
                tagLayout.setVisibility(View.VISIBLE);
                tagIcon.setVisibility(View.VISIBLE);
                break;
            default:
                tagLayout.setVisibility(View.VISIBLE);
                tagIcon.setVisibility(View.GONE);
                break;
        }

        ArrayList<ProductCashItemBean> link = productBean.getLinks();
        if (!link.isEmpty()) {
            showLinks(link);

        }

        // Only status "0" counts as on sale; every other status uses the sold-out style.
        if ("0".equals(productBean.getStatus())) {
            buyButton.setText("立即购买");
            buyButton.setEnabled(true);
            buyButton.setBackgroundResource(R.drawable.wode_btn_background);

            if (pendingAction != 0) {
                switch (pendingAction) {
                    case 1: {
                        IdentifyBondingActivity.start(this, productQuery);
                        break;
                    }
                    case 2: {
                        BuyEnterDailyActivity.launch(this);
                        break;
                    }
                }
                // Cleared after running so that a later reload of this screen does not start the
                // same action again.
                pendingAction = 0;
            }
        } else {
            buyButton.setText("已售罄");
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.drawable.border_gray_round_shape);
            showSoldOutStyle();
        }
    }

    /**
     * Applies the sold-out colours to the figures and rewrites the buyer count line without its
     * highlight. Detail text is coloured by whether a detail URL exists.
     */
    private void showSoldOutStyle() {
        progressText.setTextColor(Color.parseColor("#777a80"));
        yieldText.setTextColor(Color.parseColor("#777a80"));
        yieldLabel.setTextColor(Color.parseColor("#777a80"));

        String buyerCount = productBean.getBuyerCount();
        buyerCountText.setText(Html.fromHtml("<font size=14 color =#777a80>" + "今日已有 " + buyerCount + " 人购买</font>"));

        if (TextUtils.isEmpty(productBean.getDetailUrl())) {
            detailText.setTextColor(Color.parseColor("#000000"));
        } else {
            detailText.setTextColor(Color.parseColor("#777a80"));
        }
        amountText.setTextColor(Color.parseColor("#777a80"));
        limitValueText.setTextColor(Color.parseColor("#777a80"));
        periodText.setTextColor(Color.parseColor("#777a80"));
        rateValueText.setTextColor(Color.parseColor("#777a80"));

    }

    /**
     * The number is trimmed first, so a value made only of whitespace counts as no investor.
     */
    private Boolean hasInvestorNo() {
        if (!TextUtils.isEmpty(UserPrefs.getInvestorNo(this).trim())) {
            return true;
        }
        return false;
    }
}
