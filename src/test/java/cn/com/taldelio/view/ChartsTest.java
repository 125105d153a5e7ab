/*
 * Robolectric tests that run the chart views under native graphics. Each view is placed at an
 * exact size in a FrameLayout and drawn into a bitmap, whose coloured pixels painted counts. Views
 * are touched with synthetic MotionEvents and given time by advancing the main looper, so
 * animations and long presses run. Most checks compare painted counts before and after data or a
 * tap, read the TextViews a chart builds, or record what its listeners report.
 */
package cn.com.taldelio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;

import com.solvovia.itoumi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.taldelio.view.barchartview.BarChartView;
import cn.com.taldelio.view.barchartview.BarChartView_V2;
import cn.com.taldelio.view.barchartview.BarChartView_V3;
import cn.com.taldelio.view.cakeview.CakeDescView;
import cn.com.taldelio.view.cakeview.CakeView;
import cn.com.taldelio.view.candlestickchart.Candlestick;
import cn.com.taldelio.view.candlestickchart.CandlestickChart;
import cn.com.taldelio.view.barchartview.VerticalTextView;
import cn.com.taldelio.view.lineView.LineSeniorView2;
import cn.com.taldelio.view.lineView.LineView;
import cn.com.taldelio.view.timesharingchart.TimeSharing;
import cn.com.taldelio.view.timesharingchart.TimeSharingChart;

/** Charts: given data they lay out and draw it, and their touch and selection callbacks fire. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Measures with EXACTLY specs and lays out at the origin at once, so the view has its size and
     * can be drawn without waiting for a layout pass.
     */
    private void place(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Pixels that the view paints in a colour (not clear, not white). */
    private static int painted(View view) {
        // The view must already have a size, since a zero width or height makes createBitmap
        // throw. Every second pixel on every second row is sampled, so the count is about a
        // quarter of the coloured area and serves only for comparison; transparent and pure white
        // pixels are not counted.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) != 0 && pixel != Color.WHITE) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        // All events of one gesture share the downTime passed in; the event time is the current
        // uptime, and each event is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Walks the tree depth first, adding every TextView or subclass to the given list, which is
     * also returned.
     */
    private static List<TextView> texts(View view, List<TextView> into) {
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static boolean shows(View view, String text) {
        for (TextView tv : texts(view, new ArrayList<>())) {
            // Only a whole, exact text match counts.
            if (tv.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void barChartsShowEachValueAndItsChangeAndReportTheClickedBar() {
        BarChartView bars = new BarChartView(activity);
        place(bars, 1000, 800);
        bars.setBarChart("近期收益", 200, BarChartView.BAR_HORIZONTAL);
        List<String> data = Arrays.asList("a", "b");
        final List<String> clicks = new ArrayList<>();
        bars.setOnBarChartClickListener((position, value, list) -> clicks.add(position + "=" + value));
        // Values are expected as percentages with two decimals: 0.25 as "25.00%", the change 0.1
        // as the add prefix plus "10.00%", and -0.05 as the dec prefix plus "-5.00%", keeping its
        // minus sign.
        bars.addBarChart("一月", 0.25, 0.1, data);
        bars.addBarChart("二月", 0.4, -0.05, data);
        assertTrue(shows(bars, "近期收益"));
        assertTrue(shows(bars, "25.00%"));
        assertTrue(shows(bars, activity.getString(R.string.taldelio_barchart_add) + "10.00%"));
        assertTrue(shows(bars, activity.getString(R.string.taldelio_barchart_dec) + "-5.00%"));
        // Child 1 of the chart is expected to be the row holding one view per bar; clicking its
        // second view reports position 1 with the value 0.4.
        ViewGroup row = (ViewGroup) bars.getChildAt(1);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1=0.4"), clicks);

        BarChartView_V2 v2 = new BarChartView_V2(activity);
        place(v2, 1000, 800);
        v2.setBarChart("持仓", 200, BarChartView.BAR_HORIZONTAL);
        v2.setOnBarChartClickListener((position, value, list) -> clicks.add("v2 " + position + "=" + value));
        v2.addBarChart("三月", 0.3, 0.3, data);
        v2.addBarChart("四月", 0.5, 0.0, data);
        assertTrue(shows(v2, "30.00%"));
        // removeAllBar must drop the earlier bars' texts, so afterwards only the new 60.00% bar is
        // shown.
        v2.removeAllBar();
        v2.addBarChart("五月", 0.6, 0.0, data);
        ViewGroup v2row = (ViewGroup) ((ViewGroup) v2.getChildAt(v2.getChildCount() - 1));
        assertTrue(shows(v2, "60.00%"));
        assertFalse(shows(v2, "30.00%"));
        assertTrue(v2row.getChildCount() >= 1);
    }

    @Test
    public void barChartV3GrowsItsBarsFromTheRates() {
        BarChartView_V3 chart = new BarChartView_V3(activity);
        place(chart, 800, 600);
        int empty = painted(chart);
        // Rates are passed as strings; 1.1 s of looper time lets the bars grow before the count is
        // compared with the empty view's.
        chart.setData("5.2", "-3.1");
        idle(1100);
        assertTrue(painted(chart) > empty);
    }

    @Test
    public void lineViewDrawsItsLineAndATapSelectsAPoint() {
        LineView line = new LineView(activity);
        // Data and the animation are given before the view is measured and drawn.
        line.setBottomTextList(new ArrayList<>(Arrays.asList("1日", "2日", "3日", "4日", "5日")));
        line.setDataList(new ArrayList<>(Arrays.asList(1.5f, 2.0f, 1.8f, 2.6f, 3.0f)));
        line.setDuration(10);
        line.startDraw();
        place(line, 1000, 600);
        // The 10 ms animation gets 100 steps of 30 ms, 3 s in all, each followed by a draw into a
        // throwaway bitmap.
        for (int i = 0; i < 100; i++) {
            idle(30);
            line.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
        }
        int before = painted(line);
        assertTrue(before > 0);
        // The animation ends where the same data is drawn without one.
        line.setDataList(new ArrayList<>(Arrays.asList(1.5f, 2.0f, 1.8f, 2.6f, 3.0f)));
        assertEquals(before, painted(line));
        // A tap on a point selects it and draws its pop-up there instead.
        assertTrue(tapChangesDrawing(line, 20, 20));
        // A tap on the last point, then shorter data: the pop-up goes to a point of the new data.
        assertTrue(tapChangesDrawing(line, 980, -20));
        line.setBottomTextList(new ArrayList<>(Arrays.asList("1日", "2日", "3日")));
        line.setDataList(new ArrayList<>(Arrays.asList(2.0f, 1.6f, 2.2f)));
        assertTrue(painted(line) > 0);
        // New, longer data after the animation is drawn from its own points.
        line.setBottomTextList(new ArrayList<>(Arrays.asList("1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日")));
        line.setDataList(new ArrayList<>(Arrays.asList(1.0f, 1.2f, 1.4f, 1.6f, 1.8f, 2.0f, 2.2f, 2.4f)));
        assertTrue(painted(line) > 0);
        // Data spanning thousands on a taller view: its lowest value is drawn on the grid's
        // second-to-last line (top margin 30 px, rows (1800 - 60) / 6 = 290 px apart).
        line.getLayoutParams().height = 1800;
        line.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 1000, 1800);
        line.setBottomTextList(new ArrayList<>(Arrays.asList("1日", "2日", "3日", "4日", "5日")));
        line.setDataList(new ArrayList<>(Arrays.asList(1000f, 6000f, 3500f, 1000f, 6000f)));
        assertEquals(30 + 5 * 290, lowestRed(line), 6);
    }

    /** The lowest row of the view with a red pixel (the line and its points are red). */
    private static int lowestRed(View view) {
        // Scans rows from the bottom up and returns the first one holding a strongly red pixel
        // (red above 150, green and blue below 100), or -1 if none does.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int y = bitmap.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 150 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) {
                    return y;
                }
            }
        }
        return -1;
    }

    @Test
    public void cakeReportsTheTappedSliceAndTheCentre() {
        CakeView cake = new CakeView(activity, null);
        place(cake, 1000, 1000);
        cake.setCircleRadiusDp(100, 75, Color.WHITE, 0.5f, Color.WHITE);
        ArrayList<CakeView.CakeBean> beans = new ArrayList<>();
        beans.add(new CakeView.CakeBean("股票", 60f, Color.RED));
        beans.add(new CakeView.CakeBean("债券", 40f, Color.BLUE));
        // Two slices of 60 and 40; the listener records the slice index and value, or "centre".
        cake.setData(beans);
        final List<String> clicks = new ArrayList<>();
        cake.setOnCakeClickListener(new CakeView.OnCakeClickListener() {
            @Override
            public void onCakeItemClicked(CakeView view, int which, int color, float value, float rate) {
                clicks.add(which + ":" + value);
            }

            @Override
            public void onCenterCircleClicked() {
                clicks.add("centre");
            }
        });
        assertTrue(painted(cake) > 0);
        long t = SystemClock.uptimeMillis();
        // A down and up at the centre, 500,500, are expected to report only the centre.
        touch(cake, MotionEvent.ACTION_DOWN, 500, 500, t);
        touch(cake, MotionEvent.ACTION_UP, 500, 500, t);
        assertEquals(Arrays.asList("centre"), clicks);
        // A press 90 px above the centre with no ACTION_UP: after 3 s of looper time the view is
        // expected to report one slice; the test does not fix which slice lies at the top, so
        // either is accepted.
        touch(cake, MotionEvent.ACTION_DOWN, 500, 500 - 90, t);
        idle(3000);
        assertEquals(2, clicks.size());
        assertTrue(clicks.get(1), clicks.get(1).equals("0:60.0") || clicks.get(1).equals("1:40.0"));

        CakeDescView desc = new CakeDescView(activity);
        ArrayList<CakeDescView.CakeBean> items = new ArrayList<>();
        items.add(new CakeDescView.CakeBean("股票", 60f, Color.RED));
        desc.setData(items);
        // An AT_MOST height lets the description view choose its own height, first for one row.
        desc.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        int oneRow = desc.getMeasuredHeight();
        items.add(new CakeDescView.CakeBean("债券", 40f, Color.BLUE));
        desc.setData(items);
        // measure skips onMeasure when the specs are unchanged unless a layout was requested, so
        // requestLayout makes the second measure count the added row.
        desc.requestLayout();
        desc.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertTrue(desc.getMeasuredHeight() > oneRow);
    }

    @Test
    public void barCombViewNamesTheTappedPart() {
        BarCombView comb = new BarCombView(activity);
        place(comb, 1000, 200);
        // Parts of 30 and 70; only ACTION_DOWN is sent, at x = 50 near the left end and x = 950
        // near the right, and each is expected to toast its side.
        comb.initCombBar(30, 70);
        assertTrue(painted(comb) > 0);
        long t = SystemClock.uptimeMillis();
        touch(comb, MotionEvent.ACTION_DOWN, 50, 100, t);
        assertEquals("Left", ShadowToast.getTextOfLatestToast());
        touch(comb, MotionEvent.ACTION_DOWN, 950, 100, t);
        assertEquals("Right", ShadowToast.getTextOfLatestToast());
    }

    private static ArrayList<Candlestick> candlesticks() {
        // Builds 30 candles from numeric strings cycling with periods 5, 5, 3 and 4, a count
        // growing by 10 per candle, a day label numbered i + 1 with two digits, and a flag set on
        // every fifth candle.
        ArrayList<Candlestick> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list.add(new Candlestick(String.valueOf(10 + i % 5), String.valueOf(16 + i % 5), String.valueOf(8 + i % 3),
                    String.valueOf(11 + i % 4), "0.5%", String.valueOf(1000 + i * 10), "11", "12", "13", String.format("2024-01-%02d", i + 1), i % 5 == 0));
        }
        return list;
    }

    @Test
    public void inPortraitATapOnAStockChartAsksForFullScreen() {
        final List<Object> asked = new ArrayList<>();
        CandlestickChart candles = new CandlestickChart(activity, null);
        place(candles, 1000, 600);
        candles.setCandlesticks(candlesticks());
        // Each full-screen request hands the chart itself to the listener, so asked keeps the
        // charts in tap order; the minute chart is clicked with no data at all.
        candles.setOnClickToFullScreenListener(asked::add);
        assertTrue(painted(candles) > 0);
        candles.performClick();

        TimeSharingChart minutes = new TimeSharingChart(activity, null);
        place(minutes, 1000, 600);
        minutes.setOnClickToFullScreenListener(asked::add);
        minutes.performClick();
        assertEquals(Arrays.asList(candles, minutes), asked);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeALongPressSelectsTheCandleUnderTheFinger() {
        CandlestickChart candles = new CandlestickChart(activity, null);
        place(candles, 1200, 600);
        candles.setCandlesticks(candlesticks());
        assertTrue(painted(candles) > 0);
        final List<Candlestick> selected = new ArrayList<>();
        candles.setOnIndexSelectedChangeListener((chart, candlestick) -> selected.add(candlestick));
        long t = SystemClock.uptimeMillis();
        // A press held for 1 s of looper time becomes a long press; the move to x = 600 may select
        // another candle, and the release is expected to report null, ending the selection.
        touch(candles, MotionEvent.ACTION_DOWN, 500, 300, t);
        idle(1000);
        touch(candles, MotionEvent.ACTION_MOVE, 600, 300, t);
        touch(candles, MotionEvent.ACTION_UP, 600, 300, t);
        // At least the long press and the release are reported; the first must be one of the
        // chart's own candles.
        assertTrue(selected.size() >= 2);
        assertTrue(candles.getCandlesticks().contains(selected.get(0)));
        assertNull(selected.get(selected.size() - 1));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeALongPressOnAMinuteChartWithoutDataYetSelectsNothing() {
        TimeSharingChart minutes = new TimeSharingChart(activity, null);
        place(minutes, 1200, 600);
        final List<TimeSharing> selected = new ArrayList<>();
        minutes.setOnIndexSelectedChangeListener((chart, timeSharing) -> selected.add(timeSharing));
        long t = SystemClock.uptimeMillis();
        touch(minutes, MotionEvent.ACTION_DOWN, 500, 300, t);
        idle(1000);
        touch(minutes, MotionEvent.ACTION_MOVE, 600, 300, t);
        touch(minutes, MotionEvent.ACTION_UP, 600, 300, t);
        // Without data, the only report is the null of the release.
        assertEquals(Arrays.asList((TimeSharing) null), selected);
    }

    @Test
    public void lineAndMinuteChartsDrawTheirData() {
        LineSeniorView2 stock = new LineSeniorView2(activity);
        place(stock, 1000, 600);
        int empty = painted(stock);
        stock.setDateList(new ArrayList<>(Arrays.asList("01-02", "01-03", "01-04")));
        stock.setStockPercentList(new ArrayList<>(Arrays.asList("1.20", "-0.50", "2.35")));
        // Sixty 20 ms steps, 1.2 s in all, each followed by a draw, let the line's animation run
        // before the final count.
        for (int i = 0; i < 60; i++) {
            idle(20);
            painted(stock);
        }
        assertTrue(painted(stock) > empty);

        TimeSharingChart minutes = new TimeSharingChart(activity, null);
        place(minutes, 1000, 600);
        int blank = painted(minutes);
        ArrayList<TimeSharing> points = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Sixty points with prices cycling through seven steps of 0.1, time labels cycling
            // through thirty minutes, and a flag on every thirtieth point.
            points.add(new TimeSharing(10f + (i % 7) / 10f, "0.5%", 1000f + i, "09:" + (30 + i % 30), i % 30 == 0, 10.2f));
        }
        minutes.setTimeSharings(points);
        assertTrue(painted(minutes) > blank);

        VerticalTextView label = new VerticalTextView(activity);
        label.setText("收益率走势");
        // Measured with no constraints, vertical text is expected to come out taller than wide.
        label.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(label.getMeasuredHeight() > label.getMeasuredWidth());
    }
    /** Taps the line view column by column from x0 (step dx) until a tap changes what it paints. */
    private static boolean tapChangesDrawing(LineView line, int x0, int dx) {
        // x runs from x0 in steps of dx while it stays between 0 and 1000, and y from 20 to 580 in
        // steps of 20. With x0 = 20 and dx = 20 the scan goes left to right; with x0 = 980 and dx
        // = -20 it goes right to left, so the first change found is the one farthest right. Only a
        // change in the painted count is detected, and the tap that caused it stays in effect.
        int before = painted(line);
        for (int x = x0; x > 0 && x < 1000; x += dx) {
            for (int y = 20; y < 600; y += 20) {
                long t = SystemClock.uptimeMillis();
                touch(line, MotionEvent.ACTION_DOWN, x, y, t);
                touch(line, MotionEvent.ACTION_UP, x, y, t);
                if (painted(line) != before) {
                    return true;
                }
            }
        }
        return false;
    }
}
