package cn.com.taldelio.view.stepview;

import android.graphics.Point;

/**
 * Centre of one step circle. StepView reads x and y directly when drawing.
 */
class MyPoint {
	int x;
	int y;

	private Point point;
	private int index;

	/**
	 * @param x
	 *            坐标
	 * @param y
	 *            坐标
	 * @param index
	 *            下标
	 */
	public MyPoint(StepView stepView, int x, int y, int index) {
		this.x = x;
		this.y = y;
		this.index = index;
		this.point = new Point(x, y);
	}
}
