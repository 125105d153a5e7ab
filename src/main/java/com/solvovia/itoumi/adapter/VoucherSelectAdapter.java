/*
 * Lists vouchers as selectable rows whose background switches between a normal tiled bitmap and a
 * selected one. getView inflates a row only when no recycled view is passed, builds that row's
 * StateListDrawable from the two bitmaps, and keeps its views in a VoucherViewHolder set as the
 * tag. Each bind reads the bean's status and selected flag: status "1" rows are enabled and follow
 * the flag, and other rows are disabled and unselected. The adapter only displays the flag and
 * never changes it.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.tools.FormatUtils;

import java.util.ArrayList;

// Adapter for listing vouchers
public class VoucherSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * The caller's list, held by reference and read on each getCount and getView call.
	 */
	private ArrayList<VoucherBean> vouchers;

	/**
	 * Decoded on the first inflate and reused by later rows while both bitmaps are non-null.
	 */
	Bitmap normalBitmap;
	Bitmap selectedBitmap;

	public VoucherSelectAdapter(Context context, ArrayList<VoucherBean> vouchers) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.vouchers = vouchers;
	}

	@Override
	public int getCount() {
		return vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return vouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherViewHolder holder = null;
		if (convertView == null) {
			holder = new VoucherViewHolder(this);
			convertView = inflater.inflate(R.layout.cash_red_envelope_list_item_v2, null);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_money);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_yuanLabel);
			holder.valueView = (TextView) convertView.findViewById(R.id.value);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_timeLine);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_check_box);

			//-----------------------------------------------
			// 选中效果
			if (normalBitmap == null || selectedBitmap == null) {
				normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.voucher_bg);
				selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.voucher_bg_selected);
			}

		    // Each new row gets its own drawables around the shared bitmaps, tiled in both
		    // directions to fill the row.
		    BitmapDrawable normalDrawable = new BitmapDrawable(normalBitmap);
		    normalDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		    
		    BitmapDrawable selectedDrawable = new BitmapDrawable(selectedBitmap);
		    selectedDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		    
		    StateListDrawable stateDrawable = new StateListDrawable();
		    // The selected entry must come before the empty state set, which matches any state.
		    // StateListDrawable uses the first match, so reversing the two would never show the
		    // selected bitmap.
		    stateDrawable.addState(new int[] {android.R.attr.state_selected}, selectedDrawable);
		    stateDrawable.addState(new int[0], normalDrawable);
		    	
		    holder.rootLayout.setBackgroundDrawable(stateDrawable);
			//-----------------------------------------------
			
			convertView.setTag(holder);
		} else {
			holder = (VoucherViewHolder) convertView.getTag();
		}

		//-- 数据设置
		VoucherBean bean = vouchers.get(position);
		// Selection is read from the bean's flag on each bind, and this code never sets the flag.
		boolean isVoucherSelected = bean.getSelectedFlag();
		// Must be non-null; only status "1" is enabled and selectable.
		if (bean.getStatus().equals("1")) {
			// 正常状态
			holder.titleView.setText(WanAmountFormat.formatIntegerText(vouchers.get(position).getGiftValue()));
			holder.dateView.setText(FormatUtils.truncateToTen(vouchers.get(position).getOutTime()));
			holder.iconView.setImageResource(R.drawable.icon_voucher);
			
			// Status 1 rows re-enable the layout, since a recycled row may have been disabled.
			holder.rootLayout.setEnabled(true);
			
			// Selected rows use the selected background, the selected icon and white text.
			// Unselected rows return to orange titles and gray body text.
			if (isVoucherSelected) {
				//-- 选中
				holder.rootLayout.setSelected(true);
				holder.iconView.setImageResource(R.drawable.icon_voucher_selected);
				holder.titleView.setTextColor(Color.parseColor("#ffffff"));
				holder.subtitleView.setTextColor(Color.parseColor("#ffffff"));
				holder.valueView.setTextColor(Color.parseColor("#ffffff"));
				holder.dateView.setTextColor(Color.parseColor("#ffffff"));
			} else {
				//-- 未选中
				holder.rootLayout.setSelected(false);
				holder.iconView.setImageResource(R.drawable.icon_voucher);
				holder.titleView.setTextColor(Color.parseColor("#ffa002"));
				holder.subtitleView.setTextColor(Color.parseColor("#ffa002"));
				holder.valueView.setTextColor(Color.parseColor("#909090"));
				holder.dateView.setTextColor(Color.parseColor("#404040"));
			}
		} else {
			holder.titleView.setText(WanAmountFormat.formatIntegerText(bean.getGiftValue()));
			holder.dateView.setText(FormatUtils.truncateToTen(bean.getOutTime()));
			holder.iconView.setImageResource(R.drawable.icon_voucher);
			// Other statuses disable and deselect the row and reapply the unselected colours, so
			// nothing carries over from a recycled selected row.
			holder.rootLayout.setEnabled(false);
			holder.rootLayout.setSelected(false);
			holder.titleView.setTextColor(Color.parseColor("#ffa002"));
			holder.subtitleView.setTextColor(Color.parseColor("#ffa002"));
			holder.valueView.setTextColor(Color.parseColor("#909090"));
			holder.dateView.setTextColor(Color.parseColor("#404040"));
		}

		return convertView;
	}

}
