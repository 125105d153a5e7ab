/*
 * Fills a list with cash-out records, one row per CenterCashRecordBean, reusing each row's views
 * through a CashRecordHolder kept in the row's tag. Each row shows the apply date and the
 * formatted apply amount. A status line is chosen from the record's prodStatus. Only status "0"
 * shows the deal line, which reads either a cancel notice or the dealt amount highlighted through
 * HTML.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterCashRecordBean;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

public class CashRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CenterCashRecordBean> records = new ArrayList<CenterCashRecordBean>();

    public CashRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference; a null list makes getCount throw.
     */
    public void setRecords(ArrayList<CenterCashRecordBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashRecordHolder holder;

        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // from their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_record, null);
            holder = new CashRecordHolder();
            convertView.setTag(holder);

            holder.statusView = (TextView) convertView.findViewById(R.id.cash_state);
            holder.dateView = (CustomTextView) convertView.findViewById(R.id.cash_apply_date);
            holder.amountView = (CustomTextView) convertView.findViewById(R.id.cash_apply_amount);
            holder.dealView = (CustomTextView) convertView.findViewById(R.id.cash_done_amount);
        } else {
            holder = (CashRecordHolder) convertView.getTag();
        }

        CenterCashRecordBean data = records.get(position);

        String state = data.getProdStatus();
        // Status "0" is the only one that shows the deal line. Statuses "1" and "2" hide it with
        // INVISIBLE, which keeps its space in the layout. Any other status leaves the status text
        // and deal line as the recycled row had them.
        if ("0".equals(state)) {
            holder.statusView.setText("变现交易中");
            String amount = WanAmountFormat.formatTwoDecimals(data.getDealAmount());
            holder.dealView.setVisibility(View.VISIBLE);
            // A dealt amount that formats to "0.00" shows the cancel notice instead of a zero
            // amount.
            if ("0.00".equals(amount)) {
                holder.dealView.setText("点击已取消变现");
            } else {
                // Html.fromHtml turns the font tag into styled text, so only the amount is
                // coloured.
                holder.dealView.setText(Html.fromHtml("已成交<font size=12 color =#ff8800>"+ amount +"</font>元"));
            }
        } else if ("1".equals(state)) {
            holder.statusView.setText("变现成功");
            holder.dealView.setVisibility(View.INVISIBLE);
        } else if ("2".equals(state)) {
            holder.statusView.setText("变现失败");
            holder.dealView.setVisibility(View.INVISIBLE);
        }

        holder.dateView.setText(data.getApplyDate());

        String applyAmount = WanAmountFormat.formatTwoDecimals(data.getApplyAmount());
        holder.amountView.setText(applyAmount);

        return convertView;
    }

}
