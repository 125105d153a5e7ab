/*
 * A date picker made of year, month and day wheels, inflated from a layout and styled from shared
 * WheelView attributes. Each wheel item is a number followed by a one-character unit suffix, and
 * the chosen items are kept in selectYear, selectMonth and selectDay. setDate must run first,
 * since it fills the lists and sets the selected strings that resetMaxDays and getDate parse. When
 * the year or month changes, resetMaxDays recomputes the month length; if it changed, the day
 * wheel is refilled and moved to its first item. Each selection change is passed to the registered
 * listener as the raw suffixed strings.
 */
package cn.com.taldelio.view.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.taldelio.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectDateLayout extends LinearLayout {

    private WheelView wvYear, wvMonth;
    WheelView wvDay;
    /**
     * Selected items exactly as the wheels show them, each ending in its unit character; null
     * until setDate or a wheel selection sets them.
     */
    String selectYear, selectMonth, selectDay;
    private OnDateSelectedChangeListener onDateSelectedChangeListener;

    private int textColorNormal;
    private int textColorSelected;
    private int lineColor;
    private float textSizeNormal;

    private ArrayList<String> arry_years = new ArrayList<String>();
    private ArrayList<String> arry_months = new ArrayList<String>();
    ArrayList<String> arry_days = new ArrayList<String>();
    /**
     * Day count of the selected month; it starts at 0, so the first resetMaxDays call always
     * reports a change.
     */
    int maxDays;

    public SelectDateLayout(Context context) {
        this(context, null);
    }

    public SelectDateLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    @SuppressLint("NewApi")
    public SelectDateLayout(Context context, AttributeSet attr,
                            int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr);
    }

    private void init(Context ctx, AttributeSet attrs) {
        // Colors and text size come from the WheelView styleable, so attributes set on this layout
        // style all three wheels; the literal defaults apply only where an attribute is absent.
        TypedArray attr = ctx.obtainStyledAttributes(attrs,
                R.styleable.WheelView);
        textColorNormal = attr.getColor(
                R.styleable.WheelView_wv_text_color_normal,
                Color.parseColor("#bbbbbb"));
        textColorSelected = attr.getColor(
                R.styleable.WheelView_wv_text_color_selected,
                Color.parseColor("#0288ce"));
        lineColor = attr.getColor(R.styleable.WheelView_wv_line_color,
                Color.parseColor("#83cde6"));
        textSizeNormal = attr.getFloat(R.styleable.WheelView_wv_text_size_normal, 20f);
        attr.recycle();

        LayoutInflater.from(ctx).inflate(R.layout.taldelio_select_date_layout, this, true);
        wvYear = (WheelView) findViewById(R.id.wv_select_year);
        wvMonth = (WheelView) findViewById(R.id.wv_select_month);
        wvDay = (WheelView) findViewById(R.id.wv_select_day);
        wvYear.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectYear = item;
                // A year change alters the day count only in February, e.g. month 2 going from
                // 2024 to 2023 moves maxDays from 29 to 28, which rebuilds the day list.
                if (resetMaxDays()) {
                    initDays(maxDays);
                    wvDay.setDatas(arry_days);
                    wvDay.setSelection(0);
                }
                notifyDateChange();
            }
        });

        wvMonth.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectMonth = item;
                if (resetMaxDays()) {
                    initDays(maxDays);
                    wvDay.setDatas(arry_days);
                    wvDay.setSelection(0);
                }
                notifyDateChange();
            }
        });

        // The day never affects the other wheels, so it is only stored and reported.
        wvDay.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectDay = item;
                notifyDateChange();
            }
        });

        initAttrs();
    }

    private void initAttrs() {
        wvYear.setTextSizeNormal(textSizeNormal);
        wvYear.setTextColorNormal(textColorNormal);
        wvYear.setTextColorSelected(textColorSelected);
        wvYear.setLineColor(lineColor);

        wvMonth.setTextSizeNormal(textSizeNormal);
        wvMonth.setTextColorNormal(textColorNormal);
        wvMonth.setTextColorSelected(textColorSelected);
        wvMonth.setLineColor(lineColor);

        wvDay.setTextSizeNormal(textSizeNormal);
        wvDay.setTextColorNormal(textColorNormal);
        wvDay.setTextColorSelected(textColorSelected);
        wvDay.setLineColor(lineColor);

        invalidate();
    }

    /**
     * Skipped silently when no listener is registered.
     */
    final void notifyDateChange() {
        if (onDateSelectedChangeListener != null) {
            onDateSelectedChangeListener.onDateChange(selectYear, selectMonth, selectDay);
        }
    }

    /**
     * Drops the last character of each part and joins them with hyphens; a month or day string of
     * length 2 is one digit plus its unit, e.g. "3" plus unit becomes "03", giving "2024-03-05".
     */
    public String getDate() {
        String year = selectYear.substring(0, selectYear.length() - 1);
        String month = selectMonth.substring(0, selectMonth.length() - 1);
        // a single digit plus the unit character: pad to two digits
        month = selectMonth.length() == 2 ? "0" + month : month;
        String day = selectDay.substring(0, selectDay.length() - 1);
        day = selectDay.length() == 2 ? "0" + day : day;
        return year + "-" + month + "-" + day;
    }

    /**
     * Fills 1 to days with the day unit appended; 0 or a negative count leaves the list empty.
     */
    public void initDays(int days) {
        arry_days.clear();
        for (int i = 1; i <= days; i++) {
            arry_days.add(i + "\u65e5");
        }
    }

    public void initMonths(int months) {
        arry_months.clear();
        for (int i = 1; i <= months; i++) {
            arry_months.add(i + "\u6708");
        }
    }

    public void initYears() {
        arry_years.clear();
        // Years 1980 through 2049 inclusive; the upper bound is exclusive.
        for (int i = 1980; i < 2050; i++) {
            arry_years.add(i + "\u5e74");
        }
    }

    /**
     * Parses the numbers in front of the unit characters of the selected year and month, so both
     * must be set and end in exactly one unit character. Returns true only when the new maxDays
     * differs from the previous one, which is what tells the listeners to rebuild the day wheel.
     */
    public boolean resetMaxDays() {
        int tMaxDays = maxDays;
        int year = Integer.parseInt(selectYear.substring(0, selectYear.length() - 1));
        int month = Integer.parseInt(selectMonth.substring(0, selectMonth.length() - 1));
        // Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
        boolean isLeap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDays = 31;
                break;
            case 2:
                if (isLeap) {
                    maxDays = 29;
                } else {
                    maxDays = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDays = 30;
                break;
        }
        return maxDays != tMaxDays;
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        selectYear = calendar.get(Calendar.YEAR) + "\u5e74";
        // Calendar.MONTH counts from 0, so January becomes 1.
        selectMonth = (calendar.get(Calendar.MONTH) + 1) + "\u6708";
        selectDay = calendar.get(Calendar.DAY_OF_MONTH) + "\u65e5";

        initYears();
        wvYear.setOffset(1);
        wvYear.setDatas(arry_years);
        wvYear.setSelection(selectYear);

        initMonths(12);
        wvMonth.setOffset(1);
        wvMonth.setDatas(arry_months);
        wvMonth.setSelection(selectMonth);

        // The result is ignored here because the day list is rebuilt unconditionally; this call
        // only brings maxDays up to date for the given month.
        resetMaxDays();
        initDays(maxDays);
        wvDay.setOffset(1);
        wvDay.setDatas(arry_days);
        wvDay.setSelection(selectDay);
    }

    public void setOnDateSelectedChangeListener(OnDateSelectedChangeListener onDateSelectedChangeListener) {
        this.onDateSelectedChangeListener = onDateSelectedChangeListener;
    }

    public interface OnDateSelectedChangeListener {
        void onDateChange(String year, String month, String day);
    }

}
