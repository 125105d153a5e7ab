package com.solvovia.itoumi.module.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.center.ui.fragment.CenterCashDealFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.UserRoutes;
import server.AssetRoutes;
import server.BankCardRoutes;

/** A user logged in on the app and known to the stand-in, with a bound card and an empty asset record. */
public final class CenterTestUser {

	/** The user's log-in (and trade) password, long enough for the password screens. */
	public static final String PASSWORD = "secret1";

	public final String userId;
	public final AssetRoutes.Account account;

	private CenterTestUser(String userId) {
		this.userId = userId;
		this.account = AssetRoutes.account(userId);
	}

	/** A new user of the stand-in with a real name and a card of the bank list's bank 102, signed in through the log-in screen. */
	public static CenterTestUser logIn() {
		UserRoutes.User user = UserRoutes.addUser("1" + (System.nanoTime() % 10000000000L + 10000000000L), PASSWORD);
		user.realName = "张三";
		user.cardNo = "6222020200112233";
		BankCardRoutes.Bank bank = BankCardRoutes.BANKS.get("102");
		user.bankCode = bank.code;
		user.bankHeadName = bank.name;
		user.paymentLimit = bank.paymentLimit;
		SignedIn.logIn(user);
		return new CenterTestUser(user.userId);
	}

	/** Runs the main looper, time included (the amounts roll), until the condition holds; 5 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The screen the given one started, checked to be of that type, created. */
	public static <T extends Activity> T next(Activity from, Class<T> next) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** The list of the page showing held (0) or redeemed (1) holdings, once it shows rows. */
	public static ListView cashList(CenterCashActivity screen, int status) {
		ListView[] list = new ListView[1];
		waitFor(() -> {
			for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
				if (f instanceof CenterCashDealFragment && ((CenterCashDealFragment) f).status == status
						&& f.getView() != null) {
					list[0] = (ListView) f.getView().findViewById(R.id.fragment_center_cash_deal_list);
				}
			}
			return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
		});
		return list[0];
	}

	/** The screen come back to the front after a screen it opened is left: paused and stopped, then started again. */
	public static void backTo(Activity screen) {
		Instrumentation android = ShadowInstrumentation.getInstrumentation();
		android.callActivityOnPause(screen);
		android.callActivityOnStop(screen);
		android.callActivityOnRestart(screen);
		android.callActivityOnStart(screen);
		android.callActivityOnResume(screen);
	}

	/** A cash holding's detail, opened from the held list's first row, once the stand-in's answer is shown. */
	public static CenterCashDetailActivity heldCashDetail() {
		CenterCashActivity screen = Robolectric.buildActivity(CenterCashActivity.class).setup().get();
		ListView held = cashList(screen, 0);
		held.performItemClick(held.getChildAt(0), 0, 0);
		CenterCashDetailActivity detail = next(screen, CenterCashDetailActivity.class);
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_product_name)).getText().length() > 0);
		return detail;
	}

	/** The holding detail's link to all its records: the records list, once the stand-in's answer is shown. */
	public static CenterCashRecordActivity allRecords(CenterCashDetailActivity detail) {
		detail.findViewById(R.id.tv_all_record).performClick();
		CenterCashRecordActivity records = next(detail, CenterCashRecordActivity.class);
		waitFor(() -> ((ListView) records.findViewById(R.id.lv_cash_record)).getAdapter() != null);
		return records;
	}
}
