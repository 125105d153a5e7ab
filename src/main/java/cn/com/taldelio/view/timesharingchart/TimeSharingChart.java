/*
 * Draws an intraday chart: a price line with a gradient fill, an average line, volume bars, grid
 * lines and, in landscape, value labels and a selection marker. setTimeSharings and
 * addTimeSharings mark the data as changed and post an invalidate. onDraw then takes a shallow
 * snapshot under the object lock, computes ranges and paints into a cached bitmap, which is reused
 * until a redraw is flagged. The orientation seen by the two-argument constructor picks the input
 * mode. Landscape uses a long press and drag to select a sample and notify a listener. Portrait
 * uses a click that asks a listener for full screen.
 */
package cn.com.taldelio.view.timesharingchart;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TimeSharingChart extends View {
	/**
	 * Both listeners may be null; every call site checks before invoking them.
	 */
	OnClickToFullScreenListener mOnClickToFullScreenListener;
	OnIndexSelectedChangeListener mOnIndexSelectedChangeListener;
	/**
	 * 存放交易数据
	 */
	private ArrayList<TimeSharing> timeSharings = new ArrayList<TimeSharing>();
	/**
	 * 绘图用的数据副本
	 */
	ArrayList<TimeSharing> timeSharings_draw;
	/**
	 * 交易数据更改记录
	 */
	private boolean dataSetChanged = false;
	/**
	 * 滑动窗口
	 */
	int windowSize = 390;

	/**
	 * 图片
	 */
	private Bitmap mainImage;

	/**
	 * 主力图区域占总体高度的比例
	 */
	private float mainWeight = 0.73333333333f;

	/**
	 * 上方空白区域高度
	 */
	private float blankHeight = 45;

	/**
	 * 右侧文字区域宽度
	 */
	private float rightAreaWidth = 180;
	/**
	 * 水平线条宽度
	 */
	private float horizontalLineWidth = 1.5f;
	/**
	 * 数值标签区域宽度
	 */
	private float horizontalLabelBackgroundWidth = 75;
	/**
	 * 数值标签文本大小
	 */
	private float labelSize = 36;

	/**
	 * 折线颜色
	 */
	private int lineColor = Color.parseColor("#7ec7fd");
	/**
	 * 成交量柱颜色
	 */
	private int tradingVolumeColor = Color.parseColor("#dddddd");
	/**
	 * 数值标签文本颜色
	 */
	private int horizontalLabelColor = Color.parseColor("#666666");
	/**
	 * 数值标签区域背景颜色
	 */
	private int horizontalLabelBackgroundColor = Color.parseColor("#f8f8f8");
	/**
	 * 水平线条颜色
	 */
	private int horizontalLineColor = Color.parseColor("#efeff4");
	/**
	 * 右侧数值标签文本颜色
	 */
	private int verticalLabelColor = Color.parseColor("#333333");
	/**
	 * 指示线颜色
	 */
	private int indicatorLineColor = Color.parseColor("#FF5353");
	/**
	 * 均值线颜色
	 */
	private int minuteAvgColor = Color.parseColor("#fdbe2c");

	/**
	 * 绘制比例
	 */
	private float ratio = 1.0f;

	/**
	 * 数据最大最小值
	 */
	private float maxY;
	private float minY;
	private float maxTradingVolume;
	/**
	 * 画笔
	 */
	private Paint paint = new Paint();

	/**
	 * Set only by the two-argument constructor; it gates the right-hand value labels.
	 */
	private boolean isHorizontal = false;

	private boolean isLoading = false;

	
	/**
	 * Tells onDraw whether to repaint the buffer; while false, the previous bitmap is copied
	 * unchanged.
	 */
	boolean shouldRedraw = false;
	/**
	 * Set by a long press and cleared on ACTION_UP; drag events move the selection only while it
	 * is true.
	 */
	boolean longClicked = false;
	
	/**
	 * Index into timeSharings_draw of the selected sample, or -1 for none.
	 */
	int indexSelected = -1;
	
	GestureDetector mGestureDetector;			//长按
	
	/**
	 * Leaves isHorizontal false and rightAreaWidth at its field value of 180, and installs no
	 * touch or click handling.
	 */
	public TimeSharingChart(Context context) {
		super(context);
	}

	public TimeSharingChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			isHorizontal = true;
			rightAreaWidth = 180;
			// The detector times long presses from the events the touch listener below forwards to
			// it.
			mGestureDetector = new GestureDetector(context,new OnGestureListener(this));
			this.setLongClickable(true);
			this.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_MOVE:{
						if(longClicked){
							// Maps the finger x to a slot. The slot width w is (width -
							// rightAreaWidth) / windowSize, and slot i covers (w*i, w*(i+1)]. With
							// width 1920 and windowSize 390, w is 1740/390 ≈ 4.46, so x = 10
							// selects slot 2. Only a change of slot redraws and notifies.
							for (int i = 0; timeSharings_draw != null && i < timeSharings_draw.size(); i++) {
								if ((getWidth() - getRightAreaWidth()) / windowSize * i < event.getX()
										&& event.getX() <= (getWidth() - getRightAreaWidth()) / windowSize * (i + 1)
										&& indexSelected != i) {
									indexSelected = i;
									shouldRedraw = true;
									redraw();
									if(mOnIndexSelectedChangeListener != null){
										mOnIndexSelectedChangeListener.onIndexSelectedChanged(TimeSharingChart.this, timeSharings_draw.get(indexSelected));
									}
								}
							}
						}
						break;
					}
					// Ending a long-press drag clears the marker and notifies the listener with a
					// null sample.
					case MotionEvent.ACTION_UP:{
						if (longClicked) {
							longClicked = false;
							indexSelected = -1;
							if(mOnIndexSelectedChangeListener != null){ 
								mOnIndexSelectedChangeListener.onIndexSelectedChanged(TimeSharingChart.this, null);
							}
							shouldRedraw = true;
							redraw();
						}
						break;
					}
					default:
						break;
					}
					
					// Every event, including the moves handled above, is passed to the detector.
					return mGestureDetector.onTouchEvent(event);
				}
			});
		} else {
			isHorizontal = false;
			// Portrait draws no right-hand labels, so the plot uses the full width.
			rightAreaWidth = 0;
			this.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mOnClickToFullScreenListener != null){
						mOnClickToFullScreenListener.onClickToFullScreen(TimeSharingChart.this);
					}
				}
			});
		}
	}

	/**
	 * 计算所要显示的数据的极差
	 */
	private synchronized float calculateRangeY() {
		// Float.MIN_VALUE is the smallest positive float, so the maxima never end below it. When
		// all volumes are 0, each bar's volume divided by this maximum gives 0 rather than NaN.
		minY = Float.MAX_VALUE;
		maxY = Float.MIN_VALUE;
		maxTradingVolume = Float.MIN_VALUE;
		// Price and minute average feed the same min and max, so both lines share one scale.
		// Prices 10 and 12 with averages 10.5 and 11.8 give minY 10, maxY 12 and a range of 2.
		for (TimeSharing ele : timeSharings_draw) {
			if (ele.getTradingVolume() >= maxTradingVolume) {
				maxTradingVolume = ele.getTradingVolume();
			}
			if (ele.getPrice() >= maxY) {
				maxY = ele.getPrice();
			}
			if(ele.getMinuteAvg() >= maxY){
				maxY = ele.getMinuteAvg();
			}
			if (ele.getPrice() <= minY) {
				minY = ele.getPrice();
			}
			if(ele.getMinuteAvg() <= minY){
				minY = ele.getMinuteAvg();
			}
		}
		// Returns 0 when every price and average are equal; onDraw then puts every point on the baseline.
		return maxY - minY;
	}

	private float getHorizontalLineWidth() {
		return horizontalLineWidth * ratio;
	}

	private float getLabelSize() {
		return labelSize * ratio;
	}

	/**
	 * postInvalidate may be called from any thread; onDraw then runs on the UI thread.
	 */
	final void redraw() {
		postInvalidate();
	}

	/**
	 * Appends only samples whose horizontalLabel is not already present, checking against the
	 * growing list. A label repeated inside newTimeSharings is therefore kept once, and a new
	 * sample with a null label throws NullPointerException. It holds the same monitor as the
	 * snapshot step in onDraw.
	 */
	public synchronized void addTimeSharings(ArrayList<TimeSharing> newTimeSharings) {
	    for(TimeSharing r:newTimeSharings ){
	    	boolean noDuplicate = true;
	        for(TimeSharing existR:timeSharings){
	        	   if(r.getHorizontalLabel().equals(existR.getHorizontalLabel())){
	            	noDuplicate=false;
	            }
	        }
	        if(noDuplicate){
	        	timeSharings.add(r);
	        }
	    }
	    dataSetChanged = true;
		shouldRedraw = true;
		redraw();
	}

	public float getBlankHeight() {
		return blankHeight * ratio;
	}

	public float getHorizontalLabelBackgroundWidth() {
		return horizontalLabelBackgroundWidth * ratio;
	}

	/**
	 * Scaled getters treat the design width as 1920 pixels. A view 1080 wide gives a ratio of
	 * 0.5625, so 180 becomes 101.25.
	 */
	public float getRightAreaWidth() {
		return rightAreaWidth * ratio;
	}

	/**
	 * Returns the live list; changing it directly does not set dataSetChanged, so the snapshot is
	 * not refreshed.
	 */
	public ArrayList<TimeSharing> getTimeSharings() {
		return timeSharings;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ratio = getWidth() / 1920f;
		paint.setAntiAlias(true);
		if (isLoading) {
			paint.setColor(horizontalLabelColor);
			paint.setTextSize(getLabelSize());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("正在加载", getWidth() / 2, getHeight() / 2, paint);
			return;
		}
		// A missing or wrong-sized buffer is replaced with one that matches the view.
		if(mainImage == null || mainImage.getWidth() != getWidth() || mainImage.getHeight() != getHeight()){
			// Recreated whenever the view size changes, and then redrawn.
			mainImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			shouldRedraw = true;
		}
		if (shouldRedraw == false) {
			canvas.drawBitmap(mainImage, 0, 0, null);
			return;
		}
		// With no samples, the old buffer is shown and shouldRedraw stays true, so data added
		// later still gets drawn.
		if (timeSharings.size() == 0) {
			canvas.drawBitmap(mainImage, 0, 0, null);
			return;
		}

		// Layout from the top: a blank band of blankHeight, the price area down to
		// height*mainWeight², a label band, then volume bars from height*mainWeight to the bottom.
		// With a height of 600, the price area ends near 322.7 and the volume area starts at 440.
		Canvas bufferCanvas = new Canvas(mainImage);
		bufferCanvas.drawColor(Color.WHITE);
		// Clearing the flag and cloning under the lock keeps addTimeSharings from changing the
		// list mid-copy. The clone is shallow, so samples are shared, and it is refreshed only
		// when dataSetChanged is set.
		synchronized (this) {
			shouldRedraw = false;
			if (dataSetChanged) {
				timeSharings_draw = (ArrayList<TimeSharing>) timeSharings.clone();
				dataSetChanged = false;
			}
		}
		// 分时主图区域底部纵坐标
		float minY_drawing = getHeight() * mainWeight * mainWeight;
		// 数据范围
		float rangeY = this.calculateRangeY();
		// Labels are centred in the right area, and the 0.4 × text-size offset roughly centres
		// each one on its grid line.
		if (isHorizontal) {
			paint.setColor(verticalLabelColor);
			paint.setTextSize(getLabelSize());
			paint.setTextAlign(Paint.Align.CENTER);
			// Passing the float through String.valueOf before BigDecimal rounds the printed
			// decimal digits, so 12.345f prints 12.35.
			bufferCanvas.drawText((new BigDecimal(String.valueOf(maxY)).setScale(2, BigDecimal.ROUND_HALF_UP)).toString(),
					getWidth() - getRightAreaWidth() * 0.5f, getBlankHeight() + getLabelSize() * 0.4f, paint);

			// The midpoint of the range sits on the middle grid line; minY 10 and maxY 12 print
			// 11.00.
			bufferCanvas.drawText((new BigDecimal(String.valueOf((maxY - 0.5f * rangeY))).setScale(2, BigDecimal.ROUND_HALF_UP)).toString(), getWidth()
					- getRightAreaWidth() * 0.5f, minY_drawing - (minY_drawing - getBlankHeight()) * 0.5f + getLabelSize() * 0.4f, paint);
			bufferCanvas.drawText((new BigDecimal(String.valueOf(minY)).setScale(2, BigDecimal.ROUND_HALF_UP)).toString(), getWidth()
					- getRightAreaWidth() * 0.5f, minY_drawing + getLabelSize() * 0.4f, paint);
			// Above 100000000 the volume is shown in 亿 units, and above 10000 in 万 units, so
			// 123456 prints 12.35万. Dividing by a power of ten always terminates, so a divide
			// without a scale does not throw.
			if (maxTradingVolume > 100000000) {
				bufferCanvas.drawText((new BigDecimal(String.valueOf(maxTradingVolume)).divide(new BigDecimal("100000000"))
						.setScale(2, BigDecimal.ROUND_HALF_UP)).toString()
						+ "亿", getWidth() - getRightAreaWidth() * 0.5f, getHeight() * mainWeight + getLabelSize()
						* 0.4f, paint);
			} else if (maxTradingVolume > 10000) {
				bufferCanvas.drawText((new BigDecimal(String.valueOf(maxTradingVolume)).divide(new BigDecimal("10000"))
						.setScale(2, BigDecimal.ROUND_HALF_UP)).toString()
						+ "万", getWidth() - getRightAreaWidth() * 0.5f, getHeight() * mainWeight + getLabelSize()
						* 0.4f, paint);
			} else {
				bufferCanvas.drawText((new BigDecimal(String.valueOf(maxTradingVolume)).setScale(0, BigDecimal.ROUND_HALF_UP)).toString(), getWidth()
						- getRightAreaWidth() * 0.5f, getHeight() * mainWeight + getLabelSize() * 0.4f, paint);

			}
		}
		/**
		 * 数据窗口最后一个点横坐标
		 */
		float finalX = 0;
		/**
		 * 数据窗口最后一个点的纵坐标
		 */
		float preY = 0;
		float preVolumeY = 0;

		// Outline of the gradient fill: down from the closing line to the first price, along every
		// price, then back down.
		Path path = new Path();

		// Only the first windowSize samples are drawn, each centred in its own slot.
		for (int i = 0; i < timeSharings_draw.size() && i < windowSize; i++) {
			float startVolumeY_drawing = getHeight() - getHeight() * mainWeight;
			// A bar's top is the height minus volume/maxTradingVolume of the volume area, so the
			// largest bar reaches height*mainWeight. With a height of 600, a bar at half the
			// maximum tops out at 520.
			float VolumeY_drawing = getHeight() - timeSharings_draw.get(i).getTradingVolume() / maxTradingVolume
					* startVolumeY_drawing;
			if (i == 0) {
				finalX = (getWidth() - getRightAreaWidth()) / windowSize * (i + 0.5f);
				float range_drawing = minY_drawing - getBlankHeight();
				// Price maps linearly from minY at minY_drawing to maxY at blankHeight. With minY
				// 10, maxY 12, minY_drawing 322.7 and blankHeight 45, a price of 11 lands near
				// 183.8.
				preY = minY_drawing - (timeSharings_draw.get(i).getPrice() - minY) * (rangeY == 0 ? 0 : range_drawing / rangeY);
				preVolumeY = VolumeY_drawing;
				path.moveTo(finalX, getBlankHeight() + minY_drawing);
				path.lineTo(finalX, preY);
				paint.setColor(tradingVolumeColor);
				// Bars are 75% of a slot wide, which leaves a gap between neighbours.
				paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.75f);
				bufferCanvas.drawLine(finalX, preVolumeY, finalX, getHeight(), paint);
			} else {
				float currentX = (getWidth() - getRightAreaWidth()) / windowSize * (i + 0.5f);
				float range_drawing = minY_drawing - getBlankHeight();
				float currentY = minY_drawing - (timeSharings_draw.get(i).getPrice() - minY) * (rangeY == 0 ? 0 : range_drawing / rangeY);
				float currentVolumeY = VolumeY_drawing;
				path.lineTo(currentX, currentY);
				paint.setColor(lineColor);
				paint.setStrokeWidth(6 * ratio);
				bufferCanvas.drawLine(finalX, preY, currentX, currentY, paint);
				paint.setColor(tradingVolumeColor);
				paint.setStrokeWidth((getWidth() - getRightAreaWidth()) / windowSize * 0.75f);
				bufferCanvas.drawLine(currentX, currentVolumeY, currentX, getHeight(), paint);
				preY = currentY;
				preVolumeY = currentVolumeY;
				finalX = currentX;
			}
		}
		// Dropping back to the starting line lets close() seal the polygon along the bottom.
		path.lineTo(finalX, getBlankHeight() + minY_drawing);
		path.close();
		paint.setStyle(Paint.Style.FILL);
		// The gradient spans the fill's own vertical extent, from blankHeight to minY_drawing +
		// blankHeight.
		LinearGradient linearGradient = new LinearGradient(0, getBlankHeight(), 0, getHeight() * mainWeight * mainWeight
				+ getBlankHeight(), new int[] { Color.parseColor("#99d3fe"), Color.parseColor("#f7fcff") }, null,
				Shader.TileMode.REPEAT);
		paint.setShader(linearGradient);
		bufferCanvas.drawPath(path, paint);
		paint.setShader(null);
		float preMinuteAvg = 0;
		
		// A second pass draws the average line on the same scale; it comes after the fill, so it
		// lies on top of it.
		for (int i = 0; i < timeSharings_draw.size() && i < windowSize; i++) {
			if (i == 0) {
				finalX = (getWidth() - getRightAreaWidth()) / windowSize * (i + 0.5f);
				float range_drawing = minY_drawing - getBlankHeight();
				preMinuteAvg = minY_drawing - (timeSharings_draw.get(i).getMinuteAvg() - minY) * (rangeY == 0 ? 0 : range_drawing / rangeY);
			} else {
				float currentX = (getWidth() - getRightAreaWidth()) / windowSize * (i + 0.5f);
				paint.setStrokeWidth(3 * ratio);
				paint.setColor(minuteAvgColor);
				float range_drawing = minY_drawing - getBlankHeight();
				float currentMinuteAvg = minY_drawing - (timeSharings_draw.get(i).getMinuteAvg() - minY) * (rangeY == 0 ? 0 : range_drawing / rangeY);
				bufferCanvas.drawLine(finalX, preMinuteAvg, currentX, currentMinuteAvg, paint);
				preMinuteAvg = currentMinuteAvg;
				finalX = currentX;
			}
		}
		
		paint.setColor(horizontalLineColor);
		paint.setStrokeWidth(getHorizontalLineWidth());
		bufferCanvas.drawLine(0, getBlankHeight(), getWidth() - getRightAreaWidth(), getBlankHeight(), paint);

		bufferCanvas.drawLine(0, minY_drawing - (minY_drawing - getBlankHeight()) * 0.5f, getWidth()
				- getRightAreaWidth(), minY_drawing - (minY_drawing - getBlankHeight()) * 0.5f, paint);

		bufferCanvas.drawLine(0, minY_drawing, getWidth() - getRightAreaWidth(), minY_drawing, paint);

		bufferCanvas.drawLine(0, getHeight() * mainWeight, getWidth() - getRightAreaWidth(), getHeight() * mainWeight,
				paint);

		// A thick stroke centred between the price and volume areas paints the label band's
		// background.
		paint.setColor(horizontalLabelBackgroundColor);
		paint.setStrokeWidth(getHorizontalLabelBackgroundWidth());
		bufferCanvas.drawLine(0, minY_drawing + (getHeight() * mainWeight - minY_drawing) / 2, getWidth()
				- getRightAreaWidth(), minY_drawing + (getHeight() * mainWeight - minY_drawing) / 2, paint);
		paint.setColor(indicatorLineColor);
		paint.setStrokeWidth(getHorizontalLineWidth());
		// Vertical marker at the centre of the selected slot, spanning the full height.
		if(indexSelected != -1 ){
			bufferCanvas.drawLine((getWidth() - getRightAreaWidth()) / windowSize * (indexSelected+ 0.5f), 0, (getWidth() - getRightAreaWidth()) / windowSize * (indexSelected+ 0.5f), getHeight(), paint);
		}
		canvas.drawBitmap(mainImage, 0, 0, null);
	}

	public void setHorizontalLineWidth(float horizontalLineWidth) {
		this.horizontalLineWidth = horizontalLineWidth;
	}

	public void setLabelSize(float labelSize) {
		this.labelSize = labelSize;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
		shouldRedraw = true;
		redraw();
	}

	public void setOnClickToFullScreenListener(OnClickToFullScreenListener mOnClickToFullScreenListener) {
		this.mOnClickToFullScreenListener = mOnClickToFullScreenListener;
	}
	
	public void setOnIndexSelectedChangeListener(OnIndexSelectedChangeListener mOnIndexSelectedChangeListener) {
		this.mOnIndexSelectedChangeListener = mOnIndexSelectedChangeListener;
	}

	/**
	 * 给当前交易数据赋值
	 */
	public void setTimeSharings(ArrayList<TimeSharing> timeSharings) {
		// Keeps the caller's list itself, which then becomes the list that addTimeSharings appends
		// to.
		this.timeSharings = timeSharings;
		dataSetChanged = true;
		shouldRedraw = true;
		redraw();
	}

	/**
	 * 设置滑动窗口大小
	 */
	public void setWindowSize(int windowSize) {
		// Changes the slot width for drawing and touch mapping alike; a smaller window draws fewer
		// samples in wider slots.
		this.windowSize = windowSize;
		shouldRedraw = true;
		redraw();
	}

	public interface OnClickToFullScreenListener {
		public void onClickToFullScreen(TimeSharingChart 分时图表);
	}

	/**
	 * 分时图选择指针选中数据后的回调接口，通过实现该接口来实现回调
	 */
	public interface OnIndexSelectedChangeListener {
		/**
		 * 当选中数据改变后的回调方法，该回调方法会在主线程中执行
		 * @param 分时图表 当前分时图表的引用
		 * @param 选择数据 当选中数据为空时，该参数有可能为null
		 */
		public void onIndexSelectedChanged(TimeSharingChart 分时图表,TimeSharing 选择数据);
	}

	static class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
		final TimeSharingChart chart;
		OnGestureListener(TimeSharingChart chart) {
			super();
			this.chart = chart;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
			// Setting longClicked lets the ACTION_MOVE handling follow the finger from here on.
			chart.longClicked = true;
			// Uses the same slot mapping as the drag handler, so the pressed sample is selected
			// and reported at once.
			for (int i = 0; chart.timeSharings_draw != null && i < chart.timeSharings_draw.size(); i++) {
				if ((chart.getWidth() - chart.getRightAreaWidth()) / chart.windowSize * i < e.getX()
						&& e.getX() <= (chart.getWidth() - chart.getRightAreaWidth()) / chart.windowSize * (i + 1)
						&& chart.indexSelected != i) {
					chart.indexSelected = i;
					chart.shouldRedraw = true;
					chart.redraw();
					if(chart.mOnIndexSelectedChangeListener != null){
						chart.mOnIndexSelectedChangeListener.onIndexSelectedChanged(chart, chart.timeSharings_draw.get(chart.indexSelected));
					}
				}
			}
		}
	}
}
