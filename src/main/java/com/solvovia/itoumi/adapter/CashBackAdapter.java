/*
 * Lists cashback offers, one row each, as an HTML-styled sentence built from the bean's minimum
 * investment and cashback amounts. The list starts empty and is replaced whole by setCashBacks.
 * getView reuses the tagged CashBackViewHolder of a recycled row or inflates a new row and tags
 * it.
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
import com.solvovia.itoumi.bean_v2.CashBackBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.util.ArrayList;

//-- adapter for displaying cashback
public class CashBackAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<CashBackBean> cashBacks = new ArrayList<CashBackBean>();

	public CashBackAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Replaces the list reference without copying it; passing null makes the next getCount throw
	 * NullPointerException.
	 */
	public void setCashBacks(ArrayList<CashBackBean> cashBacks) {
		this.cashBacks = cashBacks;
	}

	@Override
	public int getCount() {
		return cashBacks.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CashBackBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CashBackViewHolder holder = null;
		if (convertView != null) { 
			holder = (CashBackViewHolder) convertView.getTag();
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.center_reward_record_list_item_v2, null);
			holder = new CashBackViewHolder();
			
			convertView.setTag(holder);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
		}
			//-- 数据设置
			CashBackBean cashback = cashBacks.get(position);
			
			// Both amounts are wrapped in font tags coloured #008dfe, and Html.fromHtml turns that
			// markup into styled text.
			String msg = "单笔成功投资满<font color =#008dfe>" + WanAmountFormat.formatWanAmountText(cashback.getBizminAmount()) + "元</font>就送" +
					 "<font color =#008dfe>" + WanAmountFormat.formatWanAmountText(cashback.getCashbackAmount()) + "元</font>现金";

			holder.messageView.setText(Html.fromHtml(msg));
			
		return convertView;
	}

}
