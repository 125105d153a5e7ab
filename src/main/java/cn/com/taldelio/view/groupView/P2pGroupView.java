/*
 * Rebuilds a vertical legend with one row per P2pItem: a 10dp square in the item's colour, its
 * name stretched across the row, then its run days and percentage. All views are made in code.
 * setList discards earlier rows first, so each call shows only the list it is given.
 */
package cn.com.taldelio.view.groupView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The legend of a P2P group: a row per holding with a mark in its colour, its name, its term and
 * its share.
 */
public class P2pGroupView extends LinearLayout {

    public P2pGroupView(Context context) {
        this(context, null);
    }

    public P2pGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<P2pItem> items) {
        removeAllViews();
        // A null list leaves the view empty, because the old rows were removed before this check.
        if (items == null) {
            return;
        }
        for (P2pItem item : items) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(6), dp(12), dp(6));
            View mark = new View(getContext());
            mark.setBackgroundColor(item.color);
            row.addView(mark, new LayoutParams(dp(10), dp(10)));
            // Zero width with weight 1 gives the name whatever is left after the square and the
            // two wrap-content texts, pushing those to the right.
            row.addView(text(item.name, "#46484c"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            row.addView(text(item.runDays, "#777a80"), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            row.addView(text(item.percentage, "#777a80"), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(row);
        }
    }

    /**
     * Each text gets 8dp of left padding as spacing from the view before it; Color.parseColor
     * throws on a colour string it cannot parse.
     */
    private TextView text(String value, String color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        view.setPadding(dp(8), 0, 0, 0);
        return view;
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 12 at density 2.0 gives
     * 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
