/*
 * Lists transaction flows as two row kinds chosen from each bean's trading type: type "3" as an
 * income row, every other type as an expense row. getView runs in two passes, first getting or
 * inflating the holder for the row's kind and then binding the bean. The list only recycles a row
 * into the same kind, so the holder taken from the tag matches. Expense rows show a separate cost
 * line when the trading cost is non-zero, with the main amount reduced by that cost.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterDailyTransacFlowBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.util.ArrayList;

public class TransactionFlowAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<CenterDailyTransacFlowBean> flows = new ArrayList<CenterDailyTransacFlowBean>();
    LayoutInflater inflater;
    /**
     * Final with constant initialisers, so both fields are compile-time constants and can serve as
     * case labels in getView.
     */
    final int typeExpense = 0;
    final int typeIncome = 1;

    public TransactionFlowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference; a null list makes getCount throw.
     */
    public void setFlows(ArrayList<CenterDailyTransacFlowBean> flows) {
        this.flows = flows;
    }

    @Override
    public int getCount() {
        return flows.size();
    }

    @Override
    public Object getItem(int position) {
        return flows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String tradingType = flows.get(position).getTradingType();
        // Trading type "2" and any unknown type both map to the expense layout.
        if ("2".equals(tradingType)) { // expense
            return typeExpense;
        } else if ("3".equals(tradingType)) { // income
            return typeIncome;
        } else {
            return typeExpense;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set; the other stays null.
        TransactionRowHolder expenseHolder = null;
        IncomeRowHolder incomeHolder = null;

        CenterDailyTransacFlowBean bean = flows.get(position);
        int viewType = getItemViewType(position);

        switch (viewType) {
            case typeExpense:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_transaction_flows_expense, null);
                    expenseHolder = new TransactionRowHolder();
                    expenseHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.expense_row_root);
                    expenseHolder.dateView = (TextView) convertView.findViewById(R.id.expense_date);
                    expenseHolder.expenseView = (TextView) convertView.findViewById(R.id.expense_amount);
                    expenseHolder.costRow = (LinearLayout) convertView.findViewById(R.id.expense_cost_row);
                    expenseHolder.costDateView = (TextView) convertView.findViewById(R.id.expense_cost_date);
                    expenseHolder.costView = (TextView) convertView.findViewById(R.id.expense_cost_view);
                    convertView.setTag(expenseHolder);
                } else {
                    expenseHolder = (TransactionRowHolder) convertView.getTag();
                }
                break;
            case typeIncome:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_transaction_flows_income, null);
                    incomeHolder = new IncomeRowHolder();
                    incomeHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.income_row_root);
                    incomeHolder.dateView = (TextView) convertView.findViewById(R.id.income_date);
                    incomeHolder.incomeView = (TextView) convertView.findViewById(R.id.income_amount);
                    convertView.setTag(incomeHolder);
                } else {
                    incomeHolder = (IncomeRowHolder) convertView.getTag();
                }
                break;
            default:
                break;
        }

        switch (viewType) {
            case typeExpense:
                String tradingCost = bean.getTradingCost();
                // Only a cost written exactly as "0.00" or "0" hides the cost line; any other
                // text, such as "0.0", counts as a real cost and shows it. Visibility is set on
                // every bind because a recycled row may carry the other state.
                if ("0.00".equals(tradingCost) || "0".equals(tradingCost)) {
                    expenseHolder.rowLayout.setVisibility(View.VISIBLE);
                    expenseHolder.costRow.setVisibility(View.GONE);

                    expenseHolder.dateView.setText(bean.getTradingTime());
                    String rawAmount = bean.getTradingAmount();
                    String amount = WanAmountFormat.formatTwoDecimals(rawAmount);
                    expenseHolder.expenseView.setText("-" + amount + "元");
                } else {
                    expenseHolder.rowLayout.setVisibility(View.VISIBLE);
                    expenseHolder.costRow.setVisibility(View.VISIBLE);

                    expenseHolder.dateView.setText(bean.getTradingTime());
                    // The cost line repeats the main line's trading time.
                    expenseHolder.costDateView.setText(bean.getTradingTime());
                    String rawAmount = bean.getTradingAmount();
                    String rawCost = bean.getTradingCost();
                    // The cost is taken off the amount in hundredths and scaled back: amount "10"
                    // and cost "2" give (1000 - 200) / 100 = 8.0, which is then formatted as the
                    // expense.
                    String actualAmount = String.valueOf(((Double.valueOf(rawAmount)*100)
                            - (Double.valueOf(rawCost)*100)) /100);
                    String amount = WanAmountFormat.formatTwoDecimals(actualAmount);
                    expenseHolder.expenseView.setText("-" + amount + "元");
                    String cost = WanAmountFormat.formatTwoDecimals(rawCost);
                    expenseHolder.costView.setText("-" + cost + "元");
                }
                break;
            case typeIncome:
                incomeHolder.rowLayout.setVisibility(View.VISIBLE);

                incomeHolder.dateView.setText(bean.getTradingTime());
                String rawAmount = bean.getTradingAmount();
                String amount = WanAmountFormat.formatTwoDecimals(rawAmount);
                // Income amounts get a plus sign where expense amounts get a minus.
                incomeHolder.incomeView.setText("+" + amount + "元");
                break;
            default:
                expenseHolder.rowLayout.setVisibility(View.GONE);
                expenseHolder.costRow.setVisibility(View.GONE);
                incomeHolder.rowLayout.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

}
