/*
 * Robolectric tests of AccountWarnActivity for a user whose earlier application is held in
 * AccountOpeningRoutes with two stored photos and whose abroad status is set to 3 in
 * ProductRoutes. open() reaches the screen through SmartFinanceFragment_V2's button, builds the
 * started intent into an activity and waits until the stored id number is loaded into its field.
 * One test changes the issuing place and names a director's company before resending; the other
 * leaves the company empty and checks that the stored application is unchanged.
 */
package com.solvovia.itoumi.module.registerdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.product_v2.ui.fragment.SmartFinanceFragment_V2;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountWarnActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;
import server.ProductRoutes;
import server.AccountOpeningRoutes;

/** A refused account application, opened from the finance tab's button, corrected and sent again. */
@RunWith(RobolectricTestRunner.class)
public class AccountWarnTest {

	/**
	 * Signed in by setup; the tests read the stored application under this user's id.
	 */
	private UserRoutes.User user;

	/** A user whose application (kept by the stand-in with both photos) the stand-in refused. */
	@Before
	public void refusedApplication() throws Exception {
		// Both route stores are reset first, so APPLICATIONS and PHOTOS hold only what setup puts
		// there.
		AccountOpeningRoutes.reset();
		ProductRoutes.reset();
		user = SignedIn.user("张三");
		// The photo keys match picPath1 and picPath2 without their /photos/ prefix.
		AccountOpeningRoutes.PHOTOS.put("front.jpg", "AQID");
		AccountOpeningRoutes.PHOTOS.put("back.jpg", "BAUG");
		AccountOpeningRoutes.APPLICATIONS.put(user.userId, new JSONObject().put("lastName", "张").put("firstName", "三")
				.put("idNo", "110101199001011237").put("addressLine1", "黄浦区南京东路1号").put("city", "上海市上海市")
				.put("stateProvince", "上海市").put("employmentStatus", "Employed / Self-Employed")
				.put("employerCompany", "示例科技有限公司").put("employerBusiness", "金融业")
				.put("picPath1", "/photos/front.jpg").put("picPath2", "/photos/back.jpg").put("sign", "1"));
		// Status 3 is what makes the tab's button start AccountWarnActivity, as open() asserts.
		ProductRoutes.ABROAD_STATUS.put(user.userId, "3");
	}

	@After
	public void settle() {
		SignedIn.settle();
	}

	private static String text(AccountWarnActivity warn, int id) {
		return ((TextView) warn.findViewById(id)).getText().toString();
	}

	/** The finance tab's button of a refused user opens the screen with the refusal's reason. */
	private static AccountWarnActivity open() {
		FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		tab.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new SmartFinanceFragment_V2()).commitNow();
		TextView button = tab.findViewById(R.id.investment_button);
		// The label is awaited because the tab fills from the server after commitNow.
		StandIn.waitFor(() -> "立即开户开始海外投资".equals(button.getText().toString()));
		button.performClick();
		Intent opened = shadowOf(tab).getNextStartedActivity();
		assertEquals(AccountWarnActivity.class.getName(), opened.getComponent().getClassName());
		// Robolectric does not run the started intent, so it is built into an activity here.
		AccountWarnActivity warn = Robolectric.buildActivity(AccountWarnActivity.class, opened).setup().get();
		// The null check comes first because the field may not exist until the screen's data has
		// arrived.
		StandIn.waitFor(() -> warn.findViewById(R.id.et_card_input) != null
				&& "110101199001011237".equals(text(warn, R.id.et_card_input)));
		return warn;
	}

	@Test
	public void theUserCorrectsTheRefusedApplicationAndSendsItAgain() throws Exception {
		AccountWarnActivity warn = open();
		assertEquals("证件信息与开户资料不一致", text(warn, R.id.tv_company_name));
		// The employment status is shown as its Chinese label while the stored value is the
		// English one, and the resent application below holds the English value again.
		assertEquals("张|三|黄浦区南京东路1号|上海市上海市|受雇/自主创业|示例科技有限公司|金融业",
				String.join("|", text(warn, R.id.et_address_input), text(warn, R.id.et_info_input),
						text(warn, R.id.et_address_detail_input), text(warn, R.id.frag_account_warn_occupation_layout),
						text(warn, R.id.frag_account_warn_job), text(warn, R.id.et_company_name),
						text(warn, R.id.frag_account_warn_industry)));

		// the issuing place chosen again through its picker, and a director's company named
		warn.findViewById(R.id.frag_account_warn_occupation_layout).performClick();
		// Option 100 replaces the issuing place; the resent application carries the new city and
		// province while the street address is kept.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(100).performClick();
		warn.findViewById(R.id.frag_account_warn_public_director).performClick();
		((EditText) warn.findViewById(R.id.et_company_name_code)).setText("示例控股600000");
		warn.findViewById(R.id.viewFinish).performClick();
		// A successful send both finishes the screen and shows the submitted toast.
		StandIn.waitFor(warn::isFinishing);
		assertEquals("张三，您的开户申请已提交", ShadowToast.getTextOfLatestToast());

		JSONObject application = AccountOpeningRoutes.APPLICATIONS.get(user.userId);
		// picPath1 is sent again unchanged, so the photo stored before is reused.
		assertEquals("张|三|110101199001011237|黄浦区南京东路1号|北京市北京市|北京市|Employed / Self-Employed|true|示例控股600000|/photos/front.jpg",
				String.join("|", application.getString("lastName"), application.getString("firstName"),
						application.getString("idNo"), application.getString("addressLine1"), application.getString("city"),
						application.getString("stateProvince"), application.getString("employmentStatus"),
						application.getString("director"), application.getString("directorOf"), application.getString("picPath1")));
	}

	@Test
	public void aDirectorWithoutTheCompanyNameIsNotSent() throws Exception {
		AccountWarnActivity warn = open();
		warn.findViewById(R.id.frag_account_warn_public_director).performClick();
		warn.findViewById(R.id.viewFinish).performClick();
		// The missing company stops the send: the screen stays open and the stored application
		// still has no director field.
		assertEquals("请填写\"公司名称及代码\"", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(warn.isFinishing());
		assertTrue(AccountOpeningRoutes.APPLICATIONS.get(user.userId).isNull("director"));
	}
}
