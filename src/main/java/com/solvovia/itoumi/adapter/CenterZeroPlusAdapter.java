/*
 * Lists CenterZeroBean records in one of two styles chosen by the shared type field, 0 for records
 * not yet paid back and 1 for paid-back ones. getView inflates a row only when no recycled view is
 * passed, caches its views in a CenterZeroViewHolder set as the tag, and at that moment saves the
 * fresh row's text colours into fields. Type 1 greys the texts, shows the arrow and widens the
 * revenue column. Type 0 restores the saved colours, hides the arrow and uses weight 1, so a row
 * recycled from either style is drawn correctly.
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

// Adapter for the list of CenterZeroBean records
public class CenterZeroPlusAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so getCount returns 0 before setBeans, and setBeans swaps in the caller's list
	 * by reference.
	 */
	private ArrayList<CenterZeroBean> center = new ArrayList<CenterZeroBean>();
	// Text colours of a freshly inflated row, restored by type 0 on recycled rows.
	private ColorStateList nameColor, capitalLabelColor, capitalColor, revenueLabelColor, revenueColor, dateColor;
	/**
	 * Public and read on every getView, so a change restyles rows as they are next bound. Values
	 * other than 0 and 1 bind nothing and leave a row's views as they were.
	 */
	public int type;
	
	public CenterZeroPlusAdapter(Context context) {
		this.context = context;
	}
	
	
	/**
	 * @param type 0:未回款零撸记录, 1:回款零撸记录
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	public void setBeans(ArrayList<CenterZeroBean> center) {
		this.center = center;
	}
	
	

	@Override
	public int getCount() {
		return center.size();
	}

	@Override
	public Object getItem(int position) {
		return center.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, while getItem returns the bean itself.
		return position; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CenterZeroViewHolder holder = null;
		if (convertView != null) {
			holder = (CenterZeroViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.zmail_record_list_item_v2, null);
			
			holder = new CenterZeroViewHolder();
			convertView.setTag(holder);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.capitalLabel = (TextView) convertView.findViewById(R.id.capital_label);
			holder.capitalView = (TextView) convertView.findViewById(R.id.capital);
			holder.voucherIcon = (ImageView) convertView.findViewById(R.id.icon_cash_volume);
			holder.revenueLayout = (LinearLayout) convertView.findViewById(R.id.revenue_layout);
			holder.revenueLabel = (TextView) convertView.findViewById(R.id.revenue_label);
			holder.revenueView = (TextView) convertView.findViewById(R.id.revenue);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);

			// Captured from each newly inflated row, these hold the layout's default colours,
			// because no setTextColor has run on that row yet.
			nameColor = holder.nameView.getTextColors();
			capitalLabelColor = holder.capitalLabel.getTextColors();
			capitalColor = holder.capitalView.getTextColors();
			revenueLabelColor = holder.revenueLabel.getTextColors();
			revenueColor = holder.revenueView.getTextColors();
			dateColor = holder.dateView.getTextColors();
		}
		
		//-- 数据设置
		CenterZeroBean bean = center.get(position);
		// Both cases format capital and annual revenue to two decimals. Revenue gets a 元 suffix,
		// while capital carries its unit in the label.
		switch (type) {
		case 0: { //未回款
			holder.nameView.setText(bean.getSubProductName());
			
			holder.capitalLabel.setText("本金（元）");
			String capital = WanAmountFormat.formatTwoDecimalsText(bean.getCapital());
			holder.capitalView.setText(capital);
			
			// A voucher amount above zero shows the voucher icon, and zero or a negative amount
			// hides it.
			int voucherAmount = bean.getVoucherAmount_int(); //代金券金额
			if (voucherAmount > 0) {
				holder.voucherIcon.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.voucherIcon.setVisibility(android.view.View.GONE);
			}
			
			holder.revenueLabel.setText("预期收益");
			String revenue = WanAmountFormat.formatTwoDecimalsText(bean.getAnnualRevenue());
			holder.revenueView.setText(revenue + "元");
			
			holder.dateView.setText(bean.getCallDate());
			
			// Restores the default colours because this row may have been recycled from a type 1
			// row painted gray.
			holder.nameView.setTextColor(nameColor);
			holder.capitalLabel.setTextColor(capitalLabelColor);
			holder.capitalView.setTextColor(capitalColor);
			holder.revenueLabel.setTextColor(revenueLabelColor);
			holder.revenueView.setTextColor(revenueColor);
			holder.dateView.setTextColor(dateColor);
			
			// Width 0 with weight 1 lets the revenue column share the leftover width by weight,
			// and type 1 uses 1.16 to widen it.
			LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
			        0, 
			        LinearLayout.LayoutParams.MATCH_PARENT, 1f);
	        holder.revenueLayout.setLayoutParams(layoutParams);
			
	        holder.arrowIcon.setVisibility(android.view.View.GONE);
			
			break;
		}
		
		case 1: { //已回款
			holder.nameView.setText(bean.getSubProductName());
			// Type 1 greys every text with #a6abb3.
			holder.nameView.setTextColor(Color.parseColor("#a6abb3"));
			
			holder.capitalLabel.setText("赎回金额（元）");
			holder.capitalLabel.setTextColor(Color.parseColor("#a6abb3"));
			String amount = WanAmountFormat.formatTwoDecimalsText(bean.getCapital());
			holder.capitalView.setText(amount);
			holder.capitalView.setTextColor(Color.parseColor("#a6abb3"));
			
			int voucherAmount = bean.getVoucherAmount_int(); //代金券金额
			if (voucherAmount > 0) {
				holder.voucherIcon.setVisibility(android.view.View.VISIBLE);
				holder.voucherIcon.setBackgroundResource(R.drawable.icon_cash_volume_gray);
			} else {
				holder.voucherIcon.setVisibility(android.view.View.GONE);
			}
			
			holder.revenueLabel.setText("实际收益");
			holder.revenueLabel.setTextColor(Color.parseColor("#a6abb3"));
			String revenue = WanAmountFormat.formatTwoDecimalsText(bean.getAnnualRevenue());
			holder.revenueView.setText(revenue + "元");
			holder.revenueView.setTextColor(Color.parseColor("#a6abb3"));
			
			holder.dateView.setText(bean.getCallDate());
			holder.dateView.setTextColor(Color.parseColor("#a6abb3"));
			
			LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
			        0, 
			        LinearLayout.LayoutParams.MATCH_PARENT, 1.16f);
	        holder.revenueLayout.setLayoutParams(layoutParams);
	        
	        // Only paid-back rows show the arrow.
	        holder.arrowIcon.setVisibility(android.view.View.VISIBLE);
			
			break;
		}
		}
		
		return convertView;
	}

}
