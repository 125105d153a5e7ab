/*
 * Lists cash products, one row each, with name, total amount, yearly rate, term and a round
 * progress indicator, caching views in a ProductCashViewHolder set as the tag. Status "0" rows
 * show live progress in orange, and any other status shows a finished state in gray. The adapter
 * also listens for clicks and hands them to an OnItemClickListener when one is set.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ProductCashBean;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.widget.RoundProgressBar;

import java.util.ArrayList;

// Adapter for the list of cash products
public class ProductCashAdapter extends BaseAdapter implements View.OnClickListener {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setProducts is called, so getCount throws before then; the list is held by
	 * reference.
	 */
	private ArrayList<ProductCashBean> products;
	
	private OnItemClickListener listener;
	
	public ProductCashAdapter(Context context) {
		this.context = context; 
		inflater = LayoutInflater.from(context);
	}
	
	public void setProducts(ArrayList<ProductCashBean> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductCashBean product = products.get(position);
		ProductCashViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cash_product_list_item_v2, null);
			holder = new ProductCashViewHolder();
			holder.divider = convertView.findViewById(R.id.head);
			holder.prodNameView = (TextView) convertView.findViewById(R.id.prod_name);
			
			holder.amountView = (TextView) convertView.findViewById(R.id.product_amount);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.progress_banner);
			holder.progressText  = (TextView) convertView.findViewById(R.id.progress_text);
			holder.irrView = (TextView) convertView.findViewById(R.id.irr);
			
			
			holder.dayView = (TextView) convertView.findViewById(R.id.days);
			// Each bind tags this layout with its row position, so click handling can tell which
			// row the layout belongs to.
			holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tag);
			
			
			
			convertView.setTag(holder);
		}else{
			holder = (ProductCashViewHolder) convertView.getTag();
		}

		//-- 顶部分隔线
		if (position == 0) {
			// Only the first row shows the top separator, and recycled rows are reset to hidden.
			holder.divider.setVisibility(android.view.View.VISIBLE);
		} else {
			holder.divider.setVisibility(android.view.View.GONE);
		}
		
		//-- 基本信息
		holder.prodNameView.setText(product.getProdName());
		holder.amountView.setText("产品总额" + product.getProdAmount() + "元");
		holder.irrView.setText(MoneyFormat.formatMoneyCents(product.getYearIrr()));
		String status = product.getProdStatus();
		
		// A null status makes equals throw NullPointerException.
		if (status.equals("0")) {
			holder.dayView.setText(product.getTremDay());
			holder.progressText.setTextColor(Color.parseColor("#FF7200"));
			holder.irrView.setTextColor(Color.parseColor("#FF7200"));
			// When the paid and total amounts are equal as strings, the row shows 还有\n机会 at size
			// 18 instead of a percentage.
			if (product.getPaymentAmount().equals(product.getProdAmount())) {
				//-- 如果PaymentAmount等于ProdAmount,则显示还有机会
				holder.progressBar.setProgress((int) (Double.valueOf(product.getProgress())*100));
				holder.progressText.setText("还有\n机会");
				holder.progressText.setTextSize(18);
			}else{
				//-- 否则显示进度百分比
				holder.progressBar.setProgress((int) (Double.valueOf(product.getProgress())*100));
				
				holder.progressText.setTextSize(23);
				// The progress string is parsed as a double, scaled and truncated: "0.456" gives
				// 45.6, then 45, shown as " 45%". A non-numeric value throws
				// NumberFormatException.
				holder.progressText.setText(" " + (int)(Double.valueOf(product.getProgress())*100) + "%");
			}
		}else{
			// Finished rows set their own size, progress and colours, because a recycled row may
			// come from the status 0 branch.
			holder.progressText.setTextSize(18);
			holder.progressBar.setProgress(0);
			holder.progressText.setText("变现\n成功");
			holder.progressText.setTextColor(Color.parseColor("#A6ABB2"));
			holder.irrView.setTextColor(Color.parseColor("#777A80"));
			
			holder.dayView.setText(product.getTremDay2());
		}
		
		//-- 设置标签
		holder.tagLayout.setTag(position);
		
		return convertView;
	}

	// Forwards the click to the item listener
	@Override
	public void onClick(View v) {
		// Without a listener, the click is dropped.
		if (listener != null) {
			listener.onItemClick(v);
		}
	}
}
