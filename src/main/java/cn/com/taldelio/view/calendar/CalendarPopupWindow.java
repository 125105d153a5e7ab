/*
 * Pops up a full-window calendar picker as soon as it is constructed, anchored to the bottom of
 * the given parent view. Tapping a day either flips to the adjacent month or highlights that day
 * and remembers it. The OK button passes the remembered date string, which is null if none was
 * picked, to the callback and then closes the popup. Dates are "year-month-day" strings split on
 * the first and last '-'. Because init builds and shows everything, setMarks can only be used
 * after the constructor has returned.
 */
package cn.com.taldelio.view.calendar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.taldelio.R;

import java.util.List;

public class CalendarPopupWindow extends PopupWindow {
    private Context mContext;
    private View mParent;
    String mDate = null;
    CalendarViewFlipper calendar;
    TextView calendar_title;
    private Button calendar_ok;

    public interface OnCallBackDate {
        public void onCallDate(String date);
    }

    public CalendarPopupWindow(final Context context, View parent,
                               final OnCallBackDate callBackDate) {
        mContext = context;
        mParent = parent;
        init(callBackDate);
    }

    private void init(final OnCallBackDate callBackDate) {
        final View view = View.inflate(mContext, R.layout.taldelio_calendar_popupwindow, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.calendar_zoom_in));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with focusable and outside-touchable settings lets
        // touches outside the popup and the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The popup is shown before the child views are looked up; the listeners below are wired
        // to a window that is already visible.
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        update();

        calendar_title = (TextView) view.findViewById(R.id.calendar_title);
        calendar = (CalendarViewFlipper) view.findViewById(R.id.popupwindow_calendar);
        calendar_ok = (Button) view.findViewById(R.id.calendar_ok);
        TextView today = (TextView) view.findViewById(R.id.calendar_today);

        calendar_title.setText(calendar.getCalendarYear() + "年"
                + calendar.getCalendarMonth() + "月");
        if (mDate != null) {
            int year = Integer.parseInt(mDate.substring(0, mDate.indexOf("-")));
            int month = Integer.parseInt(mDate.substring(mDate.indexOf("-")
                    + 1, mDate.lastIndexOf("-")));
            calendar_title.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(mDate,
                    R.drawable.taldelio_calendar_date_focused);
        }

        calendar.setOnCalendarClickListener(new CalendarViewFlipper.OnCalendarClickListener() {

            // Takes the month from the text between the first and last '-', so "2020-3-15" gives
            // 3.
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(
                        dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));


                // The tapped cell belongs to the previous month's trailing days. For example,
                // showing 5 and tapping 4 gives a difference of 1; showing January and tapping
                // December gives 1-12=-11.
                if (calendar.getCalendarMonth() - month == 1// 跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 // 跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // Only a day in the displayed month is selected: earlier highlights are
                    // cleared first, so at most one day stays highlighted.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat,
                            R.drawable.taldelio_calendar_date_focused);
                    mDate = dateFormat;//最后返回给全局 date
                }
            }

        });

        calendar.setOnCalendarDateChangedListener(new CalendarViewFlipper.OnCalendarDateChangedListener() {

            public void onCalendarDateChanged(int year, int month) {
                // Keeps the title in step with any month change, whether it comes from a tap, a
                // flip or the today button.
                calendar_title.setText(year + "年" + month + "月");
            }

        });
        today.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.showToday();
            }

        });

        calendar_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //最后返回给全局 date
                callBackDate.onCallDate(mDate);
                dismiss();
            }

        });
    }

    /**
     * 时间控件进行事件标记
     */
    public void setMarks(List<String> dates) {
        calendar.addMarks(dates, 0);
    }

}
