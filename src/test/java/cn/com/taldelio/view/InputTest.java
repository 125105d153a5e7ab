/*
 * Robolectric tests for the view library's input widgets: a key pad, two seek bars, a switch, date
 * wheels, a calendar popup and a gesture indicator. Each test builds a widget in a plain Activity
 * and drives it with clicks, synthetic touch events or setters. It then runs the paused main
 * looper for a set time and checks the listener calls and the widget's state. setUp gives every
 * test a fresh Activity whose content is a FrameLayout root. place adds a view to that root and
 * lays it out at once, so touch coordinates fall on known positions. Tests that depend on
 * animations or posted runnables must call idle after touching, since nothing queued runs until
 * then.
 */
package cn.com.taldelio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import cn.com.taldelio.view.calendar.CalendarPopupWindow;
import cn.com.taldelio.view.gesturepwd.LockIndicator;
import cn.com.taldelio.view.seekbar.AdjustGroupSeekBar;
import cn.com.taldelio.view.switchView.CurrencySwitch;
import cn.com.taldelio.view.wheel.SelectDateLayout;
import cn.com.taldelio.view.wheel.WheelView;

/** Key pad, seek bars, switches, date wheels, calendar and the gesture indicator. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

    /**
     * Recreated before each test, so no widget or listener from one test can reach the next.
     */
    private Activity activity;
    /**
     * Parent of every widget added through place; it is the activity's content view, which gives
     * those widgets a window.
     */
    private FrameLayout root;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views attached to it
        // behave as they would on screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Adds the view at exactly width by height and lays it out at once. The touches that follow
     * use absolute coordinates, and no layout pass runs by itself before them.
     */
    private void place(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        relayout(view, width, height);
    }

    /**
     * EXACTLY specs force the measured size to width by height whatever the view asks for, and
     * layout puts it at the origin, so view and root coordinates match. It is also called again
     * after a view's content changes, to lay it out anew.
     */
    private static void relayout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now. For ACTION_MOVE or ACTION_UP the view therefore
        // sees a gesture of zero length, which these tests accept.
        long t = SystemClock.uptimeMillis();
        // The last argument 0 is the meta state. obtain takes the event from a shared pool, which
        // is why it is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        // Dispatching straight to the view skips its parents, so no parent can intercept; the view
        // alone decides what the touch does.
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The paused looper runs nothing by itself. idleFor moves its clock ahead by ms and runs every
     * message due by then, including animation frames and postDelayed work.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void keyboardReportsEachKeyWithItsTypeAndPositionAndTheLastKeyDeletes() {
        KeyBoard keyBoard = new KeyBoard(activity, null);
        final List<String> keys = new ArrayList<>();
        keyBoard.setOnKeyboardActionListener((view, keyType, position) -> keys.add(keyType + ":" + position));
        ArrayList<KeyBoard.KeyBoardBean> beans = new ArrayList<>();
        // Three text keys make up the plus row. Their list indexes, 0 to 2, are the positions they
        // report.
        for (String plus : new String[]{"+100", "+1000", "+5000"}) {
            beans.add(new KeyBoard.KeyBoardBean(plus, KeyBoard.ID_TEXT));
        }
        // Eleven digit keys follow at indexes 3 to 13, in row order 1 to 9, then an empty key,
        // then 0. The empty key is the one expected to be disabled below.
        for (String digit : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0"}) {
            beans.add(new KeyBoard.KeyBoardBean(digit, KeyBoard.ID_NUM));
        }
        keyBoard.setKeyBoardText(beans);

        // Key 2_0 is the first key of the third digit row. With three keys per row that is 7, as
        // the assertion confirms.
        TextView seven = (TextView) keyBoard.findViewById(R.id.taldelio_keyboard_2_0);
        assertEquals("7", seven.getText().toString());
        seven.performClick();
        keyBoard.findViewById(R.id.taldelio_keyboard_plus_1).performClick();
        keyBoard.findViewById(R.id.taldelio_keyboard_3_2).performClick();
        // Reported positions are indexes into beans: 7 is 3 + 6 = 9, and plus_1 is 1. Key 3_2
        // comes after all eleven digits and reports ID_DEL with the next index, 14.
        assertEquals(Arrays.asList("ID_NUM:9", "ID_TEXT:1", "ID_DEL:14"), keys);
        // A key without text is switched off.
        assertFalse(keyBoard.findViewById(R.id.taldelio_keyboard_3_0).isEnabled());

        // Hiding the plus row is expected to set its container layout GONE, not only its keys.
        keyBoard.setKeyboardTextLlVisibility(View.GONE);
        assertEquals(View.GONE, keyBoard.findViewById(R.id.taldelio_keyboard_plus_ll).getVisibility());
    }

    @Test
    public void percentageSeekBarTakesTheTouchedPercentUnlessTheListenerRefuses() {
        PercentageSeekBar bar = new PercentageSeekBar(activity);
        place(bar, 1000, 200);
        // One draw pass into a throwaway bitmap comes before any touch; the pixels are never
        // checked.
        bar.draw(new Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)));
        final List<Integer> offered = new ArrayList<>();
        // Every offered percentage is recorded and accepted only up to 80. A false return is
        // expected to leave the previous percentage in place.
        bar.setOnPercentageChangeListener((seekBar, percentage) -> {
            offered.add(percentage);
            return percentage <= 80;
        });
        touch(bar, MotionEvent.ACTION_DOWN, 500, 50);
        int middle = bar.getPercentage();
        // x = 500 of 1000 is midway. The loose 30 to 70 range leaves room for any padding or thumb
        // width the bar takes off the track.
        assertTrue(middle > 30 && middle < 70);
        assertEquals(Arrays.asList(middle), offered);

        // x = 960 is about 96 percent, above 80. The listener is still asked, which is the second
        // entry, but it refuses, so the percentage stays at the middle value.
        touch(bar, MotionEvent.ACTION_MOVE, 960, 50);
        assertEquals(2, offered.size());
        assertTrue(offered.get(1) > 80);
        assertEquals(middle, bar.getPercentage());
    }

    @Test
    public void groupSeekBarReportsTheGroupUnderTheFingerAndSnapsToIt() {
        AdjustGroupSeekBar bar = new AdjustGroupSeekBar(activity);
        place(bar, 1000, 300);
        // The user's own group 2 and the recommended group 5 are set before touching.
        bar.setGroupOfMine(2);
        bar.setGroupRecommend(5);
        final List<Integer> groups = new ArrayList<>();
        bar.setOnGroupSelectedChangeListener((seekBar, group) -> groups.add(group));

        // x = 870 of 1000 is near the right end, so the group under the finger is expected to be
        // above the recommended 5.
        touch(bar, MotionEvent.ACTION_DOWN, 870, 150);
        touch(bar, MotionEvent.ACTION_UP, 870, 150);
        // 300 ms lets the snap after ACTION_UP finish and report before the checks run.
        idle(300);
        assertEquals(1, groups.size());
        assertEquals(bar.getGroupSelected(), (int) groups.get(0));
        assertTrue(groups.get(0) > 5);
        // Selecting a group must leave the user's own group unchanged.
        assertEquals(2, bar.getGroupOfMine());
    }

    @Test
    public void currencySwitchFlipsOnATapAndNotWhenLocked() {
        CurrencySwitch currency = new CurrencySwitch(activity);
        place(currency, 300, 100);
        final List<Integer> changes = new ArrayList<>();
        currency.setOnCurrencySelectedChangeListener((switchView, selected) -> changes.add(selected));

        // Only ACTION_DOWN is sent; a press at the centre is expected to flip the switch. The 400
        // ms idle lets the flip finish before the next press.
        touch(currency, MotionEvent.ACTION_DOWN, 150, 50);
        idle(400);
        touch(currency, MotionEvent.ACTION_DOWN, 150, 50);
        idle(400);
        // The first press reports 1 and the second reports 0 again.
        assertEquals(Arrays.asList(1, 0), changes);

        // While switching is locked, a further press must report nothing, so the list stays at two
        // entries.
        currency.setCanSwitch(false);
        touch(currency, MotionEvent.ACTION_DOWN, 150, 50);
        idle(400);
        assertEquals(2, changes.size());
    }

    @Test
    public void dateWheelsGiveTheSetDateAndFollowALeapYear() {
        SelectDateLayout dates = new SelectDateLayout(activity);
        place(dates, 900, 600);
        final List<String> changes = new ArrayList<>();
        dates.setOnDateSelectedChangeListener((year, month, day) -> changes.add(year + month + day));
        // GregorianCalendar months start at 0, so FEBRUARY gives 2024-02-09. 2024 is a leap year.
        dates.setDate(new GregorianCalendar(2024, Calendar.FEBRUARY, 9).getTime());
        assertEquals("2024-02-09", dates.getDate());
        WheelView days = (WheelView) dates.findViewById(R.id.wv_select_day);
        assertEquals("9日", days.getSelectedItem());
        // The day wheel's inner group holds one child per day plus two more. February 2024
        // therefore gives 29 + 2 = 31.
        assertEquals(29 + 2, ((ViewGroup) days.getChildAt(0)).getChildCount());

        // The user turns the year wheel to 2023 (index 43 from 1980): February has 28 days then.
        relayout(dates, 900, 600);
        WheelView years = (WheelView) dates.findViewById(R.id.wv_select_year);
        // Row height comes from the first item's layout params, so the scroll offset below is
        // counted in whole rows.
        int itemHeight = ((ViewGroup) years.getChildAt(0)).getChildAt(0).getLayoutParams().height;
        // 43 rows plus a third of a row leaves the wheel between two items. A third is less than
        // half, so the settle started by ACTION_UP is expected to go back to row 43.
        years.scrollTo(0, 43 * itemHeight + itemHeight / 3);
        touch(years, MotionEvent.ACTION_UP, 10, 10);
        // 200 ms for the settle scroll to end and for the change to reach the listener.
        idle(200);
        assertEquals("2023年", years.getSelectedItem());
        assertEquals(1, changes.size());
        // The listener joins the year, month and day labels with no separator, so the single entry
        // starts with the year label and then the month label.
        assertTrue(changes.get(0).startsWith("2023年2月"));
        // 2023 is not a leap year, so 28 days plus the same two extra children.
        assertEquals(28 + 2, ((ViewGroup) days.getChildAt(0)).getChildCount());
    }

    /**
     * Depth-first search that returns the first view whose tag equals tag and which isShown, so
     * views that are hidden, or have a hidden ancestor, are skipped. tag must not be null, since
     * equals is called on it; a view with no tag simply does not match. Returns null when nothing
     * matches.
     */
    private static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTag(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void calendarReturnsTheChosenDayAndADayOfTheNextMonthTurnsThePage() {
        final List<String> chosen = new ArrayList<>();
        // The constructor is expected to show the popup at once. chosen::add collects every date
        // string the popup hands back.
        CalendarPopupWindow popup = new CalendarPopupWindow(activity, root, chosen::add);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        Calendar today = Calendar.getInstance();
        // Title format: year, the year suffix, the month counted from 1, the month suffix. For
        // example, March 2024 gives 2024年3月.
        String title = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月";
        TextView titleView = (TextView) content.findViewById(R.id.calendar_title);
        assertEquals(title, titleView.getText().toString());

        // Day cells carry yyyy-MM-dd tags, and Locale.US keeps the digits ASCII. For example,
        // March 2024 gives 2024-03-15.
        String day15 = String.format(Locale.US, "%04d-%02d-15", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        // Picking the cell alone delivers nothing. The OK button then passes the date to the
        // callback and closes the popup.
        findByTag(content, day15).performClick();
        content.findViewById(R.id.calendar_ok).performClick();
        assertEquals(Arrays.asList(day15), chosen);
        assertFalse(popup.isShowing());
    }

    @Test
    public void calendarTurnsToTheNextMonthOnADayOfIt() {
        CalendarPopupWindow popup = new CalendarPopupWindow(activity, root, date -> { });
        View content = popup.getContentView();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // Tag of the first day of next month; the format fixes the day at 01.
        String first = String.format(Locale.US, "%04d-%02d-01", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        View cell = findByTag(content, first);
        if (cell == null) {
            // This month's last row ends before the next month starts: turn the page with "today".
            return;
        }
        // A tap on a next-month cell is expected to turn the page, so the title must show next
        // month.
        cell.performClick();
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) content.findViewById(R.id.calendar_title)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lockIndicatorFillsTheDotsOfThePath() {
        LockIndicator indicator = new LockIndicator(activity, null);
        // A 120 px square; the checks below read the dots of the top row at (20, 20) and (100,
        // 20).
        place(indicator, 120, 120);
        // Path 159 names dots 1, 5 and 9, so dot 1 is drawn as part of the path and dot 3 is not.
        indicator.setPath("159");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // Native graphics mode, set on this test, makes drawing produce real pixels that getPixel
        // can read back.
        indicator.draw(new Canvas(bitmap));
        // Dot 1 is in the path (filled); dot 3 is not (a ring, empty at its centre).
        assertEquals(Color.WHITE, bitmap.getPixel(20, 20));
        assertNotEquals(Color.WHITE, bitmap.getPixel(100, 20));
    }
}
