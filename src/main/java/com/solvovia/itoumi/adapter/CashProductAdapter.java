/*
 * Feeds a ListView with cash product rows built from CenterCashBean items, reusing each row's
 * views through a CashProductHolder kept as the row's tag. The caller sets the list with setItems
 * and picks one of two looks with displayMode. Mode 0 shows principal and expected income in the
 * layout's own colours. Mode 1 shows the same two amounts under redemption labels, with all text
 * greyed, a wider column and a status icon. A recycled row keeps the colours and layout of
 * whatever it last showed, so each mode rewrites every colour, layout weight and icon visibility
 * it depends on.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterCashBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.util.ArrayList;

// Cash product

public class CashProductAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CenterCashBean> items = new ArrayList<CenterCashBean>();
    // Text colours of a freshly inflated row, restored by mode 0 on recycled rows.
    private ColorStateList nameColor, principalLabelColor, principalColor, incomeLabelColor, incomeColor, deadlineColor;

    public int displayMode; // 0 shows principal and expected income, 1 shows redeemed amount and actual income

    /**
     * Only the context is stored; getView uses it to inflate rows.
     */
    public CashProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * getView reads this at bind time, so rows already on screen keep their look until the list
     * binds them again.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through; a null list
     * makes getCount throw.
     */
    public void setItems(ArrayList<CenterCashBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashProductHolder holder;

        // A non-null convertView is a row this adapter inflated earlier, so its tag is already a
        // CashProductHolder.
        if (convertView != null) {
            holder = (CashProductHolder) convertView.getTag();
        } else {
            // Only new rows are inflated and searched with findViewById; the holder caches the
            // child views so recycled rows skip that lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_product, null);
            holder = new CashProductHolder();
            convertView.setTag(holder);

            holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
            holder.tagView = (TextView) convertView.findViewById(R.id.product_tag);
            holder.principalLabel = (TextView) convertView.findViewById(R.id.product_principal_label);
            holder.principalView = (TextView) convertView.findViewById(R.id.product_principal);
            holder.iconView = (ImageView) convertView.findViewById(R.id.product_icon);
            holder.columnLayout = (LinearLayout) convertView.findViewById(R.id.product_column_layout);
            holder.incomeLabel = (TextView) convertView.findViewById(R.id.product_income_label);
            holder.incomeView = (TextView) convertView.findViewById(R.id.product_income);
            holder.deadlineView = (TextView) convertView.findViewById(R.id.product_deadline);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.product_status_icon);

            // Captured right after inflation, before any mode 1 binding can grey the text, so the
            // fields hold the layout's own colours; each new row writes the same values again.
            nameColor = holder.nameView.getTextColors();
            principalLabelColor = holder.principalLabel.getTextColors();
            principalColor = holder.principalView.getTextColors();
            incomeLabelColor = holder.incomeLabel.getTextColors();
            incomeColor = holder.incomeView.getTextColors();
            deadlineColor = holder.deadlineView.getTextColors();
        }

        CenterCashBean data = items.get(position);

        // Any mode other than 0 or 1 leaves the row as inflated or as it was last bound.
        switch (displayMode) {
            case 0:
                holder.nameView.setText(data.getProductName());
                holder.tagView.setText(data.getProdWord());
                String cashAbility = data.getCashAbility();
                // cashAbility "0" picks the grey tag background and "1" the orange one; any other
                // value keeps the tag's current background, which on a recycled row is the
                // previous item's.
                if ("0".equals(cashAbility)) {
                    holder.tagView.setBackgroundResource(R.drawable.product_name_tag_grey_bg);
                } else if ("1".equals(cashAbility)) {
                    holder.tagView.setBackgroundResource(R.drawable.product_name_tag_orange_bg);
                }

                holder.principalLabel.setText("本金（元）");
                // Both amounts go through the same two-decimal formatter; income gets the 元 unit
                // appended as text, while the principal label carries the unit itself.
                String principal = WanAmountFormat.formatTwoDecimals(data.getInvestAmount());
                holder.principalView.setText(principal);

                holder.incomeLabel.setText("预期收益");
                String income = WanAmountFormat.formatTwoDecimals(data.getDueIncome());
                holder.incomeView.setText(income + "元");

                holder.deadlineView.setText(data.getDeadline());

                // Restores the saved default colours, undoing any grey a mode 1 binding left on
                // this recycled row.
                holder.nameView.setTextColor(nameColor);
                holder.principalLabel.setTextColor(principalLabelColor);
                holder.principalView.setTextColor(principalColor);
                holder.incomeLabel.setTextColor(incomeLabelColor);
                holder.incomeView.setTextColor(incomeColor);
                holder.deadlineView.setTextColor(deadlineColor);

                // Width 0 with weight 1.0 gives the column its share of the leftover row width;
                // mode 1 uses 1.16 to widen it, so each mode must set its own params. The status
                // icon is hidden here and shown only in mode 1.
                holder.columnLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case 1:
                holder.nameView.setText(data.getProductName());
                // Mode 1 greys the name, labels, amounts and deadline with one fixed colour, which
                // a later mode 0 binding has to undo.
                holder.nameView.setTextColor(Color.parseColor("#a6abb3"));
                holder.tagView.setText(data.getProdWord());
                cashAbility = data.getCashAbility();
                if ("0".equals(cashAbility)) {
                    holder.tagView.setBackgroundResource(R.drawable.product_name_tag_grey_bg);
                } else if ("1".equals(cashAbility)) {
                    holder.tagView.setBackgroundResource(R.drawable.product_name_tag_orange_bg);
                }

                holder.principalLabel.setText("赎回金额（元）");
                holder.principalLabel.setTextColor(Color.parseColor("#a6abb3"));
                // The amounts here come from the same getInvestAmount and getDueIncome getters as
                // mode 0; only the labels and colours differ.
                principal = WanAmountFormat.formatTwoDecimals(data.getInvestAmount());
                holder.principalView.setText(principal);
                holder.principalView.setTextColor(Color.parseColor("#a6abb3"));

                holder.incomeLabel.setText("实际收益");
                holder.incomeLabel.setTextColor(Color.parseColor("#a6abb3"));
                income = WanAmountFormat.formatTwoDecimals(data.getDueIncome());
                holder.incomeView.setText(income + "元");
                holder.incomeView.setTextColor(Color.parseColor("#a6abb3"));

                holder.deadlineView.setText(data.getDeadline());
                holder.deadlineView.setTextColor(Color.parseColor("#a6abb3"));

                holder.columnLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.16f));
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        return convertView;
    }

}
