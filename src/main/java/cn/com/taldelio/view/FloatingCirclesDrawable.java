/*
 * Draws eight dots evenly spaced on a ring inside its bounds, with sizes driven by elapsed time so
 * that the largest dot travels once around the ring per cycle. start records the start time and
 * schedules run, which invalidates the drawable and reschedules itself every 16 ms until stop.
 * draw reads the clock on every frame. Scheduling goes through the drawable's callback, so frames
 * advance only while one is set.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import cn.com.taldelio.R;

/**
 * 等待动画：一圈小圆点依次放大、缩小，绕中心流动
 */
public class FloatingCirclesDrawable extends Drawable implements Animatable, Runnable {

    private static final int CIRCLE_COUNT = 8;
    private static final long FRAME_DELAY = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 转完一圈的时长（毫秒） */
    private final long mCycleMillis;
    private long mStartTime;
    private boolean mRunning;

    private FloatingCirclesDrawable(int color, long cycleMillis) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mCycleMillis = cycleMillis;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        // Dots and ring scale with the shorter side. With 100 by 100 bounds the largest dot radius
        // is 10 and the ring radius 40, so every dot stays inside the bounds.
        float maxDot = Math.min(b.width(), b.height()) / 10f;
        float ring = Math.min(b.width(), b.height()) / 2f - maxDot;
        // Fraction of the current cycle, in the range 0 up to but not including 1; when stopped it
        // is 0, so a still frame is drawn.
        float phase = mRunning ? ((SystemClock.uptimeMillis() - mStartTime) % mCycleMillis) / (float) mCycleMillis : 0f;
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            double angle = 2 * Math.PI * i / CIRCLE_COUNT;
            // 离“头部”越近的点越大
            float lag = (phase - i / (float) CIRCLE_COUNT + 1f) % 1f;
            // Dot i is largest when the phase equals i/8 and shrinks as the phase moves past it,
            // down to 30% of maxDot. For example, phase 0.25 gives dot 2 a lag of 0 (full size)
            // and dot 3 a lag of 0.875 (0.3875 times maxDot).
            float radius = maxDot * (0.3f + 0.7f * (1f - lag));
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)), radius, mPaint);
        }
    }

    @Override
    public void start() {
        // Ignored while running, so repeated calls neither reset the start time nor queue extra
        // frames.
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        // Removes the pending frame so run is not called again.
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void run() {
        // Guards against a frame that is still queued after stop.
        if (mRunning) {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Default cycle of one second; setVelocitySlow doubles it.
         */
        private long mCycleMillis = 1000;

        public Builder(Context context) {
            mContext = context;
        }

        /** 慢速：两秒一圈 */
        public Builder setVelocitySlow() {
            mCycleMillis = 2000;
            return this;
        }

        public FloatingCirclesDrawable build() {
            // The dot color comes from a resource of the builder's context.
            return new FloatingCirclesDrawable(mContext.getResources().getColor(R.color.taldelio_white), mCycleMillis);
        }
    }
}
