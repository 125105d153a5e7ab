/*
 * Records a new gesture pattern in two passes and stores it in the per-user "lock_<userId>"
 * preferences. onCreate resolves the views and then attaches the listeners. initData calls
 * updateStage while stage is still 0, which matches no case. From then on checkPattern drives the
 * stage machine. The first pattern of at least four points is copied and previewed on the nine
 * indicator dots. A second pattern that equals it is saved under lock_key. A second pattern that
 * differs shows an error and waits for another attempt. On success, finishSetup may send the user
 * back to MoreLockActivity using its static closeFlagKey.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.AppState;
import com.solvovia.itoumi.d.UserInfoUtils;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.widget.LockPatternView;
import com.solvovia.itoumi.widget.LockPoint;
import com.solvovia.itoumi.widget.PatternDisplayMode;

import java.util.ArrayList;
import java.util.List;

public class MoreLockSetupActivity extends BaseActivity implements com.solvovia.itoumi.widget.PatternListener

{
    private LockPatternView patternView;
    private Animation shakeAnim;
    private ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8, dot9;
    private TextView clearText;
    private TextView confirmText;
    TextView hintText;
    TextView warningText;
    /**
     * Null means no first pattern has been accepted yet. It holds a copy, so later changes to the
     * list the view reports cannot alter it.
     */
    private List<LockPoint> firstPattern;
    /**
     * Result of comparing the second drawing with firstPattern; it is read only by stage 4.
     */
    private boolean patternsMatch = false;
    /**
     * 1: 重置
     * 2: 已记录第一次图案, 高亮显示
     * 3: 清空图案, 等待再次输入
     * 4: 校验第二次输入的图案
     */
    int stage;

    public static void start(final Context context)
    {
        context.startActivity(new Intent(context, MoreLockSetupActivity.class));
    }

    @Override
    public void readIntent()
    {
        warningText.setVisibility(View.GONE);
    }

    @Override
    public void checkUnlock()
    {

    }

    @Override
    public void onPatternStarted(List<LockPoint> pattern) {}

    @Override
    public void onPatternDetected(List<LockPoint> pattern)
    {
        checkPattern(pattern);
    }

    /**
     * The four-point minimum applies only to the first pass. Once firstPattern is set, any second
     * drawing goes to comparison. For example, with a 5-point first pattern, a 3-point second one
     * simply fails to match and shows the mismatch message.
     */
    private void checkPattern(List<LockPoint> pattern)
    {
        if(pattern.size() < 4 && firstPattern == null)
        {
            warningText.setText("请至少连接4个点!");
            warningText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            warningText.startAnimation(shakeAnim);
            patternView.setDisplayMode(PatternDisplayMode.Wrong);
        }
        else
        {
            confirmText.setVisibility(View.VISIBLE);
            hintText.setText("请再次设置解锁图案");
            hintText.setVisibility(View.VISIBLE);
            if(firstPattern == null)
            {
                // Stage 2 records the first pass. updateStage immediately moves it to stage 3.
                firstPattern = new ArrayList<LockPoint>(pattern);
                stage = 2;
                updateStage();
            }
            else
            {
                if(firstPattern.equals(pattern))
                {
                    patternsMatch = true;
                }
                else
                {
                    patternsMatch = false;
                }
                // Both outcomes go through stage 4. After a mismatch firstPattern is kept, so the
                // next drawing is compared with the same first pattern again.
                stage = 4;
                updateStage();
            }
        }
    }

    /**
     * Must run after setCrashHandler, because the listener targets are null until the views are
     * resolved. Each listener receives this activity.
     */
    private void recordBackgroundTime()
    {
        patternView.setOnPatternListener(this);
        clearText.setOnClickListener(new ClearPatternClickListener(this));
        confirmText.setOnClickListener(new ConfirmPatternClickListener(this));
    }

    /**
     * Resolves all views from the layout set in onCreate, including the nine indicator dots used
     * by highlightPattern and logScreenMetrics.
     */
    private void setCrashHandler()
    {
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        dot1 = (ImageView) findViewById(R.id.lock_pointer_1);
        dot2 = (ImageView) findViewById(R.id.lock_pointer_2);
        dot3 = (ImageView) findViewById(R.id.lock_pointer_3);
        dot4 = (ImageView) findViewById(R.id.lock_pointer_4);
        dot5 = (ImageView) findViewById(R.id.lock_pointer_5);
        dot6 = (ImageView) findViewById(R.id.lock_pointer_6);
        dot7 = (ImageView) findViewById(R.id.lock_pointer_7);
        dot8 = (ImageView) findViewById(R.id.lock_pointer_8);
        dot9 = (ImageView) findViewById(R.id.lock_pointer_9);
        hintText = (TextView) findViewById(R.id.hint_text);
        warningText = (TextView) findViewById(R.id.error_text);
        clearText = (TextView) findViewById(R.id.change_password_text);
        confirmText = (TextView) findViewById(R.id.reset_password_text);
        patternView = (LockPatternView) findViewById(R.id.lockPattern_view);

    }

    /**
     * Resets all nine indicator dots to jiesuo_1, undoing the jiesuo_2 highlighting that
     * highlightPattern applies.
     */
    final void logScreenMetrics()
    {
        dot1.setBackgroundResource(R.drawable.jiesuo_1);
        dot2.setBackgroundResource(R.drawable.jiesuo_1);
        dot3.setBackgroundResource(R.drawable.jiesuo_1);
        dot4.setBackgroundResource(R.drawable.jiesuo_1);
        dot5.setBackgroundResource(R.drawable.jiesuo_1);
        dot6.setBackgroundResource(R.drawable.jiesuo_1);
        dot7.setBackgroundResource(R.drawable.jiesuo_1);
        dot8.setBackgroundResource(R.drawable.jiesuo_1);
        dot9.setBackgroundResource(R.drawable.jiesuo_1);
    }

    final void updateStage()
    {
        // Stage 1 discards the first pattern and hides the confirm text. Stage 2 never persists:
        // it sets stage 3 and recurses, which clears and re-enables the view, and then highlights
        // the first pattern on the dots. Stage 4 acts on patternsMatch.
        switch (stage)
        {
            case 1:
                confirmText.setVisibility(View.INVISIBLE);
                firstPattern = null;
                patternsMatch = false;
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case 2:
                stage = 3;
                updateStage();
                highlightPattern();
                break;
            case 3:
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case 4:
                if (patternsMatch)
                {
                    patternView.showSuccess();
                    // Two separate commits on one editor. lock_key is written first, then
                    // unlock_pass is cleared so that the new lock stays active.
                    SharedPreferences.Editor editor = this.getSharedPreferences("lock_" + UserInfoUtils.getUserId(getApplication()), 0).edit();
                    editor.putString("lock_key", LockPatternView.patternToString(firstPattern)).commit();
                    editor.putBoolean("unlock_pass", false).commit();
                    // finishSetup runs before finish() so that it can start MoreLockActivity from
                    // this activity's context.
                    finishSetup();
                    finish();
                }
                else
                {
                    // On a mismatch the screen stays in stage 4 with firstPattern kept. The view
                    // is marked wrong, then cleared and re-enabled for another try.
                    confirmText.setVisibility(View.VISIBLE);
                    warningText.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    warningText.setText("两次输入不一致，请重新输入!");
                    warningText.startAnimation(shakeAnim);
                    patternView.setDisplayMode(PatternDisplayMode.Wrong);
                    patternView.enableInput();
                    patternView.clearPattern();
                }
                break;

            default:
                break;
        }
    }

    private void highlightPattern()
    {
        for (int i = 0; i < firstPattern.size(); i++)
        {
            LockPoint p = firstPattern.get(i);
            // Row-major index into the 3x3 grid. For example, row 1, column 2 gives 1*3+2 = 5,
            // which lights dot6. A value outside 0–8 matches no case and lights nothing.
            int result = p.getRow() * 3 + p.getColumn();
            switch (result)
            {
                case 0:
                    dot1.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 1:
                    dot2.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 2:
                    dot3.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 3:
                    dot4.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 4:
                    dot5.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 5:
                    dot6.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 6:
                    dot7.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 7:
                    dot8.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
                case 8:
                    dot9.setBackgroundResource(R.drawable.jiesuo_2);
                    break;
            }
        }
    }

    /**
     * Only when the current user's id equals AppState.forgetLockUserId: it clears that id, sets
     * MoreLockActivity.closeFlagKey, and starts MoreLockActivity, whose logScreenMetrics sees the
     * flag, resets it and finishes.
     */
    final void finishSetup(){
	       if(UserInfoUtils.getUserId(this).equals(AppState.forgetLockUserId)){
	        	AppState.forgetLockUserId = "";
	        	MoreLockActivity.closeFlagKey = "forget_lock_psw_close_flag";
	        	MoreLockActivity.start(this);
	        }
    }

    @Override
    protected void initData()
    {
        // Calls updateStage with stage still 0, which falls to the default case, so setup starts
        // with the view in its initial state.
        PageTracker.begin(this);
        SessionTracker.begin(this);
        updateStage();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lock_setup);
        // Views must be resolved before recordBackgroundTime attaches listeners to them.
        setCrashHandler();
        recordBackgroundTime();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.end(this);
        SessionTracker.end(this);
    }

}
