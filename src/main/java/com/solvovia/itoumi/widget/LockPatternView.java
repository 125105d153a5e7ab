/*
 * Draws a 3x3 dot grid and turns a finger's path across it into an ordered list of dots. Touch
 * events feed hit, which finds the dot under the finger, and addCell, which appends that dot once
 * and also takes any dot skipped on a straight line. The listener hears when each gesture starts,
 * ends, is cleared or is aborted, and each list it receives is a copy. The pattern and the drawn
 * flags stay in step and stay on screen after the finger lifts, until clearPattern or the next
 * touch down.
 */
package com.solvovia.itoumi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture grid of the lock screens. A finger drawn across the dots builds a pattern that
 * is reported to the PatternListener when the finger lifts. A pattern is stored as the digits 1
 * to 9 of its dots, row by row, the same path form that LockIndicator draws.
 */
public class LockPatternView extends View {

	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	/**
	 * drawn[row][column] marks the dots already in pattern, so each dot is taken at most once.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	/**
	 * While a gesture is under way, a line also runs from the last dot to the finger at lastX,
	 * lastY.
	 */
	private boolean inProgress = false;
	private float lastX;
	private float lastY;

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				drawn[row][column] = false;
			}
		}
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/** "1235" for the top row and the middle dot; an empty or null pattern gives "". */
	public static String patternToString(List<PatternCell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (PatternCell cell : pattern) {
			// Dots are numbered row by row from 1: row 1, column 2 gives 1*3 + 2 + 1 = 6.
			builder.append(cell.getRow() * 3 + cell.getColumn() + 1);
		}
		return builder.toString();
	}

	/** The inverse of patternToString. */
	public static List<PatternCell> stringToPattern(String string) {
		List<PatternCell> result = new ArrayList<PatternCell>();
		for (int i = 0; i < string.length(); i++) {
			// The digit '6' gives index 5, so the row is 5 / 3 = 1 and the column is 5 % 3 = 2.
			int index = string.charAt(i) - '1';
			result.add(PatternCell.of(index / 3, index % 3));
		}
		return result;
	}

	private float cellSize() {
		// The grid is a square based on the shorter side, centred in the view.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int column) {
		return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
	}

	private float centerY(int row) {
		return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
	}

	/** The dot under the point, or null when the point is outside every dot's circle. */
	private PatternCell hit(float x, float y) {
		// A dot answers to touches within a third of a cell from its centre.
		float radius = cellSize() / 3;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return PatternCell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(PatternCell cell) {
		if (cell != null && !drawn[cell.getRow()][cell.getColumn()]) {
			// A dot passed over on the straight line between two dots is taken too.
			if (!pattern.isEmpty()) {
				PatternCell last = pattern.get(pattern.size() - 1);
				int rowSum = last.getRow() + cell.getRow();
				int columnSum = last.getColumn() + cell.getColumn();
				// Even sums mean a dot lies halfway between the two: (0,0) to (0,2) takes (0,1),
				// and (0,0) to (2,2) takes (1,1). (0,0) to (1,2) has an odd row sum and takes
				// none.
				if (rowSum % 2 == 0 && columnSum % 2 == 0 && !drawn[rowSum / 2][columnSum / 2]) {
					drawn[rowSum / 2][columnSum / 2] = true;
					pattern.add(PatternCell.of(rowSum / 2, columnSum / 2));
				}
			}
			drawn[cell.getRow()][cell.getColumn()] = true;
			pattern.add(cell);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false here gives up the rest of the gesture.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		lastX = event.getX();
		lastY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			// A touch down between dots starts nothing; the first dot reached while moving starts
			// the pattern instead.
			addCell(hit(lastX, lastY));
			if (!pattern.isEmpty()) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStarted(new ArrayList<PatternCell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			boolean wasEmpty = pattern.isEmpty();
			addCell(hit(lastX, lastY));
			if (wasEmpty && !pattern.isEmpty()) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStarted(new ArrayList<PatternCell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			inProgress = false;
			if (listener != null && !pattern.isEmpty()) {
				listener.onPatternComplete(new ArrayList<PatternCell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			clearPattern();
			if (listener != null) {
				listener.onPatternAborted();
			}
			break;
		default:
			break;
		}
		invalidate();
		// Each handled event redraws the view, and returning true keeps the gesture's later events
		// coming.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int lineColor = displayMode == DisplayMode.Wrong ? Color.rgb(0xe0, 0x40, 0x40) : Color.rgb(0x00, 0x8d, 0xfe);
		float radius = cellSize() / 3;
		paint.setStrokeWidth(radius / 4);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				// Taken dots are filled at half size in the line colour, and the others are grey
				// outlines.
				paint.setColor(drawn[row][column] ? lineColor : Color.rgb(0xbe, 0xc3, 0xcc));
				paint.setStyle(drawn[row][column] ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(centerX(column), centerY(row), drawn[row][column] ? radius / 2 : radius, paint);
			}
		}
		paint.setColor(lineColor);
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell from = pattern.get(i - 1);
			PatternCell to = pattern.get(i);
			canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()), centerX(to.getColumn()), centerY(to.getRow()), paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), lastX, lastY, paint);
		}
	}
}
