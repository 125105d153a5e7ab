/*
 * Animates the text from a start value to a target with a ValueAnimator. withNumber chooses the
 * target and whether it is shown as an integer or with two decimals, setDuration sets the length,
 * and start runs the animation. The playing state blocks overlapping starts and is reset on the
 * frame that reaches the end, where the end listener is also called.
 */
package cn.com.taldelio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字滚动显示：start() 后文字从 0 增长到设定的数字，整数按整数显示，小数保留两位
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    private static final int STOPPED = 0;
    private static final int RUNNING = 1;

    /** 数字动画停止时的回调 */
    public interface EndListener {
        void onEndFinish();
    }

    /**
     * Changed only by start and by the final animation frame.
     */
    private int mPlayingState = STOPPED;
    private float number;
    private float fromNumber;
    private long duration = 1500;
    /** 1 为 int，2 为 float */
    private int numberType = 2;
    private final DecimalFormat fnum = new DecimalFormat("##0.00");
    private EndListener mEndListener = null;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRunning() {
        return mPlayingState == RUNNING;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        numberType = 1;
        // Every withNumber resets the start to 0, so each animation counts up from zero.
        fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        numberType = 2;
        fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void start() {
        // A second start while one is running is ignored rather than restarted.
        if (isRunning()) {
            return;
        }
        mPlayingState = RUNNING;
        // Integer targets use ofInt, so every frame shows a whole number.
        ValueAnimator animator = numberType == 1
                ? ValueAnimator.ofInt((int) fromNumber, (int) number)
                : ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object value = valueAnimator.getAnimatedValue();
                // Float frames are formatted with "##0.00"; for example, 3.14159 shows "3.14" and
                // 0.5 shows "0.50".
                setText(numberType == 1 ? value.toString() : fnum.format(Float.parseFloat(value.toString())));
                // The state is cleared and the listener called on the frame whose fraction reaches
                // 1, so no separate end listener is attached to the animator.
                if (valueAnimator.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                    if (mEndListener != null) {
                        mEndListener.onEndFinish();
                    }
                }
            }
        });
        animator.start();
    }
}
