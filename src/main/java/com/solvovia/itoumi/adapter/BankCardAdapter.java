/*
 * Binds a list of bank cards to list rows, inflating a row only when no recycled view is offered
 * and caching its four child views in a holder stored as the view's tag. Each row shows the bank
 * name, the formatted single-payment limit, a logo picked by bank code and the account number's
 * last four characters. setCards must be called before the list asks for a count, because the card
 * list starts out null.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<BankCardBean> cards;
	
	public BankCardAdapter(Context context) {
		this.context = context;
	}
	
	public void setCards(ArrayList<BankCardBean> cards) {
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder = null;
		if(convertView != null) {
			holder = (ProductViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bank_card_list_item, null);
			holder = new ProductViewHolder();
			convertView.setTag(holder);
			holder.iconView = (ImageView) convertView.findViewById(R.id.bank_card_image);
			holder.valueView = (TextView) convertView.findViewById(R.id.bank_card_value);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.bank_card_subtitle);
			holder.titleView = (TextView) convertView.findViewById(R.id.bank_card_title);
		}
		BankCardBean card = cards.get(position);
		holder.valueView.setText(card.getBankName());
		// The payment limit is passed through WanAmountFormat and wrapped in fixed prefix and unit
		// text.
		holder.titleView.setText("单笔限额" + WanAmountFormat.formatWanAmountText(card.getPaymentLimit()) + "元");
		holder.iconView.setImageResource(BankCardBean.getBankLogo(card.getBankCode()));
		String accoutNo = card.getAccountNo();
		int length = accoutNo.length();
		// Keeps the last four characters, so the account number must be at least four long: for
		// "6222021234" (length 10), substring(6, 10) gives "1234".
		String lastNo = accoutNo.substring(length - 4, length);
		holder.subtitleView.setText("(尾号" + lastNo + ")");
		return convertView;
	}

}
