/*
 * Shows a list of vouchers in one of three tabs chosen by the public state field. Row styling is
 * applied only when a row is inflated, using the state at that moment; it covers the background,
 * colours, label text, date size and status icon. Data binding runs on every call and hides rows
 * whose status does not belong to the current tab. One pair of tiled bitmaps for the normal and
 * pressed backgrounds is decoded and then shared by rows inflated later. A change of state
 * therefore restyles only rows inflated after it; recycled rows keep the look they were created
 * with.
 */
package com.solvovia.itoumi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {

    /**
     * Decoded lazily in getView, only while either field is null, then reused for every row
     * inflated afterwards.
     */
    Bitmap normalBitmap;
    Bitmap pressedBitmap;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<VoucherBean> vouchers = new ArrayList<VoucherBean>();
    public int state;

    public VoucherAdapter(Context context) {
        super();

        this.context = context;
        // The inflater is created once here and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The list must not be null, since getCount reads its size.
     */
    public void setVouchers(ArrayList<VoucherBean> vouchers) {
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
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherHolder holder;

		if (convertView == null) {
			// A new holder keeps a reference to this adapter; its views are filled in below, and
			// it becomes the tag only after the styling switch.
			holder = new VoucherHolder(this);
			convertView = inflater.inflate(R.layout.activity_center_voucher_item,
					null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.voucher_container);
			holder.valueText = (CustomTextView) convertView
					.findViewById(R.id.voucher_value);
			holder.unitText = (TextView) convertView
					.findViewById(R.id.voucher_value_unit);
			holder.labelText = (TextView) convertView
					.findViewById(R.id.voucher_label);
			holder.rangeText = (CustomTextView) convertView
					.findViewById(R.id.voucher_date_range);
			holder.dateText = (CustomTextView) convertView
					.findViewById(R.id.voucher_date);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.voucher_status);

			// Values other than 0, 1 and 2 match no case, so a new row keeps its layout defaults.
			switch (state) {
			case 0: {

				if (normalBitmap == null || pressedBitmap == null) {
					normalBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ticket_ripple_bg_normal);
					pressedBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ticket_ripple_bg_pressed);
				}

				// Each row gets its own drawables wrapping the shared bitmaps, tiled with REPEAT
				// on both axes so they fill the container at any size.
				BitmapDrawable normal = new BitmapDrawable(normalBitmap);
				normal.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

				BitmapDrawable pressed = new BitmapDrawable(pressedBitmap);
				pressed.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

				// The pressed entry goes first because a StateListDrawable uses the first entry
				// that matches, and the empty state set matches every state. In the reverse order
				// the pressed image would never show.
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_pressed },
						pressed);
				drawable.addState(new int[] {}, normal);

				holder.container.setBackgroundDrawable(drawable);

				// Tabs 0 and 1 hide the range text; only tab 2 shows it, for the start date.
				holder.rangeText.setVisibility(View.GONE);
				holder.valueText.setTextColor(Color.parseColor("#ffa002"));
				holder.unitText.setTextColor(Color.parseColor("#ffa002"));
				holder.labelText.setText("失效时间");
				holder.labelText.setTextColor(Color.parseColor("#999999"));
				holder.dateText.setTextColor(Color.parseColor("#444444"));
				// The date is 16sp in tabs 0 and 1 and 14sp in tab 2, where it follows the range
				// text.
				holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				holder.icon.setImageResource(R.drawable.orange_ticket_small);
				break;
			}
			case 1: {

				if (normalBitmap == null || pressedBitmap == null) {
					normalBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ticket_ripple_bg_normal_gray);
					pressedBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ticket_ripple_bg_pressed_gray);
				}

				BitmapDrawable normal = new BitmapDrawable(normalBitmap);
				normal.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

				BitmapDrawable pressed = new BitmapDrawable(pressedBitmap);
				pressed.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_pressed },
						pressed);
				drawable.addState(new int[] {}, normal);

				holder.container.setBackgroundDrawable(drawable);

				holder.rangeText.setVisibility(View.GONE);
				holder.valueText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.unitText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.labelText.setText("使用时间");
				holder.labelText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.dateText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				holder.icon.setImageResource(R.drawable.gray_ticket_small);
				break;
			}
			case 2: {
				if (normalBitmap == null || pressedBitmap == null) {
					normalBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ticket_ripple_bg_normal_gray);
					pressedBitmap = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ticket_ripple_bg_pressed_gray);
				}

				BitmapDrawable normal = new BitmapDrawable(normalBitmap);
				normal.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

				BitmapDrawable pressed = new BitmapDrawable(pressedBitmap);
				pressed.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_pressed },
						pressed);
				drawable.addState(new int[] {}, normal);

				holder.container.setBackgroundDrawable(drawable);

				holder.rangeText.setVisibility(View.VISIBLE);
				holder.valueText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.unitText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.labelText.setText("有效期");
				holder.labelText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.dateText.setTextColor(Color.parseColor("#d9d9d9"));
				holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				holder.icon.setImageResource(R.drawable.gray_ticket_small);
				break;
			}
			}

			convertView.setTag(holder);
		} else {
			holder = (VoucherHolder) convertView.getTag();
		}

		VoucherBean voucher = vouchers.get(position);

		String amount;
		// A value with a decimal point is formatted to two decimals, and the value text shrinks to
		// 45sp when the result is longer than five characters. So a six-character result uses 45sp
		// and a five-character one keeps 60sp. A value without a point is formatted as an integer
		// and gets 60sp at any length.
		if (voucher.getGiftValue().contains(".")) {
			amount = WanAmountFormat
					.formatTwoDecimalsText(voucher.getGiftValue());

			if (amount.length() > 5) {
				holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
			} else {
				holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
			}
		} else {
			amount = WanAmountFormat.formatIntegerText(voucher.getGiftValue());
			if (amount.length() > 4) {
				holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
			} else {
				holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
			}
		}

		String status = voucher.getStatus();

		// vouchers whose status does not fit the current tab are hidden
		switch (state) {
		// Tab 0 shows only status "1", with its out time as the date.
		case 0:
			if ("1".equals(status)) {
				holder.container.setVisibility(View.VISIBLE);
				holder.valueText.setText(amount);
				holder.dateText.setText(FormatUtils.truncateToTen(voucher
						.getOutTime()));
			} else {
				// A hidden row keeps its old text until it is next bound to a voucher that matches
				// the tab.
				holder.container.setVisibility(View.GONE);
			}
			break;
		// Tab 1 shows status "2" or "3", with the use time as the date.
		case 1:
			if ("2".equals(status) || "3".equals(status)) {
				holder.container.setVisibility(View.VISIBLE);
				holder.valueText.setText(amount);
				holder.dateText.setText(FormatUtils.truncateToTen(voucher
						.getUseTime()));
			} else {
				holder.container.setVisibility(View.GONE);
			}
			break;
		// Tab 2 shows only status "5": the range text gets the start-use date plus a fixed suffix
		// character, and the date text gets the out time.
		case 2: {
			if ("5".equals(status)) {
				holder.container.setVisibility(View.VISIBLE);
				holder.valueText.setText(amount);
				holder.rangeText.setText(FormatUtils.truncateToTen(voucher
						.getStartUseTime()) + "\u81F3");
				holder.dateText.setText(FormatUtils.truncateToTen(voucher
						.getOutTime()));
			} else {
				holder.container.setVisibility(View.GONE);
			}
			break;
		}
		}

		return convertView;
	}
}
