/*
 * Shows a list of transaction records, one row per record, reusing recycled rows through a holder
 * kept in the view's tag. The list starts empty, so the count is zero until setDeals supplies
 * data. Each row shows the type name, a formatted amount coloured by its sign, and the creation
 * time.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterVirtualDealBean;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

public class CenterVirtualDealAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<CenterVirtualDealBean> virtualDeals=new ArrayList<CenterVirtualDealBean>();
	
	public CenterVirtualDealAdapter(Context context){
		this.context=context;
	}
	
	/**
	 * The list is stored as given and must not be null, since getCount reads its size.
	 */
	public void setDeals(ArrayList<CenterVirtualDealBean> virtualDeal){
		this.virtualDeals=virtualDeal;
	}
	
	@Override
	public int getCount() {
		return virtualDeals.size();
	}
	
	@Override
	public Object getItem(int position) {
		return virtualDeals.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CenterVirtualDealHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_center_virtual_deal_list_item, null);
			holder = new CenterVirtualDealHolder();
			convertView.setTag(holder);
			holder.typeName = (TextView) convertView.findViewById(R.id.deal_list_name);
			holder.amount = (CustomTextView) convertView.findViewById(R.id.deal_list_amount);
			holder.createTime=(CustomTextView) convertView.findViewById(R.id.deal_list_create_time);
		}else {
			holder = (CenterVirtualDealHolder) convertView.getTag();
		}
		CenterVirtualDealBean deal=virtualDeals.get(position);
		holder.typeName.setText(deal.getFinanceTypeName());
		String amount=WanAmountFormat.formatTwoDecimalsText(deal.getAmount());
		// The sign test reads the raw amount string: a value such as "+20" is drawn in red and
		// gets "+" put before its formatted text. Any other value, negative or unsigned, uses the
		// fixed #222222 colour. The unit text is then appended in both cases.
		if(deal.getAmount().startsWith("+")){
			holder.amount.setTextColor(context.getResources().getColor(R.color.red_FC575E));
			amount = "+"+amount;
		}else{
			holder.amount.setTextColor(Color.parseColor("#222222"));
		}
		holder.amount.setText(amount+"元");
		holder.createTime.setText(deal.getCreateTime());
		return convertView;
	}

}
