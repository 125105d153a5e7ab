/*
 * Shows a list of product holdings in one of two styles chosen by the public state field. In state
 * 0 rows keep the layout's own text colours and hide the arrow. In state 1 rows use other label
 * text, a fixed grey for every text, a wider earnings column and a visible arrow. getView inflates
 * a row only when no recycled view is given, caches its children in a holder tag and records the
 * freshly inflated text colours in adapter fields. Those recorded colours let a later state-0 bind
 * undo state-1 grey. setState and setItems only store values; the list must be told its data
 * changed before rows are rebuilt.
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
import com.solvovia.itoumi.bean_v2.CenterZeroBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.util.ArrayList;

public class CenterZeroAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setItems; the list given to setItems must not be
     * null, since getCount reads its size.
     */
    private ArrayList<CenterZeroBean> items = new ArrayList<CenterZeroBean>();
    // Text colours of a freshly inflated row, restored by case 0 on recycled rows.
    private ColorStateList nameColor, capitalLabelColor, capitalColor, revenueLabelColor, revenueColor, dateColor;
    /**
     * Read on every getView call; values other than 0 and 1 match no case and bind nothing, so a
     * row keeps whatever text and colours it already had.
     */
    public int state;

    public CenterZeroAdapter(Context context) {
        super();

        this.context = context;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setItems(ArrayList<CenterZeroBean> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CenterZeroHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_center_zero_item, null);
            holder = new CenterZeroHolder();
            convertView.setTag(holder);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.product_name);
            holder.capitalLabel = (TextView) convertView
                    .findViewById(R.id.invest_amount_label);
            holder.capitalText = (TextView) convertView
                    .findViewById(R.id.invest_amount_text);
            holder.voucherIcon = (ImageView) convertView
                    .findViewById(R.id.voucher_tips);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.annual_earning_layout);
            holder.revenueLabel = (TextView) convertView
                    .findViewById(R.id.annual_earning_label);
            holder.revenueText = (TextView) convertView
                    .findViewById(R.id.annual_earning_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.arrowIcon = (ImageView) convertView
                    .findViewById(R.id.next_icon);

            // Each inflation overwrites these fields, but every row comes from the same layout, so
            // the values are the same each time.
            nameColor = holder.productName.getTextColors();
            capitalLabelColor = holder.capitalLabel.getTextColors();
            capitalColor = holder.capitalText.getTextColors();
            revenueLabelColor = holder.revenueLabel.getTextColors();
            revenueColor = holder.revenueText.getTextColors();
            dateColor = holder.dateText.getTextColors();
        } else {
            holder = (CenterZeroHolder) convertView.getTag();
        }

        // position comes from the list and is below getCount, so the lookup stays in range.
        CenterZeroBean item = items.get(position);

        // The voucher icon background is set only in case 1; case 0 leaves it as the row view
        // already had it.
        switch (state) {
            case 0: {
                holder.productName.setText(item.getSubProductName());
                holder.capitalLabel.setText("本金（元）");
                String amount = WanAmountFormat.formatTwoDecimalsText(item
                        .getCapital());
                holder.capitalText.setText(amount);

                // The voucher icon shows only for a positive voucher amount; zero or below hides
                // it with GONE, so it takes no space in the row.
                if (item.getVoucherAmount_int() > 0) {
                    holder.voucherIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.voucherIcon.setVisibility(View.GONE);
                }

                holder.revenueLabel.setText("预期收益");
                String revenue = WanAmountFormat.formatTwoDecimalsText(item
                        .getAnnualRevenue());
                holder.revenueText.setText(revenue + "元");
                holder.dateText.setText(item.getCallDate());
                // Without this reset, a row recycled from a state-1 bind would keep its grey text.
                holder.productName.setTextColor(nameColor);
                holder.capitalLabel.setTextColor(capitalLabelColor);
                holder.capitalText.setTextColor(capitalColor);
                holder.revenueLabel.setTextColor(revenueLabelColor);
                holder.revenueText.setTextColor(revenueColor);
                holder.dateText.setTextColor(dateColor);
                // Width 0 with weight 1 lets the earnings column take its share of the free space
                // by weight. Case 1 sets a weight of 1.16, which widens the column against its
                // siblings while the arrow is visible.
                holder.layout.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                holder.arrowIcon.setVisibility(View.GONE);
                break;
            }
            case 1: {
                holder.productName.setText(item.getSubProductName());
                // Every text in this state uses the same fixed #a6abb3 colour, replacing the
                // layout colours that case 0 puts back.
                holder.productName.setTextColor(Color.parseColor("#a6abb3"));
                holder.capitalLabel.setText("赎回金额（元）");
                holder.capitalLabel.setTextColor(Color.parseColor("#a6abb3"));
                String amount = WanAmountFormat.formatTwoDecimalsText(item
                        .getCapital());
                holder.capitalText.setText(amount);
                holder.capitalText.setTextColor(Color.parseColor("#a6abb3"));

                if (item.getVoucherAmount_int() > 0) {
                    holder.voucherIcon.setVisibility(View.VISIBLE);
                    holder.voucherIcon.setBackgroundResource(R.drawable.gray_ticket_icon);
                } else {
                    holder.voucherIcon.setVisibility(View.GONE);
                }

                holder.revenueLabel.setText("实际收益");
                holder.revenueLabel.setTextColor(Color.parseColor("#a6abb3"));
                String revenue = WanAmountFormat.formatTwoDecimalsText(item
                        .getAnnualRevenue());
                holder.revenueText.setText(revenue + "元");
                holder.revenueText.setTextColor(Color.parseColor("#a6abb3"));
                holder.dateText.setText(item.getCallDate());
                holder.dateText.setTextColor(Color.parseColor("#a6abb3"));
                holder.layout
                        .setLayoutParams(new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1.16f));

                // The arrow is shown only in this state; case 0 hides it again on recycled rows.
                holder.arrowIcon.setVisibility(View.VISIBLE);
                break;

            }
        }
        return convertView;
    }
}
