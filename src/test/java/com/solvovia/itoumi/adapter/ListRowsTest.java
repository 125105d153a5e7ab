/*
 * Inflates rows from the asset center, bank card limit, transaction flow, daily profit and voucher
 * selection adapters under Robolectric and checks the texts and visibilities each binds from its
 * beans. Beans are built with setters, small helpers fill the fields that a case varies, and each
 * row is read back by view id through text(). Several cases pass an earlier row back as
 * convertView, which checks that an adapter resets the views a previous item changed.
 */
package com.solvovia.itoumi.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.CenterDailyAddBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyListBean;
import com.solvovia.itoumi.bean_v2.CenterDailyProfitAmountBean;
import com.solvovia.itoumi.bean_v2.CenterDailyTransacFlowBean;
import com.solvovia.itoumi.bean_v2.CenterZeroBean;
import com.solvovia.itoumi.bean_v2.VoucherBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list adapters' rows as the asset center, bank card and voucher screens show them. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    /**
     * The application context inflates every row; parent is only handed to getView as the row's
     * parent and is not shown.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LinearLayout parent = new LinearLayout(context);

    /**
     * A missing id gives a NullPointerException and a view that is not a TextView a
     * ClassCastException, either failing the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only capital, annual revenue and voucher amount vary between holding rows; the product name
     * and call date are fixed.
     */
    private static CenterZeroBean zero(String capital, String revenue, String voucher) {
        CenterZeroBean bean = new CenterZeroBean();
        bean.setSubProductName("零钱宝");
        bean.setCapital(capital);
        bean.setAnnualRevenue(revenue);
        bean.setVoucherAmount(voucher);
        bean.setCallDate("2026-12-20");
        return bean;
    }

    @Test
    public void holdingRowsShowAmountsAndMarkOnlyRowsWithAVoucher() {
        CenterZeroAdapter adapter = new CenterZeroAdapter(context);
        adapter.setItems(new ArrayList<>(Arrays.asList(zero("12345.6", "88", "5.5"), zero("1万", "0.5", "0"))));

        View first = adapter.getView(0, null, parent);
        // 12345.6 is grouped by thousands and padded to two decimals as 12,345.60, and revenue 88
        // becomes 88.00 with 元 appended; a voucher of 5.5 shows the voucher tip while the default
        // state keeps the next icon hidden.
        assertEquals("12,345.60", text(first, R.id.invest_amount_text));
        assertEquals("88.00元", text(first, R.id.annual_earning_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.voucher_tips).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.next_icon).getVisibility());

        // The first row comes back as convertView: capital 1万 is read as 10,000 and shown as
        // 10,000.00, and a voucher of 0 hides the tip the previous item showed.
        View second = adapter.getView(1, first, parent);
        assertEquals("10,000.00", text(second, R.id.invest_amount_text));
        assertEquals(View.GONE, second.findViewById(R.id.voucher_tips).getVisibility());

        // State 1 changes the amount label's text and makes the next icon visible.
        adapter.setState(1);
        View finished = adapter.getView(0, null, parent);
        assertEquals("赎回金额（元）", text(finished, R.id.invest_amount_label));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.next_icon).getVisibility());
    }

    @Test
    public void bankCardLimitsReadTenThousandsAndFirstPaymentLimit() {
        BankCardBean single = new BankCardBean();
        single.setBankCode("102");
        single.setBankName("工商银行");
        single.setPaymentLimit("2万");
        // Unlike the first card, this one has no name set and has a first-payment limit of 5000
        // beside its 5万 payment limit.
        BankCardBean first = new BankCardBean();
        first.setBankCode("999");
        first.setPaymentLimit("5万");
        first.setFirstPaymentLimit("5000");

        BankCardLimitAdapter adapter = new BankCardLimitAdapter(context, new ArrayList<>(Arrays.asList(single, first)));
        View row0 = adapter.getView(0, null, parent);
        assertEquals("工商银行", text(row0, R.id.title));
        // A lone payment limit is shown as stored, 2万, after the single-payment prefix and before
        // 元.
        assertEquals("单笔限额2万元", text(row0, R.id.subtitle));
        // The divider is gone at position 0 and visible at position 1.
        assertEquals(View.GONE, row0.findViewById(R.id.divider).getVisibility());
        View row1 = adapter.getView(1, null, parent);
        // With a first-payment limit, the subtitle gives it grouped, 5000 as 5,000, and keeps the
        // payment limit 5万 unchanged as the maximum.
        assertEquals("首笔限额5,000元, 最高5万元", text(row1, R.id.subtitle));
        assertEquals(View.VISIBLE, row1.findViewById(R.id.divider).getVisibility());
    }

    /**
     * Transaction rows vary in type, amount and cost; the trading time is fixed.
     */
    private static CenterDailyTransacFlowBean flow(String type, String amount, String cost) {
        CenterDailyTransacFlowBean bean = new CenterDailyTransacFlowBean();
        bean.setTradingType(type);
        bean.setTradingAmount(amount);
        bean.setTradingCost(cost);
        bean.setTradingTime("2026-12-01 10:00");
        return bean;
    }

    @Test
    public void expenseRowsShowTheNetAmountAndTheirCostOnlyWhenThereIsOne() {
        TransactionFlowAdapter adapter = new TransactionFlowAdapter(context);
        adapter.setFlows(new ArrayList<>(Arrays.asList(flow("2", "100.00", "2.50"), flow("2", "50", "0.00"),
                flow("3", "1234.5", "0"))));

        View withCost = adapter.getView(0, null, parent);
        // Type 2 fills expense_amount with the net amount: 100.00 less the 2.50 cost gives
        // -97.50元, and the cost row shows -2.50元.
        assertEquals("-97.50元", text(withCost, R.id.expense_amount));
        assertEquals("-2.50元", text(withCost, R.id.expense_cost_view));
        assertEquals(View.VISIBLE, withCost.findViewById(R.id.expense_cost_row).getVisibility());

        // Rebound into the row that had a cost: 50 with a cost of 0.00 shows -50.00元, and the cost
        // row is hidden again.
        View noCost = adapter.getView(1, withCost, parent);
        assertEquals("-50.00元", text(noCost, R.id.expense_amount));
        assertEquals(View.GONE, noCost.findViewById(R.id.expense_cost_row).getVisibility());

        // Type 3 fills income_amount instead, with a plus sign and grouping: 1234.5 becomes
        // +1,234.50元.
        assertEquals("+1,234.50元", text(adapter.getView(2, null, parent), R.id.income_amount));
    }

    /**
     * One entry of a day's profit breakdown, with amount, type, yearly rate and added yearly rate
     * all as strings.
     */
    private static CenterDailyAddBean add(String amount, String type, String irr, String addRate) {
        CenterDailyAddBean bean = new CenterDailyAddBean();
        bean.setAddAmount(amount);
        bean.setAddType(type);
        bean.setYearIrr(irr);
        bean.setAddYearRate(addRate);
        return bean;
    }

    @Test
    public void dailyProfitShowsTotalDaysAndHidesRowsARecycledDayNoLongerHas() {
        CenterDailyInfoBean info = new CenterDailyInfoBean();
        info.setTotalProfit("321.4");
        CenterDailyListBean list = new CenterDailyListBean();
        list.setCenterDailyList(new ArrayList<>(Arrays.asList(info)));
        CenterDailyProfitAmountBean day1 = new CenterDailyProfitAmountBean();
        day1.setProfitTime("2026-12-03");
        day1.setProfitAmount("1.2");
        day1.setAddAmountList(new ArrayList<>(Arrays.asList(add("1", "1", "0.05", "0"), add("0.2", "2", "0.05", "0.01"))));
        CenterDailyProfitAmountBean day2 = new CenterDailyProfitAmountBean();
        day2.setProfitTime("2026-12-02");
        day2.setProfitAmount("0.9");
        day2.setAddAmountList(new ArrayList<>(Arrays.asList(add("0.9", "1", "0.045", "0"))));

        DailyProfitAdapter adapter = new DailyProfitAdapter(context);
        adapter.setData(new ArrayList<>(Arrays.asList(day1, day2)), list);
        // Two days give four positions: the total header at 0, day1 and day2 at 1 and 2, and
        // position 3, whose daily_profit_section is visible.
        assertEquals(4, adapter.getCount());
        // The list bean's total 321.4 is padded to two decimals as 321.40.
        assertEquals("321.40", text(adapter.getView(0, null, parent), R.id.daily_total_profit));
        assertEquals(View.VISIBLE, adapter.getView(3, null, parent).findViewById(R.id.daily_profit_section).getVisibility());

        View row = adapter.getView(1, null, parent);
        // The day row shows only month and day of the profit time; day1's two entries fill three
        // children, and the second entry's 0.05 and 0.01 show on child 2 as 5.00%+1.00%.
        assertEquals("12-03", text(row, R.id.daily_profit_date));
        LinearLayout rows = (LinearLayout) row.findViewById(R.id.daily_profit_subsection);
        assertEquals(3, rows.getChildCount());
        assertEquals("5.00%+1.00%", text(rows.getChildAt(2), R.id.daily_profit_add_rate));

        // day2 is bound into day1's row: 0.9 shows as 0.90, its one type 1 entry with added rate 0
        // shows only 4.50% on child 0, and children 1 and 2 stay in the layout but are hidden.
        adapter.getView(2, row, parent);
        assertEquals("0.90", text(row, R.id.daily_profit_money));
        assertEquals("4.50%", text(rows.getChildAt(0), R.id.daily_profit_add_rate));
        assertEquals(View.GONE, rows.getChildAt(1).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).getVisibility());
    }

    @Test
    public void aRecycledDayShowsAgainTheRowsAShorterDayHid() {
        CenterDailyProfitAmountBean two = new CenterDailyProfitAmountBean();
        two.setProfitTime("2026-12-03");
        two.setProfitAmount("1.2");
        two.setAddAmountList(new ArrayList<>(Arrays.asList(add("1", "1", "0.05", "0"), add("0.2", "2", "0.05", "0.01"))));
        CenterDailyProfitAmountBean one = new CenterDailyProfitAmountBean();
        one.setProfitTime("2026-12-02");
        one.setProfitAmount("0.9");
        one.setAddAmountList(new ArrayList<>(Arrays.asList(add("0.9", "1", "0.045", "0"))));
        CenterDailyProfitAmountBean three = new CenterDailyProfitAmountBean();
        three.setProfitTime("2026-12-01");
        three.setProfitAmount("1.5");
        three.setAddAmountList(new ArrayList<>(Arrays.asList(add("1", "1", "0.05", "0"), add("0.3", "2", "0.05", "0.01"),
                add("0.2", "2", "0.05", "0.02"))));

        DailyProfitAdapter adapter = new DailyProfitAdapter(context);
        adapter.setData(new ArrayList<>(Arrays.asList(two, one, three)), new CenterDailyListBean());
        // The same row is bound to positions 1, 2 and 3 in turn, holding two entries, then one,
        // then three.
        View row = adapter.getView(1, null, parent);
        adapter.getView(2, row, parent);
        adapter.getView(3, row, parent);
        LinearLayout rows = (LinearLayout) row.findViewById(R.id.daily_profit_subsection);
        // Three entries take five children, as two entries took three; every child, including the
        // two that the one-entry day hid, must be visible again.
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.VISIBLE, rows.getChildAt(i).getVisibility());
        }
        // Child 2 again holds the second entry, 0.05 plus 0.01 shown as 5.00%+1.00%.
        assertEquals("5.00%+1.00%", text(rows.getChildAt(2), R.id.daily_profit_add_rate));
    }

    @Test
    public void selectedVoucherRowTurnsWhiteAndShowsItsWholeValue() {
        VoucherBean voucher = new VoucherBean();
        voucher.setStatus("1");
        voucher.setGiftValue("20.00");
        voucher.setOutTime("2027-01-31 23:59:59");
        voucher.setSelectedFlag(true);

        VoucherSelectAdapter adapter = new VoucherSelectAdapter(context, new ArrayList<>(Arrays.asList(voucher)));
        View row = adapter.getView(0, null, parent);
        // The value 20.00 drops its decimals to 20, and the expiry shows only the date part of
        // outTime, without the clock time.
        assertEquals("20", text(row, R.id.tv_money));
        assertEquals("2027-01-31", text(row, R.id.tv_timeLine));
        // The selected flag marks root_layout as selected and turns the money text opaque white,
        // 0xffffffff.
        assertEquals(true, row.findViewById(R.id.root_layout).isSelected());
        assertEquals(0xffffffff, ((TextView) row.findViewById(R.id.tv_money)).getCurrentTextColor());
    }
}
