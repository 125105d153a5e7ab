/*
 * Draws a pill-shaped two-option switch with a currency label (or symbol) on each half, and slides
 * a highlighted pill between the halves when tapped. onDraw renders everything into a cached
 * bitmap using the shared fields currencySelected, paintRMB and paintUSD. The touch handler starts
 * a ValueAnimator that rewrites those fields on every frame and calls redraw() to force a rebuild.
 * currencySelected is 0 or 1 at rest and a fraction while animating, and the listener hears the
 * integer result only once the animation ends.
 */
package cn.com.taldelio.view.switchView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.com.taldelio.R;

public class CurrencySwitch extends View {

	/**
	 * Scale factor against a 45-pixel reference height, recomputed in onDraw; only the border
	 * stroke uses it, e.g. buttonHeight 90 gives ratio 2 and a 3-pixel stroke.
	 */
	private float ratio = 1.0f;
	private Paint paint = new Paint();
	private Bitmap fullImage;

	Paint paintRMB = new Paint();
	Paint paintUSD = new Paint();

	OnCurrencySelectedChangeListener mOnCurrencySelectedChangeListener;
	/**
	 * Position of the selection: 0 for the left label, 1 for the right, and a value between them
	 * while the animation runs, which onDraw uses to place the sliding pill.
	 */
	float currencySelected = 0;
	/**
	 * True from the touch that starts an animation until that animation's end callback; touches
	 * are ignored meanwhile, so two animations never overlap.
	 */
	boolean isRunning = false;
	/**
	 * Pill size in pixels, read only from the XML attributes; the one-argument constructor leaves
	 * both at 0.
	 */
	private int buttonWidth;
	private int buttonHeight;
	private boolean canSwitch = true;

	/**
	 * Forces onDraw to rebuild the bitmap even when the view size is unchanged; set by redraw()
	 * and cleared after each rebuild.
	 */
	private boolean shouldRedraw = false;
	private boolean isDisplaySymbol = false;

	public CurrencySwitch(Context context) {
		super(context);
		init();
	}

	public CurrencySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Switch);
		buttonWidth = a.getDimensionPixelSize(
				R.styleable.Switch_button_width, 0);
		buttonHeight = a.getDimensionPixelSize(
				R.styleable.Switch_button_height, 0);
		a.recycle();
		init();
	}

	private void init() {

	}

	/**
	 * Marks the cache stale before invalidating, because a plain invalidate would only repaint the
	 * old bitmap; postInvalidate can also be called off the UI thread.
	 */
	final void redraw() {
		shouldRedraw = true;
		postInvalidate();
	}

	/**
	 * Does not call redraw(), so the change appears only the next time the bitmap is rebuilt.
	 */
	public void enableSymbolDisplay(boolean isDisplaySymbol) {
		this.isDisplaySymbol = isDisplaySymbol;
	}

	/**
	 * Can return a fraction while the switch is animating.
	 */
	public float getCurrencySelected() {
		return currencySelected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn when the configured pill does not fit inside the view.
		if (buttonHeight > getHeight() || buttonWidth > getWidth())
			return;

		ratio = buttonHeight / 45f;
		// The bitmap is rebuilt only when it is missing, its size no longer matches the view, or
		// redraw() has set the flag. Otherwise the cached image is reused.
		if (fullImage == null || shouldRedraw || fullImage.getWidth() != getWidth()
				|| fullImage.getHeight() != getHeight()) {
			fullImage = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas fullCanvas = new Canvas(fullImage);

			paint.setAntiAlias(true);
			paintRMB.setAntiAlias(true);
			paintRMB.setTextAlign(Align.CENTER);
			paintRMB.setTextSize(buttonHeight * 0.6f);
			paintUSD.setAntiAlias(true);
			paintUSD.setTextAlign(Align.CENTER);
			paintUSD.setTextSize(buttonHeight * 0.6f);

			// 边框
			paint.setColor(Color.parseColor("#b9ddfb"));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1.5f * ratio);
			// Pill outline centred in the view, with corner radius buttonHeight / 2 in integer
			// division; e.g. a 200x60 view with a 160x45 pill gives the box 20, 7.5, 180, 52.5 and
			// radius 22.
			fullCanvas.drawRoundRect(new RectF(
					(getWidth() - buttonWidth) / 2.0f, (getHeight() - buttonHeight) / 2.0f,
					getWidth() - (getWidth() - buttonWidth) / 2.0f, getHeight()
							- (getHeight() - buttonHeight) / 2.0f), buttonHeight / 2,
					buttonHeight / 2, paint);

			// 圆形
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor("#b9ddfb"));
			// At rest on 0 the fill covers the left 8.5/16 of the pill (85 of 160 px), just past
			// the middle; the active label gets the darker colour and the other label the border
			// colour.
			if (currencySelected == 0) {
				fullCanvas.drawRoundRect(new RectF((getWidth() - buttonWidth) / 2.0f,
						(getHeight() - buttonHeight) / 2.0f, (getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f * 8.5f,
						getHeight() - (getHeight() - buttonHeight) / 2.0f), buttonHeight / 2,
						buttonHeight / 2, paint);
				paintRMB.setColor(Color.parseColor("#0186F2"));
				// Labels are centred at 4/16 and 12/16 of the pill width (40 and 120 px for 160),
				// with the baseline 0.2 * buttonHeight below the view's integer midpoint.
				fullCanvas.drawText(isDisplaySymbol ? "￥" : "人民币", (getWidth() - buttonWidth) / 2.0f
						+ buttonWidth / 16.0f * 4, (getHeight() / 2 ) + buttonHeight * 0.2f,
                        paintRMB);
				paintUSD.setColor(Color.parseColor("#b9ddfb"));
				fullCanvas.drawText(isDisplaySymbol ? "$" : " 美元 ",
						(getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f * 12, (getHeight() / 2 ) + buttonHeight * 0.2f,
                        paintUSD);
			} else if (currencySelected == 1) {

				// At rest on 1 the fill runs from 7.5/16 to the right edge, mirroring state 0.
				fullCanvas.drawRoundRect(
                        new RectF((getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f
                                * 7.5f, (getHeight() - buttonHeight) / 2.0f,
                                getWidth() - (getWidth() - buttonWidth) / 2.0f,
                                getHeight() - (getHeight() - buttonHeight) / 2.0f),
                        buttonHeight / 2, buttonHeight / 2, paint);
				paintRMB.setColor(Color.parseColor("#b9ddfb"));
				fullCanvas.drawText(isDisplaySymbol ? "￥" : "人民币", (getWidth() - buttonWidth) / 2.0f
						+ buttonWidth / 16.0f * 4, (getHeight() / 2 ) + buttonHeight * 0.2f,
                        paintRMB);
				paintUSD.setColor(Color.parseColor("#0186F2"));
				fullCanvas.drawText(isDisplaySymbol ? "$" : " 美元 ",
						(getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f * 12, (getHeight() / 2 ) + buttonHeight * 0.2f,
                        paintUSD);
			} else {
				// Mid-animation the fill keeps its 8.5/16 width and shifts right by
				// currencySelected * 7.5/16 of the pill; for 160 px at 0.5 it spans 37.5 to 122.5,
				// and at 1 it matches the state-1 branch. Label colours here are whatever the
				// animator last set.
				fullCanvas.drawRoundRect(
						new RectF((getWidth() - buttonWidth) / 2.0f + currencySelected * buttonWidth
                                / 16.0f * 7.5f,
                                (getHeight() - buttonHeight) / 2.0f, (getWidth() - buttonWidth)
                                / 2.0f + buttonWidth / 16.0f * 8.5f + buttonWidth
                                / 16.0f * 7.5f * currencySelected, getHeight()
                                - (getHeight() - buttonHeight) / 2.0f),
						buttonHeight / 2, buttonHeight / 2, paint);
				fullCanvas.drawText(isDisplaySymbol ? "￥" : "人民币",(getWidth() - buttonWidth) / 2.0f
						+ buttonWidth / 16.0f * 4, (getHeight() / 2 ) + buttonHeight * 0.2f,
                        paintRMB);
				fullCanvas.drawText(isDisplaySymbol ? "$" : " 美元 ",
						(getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f * 12, (getHeight() / 2 ) + buttonHeight * 0.2f,
                        paintUSD);
			}
			shouldRedraw = false;
		}
		canvas.drawBitmap(fullImage, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view keeps receiving the gesture; a touch while animating or
		// while disabled changes nothing.
		if (isRunning || !canSwitch)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Any touch-down toggles: from 1 the target is 0, and from any other value it is 1.
			final int target = currencySelected == 1 ? 0 : 1;

			if (target != currencySelected) {
				isRunning = true;

				if (target == 1) {
					// Both directions animate 0 to 1 over 300 ms; the target-0 branch turns the
					// value into 1 - v for the position.
					ValueAnimator va = ValueAnimator.ofFloat(0, 1);
					va.setDuration(300);
					va.setInterpolator(new AccelerateDecelerateInterpolator());
					va.start();
					va.addUpdateListener(new AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							currencySelected = (Float) animation.getAnimatedValue();
							// Blends the label colours between the two colours onDraw uses: RMB
							// starts at rgb(1,134,242), the value of #0186F2, and reaches
							// rgb(185,221,251), the value of #b9ddfb, while USD does the reverse;
							// at 0.5 RMB is rgb(93,177,246).
							paintRMB.setColor(Color.rgb(1
									+ (int) (184 * (Float) animation.getAnimatedValue()),
									134 + (int) (87 * (Float) animation.getAnimatedValue()),
									242 + (int) (9 * (Float) animation.getAnimatedValue())));
							paintUSD.setColor(Color.rgb(
									185 - (int) (184 * (Float) animation.getAnimatedValue()),
									221 - (int) (87 * (Float) animation.getAnimatedValue()),
									251 - (int) (9 * (Float) animation.getAnimatedValue())));
							redraw();
						}
					});
					va.addListener(new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// Snaps to the exact target before notifying, so getCurrencySelected()
							// gives the final value inside the callback; isRunning is cleared
							// last.
							currencySelected = target;
							if (mOnCurrencySelectedChangeListener != null) {
								mOnCurrencySelectedChangeListener
										.onCurrencySelectedChanged(
												CurrencySwitch.this,
												(int) currencySelected);
							}
							isRunning = false;
						}
					});
				} else if (target == 0) {
					ValueAnimator va = ValueAnimator.ofFloat(0, 1);
					va.setDuration(300);
					va.setInterpolator(new AccelerateDecelerateInterpolator());
					va.start();
					va.addUpdateListener(new AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							// The position runs from 1 down to 0, so the pill slides left while
							// the USD label fades and RMB brightens.
							currencySelected = 1 - (Float) animation
									.getAnimatedValue();
							paintUSD.setColor(Color.rgb(1
									+ (int) (184 * (Float) animation.getAnimatedValue()),
									134 + (int) (87 * (Float) animation.getAnimatedValue()),
									242 + (int) (9 * (Float) animation.getAnimatedValue())));
							paintRMB.setColor(Color.rgb(
									185 - (int) (184 * (Float) animation.getAnimatedValue()),
									221 - (int) (87 * (Float) animation.getAnimatedValue()),
									251 - (int) (9 * (Float) animation.getAnimatedValue())));
							redraw();
						}
					});
					va.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							currencySelected = target;
							if (mOnCurrencySelectedChangeListener != null) {
								mOnCurrencySelectedChangeListener
										.onCurrencySelectedChanged(
												CurrencySwitch.this,
												(int) currencySelected);
							}
							isRunning = false;
						}
					});
				}
			}
		}
		return true;
	}

	public void setCanSwitch(boolean canSwitch) {
		this.canSwitch = canSwitch;
	}

	/**
	 * Jumps straight to the given state with no animation and no listener call.
	 */
	public void setCurrencySelected(int currencySelected) {
		this.currencySelected = currencySelected;
		redraw();
	}

	public void setOnCurrencySelectedChangeListener(
			OnCurrencySelectedChangeListener mOnCurrencySelectedChangeListener) {
		this.mOnCurrencySelectedChangeListener = mOnCurrencySelectedChangeListener;
	}

	/**
	 * Receives the switch and its new selection after the animation finishes; from the touch path
	 * this is 0 or 1.
	 */
	public interface OnCurrencySelectedChangeListener {
		void onCurrencySelectedChanged(CurrencySwitch switchView,
				int isCurrencySelected);
	}
}
