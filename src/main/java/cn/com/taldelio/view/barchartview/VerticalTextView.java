/*
 * Shows TextView text turned a quarter turn: it measures and lays out with width and height
 * swapped, then rotates the canvas before the normal TextView drawing. Each constructor fixes the
 * direction from gravity: bottom vertical gravity is rewritten to top and gives a -90 degree turn,
 * anything else a +90 degree turn. onMeasure, setFrame and draw must agree on the swap.
 */
package cn.com.taldelio.view.barchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * VerticalTextView<br>
 * Just easy to create vertical textview.<br>
 * 
 * In Layout xml:<br>
 * 	&lt;cn.com.taldelio.view.barchartview.VerticalTextView<br>
 * 		android:layout_width="wrap_content"<br>
 * 		android:layout_height="match_parent"<br>
 * 		android:text="这是简单的竖排文本的实现！"/&gt;<br>
 * 
 */
public class VerticalTextView extends TextView {

	/**
	 * Fixed at construction; later gravity changes do not change the rotation.
	 */
	final boolean topDown;

	public VerticalTextView(Context context) {
		super(context);
		final int gravity = getGravity();
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
			topDown = false;
		} else
			topDown = true;
	}

	public VerticalTextView(Context context, AttributeSet attr) {
		super(context, attr);
		final int gravity = getGravity();
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
			topDown = false;
		} else
			topDown = true;
	}

	@Override
	public void draw(Canvas canvas) {
		if (topDown) {
			canvas.translate(getHeight(), 0);
			canvas.rotate(90);
		} else {
			canvas.translate(0, getWidth());
			canvas.rotate(-90);
		}
		canvas.clipRect(0, 0, getWidth(), getHeight());
		super.draw(canvas);
	}

	/**
	 * Measures with the specs swapped, as if the text lay horizontally in the parent's vertical
	 * space, then reports the size swapped back.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	/**
	 * The parent assigns a narrow, tall frame; swapping keeps the view's own width as the text's
	 * length for draw to rotate.
	 */
	@Override
	protected boolean setFrame(int left, int top, int right, int bottom) {
		// 交换宽高
		return super.setFrame(left, top, bottom - top + left, right - left
				+ top);
	}
}
