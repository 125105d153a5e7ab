/*
 * Covers adding payment bank cards and listing them, through the real screens against a local stub
 * server. Each test signs in a new user through SignedIn or Buyer and then drives the add,
 * bank-picker and card-list screens by clicking their views. It follows each intent a screen
 * starts by building the next activity from that intent. BankCardRoutes is read to see what the
 * server stored, and an @After step waits out background session work so none of it spills into
 * the next test.
 */
package com.solvovia.itoumi.module.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.buy.ui.activity.Buyer;
import com.solvovia.itoumi.module.identify.IdentifyBondingActivity;
import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;
import com.solvovia.itoumi.module.identify.IdentifySmsActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;

import server.UserRoutes;
import server.BankCardRoutes;

/**
 * Each test signs in its own user, so the cards the server holds for one test never show in
 * another's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest {

    @After
    public void settle() {
        // Runs after every test, failed ones included, so a save or report that is still running
        // cannot land in the next test.
        SignedIn.settle();
    }

    /** Opens the bank picker from the add screen, picks the bank with the code, and comes back. */
    private static void pickBank(ActivityController<BankcardAddPaymentActivity> add, String bankCode) {
        // Tapping the bank row must start the picker; if any other screen was started first, the
        // class check fails here.
        add.get().findViewById(R.id.bankcard_select_layout).performClick();
        Intent picker = shadowOf(add.get()).getNextStartedActivity();
        assertEquals(BankcardSelectPaymentActivity.class.getName(), picker.getComponent().getClassName());
        BankcardSelectPaymentActivity select = Robolectric.buildActivity(BankcardSelectPaymentActivity.class, picker).setup().get();
        ListView banks = (ListView) select.findViewById(R.id.list_bankcard);
        // The adapter is set once the bank list has loaded, so the search below runs on loaded
        // data only.
        StandIn.waitFor(() -> banks.getAdapter() != null);
        int position = 0;
        // Walks the list until a bank code matches. A code missing from the list runs past the end
        // and throws, which fails the test.
        while (!bankCode.equals(select.bankCardList.getList().get(position).getBankCode())) {
            position++;
        }
        banks.performItemClick(null, position, position);
        // Choosing a bank finishes the picker, which hands the choice back to the add screen.
        assertTrue(select.isFinishing());
        // The add screen is cycled from pause back to resume so it reads the picked bank as it
        // would on return. The name check in fill depends on this.
        add.pause().stop().restart().start().resume();
    }

    private static ActivityController<BankcardAddPaymentActivity> fill(String cardNo) {
        // The add screen gets where 0 here. The form test opens it without any extra.
        ActivityController<BankcardAddPaymentActivity> add = Robolectric.buildActivity(BankcardAddPaymentActivity.class,
                new Intent().putExtra("where", 0)).setup();
        pickBank(add, "308");
        // Bank code 308 must show this name, which proves the pick reached the add screen.
        assertEquals("招商银行", ((TextView) add.get().findViewById(R.id.bankcard_select_name)).getText().toString());
        ((EditText) add.get().findViewById(R.id.bankcard_add_no)).setText(cardNo);
        return add;
    }

    @Test
    public void anAddedCardIsKeptByTheStandInAndListed() {
        UserRoutes.User user = SignedIn.user("张三");
        // The card bound at identification, which the list shows first while the server lacks it.
        UserSession.currentUser.getBankCard().setBankTypeNo("102");
        UserSession.currentUser.getBankCard().setBankName("中国工商银行");
        UserSession.currentUser.getBankCard().setBankCardNo("6222020000001111");
        UserSession.currentUser.getBankCard().setPaymentLimit("50000");
        ActivityController<BankcardAddPaymentActivity> add = fill("6225880000001234");
        // The phone field is already filled with the user's mobile, so the form needs only a card
        // number.
        assertEquals(user.mobile, ((EditText) add.get().findViewById(R.id.bankcard_add_phone)).getText().toString());
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        StandIn.waitFor(add.get()::isFinishing);
        // The user had no cards on the server before, so index 0 is the card just added.
        assertEquals("6225880000001234", BankCardRoutes.cardsOf(user.userId).get(0).accountNo);

        BankcardMyPaymentActivity list = Robolectric.buildActivity(BankcardMyPaymentActivity.class,
                new Intent().putExtra("where", 0)).setup().get();
        ListView cards = (ListView) list.findViewById(R.id.bank_available_list);
        StandIn.waitFor(() -> cards.getAdapter() != null);
        assertNotNull(list.bankCards);
        // bankCards holds the cards from the server, whose first entry is the added 308 card
        // whatever the session's bound card is.
        assertEquals("308", list.bankCards.get(0).getBankCode());
        assertEquals("6225880000001234", list.bankCards.get(0).getAccountNo());
    }

    @Test
    public void theZeroPlusBuyScreensCardListShowsTheBoundCardWithItsBankAndLimit() throws Exception {
        UserRoutes.User user = SignedIn.user("");
        // The bank selector is shared, so clearing it keeps a bank chosen in an earlier test from
        // carrying over.
        IdentifyBondingActivity.getBankSelector().clear();
        // buying the zero-plus product, the identity check sends a user without a card to bind one
        ActivityController<IdentifyBondingActivity> bonding = Robolectric.buildActivity(IdentifyBondingActivity.class,
                Buyer.buyScreen("ZP01")).setup();
        Buyer.pickBondingBank(bonding.get(), "308");
        // Pausing and resuming lets the bonding screen pick up the bank chosen in the picker.
        bonding.pause().resume();
        ((EditText) bonding.get().findViewById(R.id.identify_bonding_real_name)).setText("张三");
        ((EditText) bonding.get().findViewById(R.id.identify_bonding_idcard)).setText("11010119900101" + user.mobile.substring(7));
        ((EditText) bonding.get().findViewById(R.id.identify_bonding_bank_card_number_edit)).setText("6225880012345678");
        bonding.get().findViewById(R.id.identify_bonding_comfirm_bt).performClick();
        IdentifySmsActivity sms = Robolectric.buildActivity(IdentifySmsActivity.class,
                Buyer.next(bonding.get(), IdentifySmsActivity.class)).setup().get();
        try {
            // The code is looked up on the server by mobile and type "2". Waiting until it exists
            // keeps the test from typing it before the request has landed.
            StandIn.waitFor(() -> UserRoutes.codeFor(user.mobile, "2") != null);
            ((EditText) sms.findViewById(R.id.register_captcha_input)).setText(UserRoutes.codeFor(user.mobile, "2"));
            sms.findViewById(R.id.register_submit).performClick();
            StandIn.waitFor(sms::isFinishing);
            // the binding's own session save runs in the background: the next check reads the session after it
            SignedIn.settle();
            // the buy screen the binding opens is passed over: the user buys again from the product
            while (shadowOf(sms).getNextStartedActivity() != null) {
            }
        } finally {
            // The SMS screen's countdown Timer runs on its own thread. It is cancelled in finally,
            // through reflection, so it does not outlive the test even when a step above fails.
            Field timer = IdentifySmsActivity.class.getDeclaredField("countdownTimer");
            timer.setAccessible(true);
            ((Timer) timer.get(sms)).cancel();
        }

        // buying again, the check hands the product on; nothing built opens the zero-plus identity
        // screen with a product, so it is opened with the one the check hands on
        Intent buy = Buyer.buyScreen("ZP01");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start is given the caller activity, and Buyer.next reads the intent it started, so the
        // screen is built as start would open it.
        IdentifyBuyZeroPlusActivity.start(caller, (ProductBean) buy.getSerializableExtra("locBeanProduct"), null);
        IdentifyBuyZeroPlusActivity zeroPlus = Robolectric.buildActivity(IdentifyBuyZeroPlusActivity.class,
                Buyer.next(caller, IdentifyBuyZeroPlusActivity.class)).setup().get();
        // The arrow opens the card list, which is then built from the intent it started.
        zeroPlus.findViewById(R.id.bank_card_arrow).performClick();
        BankcardMyPaymentActivity list = Robolectric.buildActivity(BankcardMyPaymentActivity.class,
                Buyer.next(zeroPlus, BankcardMyPaymentActivity.class)).setup().get();
        // the stand-in has no payment card of the user: the bound card stands alone, with its bank and limit
        StandIn.waitFor(() -> list.findViewById(R.id.bank_finished).getVisibility() == View.VISIBLE);
        // The list shows only the bound card from the binding: bank 308, whose limit reads 5万, and
        // the last four digits 5678 of the card number typed above.
        assertEquals("招商银行", ((TextView) list.findViewById(R.id.bank_name_finished)).getText().toString());
        assertEquals("单笔限额 5万元", ((TextView) list.findViewById(R.id.bank_limit_finished)).getText().toString());
        assertEquals("(尾号5678)", ((TextView) list.findViewById(R.id.bank_number_finished)).getText().toString());
    }

    @Test
    public void aCardAddedFromTheZeroPlusIdentityScreensListAndPickedThereIsShownOnThatScreen() throws Exception {
        // Buyer prepares a verified user with a zero balance and signs them in before any screen
        // opens.
        Buyer.withBalance("0").verified().signIn();
        // nothing built opens the zero-plus identity screen: it is opened with the intent its own
        // start builds, with the product the identity check hands on
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IdentifyBuyZeroPlusActivity.start(caller,
                (ProductBean) Buyer.buyScreen("ZP01").getSerializableExtra("locBeanProduct"), null);
        IdentifyBuyZeroPlusActivity zeroPlus = Robolectric.buildActivity(IdentifyBuyZeroPlusActivity.class,
                Buyer.next(caller, IdentifyBuyZeroPlusActivity.class)).setup().get();
        zeroPlus.findViewById(R.id.bank_card_arrow).performClick();
        ActivityController<BankcardMyPaymentActivity> list = Robolectric.buildActivity(BankcardMyPaymentActivity.class,
                Buyer.next(zeroPlus, BankcardMyPaymentActivity.class)).setup();
        StandIn.waitFor(() -> list.get().findViewById(R.id.bank_finished).getVisibility() == View.VISIBLE);
        // bank_finish on the list opens the add screen, which is built from the intent it started.
        list.get().findViewById(R.id.bank_finish).performClick();
        ActivityController<BankcardAddPaymentActivity> add = Robolectric.buildActivity(BankcardAddPaymentActivity.class,
                Buyer.next(list.get(), BankcardAddPaymentActivity.class)).setup();
        pickBank(add, "308");
        ((EditText) add.get().findViewById(R.id.bankcard_add_no)).setText("6225880000004321");
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        StandIn.waitFor(add.get()::isFinishing);

        // back on the list, the added card follows the bound one
        list.pause().stop().restart().start().resume();
        // The list was cycled through a restart first, so it reloads and now holds the added card.
        ListView cards = (ListView) list.get().findViewById(R.id.bank_available_list);
        StandIn.waitFor(() -> cards.getAdapter() != null);
        // Position 1 is the added card, after the bound card at 0.
        cards.performItemClick(null, 1, 1);
        // follow carries the list's choice back to zeroPlus, which then shows that card's bank and
        // its last four digits, 4321.
        Activity back = Buyer.follow(list.get(), zeroPlus);
        assertEquals("招商银行", ((TextView) back.findViewById(R.id.bankname)).getText().toString());
        assertEquals("(尾号4321)", ((TextView) back.findViewById(R.id.card_tail)).getText().toString());
    }

    @Test
    public void theFormChecksBankCardNumberAndPhoneInThatOrder() {
        SignedIn.user("张三");
        ActivityController<BankcardAddPaymentActivity> add = Robolectric.buildActivity(BankcardAddPaymentActivity.class).setup();
        // With no bank chosen, this first check fires before the card number is looked at.
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        // Fifteen digits, one short of sixteen, so the bank check passes and the length check
        // fails.
        add = fill("622588000000123");
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("银行卡号不能少于16位", ShadowToast.getTextOfLatestToast());

        ((EditText) add.get().findViewById(R.id.bankcard_add_no)).setText("6225880000001234");
        ((EditText) add.get().findViewById(R.id.bankcard_add_phone)).setText("12345678901");
        // The phone number has eleven digits and is still refused, so the phone check looks at
        // more than length.
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // None of the three checks let the form through, so the screen stays open.
        assertFalse(add.get().isFinishing());
    }

    @Test
    public void aCardAlreadyAddedIsRefusedByTheStandIn() {
        UserRoutes.User user = SignedIn.user("张三");
        // The same card number goes in twice: the first pass waits for the screen to finish, and
        // the second waits for the refusal toast.
        for (int i = 0; i < 2; i++) {
            ActivityController<BankcardAddPaymentActivity> add = fill("6225880000005678");
            add.get().findViewById(R.id.bankcard_add_commit).performClick();
            if (i == 0) {
                StandIn.waitFor(add.get()::isFinishing);
            } else {
                StandIn.waitFor(() -> "该银行卡已添加".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(add.get().isFinishing());
            }
        }
        // The server keeps one card, so the refused second add stored nothing.
        assertEquals(1, BankCardRoutes.cardsOf(user.userId).size());
    }

    @Test
    public void aSignedOutSessionIsSentToLogIn() {
        UserRoutes.User user = SignedIn.user("张三");
        // Changing the token on the server leaves the session's token stale, so the list's request
        // is answered as an ended session.
        user.token = "replaced";
        BankcardMyPaymentActivity list = Robolectric.buildActivity(BankcardMyPaymentActivity.class).setup().get();
        // The log-in screen starts only after a background request answers, hence the wait before
        // reading it.
        StandIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity",
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The session's user id reads "" afterwards, so the user was logged out as well as sent to
        // log in.
        assertEquals("", UserSession.getUserId(list));
    }
}
