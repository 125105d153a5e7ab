package com.solvovia.itoumi.module.buy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.buy.ui.activity.BuyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyTest;
import com.solvovia.itoumi.module.product.ProductScreens;
import com.solvovia.itoumi.module.product_v2.ui.fragment.SmartFinanceFragment_V2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Collections;

import server.ProductRoutes;
import server.BuyRoutes;
import server.AssetRoutes;

/**
 * The buy dialogs of the combination, from the main screen: set as mine from the finance tab
 * (confirm, finish page, or refused with the reason), and the adjust offered on the return from
 * the background (carried out, or declined).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyDialogFragmentTest {

	private final BuyDailyTest daily = new BuyDailyTest();

	@Before
	public void logIn() throws Exception {
		daily.logIn();
		// the overseas account is open: the finance tab offers its groups as the user's combination
		ProductRoutes.ABROAD_STATUS.put(daily.user.userId, "2");
	}

	@After
	public void logOut() {
		ProductScreens.forgetUser();
	}

	/** The buy screen the main screen started (screens opened on the way, like the guide, are passed over). */
	private static BuyActivity buyScreenStartedBy(Activity from) {
		Intent[] started = new Intent[1];
		StandIn.waitFor(() -> {
			for (Intent next; started[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
				if (BuyActivity.class.getName().equals(next.getComponent().getClassName())) {
					started[0] = next;
				}
			}
			return started[0] != null;
		});
		return Robolectric.buildActivity(BuyActivity.class, started[0]).setup().get();
	}

	/**
	 * The finance tab's group shown, then its button "选定组合并投资". The tab sits in a plain host,
	 * as MainActivity holds it: MainActivity keeps its tabs in a static array, which only the first
	 * main screen of a test run can show.
	 */
	private static BuyActivity setCombination(String group) {
		FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		main.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new SmartFinanceFragment_V2()).commitNow();
		StandIn.waitFor(() -> group.equals(text(main, R.id.investment_description_title))
				&& "选定组合并投资".equals(text(main, R.id.investment_button)));
		main.findViewById(R.id.investment_button).performClick();
		return buyScreenStartedBy(main);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Dialog shown(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView text = d.isShowing() ? (TextView) d.findViewById(R.id.message) : null;
			if (text != null && message.equals(text.getText().toString())) {
				return d;
			}
		}
		return null;
	}

	private static Dialog dialogSaying(String message) {
		StandIn.waitFor(() -> shown(message) != null);
		return shown(message);
	}

	private static ActivityManager.RunningTaskInfo topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Top");
		return task;
	}

	/** Another app comes to the front and the main screen stops; then the user comes back to it. */
	private static void backFromTheBackground(ActivityController<MainActivity> main) {
		ActivityManager am = (ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(topTask("com.example.other")));
		main.pause().stop();
		shadowOf(am).setTasks(Collections.singletonList(topTask(main.get().getPackageName())));
		main.restart().start().resume();
	}

	@Test
	public void confirmedCombinationBecomesTheUsersAndTheFinishPageShows() {
		ProductRoutes.RISK_GRADES.put(daily.user.userId, "5");
		BuyActivity buy = setCombination("平衡型组合");
		Dialog dialog = dialogSaying("确认选择平衡型组合作为您的组合？");
		dialog.findViewById(R.id.positiveButton).performClick();
		StandIn.waitFor(() -> buy.getSupportFragmentManager().findFragmentByTag("BuyFinishFragment") != null);
		assertEquals("M3", ProductRoutes.COMBINATIONS.get(daily.user.userId));
	}

	@Test
	public void withoutTheRiskEvaluationTheReasonIsShownAndItsButtonClosesTheScreen() {
		BuyActivity buy = setCombination("进取型组合");
		Dialog dialog = dialogSaying("请先完成风险测评，再选择组合");
		assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
		// 确定 takes the option-two path: a combination that may not be set closes the screen
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(buy.isFinishing());
		assertNull(ProductRoutes.COMBINATIONS.get(daily.user.userId));
	}

	/** A user whose grade (5) now fits 平衡型组合 while holding 稳健型组合, with money held abroad. */
	private ActivityController<MainActivity> adjustPending() {
		ProductRoutes.RISK_GRADES.put(daily.user.userId, "5");
		ProductRoutes.COMBINATIONS.put(daily.user.userId, "M2");
		AssetRoutes.account(daily.user.userId).abroadBalance = new BigDecimal("10000");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		backFromTheBackground(main);
		return main;
	}

	@Test
	public void backFromTheBackgroundThePendingAdjustIsCarriedOut() {
		BuyActivity buy = buyScreenStartedBy(adjustPending().get());
		Dialog offer = dialogSaying("您的风险等级适合平衡型组合，建议由稳健型组合调仓");
		offer.findViewById(R.id.positiveButton).performClick();
		// the adjust screen: the advice for the grade's combination, what is held and the fee
		StandIn.waitFor(() -> "建议持有平衡型组合".equals(text(buy, R.id.adviso_message_text)));
		assertEquals("$10000.00", text(buy, R.id.invest_position_text));
		assertEquals("本次调仓交易费约为$30.00", text(buy, R.id.invest_presum_fee_text));
		buy.findViewById(R.id.invest_button_text).performClick();
		dialogSaying("已为您调仓至平衡型组合，将在下一交易日内完成").findViewById(R.id.positiveButton).performClick();
		assertTrue(buy.isFinishing());
		assertEquals("M3", ProductRoutes.COMBINATIONS.get(daily.user.userId));
	}

	@Test
	public void aDeclinedAdjustIsCancelledAndTheScreenCloses() {
		BuyActivity buy = buyScreenStartedBy(adjustPending().get());
		String offer = "您的风险等级适合平衡型组合，建议由稳健型组合调仓";
		String sure = "取消后近期内将不再提示，确定取消吗?";
		// 取消调仓 asks first: "否" goes back to the offer, "是" declines it
		dialogSaying(offer).findViewById(R.id.negativeButton).performClick();
		dialogSaying(sure).findViewById(R.id.positiveButton).performClick();
		dialogSaying(offer).findViewById(R.id.negativeButton).performClick();
		dialogSaying(sure).findViewById(R.id.negativeButton).performClick();
		StandIn.waitFor(buy::isFinishing);
		assertEquals("M2", ProductRoutes.COMBINATIONS.get(daily.user.userId));
		assertTrue(BuyRoutes.ADJUST_DECLINED.containsKey(daily.user.userId));
	}
}
