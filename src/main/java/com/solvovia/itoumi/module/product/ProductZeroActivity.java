/*
 * Shows one product's details and its buy button, filled from a product-introduce endpoint.
 * onCreate reads the product passed in the intent, looks up the views and attaches listeners.
 * initData then calls requestProduct, which sends the sub-product code and call date on a
 * background HttpRequestThread. The parser writes into productListBean and errorBean, the same
 * instances this activity holds, and the handler passed in receives the outcome. bindProductData
 * reads the first parsed product into currentProduct and sets texts, colours and visibility, and
 * the static refreshPending flag picks which handler and loading behaviour the next initData uses.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CashBackBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductListBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ProductListParser;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductZeroActivity extends BaseActivity {
    PullToRefreshScrollView pullRefreshView;
    private ImageView helpIcon;
    private TextView productNameText;
    private ImageView shareIcon;
    private TextView annualRateText;
    private TextView rateUnitText;
    private TextView sellHintText;
    private TextView sellCountText;
    private LinearLayout iconRow;
    private LinearLayout realizedRow;
    private TextView realizedText;
    private ImageView cashBackIcon;
    private LinearLayout cashBackRow;
    private TextView cashBackText;
    private ImageView promoIcon;
    private LinearLayout promoRow;
    private TextView promoText;
    private ImageView promoArrow;


    private TextView periodLabel;
    private TextView runDaysText;
    private LinearLayout periodRow;
    private TextView closeDaysText;
    private TextView minAmountText;
    private TextView valueDayText;
    private TextView callDateText;


    private LinearLayout appendRow;
    private RelativeLayout appendRow0;
    private TextView appendText0;
    private RelativeLayout appendRow1;
    private TextView appendText1;
    private RelativeLayout appendRow2;
    private TextView appendText2;
    private RelativeLayout appendRow3;
    private TextView appendText3;
    private RelativeLayout appendRow4;
    private TextView appendText4;

    private Button buyButton;


    /**
     * Product handed in by the launching screen; its sub-product code and call date are the only
     * request parameters, while currentProduct holds the server's fresh copy after each bind.
     */
    private ProductBean selectedProduct = null;
    ProductBean currentProduct = null;


    private ProductListBean productListBean = new ProductListBean();
    ErrorBean errorBean = new ErrorBean();

    /**
     * The parser is built with this activity's own productListBean and errorBean, so whatever it
     * parses is read back through these fields rather than returned.
     */
    private ProductListParser productParser = new ProductListParser(productListBean, errorBean);
    /**
     * Two handlers receive request results: productLoadHandler for requestProduct(1) and
     * productRefreshHandler for requestProduct(2).
     */
    private Handler productLoadHandler = new ProductZeroHandler(this);
    private Handler productRefreshHandler = new ProductZeroBuyHandler(this);
    /**
     * Static, so the value is shared by every instance of this screen; initData takes the refresh
     * path when it is non-zero and resets it to 0.
     */
    public static int refreshPending = 0;


    private void loadProductFromIntent() {
        // If the extra is missing, selectedProduct stays null and the first getter call in
        // requestProduct throws a NullPointerException.
        selectedProduct = (ProductBean) intent.getSerializableExtra("productBean");
    }

    /**
     * Builds a JSON request from selectedProduct and starts it on a new thread, so the call
     * returns at once; the result arrives through the chosen handler. Flag 1 uses the load
     * handler, flag 2 shows the loading view and uses the refresh handler, and any other value
     * sends nothing.
     */
    void requestProduct(int showloadingFlag) {
        String subProductCode = selectedProduct.getSubProductCode();
        String calldate = selectedProduct.getCalldate();
        // The list is emptied before sending so the parser fills it afresh; bindProductData reads
        // index 0 and would otherwise see a product from an earlier response.
        productListBean.getProductInfoList().clear();

        String requestUrl = ApiUrls.getProductIntroduceUrl();
        RequestBuilder requestBuilder = new RequestBuilder(this);
        requestBuilder.putHeader("faceCode", "product.introduce");
        requestBuilder.putHeader("interVersion", "1.0.5");
        requestBuilder.putBodyString("subProductCode", subProductCode);
        requestBuilder.putBodyString("callDate", calldate);
        switch (showloadingFlag) {
            case 1: {
                // The buy button stops responding to taps until bindProductData makes it clickable
                // again, so a tap cannot act on half-loaded data.
                buyButton.setClickable(false);
                new HttpRequestThread(requestUrl, requestBuilder.toJson(), productParser, productLoadHandler).start();
                break;
            }
            case 2: {
                // Unlike flag 1, this path shows the loading view itself; initData calls
                // showLoading before using flag 1.
                showLoading();
                new HttpRequestThread(requestUrl, requestBuilder.toJson(), productParser, productRefreshHandler).start();

            }
        }
    }


    /**
     * Maps the first five append entries onto the five fixed rows by position, with each row
     * opening its entry's URL through its own listener; entries from index 5 on are skipped by the
     * switch.
     */
    private void showAppendInfo(ArrayList<ProductAppendInfoBean> appendInfoBeanList) {
        appendRow.setVisibility(View.VISIBLE);
        // All rows are hidden first, so a later bind with fewer or emptier entries does not leave
        // rows from an earlier product showing.
        appendRow0.setVisibility(View.GONE);
        appendRow1.setVisibility(View.GONE);
        appendRow2.setVisibility(View.GONE);
        appendRow3.setVisibility(View.GONE);
        appendRow4.setVisibility(View.GONE);
        // The loop runs from the last entry down to index 0; each index touches only its own row,
        // so the order does not change the outcome.
        for (int i = appendInfoBeanList.size() - 1; i >= 0; i--) {
            String infoUrl = appendInfoBeanList.get(i).getAppendInfoUrl();
            switch (i) {
                case 0: {
                    // An entry with an empty description leaves its row hidden.
                    if (!TextUtils.isEmpty(appendInfoBeanList.get(i).getAppendInfoDesc())) {
                        appendRow0.setVisibility(View.VISIBLE);
                        appendText0.setText(appendInfoBeanList.get(i).getAppendInfoDesc());
                        appendRow0.setOnClickListener(new ProductZeroFirstWebLinkListener(this, infoUrl));
                    }

                    break;
                }
                case 1: {
                    if (!TextUtils.isEmpty(appendInfoBeanList.get(i).getAppendInfoDesc())) {
                        appendRow1.setVisibility(View.VISIBLE);
                        appendText1.setText(appendInfoBeanList.get(i).getAppendInfoDesc());
                        appendRow1.setOnClickListener(new ProductZeroSecondWebLinkListener(this, infoUrl));
                    }
                    break;
                }
                case 2: {
                    if (!TextUtils.isEmpty(appendInfoBeanList.get(i).getAppendInfoDesc())) {
                        appendRow2.setVisibility(View.VISIBLE);
                        appendText2.setText(appendInfoBeanList.get(i).getAppendInfoDesc());
                        appendRow2.setOnClickListener(new ProductZeroThirdWebLinkListener(this, infoUrl));

                    }

                    break;
                }
                case 3: {
                    if (!TextUtils.isEmpty(appendInfoBeanList.get(i).getAppendInfoDesc())) {
                        appendRow3.setVisibility(View.VISIBLE);
                        appendText3.setText(appendInfoBeanList.get(i).getAppendInfoDesc());
                        appendRow3.setOnClickListener(new ProductZeroFourthWebLinkListener(this, infoUrl));
                    }

                    break;
                }
                case 4: {
                    if (!TextUtils.isEmpty(appendInfoBeanList.get(i).getAppendInfoDesc())) {
                        appendRow4.setVisibility(View.VISIBLE);
                        appendText4.setText(appendInfoBeanList.get(i).getAppendInfoDesc());
                        appendRow4.setOnClickListener(new ProductZeroFifthWebLinkListener(this, infoUrl));
                    }

                    break;
                }
            }
        }
    }


    private void initViews() {
        pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.product_zero_pull_refresh_scrollview);
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Only the start (header) labels are set, matching PULL_FROM_START, which allows pulling
        // from the top only.
        ILoadingLayout topLabels = pullRefreshView.getLoadingLayoutProxy(true, false);
        topLabels.setPullLabel(getResources().getString(R.string.itm_pull_to_refresh_pull_label));
        topLabels.setReleaseLabel(getResources().getString(R.string.itm_pull_to_refresh_release_label));
        topLabels.setRefreshingLabel(getResources().getString(R.string.itm_pull_to_refresh_refreshing_label));
        helpIcon = (ImageView) findViewById(R.id.product_zero_header_icon);
        productNameText = (TextView) findViewById(R.id.product_zero_header_title);
        shareIcon = (ImageView) findViewById(R.id.product_zero_share_icon);
        annualRateText = (TextView) findViewById(R.id.product_zero_header_base_interest_text);
        rateUnitText = (TextView) findViewById(R.id.product_zero_header_base_interest_text2);
        sellHintText = (TextView) findViewById(R.id.product_zero_part2_text);
        sellCountText = (TextView) findViewById(R.id.product_zero_part2_text_number);
        iconRow = (LinearLayout) findViewById(R.id.product_zero_part3_icon);
        realizedRow = (LinearLayout) findViewById(R.id.product_zero_part4_layout);
        realizedText = (TextView) findViewById(R.id.product_zero_part4_text2);
        cashBackIcon = (ImageView) findViewById(R.id.product_zero_gift_icon);
        cashBackRow = (LinearLayout) findViewById(R.id.product_zero_part5_layout);
        cashBackText = (TextView) findViewById(R.id.product_zero_part5_text2);
        promoIcon = (ImageView) findViewById(R.id.product_zero_ninegold_icon);
        promoRow = (LinearLayout) findViewById(R.id.product_zero_part6_layout);
        promoText = (TextView) findViewById(R.id.product_zero_part6_text2);
        promoArrow = (ImageView) findViewById(R.id.product_zero_part6_arrow);
        periodLabel = (TextView) findViewById(R.id.product_zero_part7_text1);
        runDaysText = (TextView) findViewById(R.id.product_zero_part7_text2);
        periodRow = (LinearLayout) findViewById(R.id.product_zero_part7_layout2);
        closeDaysText = (TextView) findViewById(R.id.product_zero_part7_text3);
        minAmountText = (TextView) findViewById(R.id.product_zero_part7_text5);
        valueDayText = (TextView) findViewById(R.id.product_zero_part7_text7);
        callDateText = (TextView) findViewById(R.id.product_zero_part7_text9);
        appendRow = (LinearLayout) findViewById(R.id.product_zero_weblink_layout);
        appendRow0 = (RelativeLayout) findViewById(R.id.product_zero_weblink_0);
        appendText0 = (TextView) findViewById(R.id.product_zero_weblink_0_text);
        appendRow1 = (RelativeLayout) findViewById(R.id.product_zero_weblink_1);
        appendText1 = (TextView) findViewById(R.id.product_zero_weblink_1_text);
        appendRow2 = (RelativeLayout) findViewById(R.id.product_zero_weblink_2);
        appendText2 = (TextView) findViewById(R.id.product_zero_weblink_2_text);
        appendRow3 = (RelativeLayout) findViewById(R.id.product_zero_weblink_3);
        appendText3 = (TextView) findViewById(R.id.product_zero_weblink_3_text);
        appendRow4 = (RelativeLayout) findViewById(R.id.product_zero_weblink_4);
        appendText4 = (TextView) findViewById(R.id.product_zero_weblink_4_text);
        buyButton = (Button) findViewById(R.id.product_zero_buy_button);
    }

    /**
     * Must run after initViews, since every view field it uses is assigned there and would
     * otherwise still be null.
     */
    private void bindListeners() {
        pullRefreshView.setOnRefreshListener(new ProductZeroRefreshListener(this));
        helpIcon.setOnClickListener(new ProductZeroCloseListener(this));
        shareIcon.setOnClickListener(new ProductZeroShareListener(this));
        realizedRow.setOnClickListener(new ProductZeroRealizedUrlListener(this));
        cashBackRow.setOnClickListener(new ProductZeroCashBackListener(this));
        promoRow.setOnClickListener(new ProductZeroPromoListener(this));
        buyButton.setOnClickListener(new ProductZeroBuyListener(this));
    }

    /**
     * Copies the first parsed product onto the screen. It assumes productListBean holds at least
     * one product, and that the string getters it calls equals or trim on are non-null.
     */
    final void bindProductData() {
        buyButton.setClickable(true);
        currentProduct = productListBean.getProductInfoList().get(0);
        productNameText.setText(currentProduct.getSubProductName());
        //分享
        if (!currentProduct.getShareUrl().equals("") &&
                !currentProduct.getShareTitle().equals("") &&
                !currentProduct.getShareContent().equals("") &&
                !currentProduct.getShareImgUrl().equals("")) {
            // The share icon is only ever made visible here, never hidden, and only when all four
            // share fields are non-empty.
            shareIcon.setVisibility(View.VISIBLE);
        }
        // Truncates to two decimals without rounding: " 7.456 " trims to "7.456" and becomes
        // "7.45", and "7" becomes "7.00"; text that is not a number throws NumberFormatException.
        String annualRate = new BigDecimal(currentProduct.getAnnualRate().trim()).setScale(2, BigDecimal.ROUND_DOWN).toString();
        annualRateText.setText(annualRate);

        //投资期限

        if (currentProduct.getIsRealizable().equals("0") && !currentProduct.getCloseDays().equals("")) {
            // This branch is taken when isRealizable is "0" and closeDays is non-empty; the label
            // then carries daysDesc and the period row shows both run days and close days.
            periodLabel.setText("投资期限 / " + currentProduct.getDaysDesc());
            periodRow.setVisibility(View.VISIBLE);
            runDaysText.setText(currentProduct.getRunDays());
            closeDaysText.setText(currentProduct.getCloseDays());
            com.xiaomi.mipush.sdk.d.d(getApplicationContext(), "BXView", null);
        } else {
            // Otherwise only run days are shown, and periodRow's visibility is left as the layout
            // or an earlier bind set it.
            periodLabel.setText("投资期限");
            runDaysText.setText(currentProduct.getRunDays());

            com.xiaomi.mipush.sdk.d.d(getApplicationContext(), "LTView", null);
        }
        String minAmount = WanAmountFormat.formatWanAmountText(currentProduct.getMinAmount());
        minAmountText.setText(minAmount);
        valueDayText.setText(currentProduct.getValueday());
        callDateText.setText(currentProduct.getCalldate());
        // These two lines set the realized row unconditionally, and the block below then shows or
        // hides it again based on whether realizedDesc is empty.
        realizedRow.setVisibility(View.VISIBLE);
        realizedText.setText(currentProduct.getRealizedDesc().trim());


        // Each decimal digit records one feature: 1 when realizedDesc is non-empty, 10 for a
        // cash-back offer, 100 for a promo. For example, cash back plus promo gives 110.
        int iconFlag = 0;
        //1+10+100
        if (!TextUtils.isEmpty(currentProduct.getRealizedDesc())) {
            iconFlag += 1;
            realizedRow.setVisibility(View.VISIBLE);
            realizedText.setText(currentProduct.getRealizedDesc().trim());
        } else {
            realizedRow.setVisibility(View.GONE);
        }
        //是否满送
        if ("0".equals(currentProduct.getIsCashBack())) {
            // Only reached when isCashBack is "0"; with any other value cashBackRow's visibility
            // is left untouched and the flag gets no 10.
            if (0 != currentProduct.getCashBackList().size()) {
                iconFlag += 10;
                cashBackRow.setVisibility(View.VISIBLE);
                // Only the first cash-back tier is shown, even when the list holds several.
                CashBackBean cashBackBean = currentProduct.getCashBackList().get(0);
                String bizminAmountString = WanAmountFormat.formatWanAmountText(cashBackBean.getBizminAmount());
                String cashbackAmountString = WanAmountFormat.formatWanAmountText(cashBackBean.getCashbackAmount());
                cashBackText.setText("单笔成功投资满" + bizminAmountString + "元就送" + cashbackAmountString + "元");
            } else {
                cashBackRow.setVisibility(View.GONE);
            }
        }

        // With an empty promo description the promo row is left as it was and gets no 100 in the
        // flag.
        if (!TextUtils.isEmpty(currentProduct.getPromoDesc())) {
            iconFlag += 100;
            promoRow.setVisibility(View.VISIBLE);
            promoText.setText(currentProduct.getPromoDesc());
            // Without a URL the row is disabled and its arrow made INVISIBLE, which keeps its
            // space in the layout. applyOnSaleStyle or applyUnavailableStyle runs later in this
            // method and sets promoText's colour again.
            if (TextUtils.isEmpty(currentProduct.getPromoUrl())) {
                promoArrow.setVisibility(View.INVISIBLE);
                promoRow.setEnabled(false);
                promoText.setTextColor(Color.parseColor("#a6abb3"));
            } else {
                promoArrow.setVisibility(View.VISIBLE);
                promoRow.setEnabled(true);
                promoText.setTextColor(Color.parseColor("#47494c"));
            }
        }
        // 0 hides the icon row. 11 and 101 show it with the cash-back or the promo icon and leave
        // the other icon as it was. 110 and 111 show both icons.
        switch (iconFlag) {
            case 0: {
                iconRow.setVisibility(View.GONE);
                break;
            }
            case 11: {
                iconRow.setVisibility(View.VISIBLE);
                cashBackIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 101: {
                iconRow.setVisibility(View.VISIBLE);
                promoIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 110: {
                iconRow.setVisibility(View.VISIBLE);
                cashBackIcon.setVisibility(View.VISIBLE);
                promoIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 111: {
                iconRow.setVisibility(View.VISIBLE);
                cashBackIcon.setVisibility(View.VISIBLE);
                promoIcon.setVisibility(View.VISIBLE);
                break;
            }
            // Reached for 1, 10 and 100, a single feature: the row is shown with both icons
            // hidden.
            default: {
                iconRow.setVisibility(View.VISIBLE);
                cashBackIcon.setVisibility(View.GONE);
                promoIcon.setVisibility(View.GONE);
            }
        }
        ArrayList<ProductAppendInfoBean> productAppendInfoBeanList = currentProduct.getAppendInfo();
        // Without append entries the whole link section is hidden; otherwise showAppendInfo makes
        // it visible and fills the rows.
        if (!productAppendInfoBeanList.isEmpty()) {
            showAppendInfo(productAppendInfoBeanList);
        } else {
            appendRow.setVisibility(View.GONE);
        }

        // isSoldOut "0" means on sale. With "1", the isStartSell value picks which server button
        // text to show, falling back to the fixed sold-out label when that text is empty. Any
        // other isSoldOut or isStartSell value leaves the button's text and background unchanged.
        if ("0".equals(currentProduct.getIsSoldOut())) {
            applyOnSaleStyle();
            buyButton.setText("立即购买");
            buyButton.setBackgroundResource(R.drawable.itm_button_background_d);
        } else if (("1".equals(currentProduct.getIsSoldOut()))) {
            // isStartSell "0" uses isStartSellButtonStr, while "1" below uses isSoldOutButtonStr;
            // both use the disabled background.
            if (currentProduct.getIsStartSell().equals("0")) {
                applyUnavailableStyle();
                if (!TextUtils.isEmpty(currentProduct.getIsStartSellButtonStr())) {
                    buyButton.setText(currentProduct.getIsStartSellButtonStr());
                } else {
                    buyButton.setText("已售罄");
                }
                buyButton.setBackgroundResource(R.drawable.itm_button_background_disable);
            } else if (currentProduct.getIsStartSell().equals("1")) {
                applyUnavailableStyle();
                if (!TextUtils.isEmpty(currentProduct.getIsSoldOutButtonStr())) {
                    buyButton.setText(currentProduct.getIsSoldOutButtonStr());
                } else {
                    buyButton.setText("已售罄");
                }
                buyButton.setBackgroundResource(R.drawable.itm_button_background_disable);
            }
        }
    }

    /**
     * Colours for a product still on sale. It reads currentProduct, so it must run after
     * bindProductData has set it.
     */
    private void applyOnSaleStyle() {
        annualRateText.setTextColor(Color.parseColor("#008dfe"));
        rateUnitText.setTextColor(Color.parseColor("#008dfe"));
        sellHintText.setTextColor(Color.parseColor("#a6abb2"));
        String sellAmount = currentProduct.getSellAmount();
        // The sell count is built as HTML so that only the number is coloured orange inside the
        // sentence.
        sellCountText.setText(Html.fromHtml("今日已有 <font size=14 color =#ff8800>" + sellAmount + "</font> 人购买"));
        realizedText.setTextColor(Color.parseColor("#47494c"));
        // The cash-back text colour is only set when a cash-back offer applies, the same condition
        // bindProductData uses for that row.
        if ("0".equals(currentProduct.getIsCashBack())) {
            cashBackText.setTextColor(Color.parseColor("#47494c"));
        }
        // A promo without a URL gets black text here, replacing the grey that bindProductData set
        // for a disabled promo row.
        if (TextUtils.isEmpty(currentProduct.getPromoUrl())) {
            promoText.setTextColor(Color.parseColor("#000000"));
        } else {
            promoText.setTextColor(Color.parseColor("#47494c"));
        }
        runDaysText.setTextColor(Color.parseColor("#46484c"));
        closeDaysText.setTextColor(Color.parseColor("#46484c"));
        minAmountText.setTextColor(Color.parseColor("#46484c"));
        valueDayText.setTextColor(Color.parseColor("#46484c"));
        callDateText.setTextColor(Color.parseColor("#46484c"));
    }

    /**
     * Greys out the rate, count and term details for a product that cannot be bought now. The same
     * currentProduct precondition applies as in applyOnSaleStyle.
     */
    private void applyUnavailableStyle() {
        annualRateText.setTextColor(Color.parseColor("#777a80"));
        rateUnitText.setTextColor(Color.parseColor("#777a80"));
        sellHintText.setTextColor(Color.parseColor("#777a80"));
        String sellAmount = currentProduct.getSellAmount();
        // Here the whole sentence, count included, is wrapped in one grey font tag instead of
        // highlighting the number.
        sellCountText.setText(Html.fromHtml("<font size=14 color =#777a80>今日已有 " + sellAmount + " 人购买</font>"));
        realizedText.setTextColor(Color.parseColor("#777a80"));
        if ("0".equals(currentProduct.getIsCashBack())) {
            cashBackText.setTextColor(Color.parseColor("#777a80"));
        }
        if (TextUtils.isEmpty(currentProduct.getPromoUrl())) {
            promoText.setTextColor(Color.parseColor("#000000"));
        } else {
            promoText.setTextColor(Color.parseColor("#777a80"));
        }
        runDaysText.setTextColor(Color.parseColor("#777a80"));
        closeDaysText.setTextColor(Color.parseColor("#777a80"));
        minAmountText.setTextColor(Color.parseColor("#777a80"));
        valueDayText.setTextColor(Color.parseColor("#777a80"));
        callDateText.setTextColor(Color.parseColor("#777a80"));
    }

    @Override
    protected void initData() {
        // A pending refresh takes flag 2, which shows loading itself, and clears the flag so later
        // calls fall back to the normal load path.
        if (0 != refreshPending) {
            requestProduct(2);
            refreshPending = 0;
        } else {
            // Flag 1 does not show the loading view, so it is shown here before the request
            // starts.
            showLoading();
            requestProduct(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById searches it.
        setContentView(R.layout.itm_activity_product_zero_b);
        // The product is read from the intent before any request can use it in requestProduct.
        loadProductFromIntent();
        initViews();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
