/*
 * Provides a RelativeLayout that plays a press animation when touched and passes taps and long
 * presses on to the item listeners of a parent AdapterView. init reads the zoom flag, scale,
 * duration and type from XML attributes, with defaults of true, 1.3, 300 ms and 0, and builds a
 * GestureDetector. onSizeChanged builds the animations from the new width and height. onTouchEvent
 * and the long-press callback then start them through animateChippy and report the click through
 * sendClickEvent. Because the animations depend on size, they exist only after the first layout
 * pass.
 */
package cn.com.taldelio.view.chippy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.taldelio.R;

public class ChippyRelativeLayout extends RelativeLayout {

	/**
	 * Built by initAnim from chippyType and stays null until the first size change on API 11+.
	 */
	private AnimatorSet animSet;
	private boolean animationRunning = false;
	private GestureDetector gestureDetector;
	private Boolean hasToZoom;
	private ScaleAnimation scaleAnimation;
	private int zoomDuration;
	private float zoomScale;
	/**
	 * Stored as an index from 0 to 2, matching the declaration order of ChippyType.values().
	 */
	private Integer chippyType;

	/**
	 * With no attributes, init falls back to the default values.
	 */
	public ChippyRelativeLayout(Context context) {
		super(context);
		init(context, null);
	}

	public ChippyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ChippyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// In the layout editor no attributes are read and no gesture detector is created.
		if (!isInEditMode()) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChippyLayout);
			this.hasToZoom = ta.getBoolean(R.styleable.ChippyLayout_chippy_zoom, true);
			this.zoomScale = ta.getFloat(R.styleable.ChippyLayout_chippy_zoomScale, 1.3F);
			this.zoomDuration = ta.getInt(R.styleable.ChippyLayout_chippy_zoomDuration, 300);
			this.chippyType = Integer.valueOf(ta.getInt(R.styleable.ChippyLayout_chippy_type, 0));
			ta.recycle();
			// A long press animates the view and sends a long click. Returning true from
			// onSingleTapUp makes the detector report the tap's up event to onTouchEvent.
			this.gestureDetector = new GestureDetector(context,
					new GestureDetector.SimpleOnGestureListener() {
						public void onLongPress(MotionEvent e) {
							super.onLongPress(e);
							ChippyRelativeLayout.this.animateChippy(e);
							ChippyRelativeLayout.this.sendClickEvent(true);
						}

						public boolean onSingleTapConfirmed(MotionEvent e) {
							return true;
						}

						public boolean onSingleTapUp(MotionEvent e) {
							return true;
						}
					});
			// A clickable view consumes ACTION_DOWN in super.onTouchEvent, so it keeps receiving
			// the rest of the gesture.
			setClickable(true);
		}
	}

	@SuppressLint("NewApi")
	private void initAnim(int width, int height) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			switch (this.chippyType.intValue()) {
			case 0:
				final int width2 = width / 2;
				// The pivot arrays repeat one value so the pivot stays fixed at the bottom center.
				// For example, width 200 and height 80 give a pivot of (100, 80).
				ObjectAnimator imager = ObjectAnimator.ofFloat(this, "pivotX", new float[] {
						width2, width2, width2, width2, width2 });
				ObjectAnimator rotateY = ObjectAnimator.ofFloat(this, "pivotY", new float[] {
						height, height, height, height, height });
				// Tips the view about the X axis through 55, -30, 15 and -15 degrees, then back to
				// 0, over zoomDuration.
				ObjectAnimator rotateZ = ObjectAnimator.ofFloat(this, "rotationX", new float[] {
						0.0F, 55.0F, -30.0F, 15.0F, -15.0F, 0.0F });
				this.animSet = new AnimatorSet();
				this.animSet.setDuration(this.zoomDuration);
				this.animSet.setInterpolator(new DecelerateInterpolator());
				this.animSet.playTogether(new Animator[] { imager, rotateY, rotateZ });

				break;
			case 1:
				// With the default scale of 1.3, width grows to 130% and returns to 100%. Height
				// first dips to 95% before doing the same.
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", new float[] { 1.0F,
						this.zoomScale, 1.0F });
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", new float[] { 1.0F,
						0.95F, this.zoomScale, 1.0F });
				this.animSet = new AnimatorSet();
				this.animSet.setDuration(this.zoomDuration);
				this.animSet.setInterpolator(new DecelerateInterpolator());
				this.animSet.playTogether(new Animator[] { scaleX, scaleY });

				break;

			case 2:
				scaleX = ObjectAnimator.ofFloat(this, "scaleX", new float[] { 1.0F, 1.5F });
				scaleY = ObjectAnimator.ofFloat(this, "scaleY", new float[] { 1.0F, 1.5F });
				// Fades the view out and back in while it scales up to 1.5.
				ObjectAnimator animAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[] {
						1.0F, 0.0F, 1.0F });
				this.animSet = new AnimatorSet();
				this.animSet.setDuration(this.zoomDuration);
				this.animSet.setInterpolator(new DecelerateInterpolator());
				this.animSet.playTogether(new Animator[] { scaleX, scaleY, animAlpha });
			}
		}
	}

	@SuppressLint("NewApi")
	protected void animateChippy(MotionEvent event) {
		if ((isEnabled()) && (!this.animationRunning) && (this.hasToZoom)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				this.animSet.start();
			else
				startAnimation(this.scaleAnimation);
		}
	}

	public ChippyType getChippyType() {
		// Maps the stored index back through values(), so index 1 gives the second constant,
		// SHAKE.
		return ChippyType.values()[this.chippyType.intValue()];
	}

	public int getZoomDuration() {
		return this.zoomDuration;
	}

	public float getZoomScale() {
		return this.zoomScale;
	}

	@SuppressLint("NewApi")
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels a running set so it stops driving a view that has left the window.
		if (this.animSet != null && this.animSet.isRunning()) {
			this.animSet.cancel();
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Scales about the center point. For example, w 200 and h 80 give a pivot of (100, 40).
		this.scaleAnimation = new ScaleAnimation(1.0F, this.zoomScale, 1.0F, this.zoomScale,
				w / 2, h / 2);

		this.scaleAnimation.setDuration(this.zoomDuration);
		// Reverse mode with one repeat plays forward and then backward, so a press takes twice
		// zoomDuration.
		this.scaleAnimation.setRepeatMode(Animation.REVERSE);
		this.scaleAnimation.setRepeatCount(1);
		// Changes from setChippyType or setZoomScale reach the animations only here, at the next
		// size change.
		initAnim(w, h);
	}

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		if (this.gestureDetector.onTouchEvent(event)) {
			animateChippy(event);
			sendClickEvent(false);
		}
		// Always passes the event on so the standard press and click handling still runs.
		return super.onTouchEvent(event);
	}

	protected void sendClickEvent(Boolean isLongPress) {
		// Outside an AdapterView no click is forwarded.
		if ((getParent() instanceof AdapterView)) {
			AdapterView list = (AdapterView) getParent();
			// If this view is not a child of the list, this returns INVALID_POSITION (-1).
			int position = list.getPositionForView(this);
			long id = list.getItemIdAtPosition(position);
			if (isLongPress.booleanValue()) {
				if (list.getOnItemLongClickListener() != null)
					list.getOnItemLongClickListener().onItemLongClick(list, this, position, id);
			} else if (list.getOnItemClickListener() != null)
				list.getOnItemClickListener().onItemClick(list, this, position, id);
		}
	}

	public void setChippyType(ChippyType type) {
		this.chippyType = Integer.valueOf(type.ordinal());
	}

	public void setZoomScale(float zoomScale) {
		this.zoomScale = zoomScale;
	}

	public void setZooming(Boolean hasToZoom) {
		this.hasToZoom = hasToZoom;
	}

	public static enum ChippyType {
		/**
		 * Each number equals the constant's ordinal, the same index the layout stores in
		 * chippyType.
		 */
		SCALE(0), SHAKE(1), CARD(2);

		int type;

		private ChippyType(int type) {
			this.type = type;
		}
	}

}
