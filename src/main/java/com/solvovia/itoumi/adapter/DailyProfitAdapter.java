/*
 * Lays out a daily profit list as three kinds of row: a header with the total profit at position
 * 0, one row per CenterDailyProfitAmountBean after it, and a closing section row after the last of
 * those. setData must be called before the list draws, because the header reads dailyList with no
 * null check. Each daily row holds a variable number of amount rows, one per CenterDailyAddBean.
 * These are inflated into the row's container on demand and kept in its AmountRowsHolder, so a
 * recycled row grows, hides or rebinds them instead of rebuilding. bindAddRow fills one such
 * amount row with its amount and percentage rate.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterDailyAddBean;
import com.solvovia.itoumi.bean_v2.CenterDailyListBean;
import com.solvovia.itoumi.bean_v2.CenterDailyProfitAmountBean;
import com.solvovia.itoumi.tools.DateUtils;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class DailyProfitAdapter extends BaseAdapter {

    /**
     * Created once in the constructor and reused for all three row layouts.
     */
    private LayoutInflater inflater;
    private Context context;

    private ArrayList<CenterDailyProfitAmountBean> profitAmounts = new ArrayList<CenterDailyProfitAmountBean>();
    /**
     * Null until setData is called; the header row dereferences it.
     */
    private CenterDailyListBean dailyList = null;

    public DailyProfitAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores both references without copying; the list sees the new data once it asks the adapter
     * again, for example after notifyDataSetChanged.
     */
    public void setData(ArrayList<CenterDailyProfitAmountBean> profitAmounts
            , CenterDailyListBean listBean) {
        this.profitAmounts = profitAmounts;
        dailyList = listBean;
    }

    @Override
    public int getCount() {
        // With daily rows, the count adds the header and the closing section: 3 entries give 5
        // positions, with 0 as the header, 1 to 3 as daily rows and 4 as the section. With no
        // entries only the header is counted.
        if (profitAmounts.size() > 0) {
            return profitAmounts.size() +2;
        } else {
            return profitAmounts.size() +1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the list bean, and position size + 1 returns null for the section.
        // Other positions map to profitAmounts index position - 1.
        if (0 == position) {
            return dailyList;
        } else if (profitAmounts.size() +1 == position) {
            return null;
        } else {
            return profitAmounts.get(position -1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 (header), 1 (section) and 2 (daily row) follow the same position rules as
        // getItem. The list only hands back a convertView of the same type, which keeps the tag
        // casts in getView valid.
        if (0 == position) {
            return 0;
        } else if (profitAmounts.size() +1 == position) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, since the list sizes its recycle pools
        // by this count.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: // total profit
                TotalProfitHolder totalHolder;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_centre_daily_profit_total, null);
                    totalHolder = new TotalProfitHolder();
                    totalHolder.totalView = (CustomTextView) convertView.findViewById(R.id.daily_total_profit);
                    convertView.setTag(totalHolder);
                } else {
                    totalHolder = (TotalProfitHolder) convertView.getTag();
                }

                // The total comes from the first entry of the daily list; an empty list shows
                // 0.00.
                if (dailyList.getCenterDailyList().size() != 0) {
                    String amount = WanAmountFormat.formatTwoDecimals(dailyList.getCenterDailyList().get(0).getTotalProfit());
                    totalHolder.totalView.setSpannableText(amount);
                } else {
                    totalHolder.totalView.setSpannableText("0.00");
                }

                break;
            case 1: // section
                SectionHolder sectionHolder;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_centre_daily_profit_section, null);
                    sectionHolder = new SectionHolder();
                    sectionHolder.section = (LinearLayout) convertView.findViewById(R.id.daily_profit_section);
                    convertView.setTag(sectionHolder);
                } else {
                    sectionHolder = (SectionHolder) convertView.getTag();
                }

                if (profitAmounts.size() > 0) {
                    sectionHolder.section.setVisibility(View.VISIBLE);
                } else {
                    sectionHolder.section.setVisibility(View.GONE);
                }

                break;
            case 2: // daily profit row
                AmountRowsHolder rowsHolder;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_centre_daily_profit, null);
                    rowsHolder = new AmountRowsHolder();
                    rowsHolder.dateView = (CustomTextView) convertView.findViewById(R.id.daily_profit_date);
                    rowsHolder.container = (LinearLayout) convertView.findViewById(R.id.daily_profit_subsection);
                    rowsHolder.profitView = (CustomTextView) convertView.findViewById(R.id.daily_profit_money);
                    convertView.setTag(rowsHolder);
                } else {
                    rowsHolder = (AmountRowsHolder) convertView.getTag();
                }

                // Position 1 maps to the first entry, matching getItem.
                CenterDailyProfitAmountBean profitAmountBean = profitAmounts.get(position -1);
                ArrayList<CenterDailyAddBean> addBeans = profitAmountBean.getAddAmountList();

                int newCount = addBeans.size();
                // The holder's lists record every amount row and divider ever added to this row,
                // visible or not; once any rows exist, dividers always number one fewer than rows.
                int oldCount = rowsHolder.amountRows.size();
                int oldDiv = rowsHolder.dividers.size();

                // A row with no cached amount rows builds them all, with a divider 1 px high
                // between neighbours: 3 entries give row, divider, row, divider, row.
                if (oldCount == 0) { // there is no previous amount rows, create all rows needed
                    for (int i = 0; i < newCount; i++) {
                        View row = LayoutInflater.from(context).inflate(R.layout.item_centre_daily_profit_row, null);
                        rowsHolder.container.addView(row);
                        rowsHolder.amountRows.add(row);
                        if (i < newCount -1) {
                            View div = new View(context);
                            div.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            div.setBackgroundColor(Color.parseColor("#d5dce6"));
                            rowsHolder.container.addView(div);
                            rowsHolder.dividers.add(div);
                        }
                        // Each row is bound as it is added, so this branch needs no separate bind
                        // pass.
                        bindAddRow(rowsHolder, addBeans, i);
                    }
                } else {
                    // Growing first makes every cached row and divider visible again, because an
                    // earlier shrink may have hidden some.
                    if (newCount > oldCount) { // try to create amount rows delta count
                        for (int i = 0; i < oldCount; i++) {
                            rowsHolder.amountRows.get(i).setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < oldDiv; i++) {
                            rowsHolder.dividers.get(i).setVisibility(View.VISIBLE);
                        }
                        // Each added amount row is preceded by a divider, keeping one divider
                        // between neighbours: 2 cached rows with 1 divider plus 1 new entry give 3
                        // rows and 2 dividers.
                        int deltaCount = newCount - oldCount;
                        for (int i = 0; i < deltaCount; i++) {
                            View div = new View(context);
                            div.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            div.setBackgroundColor(Color.parseColor("#d5dce6"));
                            rowsHolder.container.addView(div);
                            rowsHolder.dividers.add(div);
                            View row = LayoutInflater.from(context).inflate(R.layout.item_centre_daily_profit_row, null);
                            rowsHolder.container.addView(row);
                            rowsHolder.amountRows.add(row);
                        }
                    } else { // set surplus rows to GONE
                        // Covers equal and smaller counts. For example, 4 cached rows and 3
                        // dividers bound to 2 entries keep rows 0 to 1 and divider 0 visible, and
                        // hide rows 2 to 3 and dividers 1 to 2.
                        for (int i = 0; i < oldCount; i++) {
                            if (i < newCount) {
                                rowsHolder.amountRows.get(i).setVisibility(View.VISIBLE);
                            } else {
                                rowsHolder.amountRows.get(i).setVisibility(View.GONE);
                            }
                            if (i < newCount -1) {
                                rowsHolder.dividers.get(i).setVisibility(View.VISIBLE);
                            } else {
                                // The last cached row has no divider after it, so its index lies
                                // past the divider list and is skipped.
                                if (i < rowsHolder.dividers.size())
                                    rowsHolder.dividers.get(i).setVisibility(View.GONE);
                            }
                        }
                    }

                    // bind amounts to the rows
                    for (int i = 0; i < newCount; i++) {
                        // Runs after any growth, so every index below newCount has a row view.
                        bindAddRow(rowsHolder, addBeans, i);
                    }
                }

                // The profit time is tried with DateUtils.parseDefault first and, when that
                // returns null, with the yyyy-MM-dd pattern; either result is reformatted as
                // yyyy-MM-dd.
                Date parseDate = DateUtils.parseDefault(profitAmountBean.getProfitTime());
                String tmpDateStr = "";
                if (parseDate == null) {
                    tmpDateStr = DateUtils.format(DateUtils.parse(profitAmountBean.getProfitTime()
                            , "yyyy-MM-dd"), "yyyy-MM-dd");
                } else {
                    tmpDateStr = DateUtils.format(parseDate, "yyyy-MM-dd");
                }

                // Dropping the first five characters removes the four-digit year and its hyphen,
                // leaving MM-dd.
                String dateStr = tmpDateStr.substring(5, tmpDateStr.length());
                rowsHolder.dateView.setText(dateStr);
                String amount = WanAmountFormat.formatTwoDecimals(profitAmountBean.getProfitAmount());
                rowsHolder.profitView.setText(amount);

                break;
        }

        return convertView;
    }

    /**
     * Fills the amount row at index with the add bean at the same index; getView's loops call it
     * only for indexes below the entry count, where both lists have an element. Integer.valueOf
     * and Double.valueOf throw NumberFormatException on non-numeric text.
     */
    private void bindAddRow(AmountRowsHolder rowsHolder, ArrayList<CenterDailyAddBean> addBeans
            , int index) {
        View row = rowsHolder.amountRows.get(index);

        CustomTextView amountView = (CustomTextView) row.findViewById(R.id.daily_profit_add_amount);
        CustomTextView rateView = (CustomTextView) row.findViewById(R.id.daily_profit_add_rate);

        amountView.setText(WanAmountFormat.formatTwoDecimals(addBeans.get(index).getAddAmount()));
        int type = Integer.valueOf(addBeans.get(index).getAddType());
        // The yearly rate is a fraction scaled to a percentage, for example 0.085 becomes roughly
        // 8.5 before two-decimal formatting and the % sign.
        double yr = Double.valueOf(addBeans.get(index).getYearIrr())*100;
        String irr = WanAmountFormat.formatTwoDecimals(new BigDecimal(yr)) + "%";
        // Type 1 shows the base rate only, and type 2 or above adds the extra rate after a plus
        // sign. Type 0 or below leaves whatever text the recycled row already had.
        if (type == 1) {
            rateView.setText(irr);
        } else if (type >= 2) {
            double ayr = Double.valueOf(addBeans.get(index).getAddYearRate())*100;
            String rate = WanAmountFormat.formatTwoDecimals(new BigDecimal(ayr)) + "%";
            rateView.setText(irr + "+" + rate);
        }
    }

}
