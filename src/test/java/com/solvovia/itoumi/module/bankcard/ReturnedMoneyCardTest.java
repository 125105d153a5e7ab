/*
 * Robolectric tests walk the app's binding of the card that money returns to, one screen at a
 * time. Each screen is built from the intent the screen before it started, and the StandIn server
 * answers the requests. Afterwards the tests check the UserRoutes user record and the session.
 * upToTheSmsStep carries a signed-in user from the empty card list through the edit form, the bank
 * picker and the password check to the SMS screen. The tests then finish or fail that step, or
 * build the password and edit screens directly to check what they refuse.
 */
package com.solvovia.itoumi.module.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.more.MoreBankCardActivity;
import com.solvovia.itoumi.module.more.MoreMyAccountActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class ReturnedMoneyCardTest {

    /** The SMS screen of the test, whose countdown timer runs on after the test otherwise. */
    private BankcardGetSmsVerifyCodeActivity smsScreen;

    /**
     * The field is null in tests that never reach the SMS screen. When it is set, its timer is
     * cancelled before SignedIn.settle runs.
     */
    @After
    public void settle() {
        if (smsScreen != null) {
            // The timer is reached directly because the test shares the activity's package.
            smsScreen.countdownTimer.cancel();
        }
        SignedIn.settle();
    }

    private static Intent next(Activity page, Class<?> expected) {
        // A click may start the next screen only after a server answer, so this waits until a
        // start is recorded. getNextStartedActivity then removes that start, so a later call sees
        // the one after it.
        StandIn.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** From the empty bank card screen to the SMS step, with the bank and card number entered. */
    private BankcardGetSmsVerifyCodeActivity upToTheSmsStep(UserRoutes.User user) {
        // The same "where" extra is passed when the password screen is built by hand in a later
        // test.
        MoreBankCardActivity cards = Robolectric.buildActivity(MoreBankCardActivity.class,
                new Intent().putExtra("where", 150)).setup().get();
        // The signed-in user has no card yet, so only the empty-card layout shows, and tapping it
        // opens the edit form.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.rl_empty_bank_card).getVisibility());
        cards.findViewById(R.id.rl_empty_bank_card).performClick();

        // The controller is kept, not just the activity, because the form is later driven back
        // through its lifecycle.
        ActivityController<BankcardEditReturnedMoneyActivity> edit = Robolectric.buildActivity(
                BankcardEditReturnedMoneyActivity.class, next(cards, BankcardEditReturnedMoneyActivity.class)).setup();
        assertEquals(user.mobile, ((TextView) edit.get().findViewById(R.id.bankcard_phone_text)).getText().toString());
        edit.get().findViewById(R.id.bankcard_select_layout).performClick();
        BankcardSelectReturnedMoneyActivity select = Robolectric.buildActivity(BankcardSelectReturnedMoneyActivity.class,
                next(edit.get(), BankcardSelectReturnedMoneyActivity.class)).setup().get();
        ListView banks = (ListView) select.findViewById(R.id.list_bankcard);
        StandIn.waitFor(() -> banks.getAdapter() != null);
        // The picker lists the server's banks. Clicking position 0 picks the one with code "102",
        // and the picker finishes itself.
        assertEquals("102", select.bankCardList.getList().get(0).getBankCode());
        banks.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());

        // Stepping the form from pause to resume brings it back to the front after the picker
        // closes. The chosen bank's name is only asserted after that.
        edit.pause().stop().restart().start().resume();
        assertEquals("中国工商银行", ((TextView) edit.get().findViewById(R.id.bankcard_select_name)).getText().toString());
        ((EditText) edit.get().findViewById(R.id.bankcard_add_no)).setText("6222020000002222");
        edit.get().findViewById(R.id.bankcard_add_commit).performClick();

        BankcardPasswordVerifyActivity password = Robolectric.buildActivity(BankcardPasswordVerifyActivity.class,
                next(edit.get(), BankcardPasswordVerifyActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.forget_pass)).setText("abc12345");
        password.findViewById(R.id.forget_pass_commit).performClick();
        Intent sms = next(password, BankcardGetSmsVerifyCodeActivity.class);
        // The password screen finishes once it has started the SMS screen.
        assertTrue(password.isFinishing());

        BankcardGetSmsVerifyCodeActivity page = Robolectric.buildActivity(BankcardGetSmsVerifyCodeActivity.class, sms).setup().get();
        smsScreen = page;
        // substring(7) keeps what follows the seventh character. For an 11-digit mobile, that is
        // its last four digits.
        assertEquals("已向尾号为(" + user.mobile.substring(7) + ")的手机号",
                ((TextView) page.findViewById(R.id.cp_login_tele_getcode)).getText().toString());
        // The screen is returned only once the server holds a code of type "2" for this mobile, so
        // the tests can read it.
        StandIn.waitFor(() -> UserRoutes.codeFor(user.mobile, "2") != null);
        return page;
    }

    @Test
    public void theCardMoneyReturnsToIsBoundWithTheLogInPasswordAndAnSmsCode() {
        UserRoutes.User user = SignedIn.user("张三");
        BankcardGetSmsVerifyCodeActivity sms = upToTheSmsStep(user);
        ((EditText) sms.findViewById(R.id.cp_login_code_edit)).setText(UserRoutes.codeFor(user.mobile, "2"));
        // Once a code is typed, the confirm button must be enabled.
        assertTrue(sms.findViewById(R.id.cp_identify).isEnabled());
        sms.findViewById(R.id.cp_identify).performClick();

        next(sms, MoreMyAccountActivity.class);
        assertTrue(sms.isFinishing());
        // A successful bind writes the typed number and the picked bank code into the server's
        // user record and the card number into the session.
        assertEquals("6222020000002222", user.cardNo);
        assertEquals("102", user.bankCode);
        assertEquals("6222020000002222", UserSession.getBankCardNo(sms));
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheStandIn() {
        UserRoutes.User user = SignedIn.user("张三");
        BankcardGetSmsVerifyCodeActivity sms = upToTheSmsStep(user);
        String code = UserRoutes.codeFor(user.mobile, "2");
        ((EditText) sms.findViewById(R.id.cp_login_code_edit)).setText(code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.cp_identify).performClick();
        // The screen finishes even when the code is refused. The wait covers the round trip to the
        // server.
        StandIn.waitFor(sms::isFinishing);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The user's card number stays at its starting empty value.
        assertEquals("", user.cardNo);
    }

    @Test
    public void aWrongLogInPasswordStopsAtThePasswordStep() {
        SignedIn.user("张三");
        BankcardPaymentInfo bank = new BankcardPaymentInfo();
        bank.setBankCode("102");
        // These extras stand in for what the edit form passes: "where" and the picked bank with
        // code "102".
        BankcardPasswordVerifyActivity password = Robolectric.buildActivity(BankcardPasswordVerifyActivity.class,
                new Intent().putExtra("where", 150).putExtra("selectBank", bank)).setup().get();
        ((EditText) password.findViewById(R.id.forget_pass)).setText("wrong999");
        password.findViewById(R.id.forget_pass_commit).performClick();
        StandIn.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused password the screen stays open, unlike on the success path.
        assertFalse(password.isFinishing());
    }

    @Test
    public void theEditFormRefusesAMissingBankAndAShortCardNumber() {
        SignedIn.user("张三");
        // The form is built with no intent, so no bank is chosen and the first commit is refused
        // for that.
        BankcardEditReturnedMoneyActivity edit = Robolectric.buildActivity(BankcardEditReturnedMoneyActivity.class).setup().get();
        edit.findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.bankcard_select_name)).setText("中国工商银行");
        ((EditText) edit.findViewById(R.id.bankcard_add_no)).setText("62220200");
        edit.findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("银行卡号不能少于16位", ShadowToast.getTextOfLatestToast());
    }
}
