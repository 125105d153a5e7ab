/*
 * Shows one month per page: a row of weekday names over a 6 by 7 grid of day cells. The grid
 * starts on the Sunday on or before the 1st, so days from the neighbouring months fill the gaps.
 * Both pages are built once. nextMonth and lastMonth step calendarYear/calendarMonth, repaint the
 * hidden page with fill, then slide it in. showCalendar and the background and mark setters
 * repaint the visible page in place. Backgrounds and marks are keyed by yyyy-MM-dd text, which
 * fill looks up per cell, and each cell's tag holds its date for clicks. Horizontal flings turn
 * the month.
 */
package cn.com.taldelio.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import cn.com.taldelio.R;

/**
 * 月历：每页一个月（星期行 + 6 行 7 列日期，含前后月的日子），左右滑动或 lastMonth/nextMonth 翻月。
 * 日期格式 yyyy-MM-dd；可给某天设背景（选中），可给日期加标记。
 */
public class CalendarViewFlipper extends ViewFlipper {

    /**
     * Receives the grid row (0-5), the column (0-6, Sunday first) and the yyyy-MM-dd date of the
     * tapped cell; that date may belong to the previous or next month.
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    /**
     * Called with the 1-based month after showToday, nextMonth and lastMonth; the constructor and
     * showCalendar do not call it.
     */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private static final int ROWS = 6;
    private static final int COLS = 7;
    /**
     * Header labels in Sunday-first order, which must match fill starting each row on a Sunday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Two pages suffice because a month change always repaints the page not on screen before
     * flipping to it.
     */
    private final LinearLayout[] pages = new LinearLayout[2];
    /**
     * Indexed [page][row][col]; the cells are reused for every month shown on that page.
     */
    private final TextView[][][] cells = new TextView[2][ROWS][COLS];
    /**
     * Background resource id per yyyy-MM-dd date; dates without an entry get the default day
     * background.
     */
    private final Map<String, Integer> dayBgs = new HashMap<String, Integer>();
    /**
     * Dates that get the mark drawable under their number.
     */
    private final Set<String> marks = new HashSet<String>();
    private final GestureDetector gestureDetector;
    private int calendarYear;
    /**
     * Kept 1-based (1-12), unlike Calendar.MONTH, which is 0-based.
     */
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public CalendarViewFlipper(Context context) {
        this(context, null);
    }

    public CalendarViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.taldelio_calendar_bg);
        for (int p = 0; p < 2; p++) {
            pages[p] = createPage(p);
            addView(pages[p]);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector keep receiving the gesture,
                // so onFling can fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Ignores flings that are more vertical than horizontal; e1 can be null when the
                // down event was not seen.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // A leftward swipe (end x less than start x) goes to the next month, a rightward
                // one to the previous month.
                if (e2.getX() < e1.getX()) {
                    nextMonth();
                } else {
                    lastMonth();
                }
                return true;
            }
        });
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        // The +1 turns Calendar's 0-based month into the 1-12 range used throughout this class.
        calendarMonth = today.get(Calendar.MONTH) + 1;
        fill(getDisplayedChild());
    }

    private LinearLayout createPage(int p) {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout week = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(w);
            tv.setTextColor(getResources().getColor(R.color.taldelio_text_assist));
            week.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        page.addView(week);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < COLS; c++) {
                final int fr = r;
                final int fc = c;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // 40dp converted to pixels with the screen density, e.g. 80 px at density 2.0.
                cell.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            // The tag was set by the last fill of this page, so the date matches
                            // the month currently painted there.
                            onCalendarClickListener.onCalendarClick(fr, fc, (String) v.getTag());
                        }
                    }
                });
                cells[p][r][c] = cell;
                row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            page.addView(row);
        }
        return page;
    }

    private static String format(Calendar day) {
        // Locale.US keeps ASCII digits whatever the default locale; the +1 turns the 0-based month
        // into 01-12.
        return String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
    }

    /** 把当前年月画到第 p 页 */
    private void fill(int p) {
        Calendar day = Calendar.getInstance();
        // clear() drops the current time of day so only the fields set next count.
        day.clear();
        day.set(calendarYear, calendarMonth - 1, 1);
        // Steps back to the Sunday that starts the first row: if the 1st is a Wednesday,
        // DAY_OF_WEEK is 4 and SUNDAY is 1, so it moves back 3 days; a Sunday 1st stays put.
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                TextView cell = cells[p][r][c];
                String date = format(day);
                // Days outside the shown month get the light text colour.
                boolean inMonth = day.get(Calendar.MONTH) + 1 == calendarMonth;
                cell.setTag(date);
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setTextColor(getResources().getColor(inMonth ? R.color.taldelio_text_dark : R.color.taldelio_text_light));
                Integer bg = dayBgs.get(date);
                // Resets to the default background, because a reused cell may still carry the
                // previous month's colour.
                cell.setBackgroundResource(bg != null ? bg : R.drawable.taldelio_calendar_day_bg);
                // A bottom drawable marks the date; 0 clears any mark left from an earlier fill.
                cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        marks.contains(date) ? R.drawable.taldelio_calendar_bg_tag : 0);
                // 42 cells always cover the month, since the 1st sits at most 6 cells in and 6 +
                // 31 = 37.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        // Repaints in place, with no animation and no date-changed callback.
        fill(getDisplayedChild());
    }

    public void showToday() {
        Calendar today = Calendar.getInstance();
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        // Unlike showCalendar, this also tells the date listener.
        notifyDateChanged();
    }

    public void nextMonth() {
        // December wraps to January of the following year.
        if (calendarMonth == 12) {
            calendarYear++;
            calendarMonth = 1;
        } else {
            calendarMonth++;
        }
        // With two children, 1 - current is the hidden page, painted before showNext brings it in.
        fill(1 - getDisplayedChild());
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.calendar_push_left_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.calendar_push_left_out));
        showNext();
        notifyDateChanged();
    }

    public void lastMonth() {
        // January wraps to December of the previous year.
        if (calendarMonth == 1) {
            calendarYear--;
            calendarMonth = 12;
        } else {
            calendarMonth--;
        }
        fill(1 - getDisplayedChild());
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.calendar_push_right_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.calendar_push_right_out));
        // With two children, showPrevious also lands on the page just filled.
        showPrevious();
        notifyDateChanged();
    }

    private void notifyDateChanged() {
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    /** 给某天（yyyy-MM-dd）设背景 */
    public void setCalendarDayBgColor(String date, int resId) {
        // Replaces any earlier resource for the same date.
        dayBgs.put(date, resId);
        fill(getDisplayedChild());
    }

    public void removeAllBgColor() {
        dayBgs.clear();
        fill(getDisplayedChild());
    }

    /** 给这些日期（yyyy-MM-dd）加标记 */
    public void addMarks(List<String> dates, int id) {
        // Being a set, a date added twice still gets one mark.
        marks.addAll(dates);
        fill(getDisplayedChild());
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event also reaches the detector, so a fling that starts on a clickable cell still
        // turns the month; interception itself is left to ViewFlipper.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to ViewFlipper only when the detector did not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
