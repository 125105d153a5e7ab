/*
 * Shows bank cards, one row each, with logo, bank name and a limit line. getView inflates a row
 * only when no recycled view is passed, keeps its views in a BankCardLimitViewHolder set as the
 * view's tag, and rebinds every field on each call. The limit line shows a single limit, or a
 * first-payment limit plus the highest limit when the card has a first-payment limit.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.math.BigDecimal;
import java.util.ArrayList;

// Adapter for listing bank cards with their payment limits
public class BankCardLimitAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference; getCount and getView read it on every call.
	 */
	private ArrayList<BankCardBean> cards;

	public BankCardLimitAdapter(Context context, ArrayList<BankCardBean> cards) {
		inflater = LayoutInflater.from(context);
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The separate single-limit view is hidden on every bind, so all limit text goes to limitView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardLimitViewHolder holder = null;
		if (convertView == null) {
			holder = new BankCardLimitViewHolder(this);
			convertView = (RelativeLayout) inflater.inflate(R.layout.bind_bankcard_win_list_item_with_singlelimit, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.singleLimitView = (TextView) convertView.findViewById(R.id.subtitle_single_limit);
			holder.limitView = (TextView) convertView.findViewById(R.id.subtitle);
			holder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (BankCardLimitViewHolder) convertView.getTag();
		}

		//-----------------------------------------------
		// 银行图标 银行支持 限额
		//-----------------------------------------------
		holder.singleLimitView.setVisibility(android.view.View.GONE);
		
		BankCardBean bean = cards.get(position);
		holder.logoView.setImageResource(BankCardBean.getBankLogo(cards.get(position).getBankCode()));
		holder.nameView.setText(cards.get(position).getBankName());
		
		String limitText = "";
		// An empty or null first-payment limit selects the single-limit text.
		if (TextUtils.isEmpty(bean.getFirstPaymentLimit())) {
			limitText = "单笔限额" + WanAmountFormat.formatWanAmountText(cards.get(position).getPaymentLimit()) + "元";
		}else{
			String limit = cards.get(position).getPaymentLimit();
			BigDecimal limitDecimal;
			// A limit containing 万 is scaled to plain units: "5万" becomes 5.00 times 10000, which
			// is 50000.00, and "1.239万" is truncated to 1.23 first, giving 12300.00. A non-numeric
			// limit makes BigDecimal throw NumberFormatException.
			if (limit.contains("万")) {
				limit = limit.replaceAll("万", "");
				BigDecimal limitWan = new BigDecimal(limit).setScale(2,BigDecimal.ROUND_DOWN);
	    		limitDecimal = limitWan.multiply(new BigDecimal(10000));
			}else {
				limitDecimal = new BigDecimal(limit).setScale(2,BigDecimal.ROUND_DOWN);
			}
			limitText = "首笔限额" + WanAmountFormat.formatWanAmountText(cards.get(position).getFirstPaymentLimit()) + "元, " + "最高" +  WanAmountFormat.formatWanAmount(limitDecimal) + "元";
		}
		holder.limitView.setText(limitText);
		
		
		// The first row hides its divider, and the else branch is needed because a recycled row
		// may still have it hidden.
		if (position == 0) {
			holder.dividerView.setVisibility(android.view.View.GONE);
		} else {
			holder.dividerView.setVisibility(android.view.View.VISIBLE);
		}
		
		return convertView;
	}

}
