/*
 * Holds a centre point and radius for one circle drawn by DashLineStepView; the view passed to
 * either constructor is not stored, and the one-argument form leaves every value at zero.
 */
package cn.com.taldelio.view.stepview;

class Circle {

	private float dotX;
	private float dotY;
	private float redius;

	public Circle(DashLineStepView dashLineStepView) {
	}

	public float getDiameter() {
		return redius * 2;
	}

	public Circle(DashLineStepView dashLineStepView, float dotX, float dotY,
                  float redius) {
		this.dotX = dotX;
		this.dotY = dotY;
		this.redius = redius;
	}

	public float getDotX() {
		return dotX;
	}

	public float getDotY() {
		return dotY;
	}

	public float getRedius() {
		return redius;
	}

	public void setDotX(float dotX) {
		this.dotX = dotX;
	}

	public void setDotY(float dotY) {
		this.dotY = dotY;
	}

	public void setRedius(float redius) {
		this.redius = redius;
	}

}
