/*
 * Draws a pill-shaped two-state switch with one label on each half, and flips between the states
 * at once on each tap. onDraw paints the switch into a cached bitmap from stockStyleSelected. The
 * touch handler and setStockStyleSelected change that field and call redraw() so the cache is
 * rebuilt, but only the touch path notifies the listener.
 */
package cn.com.taldelio.view.switchView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.taldelio.R;

public class StockStyleSwitch extends View {

	private float ratio = 1.0f;
	private Paint paint = new Paint();
	private Bitmap fullImage;

	private Paint paintCN = new Paint();
	private Paint paintUS = new Paint();

	private OnStockStyleSelectedChangeListener mOnStockStyleSelectedChangeListener;
	/**
	 * Current state, 0 or 1 after a touch; setStockStyleSelected accepts any int, and for values
	 * other than 0 and 1 onDraw draws only the border.
	 */
	private int stockStyleSelected = 0;
	private int buttonWidth;
	private int buttonHeight;
	private boolean canSwitch = true;
	/**
	 * The two state values used by stockStyleSelected and passed to the listener.
	 */
	public static int STYLE_CN = 0;
	public static int STYLE_US = 1;


	private boolean shouldRedraw = false;


	/**
	 * Leaves buttonWidth and buttonHeight at 0, so only instances inflated with attributes get a
	 * pill size.
	 */
	public StockStyleSwitch(Context context) {
		super(context);
	}

	public StockStyleSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Switch);
		buttonWidth = a.getDimensionPixelSize(
				R.styleable.Switch_button_width, 0);
		buttonHeight = a.getDimensionPixelSize(
				R.styleable.Switch_button_height, 0);
		a.recycle();
	}

	/**
	 * Marks the cached bitmap stale before invalidating, so onDraw repaints it instead of reusing
	 * the old image.
	 */
	private void redraw() {
		shouldRedraw = true;
		postInvalidate();
	}

	public int getStockStyleSelected() {
		return stockStyleSelected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing is skipped entirely when the configured pill is larger than the view.
		if (buttonHeight > getHeight() || buttonWidth > getWidth())
			return;

		// Scale factor against a 45-pixel reference height, used only for the border stroke; e.g.
		// height 45 gives a 1.5-pixel stroke.
		ratio = buttonHeight / 45f;

		// The cached bitmap is reused unless it is missing, no longer matches the view size, or
		// redraw() has set the flag.
		if (fullImage == null || shouldRedraw || fullImage.getWidth() != getWidth()
				|| fullImage.getHeight() != getHeight()) {
			fullImage = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);

			Canvas fullCanvas = new Canvas(fullImage);

			paint.setAntiAlias(true);
			paintCN.setAntiAlias(true);
			paintCN.setTextAlign(Align.CENTER);
			paintCN.setTextSize(buttonHeight * 0.6f);
			paintUS.setAntiAlias(true);
			paintUS.setTextAlign(Align.CENTER);
			paintUS.setTextSize(buttonHeight * 0.6f);

			// 边框
			paint.setColor(Color.parseColor("#b9ddfb"));
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(1.5f * ratio);
			fullCanvas.drawRoundRect(new RectF(
					(getWidth() - buttonWidth) / 2.0f, (getHeight() - buttonHeight) / 2.0f,
					getWidth() - (getWidth() - buttonWidth) / 2.0f, getHeight()
							- (getHeight() - buttonHeight) / 2.0f), buttonHeight / 2,
					buttonHeight / 2, paint);

			// 圆形
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor("#b9ddfb"));
			if (stockStyleSelected == 0) {
				// State 0 fills the left half with a round-ended pill up to 8/16, then overlays a
				// plain rectangle from 4/16 to 8/16 that squares off its right end at the centre;
				// for 160 px that is 0 to 80, with the square part from 40 to 80.
				fullCanvas.drawRoundRect(new RectF((getWidth() - buttonWidth) / 2.0f,
						(getHeight() - buttonHeight) / 2.0f,
						(getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f * 8,
						getHeight() - (getHeight() - buttonHeight) / 2.0f), buttonHeight / 2,
						buttonHeight / 2, paint);
				fullCanvas.drawRect(
                        new RectF((getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f
                                * 4, (getHeight() - buttonHeight) / 2.0f, (getWidth() - buttonWidth)
                                / 2.0f + buttonWidth / 16.0f * 8, getHeight()
                                - (getHeight() - buttonHeight) / 2.0f),
                        paint);
				paintCN.setColor(Color.parseColor("#0186F2"));
				// Labels are centred at 4/16 and 12/16 of the pill width; the selected label gets
				// the darker colour and the other one matches the border.
				fullCanvas.drawText("中", (getWidth() - buttonWidth) / 2.0f
						+ buttonWidth / 16.0f * 4, (getHeight() / 2) + buttonHeight * 0.2f,
                        paintCN);
				paintUS.setColor(Color.parseColor("#b9ddfb"));
				fullCanvas.drawText("美", (getWidth() - buttonWidth) / 2.0f
						+ buttonWidth / 16.0f * 12, (getHeight() / 2) + buttonHeight * 0.2f,
                        paintUS);
			} else if (stockStyleSelected == 1) {

				// 方形
				fullCanvas.drawRoundRect(
                        new RectF((getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f
                                * 8, (getHeight() - buttonHeight) / 2.0f,
                                getWidth() - (getWidth() - buttonWidth) / 2.0f, getHeight()
                        - (getHeight() - buttonHeight) / 2.0f),
                        buttonHeight / 2, buttonHeight / 2, paint);
				// The rectangle from 8/16 to 12/16 squares off the left end of the right-half
				// pill, mirroring state 0.
				fullCanvas.drawRect(
                        new RectF((getWidth() - buttonWidth) / 2.0f + buttonWidth / 16.0f
                                * 8, (getHeight() - buttonHeight) / 2.0f, (getWidth() - buttonWidth)
                                / 2.0f + buttonWidth / 16.0f * 12, getHeight()
                                - (getHeight() - buttonHeight) / 2.0f),
                        paint);
				paintCN.setColor(Color.parseColor("#b9ddfb"));
				fullCanvas.drawText("中", (getWidth() - buttonWidth) / 2.0f
						+ buttonWidth / 16.0f * 4, (getHeight() / 2) + buttonHeight * 0.2f,
                        paintCN);
				paintUS.setColor(Color.parseColor("#0186F2"));
				fullCanvas.drawText("美", (getWidth() - buttonWidth) / 2.0f
						+ buttonWidth / 16.0f * 12, (getHeight() / 2) + buttonHeight * 0.2f,
                        paintUS);
			}
			shouldRedraw = false;
		}
		canvas.drawBitmap(fullImage, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored while switching is disabled.
		if (!canSwitch) return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Flips on touch-down: 0 becomes 1, and any other value becomes 0.
			if (stockStyleSelected == 0)
			{
				stockStyleSelected = 1;
			}
			else
			{
				stockStyleSelected = 0;
			}
			// The repaint is only posted, so the listener below runs before the new image reaches
			// the screen.
			redraw();
			if (mOnStockStyleSelectedChangeListener != null) {
				mOnStockStyleSelectedChangeListener
						.onStockStyleSelectedChanged(this, stockStyleSelected);
			}
		}
		return true;
	}

	public void setCanSwitch(boolean canSwitch) {
		this.canSwitch = canSwitch;
	}

	public void setOnStockStyleSelectedChangeListener(
			OnStockStyleSelectedChangeListener mOnStockStyleSelectedChangeListener) {
		this.mOnStockStyleSelectedChangeListener = mOnStockStyleSelectedChangeListener;
	}

	/**
	 * Sets the state without notifying the listener; values other than 0 and 1 are stored as
	 * given.
	 */
	public void setStockStyleSelected(int stockStyleSelected) {
		this.stockStyleSelected = stockStyleSelected;
		redraw();
	}

	/**
	 * Receives the switch and its new state after each touch.
	 */
	public interface OnStockStyleSelectedChangeListener {
		void onStockStyleSelectedChanged(StockStyleSwitch switchView,
				int isStockStyleSelected);
	}
}
