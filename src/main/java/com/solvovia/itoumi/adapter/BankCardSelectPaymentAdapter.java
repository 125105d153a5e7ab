/*
 * Shows bank cards for payment selection, one row each, with logo, bank name and the formatted
 * payment limit followed by 元. getView inflates a row only when no recycled view is passed, caches
 * its views in a BankCardViewHolder stored as the view's tag, and resets every field on each bind.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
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

import java.util.ArrayList;

// Adapter for listing bank cards
public class BankCardSelectPaymentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference and read on every getCount and getView call.
	 */
	private ArrayList<BankCardBean> cards;

	public BankCardSelectPaymentAdapter(Context context, ArrayList<BankCardBean> cards) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder = null;
		if (convertView == null) {
			holder = new BankCardViewHolder(this);
			// Inflating with a null parent means the layout_ attributes on the XML root are not
			// turned into layout parameters.
			convertView = (RelativeLayout) inflater.inflate(R.layout.bind_bankcard_win_list_item, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.limitView = (TextView) convertView.findViewById(R.id.subtitle);
			holder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) convertView.getTag();
		}
		
		holder.logoView.setImageResource(BankCardBean.getBankLogo(cards.get(position).getBankCode()));
		holder.nameView.setText(cards.get(position).getBankName());
		holder.limitView.setText(WanAmountFormat.formatWanAmountText(cards.get(position).getPaymentLimit()) + "元");
		
		// Only the first row hides its divider, and recycled rows are set back to visible.
		if (position == 0) {
			holder.dividerView.setVisibility(android.view.View.GONE);
		} else {
			holder.dividerView.setVisibility(android.view.View.VISIBLE);
		}
		
		return convertView;
	}

}
