/*
 * Lets the user choose vouchers for a zero-series purchase and shows the running voucher total and
 * the minimum purchase it implies. start launches the screen with a ProductBean and an entry code.
 * onCreate binds views, wires listeners, then setupData takes the selected-voucher list from the
 * entry activity's static fields and asks ServerRequests.queryGroupGiftList for the available
 * vouchers, with the result going to a SelectVoucherQueryCallback. refreshVoucherState merges that
 * selection into the fetched list and redraws, while toggleVoucher updates the totals one voucher
 * at a time; both finish in refreshSummary. The selection list is the entry activity's own object,
 * so removals here are seen there too.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.VoucherSelectAdapter;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;
import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.TextSpans;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BuySelectVoucherActivity extends BaseActivity {
    private RelativeLayout headerLayout;
    private RelativeLayout headerTipLayout; // 列表头部提示布局
    private LinearLayout summaryLayout; // 底部提示信息
    private TextView hintText; // 全选文字

    private TextView emptyView; // 无可用代金券提示
    private TextView headerTipText; // 可用代金券上限提示
    private TextView selectedCountText; // 已选择代金券金额
    private TextView amountHintText; // 购买金额应不少于XX元
    private TextView clearText;
    private Button confirmButton;
    private ImageView closeButton;
    private View headerView;
    ImageView selectAllIcon; // 代金券全部选择
    ArrayList<VoucherBean> vouchers;
    ListView voucherListView;
    VoucherSelectAdapter adapter = null;
    /**
     * The adapter in setupData is built over this bean's list before any query is sent, and
     * refreshVoucherState later reads the same list.
     */
    VoucherListBean voucherListBean = new VoucherListBean();
    private ArrayList<BuyRobotProductBean> robotProducts;

    /**
     * Whole-yuan total of the chosen vouchers, kept as a string and parsed back with
     * Double.valueOf on every update.
     */
    String selectedVoucherAmount = "0"; // 默认已选择金额
    int sourceLocation = 0; // 入口来源
    BigDecimal baseAmount;
    /**
     * Derived by dividing selectedVoucherAmount by the product's ratio; see toggleVoucher for a
     * worked case.
     */
    String minPurchaseAmount = "0"; // 最低购买金额
    int voucherCount = 0;
    /**
     * Set by refreshVoucherState when the chosen count equals the usable count.
     */
    boolean selectAllChecked = false;
    String ticketMaxAmount = ""; // 产品可用代金券张数上限

    /**
     * Receives the voucher query result started in requestVouchers.
     */
    private SmartApiListener listener = new SelectVoucherQueryCallback(this);

    ProductBean product = null;

    private void setupData() {
        // The product extra must be present, since getProdList is called on it at once; a missing
        // extra throws a NullPointerException here.
        product = (ProductBean) intent.getSerializableExtra("productBean");
        sourceLocation = intent.getIntExtra("locWhere", 0);
        robotProducts = product.getProdList();

        // 按入口来源取已选代金券
        switch (sourceLocation) {
            // Entry codes 100 and 108 both use BuyZeroActivity's fields, 101 uses
            // BuyZeroPlusActivity's and 109 uses IdentifyBuyZeroPlusActivity's; the list is shared
            // by reference, not copied.
            case 100:
                vouchers = BuyZeroActivity.selectedVouchers;
                baseAmount = BuyZeroActivity.totalAmount;
                break;
            case 101:
                vouchers = BuyZeroPlusActivity.selectedVouchers;
                baseAmount = BuyZeroPlusActivity.amount;
                break;
            case 108:
                vouchers = BuyZeroActivity.selectedVouchers;
                baseAmount = BuyZeroActivity.totalAmount;
                break;
            case 109:
                vouchers = IdentifyBuyZeroPlusActivity.selectedVouchers;
                baseAmount = IdentifyBuyZeroPlusActivity.amount;
                break;
            // Any other entry code means vouchers are unsupported for this product, so a toast is
            // shown and the screen is closed.
            default:
                Toast.makeText(this, "当前版本不支持该产品使用代金券", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
        adapter = new VoucherSelectAdapter(this, voucherListBean.getList());
        // The header goes in before setAdapter, since older ListView versions reject addHeaderView
        // once an adapter is set.
        voucherListView.addHeaderView(headerView);
        voucherListView.setAdapter(adapter);
        ticketMaxAmount = product.getTicketMaxAmount();
        requestVouchers();
    }

    /**
     * Writes the two summary lines; a total of 0 forces both to read 0 whatever the stored strings
     * hold.
     */
    final void refreshSummary(int totalAmount) {
        String name = null;
        String content = null;
        if (totalAmount == 0) {
            name = "已选择0元代金券";
            content = "购买金额应不少于0元";
        } else {
            name = "已选择" + selectedVoucherAmount + "元代金券";
            content = "购买金额应不少于" + minPurchaseAmount + "元";
        }
        // The offsets 3 and length - 4 match the three-character prefix and four-character suffix,
        // so only the amount is coloured, e.g. 3 to 5 for "50" in a nine-character line; the next
        // line likewise skips the eight-character prefix and one-character unit.
        selectedCountText.setText(TextSpans.coloredSpan(name, "#008dfe", 3, name.length() - 4));
        amountHintText.setText(TextSpans.coloredSpan(content, "#008dfe", 8, content.length() - 1));
    }

    /**
     * The extra keys here must match the ones setupData reads; the ProductBean travels as a
     * Serializable.
     */
    public static void start(final Context context, final ProductBean product, final int locWhere) {
        Intent intent = new Intent(context, BuySelectVoucherActivity.class);
        intent.putExtra("locWhere", locWhere);
        intent.putExtra("productBean", product);
        context.startActivity(intent);
    }

    /**
     * Applies the selected or unselected look to one voucher row (VoucherSelectAdapter's row layout).
     * Both branches set the same views, so a reused row keeps no earlier colours.
     */
    void setItemSelected(final View convertView, boolean isSelected) {
        if (isSelected) {
            convertView.findViewById(R.id.root_layout).setSelected(true);
            ((TextView) convertView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) convertView.findViewById(R.id.tv_yuanLabel)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) convertView.findViewById(R.id.value)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) convertView.findViewById(R.id.tv_timeLine)).setTextColor(Color.parseColor("#ffffff"));
            ((ImageView) convertView.findViewById(R.id.iv_check_box)).setImageResource(R.drawable.icon_voucher_selected);
        } else {
            convertView.findViewById(R.id.root_layout).setSelected(false);
            ((TextView) convertView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#ffa002"));
            ((TextView) convertView.findViewById(R.id.tv_yuanLabel)).setTextColor(Color.parseColor("#ffa002"));
            ((TextView) convertView.findViewById(R.id.value)).setTextColor(Color.parseColor("#909090"));
            ((TextView) convertView.findViewById(R.id.tv_timeLine)).setTextColor(Color.parseColor("#404040"));
            ((ImageView) convertView.findViewById(R.id.iv_check_box)).setImageResource(R.drawable.icon_voucher_unselected);
        }
    }

    /**
     * Called with one voucher and its new state; adds or subtracts its value from the running
     * total, then recomputes the minimum purchase and the summary.
     */
    void toggleVoucher(VoucherBean voucherBean, boolean isSelected) {
        // The gift values and selectedVoucherAmount are cut to whole yuan, so "12.5" counts as 12.
        int amount = Double.valueOf(selectedVoucherAmount).intValue();
        if (isSelected) {
            amount += Double.valueOf(voucherBean.getGiftValue()).intValue();
        } else {
            amount -= Double.valueOf(voucherBean.getGiftValue()).intValue();
        }
        selectedVoucherAmount = String.valueOf(amount);
        // Example: a total of 50 with ratio "0.5" gives 50 / 0.5 = 100, so the buyer must spend at
        // least 100; the int cast drops any fraction.
        minPurchaseAmount = String.valueOf((int) (amount / Double.valueOf(product.getBizTicketAmountRatio())));

        refreshSummary(amount);
    }

    private void bindViews() {
        closeButton = (ImageView) this.findViewById(R.id.ivCancel);
        clearText = (TextView) this.findViewById(R.id.tvClear);

        headerLayout = (RelativeLayout) this.findViewById(R.id.llVouchers);
        voucherListView = (ListView) this.findViewById(R.id.lvVouchers);
        summaryLayout = (LinearLayout) findViewById(R.id.llVoucherFooter);
        selectAllIcon = (ImageView) findViewById(R.id.ivVoucherAll);
        hintText = (TextView) findViewById(R.id.tvVoucherAll);
        selectedCountText = (TextView) findViewById(R.id.tvSelectedCount);

        amountHintText = (TextView) findViewById(R.id.tvVoucherAmount);
        confirmButton = (Button) findViewById(R.id.canelDialogButton3);
        emptyView = (TextView) this.findViewById(R.id.tvVoucherMessage);

        // Inflated without a parent so that setupData can hand it to addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.voucher_header_view, null);
        headerTipLayout = (RelativeLayout) headerView.findViewById(R.id.rltTitleHeader);
        headerTipText = (TextView) headerView.findViewById(R.id.tvTitleHeader);
    }

    /**
     * Runs after bindViews, because every listener is attached to a view found there.
     */
    private void setListeners() {
        closeButton.setOnClickListener(new SelectVoucherCloseListener(this));
        clearText.setOnClickListener(new SelectVoucherRuleClickListener(this));
        selectAllIcon.setOnClickListener(new SelectVoucherToggleListener(this));
        voucherListView.setOnItemClickListener(new SelectVoucherItemClickListener(this));
        confirmButton.setOnClickListener(new SelectVoucherConfirmListener(this));

    }

    // 请求代金券列表信息
    private void requestVouchers() {
        showLoading();
        // The query covers the product's robot product list, and its result arrives through
        // listener.
        ServerRequests.queryGroupGiftList(this, robotProducts, listener);
    }

    // 将已选代金券同步到可用列表并刷新界面
    final void refreshVoucherState() {
        // The first pass walks the shared selection and, for each entry, finds the fetched voucher
        // with the same gift check code and copies the selected flag onto it.
        int selectedCount = vouchers.size();
        int allCount = voucherListBean.getList().size();
        boolean unmatched;
        for (int index = 0; index < selectedCount; index++) {
            VoucherBean selectedVoucher = vouchers.get(index);
            unmatched = true;
            for (int availableIndex = 0; availableIndex < allCount; availableIndex++) {
                VoucherBean availableVoucher = voucherListBean.getList().get(availableIndex);
                if (selectedVoucher.getGiftCheckCode().equals(availableVoucher.getGiftCheckCode())) {
                    availableVoucher.setSelectedFlag(selectedVoucher.getSelectedFlag());
                    unmatched = false;
                    break;
                }
            }
            // A chosen voucher that is missing from the fetched list is dropped from the shared
            // list; index and selectedCount step back so the element shifted into its slot is
            // still checked.
            if (unmatched) {
                vouchers.remove(index);
                index--;
                selectedCount--;
            }
        }

        // 对所有代金券循环遍历
        voucherCount = vouchers.size();
        // The sum starts from the current selectedVoucherAmount and adds each remaining voucher's
        // value cut to whole yuan, e.g. "0" plus 20 and 30.5 gives 50.
        int totalVoucherAmount = Double.valueOf(selectedVoucherAmount).intValue();
        for (int i = 0; i < vouchers.size(); i++) {
            totalVoucherAmount += Double.valueOf(vouchers.get(i).getGiftValue()).intValue();
        }
        selectedVoucherAmount = String.valueOf(totalVoucherAmount);
        // allCount counts the fetched list, so an empty fetch shows the no-voucher message and
        // hides the clear link and the summary.
        if (allCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
            clearText.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
        } else {

            emptyView.setVisibility(View.GONE);
            clearText.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.VISIBLE);
            // 根据比例计算最低购买金额
            minPurchaseAmount = String.valueOf((int) (totalVoucherAmount / Double.valueOf(product.getBizTicketAmountRatio())));
            int count;
            // "-1" is treated as no cap, so the usable count is the whole fetched list; otherwise
            // the cap is parsed with BigDecimal, which throws NumberFormatException on non-numeric
            // text.
            if ("-1".equals(product.getTicketMaxAmount())) {
                count = voucherListBean.getList().size();
            } else {
                count = new BigDecimal(product.getTicketMaxAmount()).intValue();
            }

            // 判断可用代金券是否全部被选中
            if (voucherCount == count) {
                selectAllIcon.setImageResource(R.drawable.icon_voucher_fully_selected);
                selectAllChecked = true;
            } else {
                selectAllIcon.setImageResource(R.drawable.icon_voucher_fully_unselected);
                selectAllChecked = false;
            }
            refreshSummary(totalVoucherAmount);
        }
        // When a cap exists and the fetched list is longer than it, the header explains the cap
        // and the select-all control is hidden, since not every voucher can be chosen; otherwise
        // the header tip is hidden.
        if (!"-1".equals(product.getTicketMaxAmount())
                && voucherListBean.getList().size() > new BigDecimal(product.getTicketMaxAmount()).intValue()) {
            headerTipText.setText("本产品可用代金券共" + WanAmountFormat.formatAmountText(product.getMaxAmount()) + "元,最多可用" + new BigDecimal(product.getTicketMaxAmount()).intValue() + "张");
            selectAllIcon.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
        } else {
            headerTipLayout.setVisibility(View.GONE);
            headerTipText.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
        // A new adapter over the same list is set so that every row is redrawn from the updated
        // beans.
        adapter = new VoucherSelectAdapter(this, voucherListBean.getList());
        voucherListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews looks views up, and bindViews must come before
        // setListeners and setupData, which both use the bound fields.
        setContentView(R.layout.buy_select_voucher_v2_activity);

        bindViews();

        setListeners();

        setupData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
