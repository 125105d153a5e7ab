/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry serves. A layout that
 * wraps an activity's content; a drag that starts at a tracked edge moves the content with the
 * finger and, past a third of the width, finishes the activity. Only the members the app calls.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private static final float FINISH_FRACTION = 1f / 3;

    private Activity mActivity;
    private View mContent;
    private int mEdgeFlags = EDGE_LEFT;
    private boolean mEnable = true;
    private final int mEdgeSize;
    private boolean mDragging;
    private float mDownX;

    public SwipeBackLayout(Context context) {
        super(context);
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public boolean isGestureEnabled() {
        return mEnable;
    }

    /** Moves the activity's content into this layout, which then takes its place in the window. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        mContent = decorChild;
        decor.addView(this);
    }

    /** Slides the content out and finishes the activity. */
    public void scrollToFinishActivity() {
        if (mContent != null) {
            mContent.setTranslationX(getWidth());
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || (mEdgeFlags & EDGE_LEFT) == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() <= mEdgeSize) {
            mDownX = ev.getX();
            mDragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mContent != null) {
                    mContent.setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (dx > getWidth() * FINISH_FRACTION) {
                    scrollToFinishActivity();
                } else if (mContent != null) {
                    mContent.setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mContent != null) {
                    mContent.setTranslationX(0);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
