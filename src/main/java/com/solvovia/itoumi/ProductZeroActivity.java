/*
 * Displays the detail page of one product. start passes a ProductBean in the intent, and onCreate
 * binds views and click listeners, then requests the product introduction using the bean's
 * sub-product code and call date. The request hands its response to dataLoader, which shares
 * productResult with this activity, and to handler. logScreenMetrics then fills the page and the
 * buy button from productResult's first item. initData repeats the request whenever the current
 * user code differs from the static lastUserCode, and the static pendingAction lets one follow-up
 * step run once the product has loaded.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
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

import com.solvovia.itoumi.model.ProductBean;
import com.solvovia.itoumi.model.ProductCashItemBean;
import com.solvovia.itoumi.model.ProductCoupon;
import com.solvovia.itoumi.model.ProductList;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.ProductDataLoader;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;

public class ProductZeroActivity extends BaseActivity {

    /**
     * This is static, so every instance shares it. It holds the user code of the last request, and
     * initData compares against it to decide whether to reload.
     */
    public static String lastUserCode = "";

    /**
     * This is static and read only in logScreenMetrics, after data has loaded and only when the
     * product is not sold out. It is reset to 0 there after being acted on, so each set value
     * triggers at most one step.
     */
    public static int pendingAction = 0; // 0-无操作，1-身份验证，2-购买

    private ProductBean productBean = null;
    /**
     * productResult and queryParams are passed to dataLoader below. logScreenMetrics reads the
     * loaded product from productResult's first item.
     */
    ProductList productResult = new ProductList();
    ResponseData queryParams = new ResponseData();
    private ProductDataLoader dataLoader = new ProductDataLoader(productResult, queryParams);
    // 定义handler
    private Handler handler = new ProductHandler(this);
    /**
     * 产品标题
     */
    private TextView productName;
    /**
     * 产品卖出状态提示
     */
    private TextView statusHint;


    /**
     * 标签
     */
    private LinearLayout tagsContainer;
    /**
     * The five slots tag0 to tag4 match list indices 0 to 4 in showTags, so entries past the fifth
     * have no slot.
     */
    private RelativeLayout tag0Layout;
    private TextView tag0Text;
    private RelativeLayout tag1Layout;
    private TextView tag1Text;
    private RelativeLayout tag2Layout;
    private TextView tag2Text;
    private RelativeLayout tag3Layout;
    private TextView tag3Text;
    private RelativeLayout tag4Layout;
    private TextView tag4Text;
    /**
     * 返回按钮
     */
    LinearLayout backLayout;
    /**
     * This is set in logScreenMetrics from the first loaded item. applySoldOutColors reads it, so
     * it must run after the assignment.
     */
    ProductBean currentProduct;
    private Button buyButton;
    private TextView incomeText;
    private TextView termText;
    private TextView amountText;
    private TextView bxText;
    private TextView periodText;
    /**
     * 保险
     */
    private LinearLayout bxLayout;
    /**
     * 投资期限Label
     */
    private TextView periodLabel;
    private ImageView bonusArrow;
    /**
     * 投资收益提示
     */
    private TextView bonusText;
    /**
     * 投资收益提示区域
     */
    private LinearLayout bonusLayout;
    /**
     * 右侧Tag
     */
    private ImageView giftRightIcon;
    /**
     * 送券提示文字
     */
    private TextView giftText;
    /**
     * 送券提示区域
     */
    private LinearLayout giftLayout;
    /**
     * 左侧Tag
     */
    private ImageView giftLeftIcon;
    /**
     * 标签区
     */
    private LinearLayout tagsLayout;
    /**
     * 备注区域
     */
    private LinearLayout remarkLayout;
    private TextView remarkText;
    /**
     * 今日购买人数
     */
    private TextView soldCountText;
    /**
     * 利率 的单位 %
     */
    private TextView rateUnitLabel;
    /**
     * 利率Label 年化利率XX
     */
    private TextView rateLabel;
    /**
     * 利率XX
     */
    private TextView rateText;
    /**
     * 产品缩略图
     */
    private ImageView productImage;

    /**
     * The bean is serialized under "productBean", the key readIntent reads back, so the two must
     * change together.
     */
    public static void start(Context context, ProductBean productBean) {
        Intent intent = new Intent(context, ProductZeroActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productBean", productBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Walks the list from the last index down and fills the slot whose number equals the index.
     * For example, a list of three tags fills tag2, then tag1, then tag0. Entries at index 5 or
     * higher match no case and are skipped. A tag with an empty title leaves its slot untouched,
     * and each filled slot gets a click listener carrying that tag's code.
     */
    private void showTags(ArrayList<ProductCashItemBean> tags) {
        // The container becomes visible for any list passed in, even when every title is empty and
        // the loop shows no slot.
        tagsContainer.setVisibility(View.VISIBLE);
        for (int i = tags.size() - 1; i >= 0; i--) {
            String tagCode = tags.get(i).getCode();
            switch (i) {
                case 4:
                    if (!TextUtils.isEmpty(tags.get(i).getTitle())) {
                        tag4Layout.setVisibility(View.VISIBLE);
                        tag4Text.setText(tags.get(i).getTitle());
                        tag4Layout.setOnClickListener(new ProductTagFourClickListener(this, tagCode));
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(tags.get(i).getTitle())) {
                        tag3Layout.setVisibility(View.VISIBLE);
                        tag3Text.setText(tags.get(i).getTitle());
                        tag3Layout.setOnClickListener(new ProductTagThreeClickListener(this, tagCode));
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(tags.get(i).getTitle())) {
                        tag2Layout.setVisibility(View.VISIBLE);
                        tag2Text.setText(tags.get(i).getTitle());
                        tag2Layout.setOnClickListener(new ProductTagTwoClickListener(this, tagCode));
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(tags.get(i).getTitle())) {
                        tag1Layout.setVisibility(View.VISIBLE);
                        tag1Text.setText(tags.get(i).getTitle());
                        tag1Layout.setOnClickListener(new ProductTagOneClickListener(this, tagCode));
                    }
                    break;
                case 0:
                    if (!TextUtils.isEmpty(tags.get(i).getTitle())) {
                        tag0Layout.setVisibility(View.VISIBLE);
                        tag0Text.setText(tags.get(i).getTitle());
                        tag0Layout.setOnClickListener(new ProductTagZeroClickListener(this, tagCode));
                    }
                    break;

            }
        }
    }


    /**
     * This must run before setCrashHandler, which reads the sub-product code and call date from
     * productBean.
     */
    private void readIntent(){
        productBean = (ProductBean) intent.getSerializableExtra("productBean");
    }

    /**
     * Binds every view the class uses. It has to run before recordBackgroundTime and
     * setCrashHandler, which use these views.
     */
    private void checkUnlock() {
        productImage = (ImageView) findViewById(R.id.product_image);
        productName = (TextView) findViewById(R.id.product_name);
        statusHint = (TextView) findViewById(R.id.product_status_hint);
        rateText = (TextView) findViewById(R.id.rate_text);
        rateLabel = (TextView) findViewById(R.id.rate_label);
        rateUnitLabel = (TextView) findViewById(R.id.rate_unit_label);
        soldCountText = (TextView) findViewById(R.id.sold_count_text);
        tagsLayout = (LinearLayout) findViewById(R.id.feature_label_layout);
        remarkLayout = (LinearLayout) findViewById(R.id.about_info_layout);
        remarkText = (TextView) findViewById(R.id.about_info_text);
        giftLeftIcon = (ImageView) findViewById(R.id.gift_icon_left);
        giftLayout = (LinearLayout) findViewById(R.id.gift_tips_layout);
        giftText = (TextView) findViewById(R.id.gift_tips);
        giftRightIcon = (ImageView) findViewById(R.id.gift_icon_right);
        bonusLayout = (LinearLayout) findViewById(R.id.interest_tips_layout);
        bonusText = (TextView) findViewById(R.id.interest_tips);
        bonusArrow = (ImageView) findViewById(R.id.interest_tips_arrow);


        periodLabel = (TextView) findViewById(R.id.fixed_period);
        periodText = (TextView) findViewById(R.id.fixed_period_text);
        bxLayout = (LinearLayout) findViewById(R.id.assurance_layout);
        bxText = (TextView) findViewById(R.id.assurance_text);
        amountText = (TextView) findViewById(R.id.single_amount_text);
        termText = (TextView) findViewById(R.id.deposit_term_text);
        incomeText = (TextView) findViewById(R.id.due_date_text);
        buyButton = (Button) findViewById(R.id.product_buy_btn);
        // 返回按钮
        backLayout = (LinearLayout) findViewById(R.id.ll_explan_back);
        tagsContainer = (LinearLayout) findViewById(R.id.tag_container);

        tag0Layout = (RelativeLayout) findViewById(R.id.tag_0);
        tag0Text = (TextView) findViewById(R.id.tag_text_0);
        tag1Layout = (RelativeLayout) findViewById(R.id.tag_1);
        tag1Text = (TextView) findViewById(R.id.tag_text_1);
        tag2Layout = (RelativeLayout) findViewById(R.id.tag_2);
        tag2Text = (TextView) findViewById(R.id.tag_text_2);
        tag3Layout = (RelativeLayout) findViewById(R.id.tag_3);
        tag3Text = (TextView) findViewById(R.id.tag_text_3);
        tag4Layout = (RelativeLayout) findViewById(R.id.tag_4);
        tag4Text = (TextView) findViewById(R.id.tag_text_4);

    }

    /**
     * Attaches click listeners to the back area, image, status hint, remark, gift area, interest
     * tip and buy button, each given this activity.
     */
    private void recordBackgroundTime() {
        //点击返回
        backLayout.setOnClickListener(new ProductHeaderClickListener(this));
        //查看产品缩略图
        productImage.setOnClickListener(new ProductImageClickListener(this));
        statusHint.setOnClickListener(new StatusHintClickListener(this));
        //备注提示
        remarkLayout.setOnClickListener(new RemarkClickListener(this));
        //投资满就送
        giftLayout.setOnClickListener(new GiftClickListener(this));
        //投资收益提示
        bonusLayout.setOnClickListener(new BonusClickListener(this));
        buyButton.setOnClickListener(new BuyClickListener(this));
    }

    /**
     * Builds and starts the product-introduction request. The result is not returned here; it goes
     * to dataLoader and handler. The result list is cleared first so that logScreenMetrics reads
     * only what this request loads.
     */
    private void setCrashHandler() {
        backLayout.setVisibility(View.VISIBLE);
        String xq_product_code = productBean.getSubProductCode();
        String xq_product_income_create_time = productBean.getCallDate();
        // 清空结果列表，以便等下接受的数据都存放在这里
        productResult.getItems().clear();
        // 地址连接
        String action_url = ApiUrls.getProductIntroduceUrl();
        // 设置数据
        RequestParams params = new RequestParams(this);
        params.addHeader("faceCode", "product.introduce");
        // The sub-product code and call date come from the bean passed in the intent, so the
        // request concerns the product the caller opened.
        params.addParam("subProductCode", xq_product_code);
        params.addParam("callDate", xq_product_income_create_time);
        // 然后把params传过去请求数据
        HttpTask task = new HttpTask(action_url, params.build(), dataLoader, handler);
        task.start();

    }


    /**
     * Fills the page from the first item of productResult, so at least one item must be loaded
     * after setCrashHandler clears the list. Besides setting texts, it decides which tag icons
     * show, whether the buy button is enabled, and whether a pending follow-up step runs.
     */
    final void logScreenMetrics() {
        // 获取数据实体中的第一个值(也就是唯一的值)
        currentProduct = (ProductBean) productResult.getItems().get(0);

        //设置产品标题
        productName.setText(currentProduct.getProductName());

        // 显示产品的状态
        if (!currentProduct.getStatusHintTitle().equals("") && !currentProduct.getStatusHintContent().equals("")
                && !currentProduct.getStatusHintLink().equals("")) {
            // The status hint is shown only when its title, content and link are all non-empty;
            // otherwise its visibility stays as the layout sets it.
            statusHint.setVisibility(View.VISIBLE);
        }

        // 显示年化利率
        String life = MoneyFormatter.formatDecimal(currentProduct.getAnnualRate());
        rateText.setText(life);
        String xqliucqi_text = currentProduct.getTodayBuyerCount();

        // The buyer count is wrapped in a font tag and rendered through Html.fromHtml. For
        // sold-out products, applySoldOutColors later rewrites this same line in #777a80.
        soldCountText.setText(
                Html.fromHtml("今日已有<font size=14 color =#ff8800> " + xqliucqi_text + " </font>人购买"));

        // 判断是否显示保险信息
        if (currentProduct.getTermType().equals("0") && !currentProduct.getAssuranceText().equals("")) {
            // The insurance block is used only for term type "0" with non-empty assurance text.
            // The label then becomes "投资期限 / " followed by the assurance title.
            periodLabel.setText("投资期限 / " + currentProduct.getAssuranceTitle());

            bxLayout.setVisibility(View.VISIBLE);
            periodText.setText(currentProduct.getInvestPeriod());
            bxText.setText(currentProduct.getAssuranceText());
            com.xiaomi.mipush.sdk.d.d(getApplicationContext(), "BXView", null);
        } else {
            // Otherwise the label is plain and bxLayout's visibility is left unchanged.
            periodLabel.setText("投资期限");

            periodText.setText(currentProduct.getInvestPeriod());
            com.xiaomi.mipush.sdk.d.d(getApplicationContext(), "LTView", null);
        }

        // 单笔金额
        String moneys1 = MoneyFormatter.formatDecimal(currentProduct.getSingleAmount());
        amountText.setText(moneys1);
        termText.setText(currentProduct.getDepositTerm());
        incomeText.setText(currentProduct.getCallDate());
        //显示备注信息
        remarkLayout.setVisibility(View.VISIBLE);
        // The remark is first set unconditionally; the check below then decides the final
        // visibility and text.
        remarkText.setText(currentProduct.getRemark().trim());
        // control_flag works as a three-digit code: the remark adds 1, the gift line adds 10 and
        // the interest tip adds 100. Each digit therefore records one shown area, and the switch
        // below reads the result.
        int control_flag = 0;//用于标签区域中按照不同条件显示和隐藏
        if (!TextUtils.isEmpty(currentProduct.getRemark())) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(currentProduct.getRemark().trim());
            control_flag++;
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        //第一个标签 投资满就送
        if ("0".equals(currentProduct.getGiftType())) {
            // The gift line is decided only when the gift type is "0". For other types giftLayout
            // is not touched here and the flag gets no 10.
            if (currentProduct.getCoupons().size() != 0) {
                giftLayout.setVisibility(View.VISIBLE);
                // Only the first coupon is described. Its threshold and gift amounts, formatted by
                // MoneyFormatter, fill the sentence.
                ProductCoupon firstTickets = currentProduct.getCoupons().get(0);
                String giftUntulValue = MoneyFormatter.formatAmount(firstTickets.getThresholdAmount());
                String giftGivenValue = MoneyFormatter.formatAmount(firstTickets.getGiftAmount());
                giftText.setText("单笔成功投资满" + giftUntulValue + "元就送" + giftGivenValue + "元");
                control_flag = control_flag + 10;
            } else {
                giftLayout.setVisibility(View.GONE);
            }
        }

        //第二个标签 投资收益提示
        if (!TextUtils.isEmpty(currentProduct.getInterestTips())) {
            bonusLayout.setVisibility(View.VISIBLE);
            bonusText.setText(currentProduct.getInterestTips());
            control_flag = control_flag + 100;
            // Without a link, the tip row is disabled and its arrow hidden with INVISIBLE, which
            // keeps the arrow's space. A disabled view does not deliver clicks, so
            // BonusClickListener does not fire. With a link, the row is enabled and the arrow
            // shown.
            if (TextUtils.isEmpty(currentProduct.getInterestTipsLink())) {
                bonusArrow.setVisibility(View.INVISIBLE);
                bonusLayout.setEnabled(false);
                bonusText.setTextColor(Color.parseColor("#a6abb3"));
            } else {
                bonusArrow.setVisibility(View.VISIBLE);
                bonusLayout.setEnabled(true);
                bonusText.setTextColor(Color.parseColor("#47494c"));
            }
        }

        //根据标签的情况显示或者隐藏某些布局区域
        switch (control_flag) {
            // Traced cases: remark plus gift gives 11 and shows only the left icon. Gift plus tip
            // gives 110 and shows both icons. Remark plus tip gives 101 and shows only the right
            // icon. All three give 111 and show both. 0 hides the tag area. A lone 1, 10 or 100
            // falls to default, which shows the area with neither icon.
            case 11:
                tagsLayout.setVisibility(View.VISIBLE);
                giftLeftIcon.setVisibility(View.VISIBLE);
                break;
            case 110:
                tagsLayout.setVisibility(View.VISIBLE);
                giftLeftIcon.setVisibility(View.VISIBLE);
                giftRightIcon.setVisibility(View.VISIBLE);
                break;
            case 101:
                tagsLayout.setVisibility(View.VISIBLE);
                giftRightIcon.setVisibility(View.VISIBLE);
                break;
            case 111:
                tagsLayout.setVisibility(View.VISIBLE);
                giftLeftIcon.setVisibility(View.VISIBLE);
                giftRightIcon.setVisibility(View.VISIBLE);
                break;
            case 0:
                tagsLayout.setVisibility(View.GONE);
                break;
            default:
                tagsLayout.setVisibility(View.VISIBLE);
                giftLeftIcon.setVisibility(View.GONE);
                giftRightIcon.setVisibility(View.GONE);
        }

        //是否有标签
        ArrayList<ProductCashItemBean> cashTips = currentProduct.getTags();
        if (!cashTips.isEmpty()) {
            showTags(cashTips);
        }
      //产品状态 1-售完
        if ("1".equals(currentProduct.getSoldOutStatus())) {
            // Sold-out status "1" disables the button, switches it to the gray background and then
            // recolors the page texts.
            buyButton.setText("已售罄");
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.drawable.btn_gray);
            applySoldOutColors();
        } else {
            buyButton.setText("立即购买");
            buyButton.setEnabled(true);
            buyButton.setBackgroundResource(R.drawable.btn_big_orange);
            // A pending step runs only for products whose new-user flag is "1": value 1 opens
            // IdentifyBondingActivity and value 2 opens BuyEnterActivity. For any other product a
            // dialog is shown instead. In every case the flag is reset to 0 below, but for a
            // sold-out product it is left as it was.
            if (pendingAction != 0) {
                if ("1".equals(currentProduct.getNewUserFlag())) {
                    switch (pendingAction) {
                        case 1:
                            IdentifyBondingActivity.start(this, currentProduct);
                            break;
                        case 2:
                            BuyEnterActivity.startWithProduct(this, currentProduct, null);
                            break;
                    }
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setPositiveButton("知道了", null);
                    dialog.setMessage("该理财产品只面向新用户发售");
                    dialog.create().show();
                    // After the dialog, the button keeps the enabled orange state set just above.
                    buyButton.setText("立即购买");
                    buyButton.setEnabled(true);
                    buyButton.setBackgroundResource(R.drawable.btn_big_orange);
                }
                // The reset sits inside the non-zero branch, so a later reload of the page does
                // not repeat the step.
                pendingAction = 0;
            }
        }
    }

    /**
     * Called only for sold-out products, after currentProduct is set. It recolors the rate, buyer
     * line, remark, period, insurance and amount texts to #777a80.
     */
    private void applySoldOutColors() {
        //设置利率颜色
        rateText.setTextColor(Color.parseColor("#777a80"));
        rateLabel.setTextColor(Color.parseColor("#777a80"));
        rateUnitLabel.setTextColor(Color.parseColor("#777a80"));
        //今日已有X人购买
        String today_buy = currentProduct.getTodayBuyerCount();
        // This replaces the orange-highlighted buyer line written earlier with one entirely in
        // #777a80.
        soldCountText.setText(Html.fromHtml("<font size=14 color =#777a80>今日已有 " + today_buy + " 人购买</font>"));
        //备注信息
        remarkText.setTextColor(Color.parseColor("#777a80"));
        //满就送
        if ("0".equals(currentProduct.getGiftType())) {
            giftText.setTextColor(Color.parseColor("#777a80"));
        }
        //投资收益提示
        if (!(TextUtils.isEmpty(currentProduct.getInterestTipsLink()))) {
            // Tip text with a link becomes #777a80 and tip text without one becomes #000000,
            // replacing the #a6abb3 set earlier for the link-less case.
            bonusText.setTextColor(Color.parseColor("#777a80"));
        } else {
            bonusText.setTextColor(Color.parseColor("#000000"));
        }
        //投资期限
        periodText.setTextColor(Color.parseColor("#777a80"));
        bxText.setTextColor(Color.parseColor("#777a80"));
        //单笔金额等
        amountText.setTextColor(Color.parseColor("#777a80"));
        termText.setTextColor(Color.parseColor("#777a80"));
        incomeText.setTextColor(Color.parseColor("#777a80"));

    }

    @Override
    protected void initData() {
        // Page and session tracking resume here and pause in onPause, which keeps the calls
        // paired.
        PageTracker.onResume(this);
        AnalyticsManager.SessionTracker.onResume(this);
        String user = UserInfoUtils.getUserCode(this);
        // Reloads only when the stored user code differs, storing the new code before starting the
        // request.
        if (!user.equals(lastUserCode)) {
            lastUserCode = user;
            setCrashHandler();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the intent is read before the request, and views are bound before
        // listeners are attached and before the request whose results fill them.
        setContentView(R.layout.activity_product_zero);
        readIntent();
        checkUnlock();
        recordBackgroundTime();
        setCrashHandler();
    }

    @Override
    protected void onPause(){
        // This is the counterpart of the tracking calls in initData.
        super.onPause();
        PageTracker.onPause(this);
        AnalyticsManager.SessionTracker.onPause(this);
    }

}
