/*
 * Base activity that turns on swipe-back from the left edge at creation. It reports each pause and
 * resume to two analytics helpers unless a subclass clears mNeedToInitStatService. Its launch
 * overrides retry through startActivityIfNeeded when the normal call throws.
 */
package cn.com.prinoto.ui.base;

import android.content.Intent;
import android.os.Bundle;

import cn.com.rentavio.DraneVexAnalytics;
import cn.com.quareno.TalkingDataHelper;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class StatFragmentActivity extends SwipeBackActivity {
    private static final String TAG = "StatFragmentActivity";
    private SwipeBackLayout mSwipeBackLayout;

    protected boolean mNeedToInitStatService = true;
    /**
     * Set at construction and reset on every onResume, so it holds the start of the latest visible
     * period.
     */
    protected long mStartTime = System.currentTimeMillis();

    private void initSwipeBackLayout() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEnableGesture(true);
    }

    /**
     * Valid only after onCreate, because mSwipeBackLayout is assigned in initSwipeBackLayout; an
     * earlier call throws NullPointerException.
     */
    public void enableSwipeBackLayout(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwipeBackLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The flag is read again in each callback, so changing it between resume and pause leaves
        // the two analytics calls unpaired.
        if (mNeedToInitStatService) {
            TalkingDataHelper.onPause(this);
            DraneVexAnalytics.pause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mNeedToInitStatService) {
            TalkingDataHelper.onResume(this);
            DraneVexAnalytics.resume(this);
        }

        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // A request code of -1 asks for no result, matching a plain startActivity; the first
            // exception is only printed.
            startActivityIfNeeded(intent, -1);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            startActivityIfNeeded(intent, requestCode);
        }
    }
}
