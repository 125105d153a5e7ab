/*
 * Robolectric tests that walk AccountLeadActivity through its fragments: the welcome and name
 * step, the info step with its pickers and two id-card pictures, the confirm step and the finish
 * step, then check what AccountOpeningRoutes stored. Helpers find views by walking the decor view
 * tree, click and wait until the fragment in module_register_activity_fragment is the expected
 * class with a view, and tap options inside the latest popup window. Each picture goes through a
 * real GetPicturesActivity built from the intent the lead screen started, with the gallery and
 * crop results fed back by hand and the picture bytes written to the crop's output file.
 * SignedIn.settle runs after every test.
 */
package com.solvovia.itoumi.module.registerdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.more.ui.fragment.MoreFragment;
import com.solvovia.itoumi.module.other.activity.EmptyActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.AccountLeadActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountConfirmFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountFinishFragment;
import com.solvovia.itoumi.module.registerdw.ui.fragment.AccountInfoFragment;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import server.UserRoutes;
import server.AccountOpeningRoutes;

/** Account opening, reached from the More tab: welcome, name, personal info and id-card pictures, signature, finish. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest {

	/** A screen of the app's kind to hold the More tab, as MainActivity does. */
	public static class Host extends BaseActivity {
		/**
		 * Left empty because the host only has to be a BaseActivity able to hold MoreFragment.
		 */
		@Override
		protected void initData() {
		}
	}

	@After
	public void settle() {
		// Runs after every test, including those that only call SignedIn.user, so sign-in state
		// does not carry over.
		SignedIn.settle();
	}

	/**
	 * Depth-first with the parent before its children; for a view that is not a ViewGroup the loop
	 * condition fails at once and nothing more is added.
	 */
	private static void collect(View view, List<View> out) {
		out.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	private static List<View> views(Activity activity) {
		List<View> views = new ArrayList<>();
		// Only views in the activity's own window are gathered; popup windows and dialogs sit in
		// windows of their own.
		collect(activity.getWindow().getDecorView(), views);
		return views;
	}

	/**
	 * Returns the first TextView in tree order whose whole text equals label, or null when none
	 * does; EditText and Button views also match because both extend TextView.
	 */
	private static TextView text(Activity activity, String label) {
		for (View v : views(activity)) {
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) {
				return (TextView) v;
			}
		}
		return null;
	}

	private static Fragment step(AccountLeadActivity lead) {
		// The current step is whichever fragment the manager holds for that container id.
		return lead.getSupportFragmentManager().findFragmentById(R.id.module_register_activity_fragment);
	}

	private static void click(AccountLeadActivity lead, int id, Class<? extends Fragment> next) {
		lead.findViewById(id).performClick();
		// Waiting for getView as well as the class makes sure the next step's views exist before
		// the caller looks them up.
		StandIn.waitFor(() -> next.isInstance(step(lead)) && step(lead).getView() != null);
	}

	private static void pick(int optionId) {
		// Uses the application-wide latest popup, so the picker must have been opened by the click
		// just before; optionId is a view id inside that popup's content.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(optionId).performClick();
	}

	/** Welcome and the name step (张三), to the personal info step. */
	private static AccountLeadActivity toInfo(Intent intent) {
		// Setup drives the screen to resumed on the welcome step; the first viewFinish click moves
		// to the name step, whose fields exist only after the wait.
		AccountLeadActivity lead = Robolectric.buildActivity(AccountLeadActivity.class, intent).setup().get();
		lead.findViewById(R.id.viewFinish).performClick();
		StandIn.waitFor(() -> lead.findViewById(R.id.et_lastname) != null);
		((EditText) lead.findViewById(R.id.et_lastname)).setText("张");
		((EditText) lead.findViewById(R.id.et_firstname)).setText("三");
		((EditText) lead.findViewById(R.id.et_mail)).setText("zhangsan@example.com");
		// The second click submits the name step and returns once AccountInfoFragment has its
		// view.
		click(lead, R.id.viewFinish, AccountInfoFragment.class);
		return lead;
	}

	/** The id-card picture as the picture screen gives it: picked from the gallery, cropped to a file. */
	private static void picture(AccountLeadActivity lead, int viewId, byte[] content) throws IOException {
		// Set to mounted so the picture screen finds external storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		lead.findViewById(viewId).performClick();
		// The lead screen starts the picture screen for a result, and Robolectric does not run it,
		// so its intent is built into a GetPicturesActivity here.
		ShadowActivity.IntentForResult opened = shadowOf(lead).getNextStartedActivityForResult();
		GetPicturesActivity pictures = Robolectric.buildActivity(GetPicturesActivity.class, opened.intent).setup().get();
		pictures.findViewById(R.id.module_register_get_picture_pick).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(pictures).getNextStartedActivityForResult();
		shadowOf(pictures).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// After the gallery result the picture screen starts a crop for a result; the bytes are
		// written to the path in that crop's output extra.
		ShadowActivity.IntentForResult crop = shadowOf(pictures).getNextStartedActivityForResult();
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.intent.getParcelableExtra("output")).getPath())) {
			out.write(content);
		}
		shadowOf(pictures).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// A successful crop finishes the picture screen, and its result code and intent are then
		// given to the lead screen as the answer to its first request.
		assertTrue(pictures.isFinishing());
		shadowOf(lead).receiveResult(opened.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
	}

	@Test
	public void aSignedInUserOpensAnAccountFromTheMoreTab() throws Exception {
		UserRoutes.User user = SignedIn.user("");
		// Evaluated before (the questionnaire has its own test): the info step leads to the signature.
		UserSession.setIsEvaluated("01");
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		MoreFragment tab = new MoreFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		// The more_invite entry starts AccountLeadActivity and then EmptyActivity, in that order,
		// as the two gets below check.
		tab.getView().findViewById(R.id.more_invite).performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(AccountLeadActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(EmptyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		AccountLeadActivity lead = toInfo(opened);
		((EditText) lead.findViewById(R.id.id_number_text)).setText("110101199001011237");
		((EditText) lead.findViewById(R.id.address_text)).setText("东城区东长安街1号");
		lead.findViewById(R.id.viewUserIDCity).performClick();
		// Options 100, 200 and 300 are view ids inside each popup; the stored application checked
		// below shows the values they lead to.
		pick(100);
		lead.findViewById(R.id.viewUserJob).performClick();
		pick(200);
		((EditText) lead.findViewById(R.id.employer_company_text)).setText("示例科技有限公司");
		lead.findViewById(R.id.viewJobInfo).performClick();
		pick(300);
		// Each upload's success toast is awaited before going on, since the info step refuses to
		// finish while a picture has not been confirmed.
		picture(lead, R.id.viewUserImageFace, new byte[]{1, 2, 3});
		StandIn.waitFor(() -> "身份证正面上传成功".equals(ShadowToast.getTextOfLatestToast()));
		picture(lead, R.id.viewUserImageBack, new byte[]{4, 5, 6});
		StandIn.waitFor(() -> "身份证背面上传成功".equals(ShadowToast.getTextOfLatestToast()));
		click(lead, R.id.viewFinish, AccountConfirmFragment.class);

		// The confirm step is ready once its agreement text is shown.
		StandIn.waitFor(() -> text(lead, "《客户协议》") != null);
		((EditText) lead.findViewById(R.id.edt_register_dw_account_confirm_name)).setText("张三");
		// The tap on viewBoxLayout comes before submitting, which then moves to
		// AccountFinishFragment.
		lead.findViewById(R.id.viewBoxLayout).performClick();
		click(lead, R.id.viewFinish, AccountFinishFragment.class);

		// The application is keyed by user id; joining the fields with | lets one assertion
		// compare them all and show every field on a mismatch.
		JSONObject application = AccountOpeningRoutes.APPLICATIONS.get(user.userId);
		assertEquals("张|三|110101199001011237|东城区东长安街1号|北京市北京市|Employed / Self-Employed|金融业|张三|1|" + user.mobile,
				String.join("|", application.getString("lastName"), application.getString("firstName"),
						application.getString("idNo"), application.getString("addressLine1"), application.getString("city"),
						application.getString("employmentStatus"), application.getString("employerBusiness"),
						application.getString("ackSignedBy"), application.getString("sign"), application.getString("phoneHome")));
		// Stripping the /photos/ prefix from a stored path gives the key into PHOTOS, whose value
		// is the Base64 of the bytes written at crop time; for {1, 2, 3} that is AQID.
		assertEquals(Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}),
				AccountOpeningRoutes.PHOTOS.get(application.getString("picPath1").replace("/photos/", "")));
		assertEquals(Base64.getEncoder().encodeToString(new byte[]{4, 5, 6}),
				AccountOpeningRoutes.PHOTOS.get(application.getString("picPath2").replace("/photos/", "")));

		// Finish tells the More tab's controller, which closes the pages above it.
		lead.findViewById(R.id.viewFinish).performClick();
		// The host then receives a new start whose IS_FINISH extra is true.
		StandIn.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("IS_FINISH", false));
	}

	@Test
	public void aCancelledCropKeepsThePictureScreenOpen() {
		SignedIn.user("");
		// A plain intent reaches the info step through toInfo without the More tab.
		AccountLeadActivity lead = toInfo(new Intent());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		lead.findViewById(R.id.viewUserImageFace).performClick();
		GetPicturesActivity pictures = Robolectric.buildActivity(GetPicturesActivity.class,
				shadowOf(lead).getNextStartedActivityForResult().intent).setup().get();
		pictures.findViewById(R.id.module_register_get_picture_pick).performClick();
		shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// A cancelled crop with no result data must not finish the picture screen.
		shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(pictures.isFinishing());
	}

	@Test
	public void theInfoStepRefusesAWrongFieldWithItsMessage() {
		SignedIn.user("");
		AccountLeadActivity lead = toInfo(new Intent());
		EditText idNumber = lead.findViewById(R.id.id_number_text);
		((EditText) lead.findViewById(R.id.address_text)).setText("东城区东长安街1号");
		// Each row holds an id number and the dialog message expected for it; the two numbers
		// differ only in the last digit, so the first fails the format check and the second passes
		// it, leaving the missing issuing place to be reported.
		String[][] cases = {
				{"110101199001011236", "身份证号码格式有误，请重新输入"},
				{"110101199001011237", "请选择身份证签发地"},
		};
		for (String[] c : cases) {
			idNumber.setText(c[0]);
			lead.findViewById(R.id.viewFinish).performClick();
			// Each click shows a new dialog, so the latest one belongs to the current case.
			assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		lead.findViewById(R.id.viewUserIDCity).performClick();
		pick(100);
		lead.findViewById(R.id.viewUserJob).performClick();
		// With both pickers set but no picture uploaded, the refusal moves on to the front
		// picture.
		pick(201);
		lead.findViewById(R.id.viewFinish).performClick();
		assertEquals("请上传身份证正面，或等待上传成功提醒",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Every refusal keeps the screen on the info step.
		assertTrue(step(lead) instanceof AccountInfoFragment);
	}
}
