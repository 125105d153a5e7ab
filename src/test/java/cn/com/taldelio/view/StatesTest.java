/*
 * Robolectric tests for the library's state and feedback views: loading dialog and view, empty and
 * error views, the built dialog, the counting number, step views, and a row layout inside a
 * ListView. Each test creates its view against a fresh Activity. It acts through clicks, key
 * events, touch events or the main looper's clock, and asserts on text, visibility, enabled state
 * and listener calls. Where a view shows a resource string, the expected text is read from the
 * activity with getString, so the tests follow whatever the resources hold.
 */
package cn.com.taldelio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.taldelio.view.chippy.ChippyRelativeLayout;
import cn.com.taldelio.view.stepview.DashLineStepView;
import cn.com.taldelio.view.stepview.StepView_V2;

/** Loading, empty, error and dialog views, steps and the counting number. */
@RunWith(RobolectricTestRunner.class)
public class StatesTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A new resumed Activity per test; views created below use it as their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadingDialogShowsItsMessageAndTheBackKeyClosesIt() {
        // The message goes to the constructor and is expected in taldelio_loading_msg once shown.
        LoadingDialog dialog = new LoadingDialog(activity, "正在提交");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("正在提交", ((TextView) dialog.findViewById(R.id.taldelio_loading_msg)).getText().toString());

        // Only the ACTION_DOWN of BACK is sent, with no ACTION_UP, and that alone is expected to
        // close the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingViewHidesTheMessageUnlessAskedForIt() {
        LoadingView view = new LoadingView(activity);
        // The view is never attached to a window; findViewById still searches its own inflated
        // children.
        TextView msg = (TextView) view.findViewById(R.id.taldelio_loading_msg);
        view.show(LoadingView.STYLE_WITH_MSG, "稍候");
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("稍候", msg.getText().toString());
        // STYLE_WITHOUT_MSG must set the message view GONE, even though it was VISIBLE from the
        // previous call.
        view.show(LoadingView.STYLE_WITHOUT_MSG, null);
        assertEquals(View.GONE, msg.getVisibility());
    }

    @Test
    public void emptyViewShowsItsTypeAndItsButtonCallsBack() {
        // One-element array so the lambda can change the count.
        final int[] clicks = {0};
        EmptyView view = new EmptyView(activity, EmptyView.EmptyType.OrderEmpty, () -> clicks[0]++);
        TextView msg = (TextView) view.findViewById(R.id.taldelio_emptyview_msg);
        TextView goFind = (TextView) view.findViewById(R.id.taldelio_emptyview_go_find);
        // OrderEmpty shows the order-empty string and makes the go-find button visible.
        assertEquals(activity.getString(R.string.taldelio_order_empty), msg.getText().toString());
        assertEquals(View.VISIBLE, goFind.getVisibility());

        goFind.performClick();
        assertEquals(1, clicks[0]);

        // A type with no case of its own changes nothing.
        assertFalse(view.resetEmptyType(EmptyView.EmptyType.Unknown));
        // The message still shows the order-empty text, so the refused reset left the view as it
        // was.
        assertEquals(activity.getString(R.string.taldelio_order_empty), msg.getText().toString());
    }

    @Test
    public void errorViewShowsTheErrorAndItsRetryCallsBack() {
        final int[] retries = {0};
        ErrorView view = new ErrorView(activity);
        view.setOnErrorViewClickListener(() -> retries[0]++);
        // The message passed to show is displayed as given, not replaced by a resource string.
        view.show(ErrorView.ErrorType.RequsetError, "服务器繁忙");
        assertEquals("服务器繁忙", ((TextView) view.findViewById(R.id.taldelio_errorview_msg)).getText().toString());
        // The tips line holds the retry string for this error type.
        assertEquals(activity.getString(R.string.taldelio_reload_retry),
                ((TextView) view.findViewById(R.id.taldelio_tips_msg)).getText().toString());

        view.findViewById(R.id.taldelio_error_button).performClick();
        assertEquals(1, retries[0]);

        // hide sets the whole view GONE, not only its children.
        view.hide();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void dialogViewButtonsCallBackAndTheStyleHidesButtons() {
        final List<String> calls = new ArrayList<>();
        // The builder takes a title and content. create is expected to show the dialog, which the
        // next assertion checks.
        DialogView dialog = new DialogView.Builder(activity, "提示", "确认删除？")
                .setConfirmButtonText("删除")
                .setOnClickListener(new DialogView.Builder.OnDialogVIewClickListener() {
                    @Override
                    public void OnConfirmClick() {
                        calls.add("confirm");
                    }

                    @Override
                    public void OnCancelCilck() {
                        calls.add("cancel");
                    }
                }).create();
        assertTrue(dialog.isShowing());
        Button confirm = (Button) dialog.findViewById(R.id.taldelio_dialog_confirm);
        assertEquals("删除", confirm.getText().toString());
        assertEquals("确认删除？", ((TextView) dialog.findViewById(R.id.taldelio_dialog_content)).getText().toString());
        confirm.performClick();
        dialog.findViewById(R.id.taldelio_dialog_cancel).performClick();
        // Each button calls its own listener method once, in the order the buttons were clicked.
        assertEquals(Arrays.asList("confirm", "cancel"), calls);

        // Tapping the backdrop of a cancelable dialog closes it.
        dialog.findViewById(R.id.taldelio_dialogview_layout).performClick();
        assertFalse(dialog.isShowing());

        // STYLE_SINGLE_BUTTON hides the cancel button. setCancelable(false) means the backdrop tap
        // must leave this dialog open.
        Dialog single = new DialogView.Builder(activity).setStyle(DialogView.Builder.STYLE_SINGLE_BUTTON)
                .setCancelable(false).create();
        assertEquals(View.GONE, single.findViewById(R.id.taldelio_dialog_cancel).getVisibility());
        single.findViewById(R.id.taldelio_dialogview_layout).performClick();
        assertTrue(single.isShowing());
        // getLatestDialog is the last dialog shown, which confirms that create showed this one.
        assertTrue(ShadowDialog.getLatestDialog() == single);
    }

    @Test
    public void riseNumberCountsUpToTheValueAndReportsTheEnd() {
        RiseNumberTextView number = new RiseNumberTextView(activity);
        final boolean[] ended = {false};
        // Counts up to 1234.5 over 500 ms; the final text is expected with two decimals, 1234.50.
        number.withNumber(1234.5f).setDuration(500);
        number.setOnEnd(() -> ended[0] = true);
        number.start();
        // 600 ms passes the 500 ms duration, so the count reaches its end value and the end
        // callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("1234.50", number.getText().toString());
        assertTrue(ended[0]);
    }

    @Test
    public void onlyTheFirstUnfinishedStepCanBeClicked() {
        StepView_V2 steps = new StepView_V2(activity);
        final List<Integer> clicked = new ArrayList<>();
        steps.setOnStepItemClickListener((v, position, isFinish) -> clicked.add(position));
        // The first step is finished and the other two are not.
        steps.setStepView(Arrays.asList(
                new StepView_V2.StepData("1", "实名认证", "去认证", true),
                new StepView_V2.StepData("2", "绑定银行卡", "去绑卡", false),
                new StepView_V2.StepData("3", "风险测评", "去测评", false)));
        // One child row per step.
        assertEquals(3, steps.getChildCount());
        Button second = stepButton(steps, 1);
        Button third = stepButton(steps, 2);
        assertTrue(second.isEnabled());
        // Only the first unfinished step, row 1, has an enabled button; row 2 stays disabled until
        // row 1 is done.
        assertFalse(third.isEnabled());
        second.performClick();
        // The reported position is the row index in the step list.
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void aStepsFlagCircleTakesTheRadiusSetOnIt() {
        DashLineStepView step = new DashLineStepView(activity);
        // With UNSPECIFIED specs the view chooses its own size. The expected square is twice the
        // radius: 40 gives 80 by 80.
        step.setCircleFlagRadius(40);
        step.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(80, step.getMeasuredWidth());
        assertEquals(80, step.getMeasuredHeight());
    }

    /**
     * Each row is a LinearLayout whose second child is a group, and that group's second child is
     * the step's button. This helper depends on that exact nesting in the rows StepView_V2 builds.
     */
    private static Button stepButton(StepView_V2 steps, int row) {
        ViewGroup center = (ViewGroup) ((LinearLayout) steps.getChildAt(row)).getChildAt(1);
        return (Button) center.getChildAt(1);
    }

    @Test
    public void aTappedChippyRowReportsItsPositionToTheList() {
        ListView list = new ListView(activity);
        // The ListView becomes the content view, so it has a window and can report item clicks.
        activity.setContentView(list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new ChippyRelativeLayout each time, ignoring convertView. The 100 px minimum
                // height lets all three rows fit in 600 px.
                ChippyRelativeLayout row = new ChippyRelativeLayout(activity, null);
                row.setMinimumHeight(100);
                return row;
            }
        });
        final List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        // An exact 600 by 600 measure and layout make the list create its rows now, without
        // waiting for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);

        // The second visible row, which is adapter position 1.
        View row = list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // The touch goes to the row itself, not the ListView: DOWN and then UP 50 ms later at the
        // same point, a tap. The item click must therefore come from the row passing the tap on to
        // its list.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(clicked.contains(1));
    }
}
