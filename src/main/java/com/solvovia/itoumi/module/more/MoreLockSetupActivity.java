/*
 * Lets the user set a pattern lock by drawing it twice. The LockPatternView reports each finished
 * drawing through the PatternListener callbacks to handlePattern. handlePattern stores the first
 * drawing and compares the second one with it, then sets stage and calls updateStage. updateStage
 * does the rest: it clears or re-enables the view, lights the first pattern's cells on nine small
 * indicator dots, and on a match saves the pattern and finishes. On a mismatch it shows an error
 * and waits for another drawing. The retry and cancel buttons use listener classes that hold this
 * activity.
 */
package com.solvovia.itoumi.module.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.DisplayMode;
import com.solvovia.itoumi.widget.LockPatternView;
import com.solvovia.itoumi.widget.PatternCell;
import com.solvovia.itoumi.widget.PatternListener;

import java.util.ArrayList;
import java.util.List;

public class MoreLockSetupActivity extends BaseActivity implements PatternListener {
	private Animation shakeAnimation;
	private LockPatternView patternView;
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;
	private ImageView dot5;
	private ImageView dot6;
	private ImageView dot7;
	private ImageView dot8;
	private ImageView dot9;
	TextView tipText;
	TextView errorText;
	private TextView cancelButton;
	private TextView retryButton;

	/**
	 * Cells of the first accepted drawing, or null while none is recorded. Being null is also what
	 * makes handlePattern apply the four-cell minimum.
	 */
	private List<PatternCell> firstPattern;
	/**
	 * Result of comparing the latest second drawing with firstPattern; it is read only in stage 4
	 * of updateStage.
	 */
	private boolean patternMatched = false;
	/**
	 * Selects the branch in updateStage. Any value outside 1 to 4, including the initial 0, makes
	 * updateStage do nothing.
	 */
	int stage;

	/**
	 * Puts all nine indicator dots back to the plain drawable. highlightDots only ever switches
	 * dots to the setting drawable.
	 */
	final void resetDots() {
		this.dot1.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot2.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot3.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot4.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot5.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot6.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot7.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot8.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
		this.dot9.setBackgroundResource(R.drawable.pattern_lock_forget_dot_a);
	}

	// 1: restart, 2: first pattern drawn, 3: waiting for the second one, 4: second pattern drawn
	final void updateStage() {
		switch (stage) {
		case 1:
			retryButton.setVisibility(View.INVISIBLE);
			// Dropping firstPattern makes the next drawing count as a first one again.
			firstPattern = null;
			patternMatched = false;
			this.patternView.clearPattern();
			patternView.enableInput();
			break;
		case 2:
			// Stage 2 is passed through at once. Switching to 3 and recursing clears the view for
			// the second drawing, and then the first pattern's cells are lit on the dots.
			stage = 3;
			updateStage();
			highlightDots();
			break;
		case 3:
			this.patternView.clearPattern();
			patternView.enableInput();
			break;
		case 4:
			if (patternMatched) {
				patternView.disableInput();
				// The preferences file is per user, named "lock_" plus the user id, so each
				// account keeps its own pattern.
				SharedPreferences.Editor editor = getSharedPreferences(
						"lock_" + UserSession.getUserId(getApplication()), Context.MODE_PRIVATE)
						.edit();
				// Both values go through the same editor. commit writes synchronously, so lock_key
				// is stored before unlock_pass is set to false.
				editor.putString("lock_key", LockPatternView.patternToString(firstPattern))
						.commit();
				editor.putBoolean("unlock_pass", false).commit();
				// clearForgetFlag may start MoreLockActivity before this screen finishes.
				clearForgetFlag();
				finish();
			} else {
				// firstPattern is kept, so the next drawing is compared with the same first
				// pattern again.
				retryButton.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.GONE);
				errorText.setText("两次输入不一致，请重新输入!");
				errorText.startAnimation(shakeAnimation);
				patternView.setDisplayMode(DisplayMode.Wrong);
				patternView.enableInput();
				patternView.clearPattern();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called for each completed drawing. The four-cell minimum applies only while firstPattern is
	 * null. A second drawing of any length goes on to the comparison, so 3 cells after a first
	 * pattern of 5 simply fail to match.
	 */
	private void handlePattern(List<PatternCell> cells) {
		if ((cells.size() < 4) && (firstPattern == null)) {
			errorText.setText("请至少连接4个点!");
			errorText.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			errorText.startAnimation(shakeAnimation);
			this.patternView.setDisplayMode(DisplayMode.Wrong);
			return;
		}
		this.retryButton.setVisibility(View.VISIBLE);
		this.tipText.setText("请再次设置解锁图案");
		this.tipText.setVisibility(View.VISIBLE);
		if (this.firstPattern == null) {
			// The cells are copied into a new list, so the stored pattern doesn't share the list
			// object the view passed in.
			this.firstPattern = new ArrayList<PatternCell>(cells);
			this.stage = 2;
			updateStage();
			return;
		}
		// List.equals compares the size and then each position in order using PatternCell's
		// equals. The same cells drawn in a different order therefore don't match.
		if (this.firstPattern.equals(cells)) {
			this.patternMatched = true;
		} else {
			this.patternMatched = false;
		}
		this.stage = 4;
		updateStage();
	}

	private void highlightDots() {
		for (int i = 0; i < firstPattern.size(); i++) {
			PatternCell patternCell = firstPattern.get(i);
			// Row-major index into the 3x3 grid: row 1, column 2 gives 3*1+2 = 5, which lights
			// dot6. Values outside 0 to 8 hit default and are ignored.
			int j = 3 * patternCell.getRow() + patternCell.getColumn();
			switch (j) {
			default:
				break;
			case 0:
				dot1.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 1:
				dot2.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 2:
				dot3.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 3:
				dot4.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 4:
				dot5.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 5:
				dot6.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 6:
				dot7.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 7:
				dot8.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			case 8:
				dot9.setBackgroundResource(R.drawable.pattern_lock_setting_dot);
				break;
			}

		}

	}

	/**
	 * Acts only when the signed-in user equals AppConfig.forgetLockUserId. It clears that id so
	 * the branch isn't taken again, assigns MoreLockActivity's static closeFlag, and then starts
	 * MoreLockActivity.
	 */
	final void clearForgetFlag() {
		if (UserSession.getUserId(this).equals(AppConfig.forgetLockUserId)) {
			AppConfig.forgetLockUserId = "";
			MoreLockActivity.closeFlag = "forget_lock_psw_close_flag";
			MoreLockActivity.start(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPatternCleared() {
		// Any error shown for the previous drawing is hidden once the view clears its pattern.
		errorText.setVisibility(View.GONE);
	}

	@Override
	public void onPatternStarted(List<PatternCell> cells) {

	}

	@Override
	protected void initData() {
		// Runs updateStage with whatever stage holds. If stage is still 0, nothing changes.
		updateStage();
	}

	@Override
	public void onPatternComplete(List<PatternCell> cells) {
		handlePattern(cells);
	}

	@Override
	public void onPatternAborted() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_lock_setup);
		this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_y);
		// lock_00 to lock_08 map to dot1 to dot9 in order, matching the row-major index used in
		// highlightDots.
		this.dot1 = ((ImageView) findViewById(R.id.lock_00));
		this.dot2 = ((ImageView) findViewById(R.id.lock_01));
		this.dot3 = ((ImageView) findViewById(R.id.lock_02));
		this.dot4 = ((ImageView) findViewById(R.id.lock_03));
		this.dot5 = ((ImageView) findViewById(R.id.lock_04));
		this.dot6 = ((ImageView) findViewById(R.id.lock_05));
		this.dot7 = ((ImageView) findViewById(R.id.lock_06));
		this.dot8 = ((ImageView) findViewById(R.id.lock_07));
		this.dot9 = ((ImageView) findViewById(R.id.lock_08));
		tipText = ((TextView) findViewById(R.id.tv_lock_text));
		errorText = ((TextView) findViewById(R.id.waring));
		cancelButton = ((TextView) findViewById(R.id.left_btn));
		retryButton = ((TextView) findViewById(R.id.right_btn));
		this.patternView = ((LockPatternView) findViewById(R.id.lock_pattern));
		// 增加监听
		this.patternView.setOnPatternListener(this);
		// The left button gets the done listener. The right button, which updateStage shows and
		// hides, gets the restart listener.
		this.cancelButton.setOnClickListener(new LockSetupDoneClickListener(this));
		this.retryButton.setOnClickListener(new LockSetupRestartClickListener(this));
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, MoreLockSetupActivity.class);
		context.startActivity(intent);
	}

}
