package com.solvovia.itoumi.module.buy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.module.buy.ui.activity.BuyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.PartFRoutes;

/** The buy dialogs of the combination: set as mine (confirm, finish page) or refused with the reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class BuyDialogFragmentTest {

	private final BuyDailyTest daily = new BuyDailyTest();

	@Before
	public void logIn() throws Exception {
		daily.logIn();
	}

	private BuyActivity setCombination(String modelId, String name) {
		BuySetMyCombinationBean combination = new BuySetMyCombinationBean();
		combination.setModelId(modelId);
		combination.setComName(name);
		BuyParams params = new BuyParams();
		params.setBuyType(BuyType.BUY_SET_MY_COMBINATION);
		params.setMyCombination(combination);
		Intent intent = new Intent(ApplicationMy.getInstance2(), BuyActivity.class).putExtra("BuyParamBean", params);
		return Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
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

	@Test
	public void confirmedCombinationBecomesTheUsersAndTheFinishPageShows() {
		PartFRoutes.RISK_GRADES.put(daily.user.userId, "5");
		PartFRoutes.ABROAD_STATUS.put(daily.user.userId, "2");
		BuyActivity buy = setCombination("M2", "稳健型组合");
		Dialog dialog = dialogSaying("确认选择稳健型组合作为您的组合？");
		dialog.findViewById(R.id.positiveButton).performClick();
		StandIn.waitFor(() -> buy.getSupportFragmentManager().findFragmentByTag("BuyFinishFragment") != null);
		assertEquals("M2", PartFRoutes.COMBINATIONS.get(daily.user.userId));
	}

	@Test
	public void withoutTheRiskEvaluationTheReasonIsShownAndNothingIsSet() {
		BuyActivity buy = setCombination("M2", "稳健型组合");
		Dialog dialog = dialogSaying("请先完成风险测评，再选择组合");
		assertEquals(android.view.View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
		assertNull(PartFRoutes.COMBINATIONS.get(daily.user.userId));
	}
}
