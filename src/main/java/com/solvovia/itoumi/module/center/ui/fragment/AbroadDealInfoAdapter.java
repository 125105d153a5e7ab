/*
 * Adapts a list of overseas deal records to list rows. The constructor passes the list to the base
 * adapter and also stores it as mItems, which getCount, getItem, getDeal and getView all read, so
 * the adapter displays the caller's own list object. getView reuses row views through a holder
 * kept in each row's tag and fills one row per deal.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinoto.ui.base.BaseListAdapter;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AbroadDealInfoBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.util.List;

public class AbroadDealInfoAdapter extends BaseListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private AssetOverseasProductDoneInfoFragment_V3 fragment;
    
    public AbroadDealInfoAdapter(Context context, List<AbroadDealInfoBean> deals,AssetOverseasProductDoneInfoFragment_V3 fragment) {
        super(context, deals);
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(this.context);
        setDeals(deals);
    }
    
    private void setDeals(List<AbroadDealInfoBean> deals) {
        this.mItems = deals;
    }
    
    /**
     * The stored item is cast on each call; a position outside 0 to getCount()-1 makes List.get
     * throw IndexOutOfBoundsException.
     */
    public AbroadDealInfoBean getDeal(int position) {
        return (AbroadDealInfoBean) mItems.get(position);
    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getDeal(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id is not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ItemViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so the view lookups run only once
        // for each inflated row.
        if (convertView != null) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.abroad_asset_deal_info_item, null);
            holder = new ItemViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            holder.rateView = (TextView)convertView.findViewById(R.id.rate);
            holder.container = (LinearLayout)convertView.findViewById(R.id.container_layout);
            holder.dateView = (TextView)convertView.findViewById(R.id.date_time);
        }
        
        AbroadDealInfoBean deal = (AbroadDealInfoBean) mItems.get(position);
        
            
            String type = deal.getFinTranTypeId();
            
            holder.nameView.setText(type);
            // The container is hidden on every bind, so a recycled row never shows it.
            holder.container.setVisibility(View.GONE);
            // The balance and the transaction amount both go through the two-decimal formatter,
            // while the transaction time is shown as given.
            holder.valueView.setText(WanAmountFormat.formatTwoDecimals(deal.getAccountBalance()));
            holder.rateView.setText(deal.getTranWhen());
            holder.dateView.setText(WanAmountFormat.formatTwoDecimals(deal.getTranAmount()));
        return convertView;
    }

}
