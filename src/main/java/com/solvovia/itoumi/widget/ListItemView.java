/*
 * Turns a list of ListItemData into rows built in code and passes row clicks on to one listener.
 * setData rebuilds every row at once, and each row's click handler keeps the position and item it
 * was built with. Later edits to an item's fields therefore do not show until setData is called
 * again.
 */
package com.solvovia.itoumi.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A vertical list of rows, one per {@link ListItemData}: a mark in the item's colour, its title
 * (or name) and its share as a percentage. A click on a row reports the row to the listener.
 */
public class ListItemView extends LinearLayout {

    private ArrayList<ListItemData> items = new ArrayList<ListItemData>();
    private ItemClickListener listener;

    public ListItemView(Context context) {
        this(context, null);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the rows with the given items. */
    public void setData(ArrayList<ListItemData> data) {
        // The given list itself is kept, and null counts as no rows.
        items = data == null ? new ArrayList<ListItemData>() : data;
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            addView(makeRow(i, items.get(i)));
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private View makeRow(final int position, final ListItemData item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        row.setPadding(pad, pad, pad, pad);

        View mark = new View(getContext());
        mark.setBackgroundColor(item.color);
        row.addView(mark, new LayoutParams(dp(10), dp(10)));

        TextView name = new TextView(getContext());
        // A non-empty title is shown in place of the name.
        name.setText(TextUtils.isEmpty(item.title) ? item.name : item.title);
        name.setTextColor(Color.parseColor("#46484c"));
        name.setPadding(dp(8), 0, 0, 0);
        // Width 0 with weight 1 lets the name take the space left over, which pushes the share to
        // the right end.
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView share = new TextView(getContext());
        share.setText(toPercent(item.percentage));
        share.setTextColor(Color.parseColor("#777a80"));
        row.addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before a listener is set does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position, item);
                }
            }
        });
        return row;
    }

    /** "0.255" gives "25.50%"; text that is no number is shown as it is. */
    static String toPercent(String fraction) {
        if (TextUtils.isEmpty(fraction)) {
            return "";
        }
        try {
            // The fraction is shifted two places and rounded half up: "0.255" gives 25.5 and then
            // 25.50%, and "0.12345" gives 12.345 and then 12.35%.
            return new BigDecimal(fraction.trim()).movePointRight(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "n/a", is returned unchanged, without a percent
            // sign.
            return fraction;
        }
    }

    private int dp(int value) {
        // Converts density-independent pixels to whole pixels for this screen, dropping any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
