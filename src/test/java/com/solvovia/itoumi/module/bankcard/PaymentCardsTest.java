package com.solvovia.itoumi.module.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.PartERoutes;
import server.PartIRoutes;

@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest {

    @After
    public void settle() {
        SignedIn.settle();
    }

    /** Opens the bank picker from the add screen, picks the bank with the code, and comes back. */
    private static void pickBank(ActivityController<BankcardAddPaymentActivity> add, String bankCode) {
        add.get().findViewById(R.id.bankcard_select_layout).performClick();
        Intent picker = shadowOf(add.get()).getNextStartedActivity();
        assertEquals(BankcardSelectPaymentActivity.class.getName(), picker.getComponent().getClassName());
        BankcardSelectPaymentActivity select = Robolectric.buildActivity(BankcardSelectPaymentActivity.class, picker).setup().get();
        ListView banks = (ListView) select.findViewById(R.id.list_bankcard);
        StandIn.waitFor(() -> banks.getAdapter() != null);
        int position = 0;
        while (!bankCode.equals(select.bankCardList.getList().get(position).getBankCode())) {
            position++;
        }
        banks.performItemClick(null, position, position);
        assertTrue(select.isFinishing());
        add.pause().stop().restart().start().resume();
    }

    private static ActivityController<BankcardAddPaymentActivity> fill(String cardNo) {
        ActivityController<BankcardAddPaymentActivity> add = Robolectric.buildActivity(BankcardAddPaymentActivity.class,
                new Intent().putExtra("where", 0)).setup();
        pickBank(add, "308");
        assertEquals("招商银行", ((TextView) add.get().findViewById(R.id.bankcard_select_name)).getText().toString());
        ((EditText) add.get().findViewById(R.id.bankcard_add_no)).setText(cardNo);
        return add;
    }

    @Test
    public void anAddedCardIsKeptByTheStandInAndListed() {
        PartERoutes.User user = SignedIn.user("张三");
        // The card bound at identification, which the list shows first while the server lacks it.
        UserSession.currentUser.getBankCard().setBankTypeNo("102");
        UserSession.currentUser.getBankCard().setBankName("中国工商银行");
        UserSession.currentUser.getBankCard().setBankCardNo("6222020000001111");
        UserSession.currentUser.getBankCard().setPaymentLimit("50000");
        ActivityController<BankcardAddPaymentActivity> add = fill("6225880000001234");
        assertEquals(user.mobile, ((EditText) add.get().findViewById(R.id.bankcard_add_phone)).getText().toString());
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        StandIn.waitFor(add.get()::isFinishing);
        assertEquals("6225880000001234", PartIRoutes.cardsOf(user.userId).get(0).accountNo);

        BankcardMyPaymentActivity list = Robolectric.buildActivity(BankcardMyPaymentActivity.class,
                new Intent().putExtra("where", 0)).setup().get();
        ListView cards = (ListView) list.findViewById(R.id.bank_available_list);
        StandIn.waitFor(() -> cards.getAdapter() != null);
        assertNotNull(list.bankCards);
        assertEquals("308", list.bankCards.get(0).getBankCode());
        assertEquals("6225880000001234", list.bankCards.get(0).getAccountNo());
    }

    @Test
    public void theFormChecksBankCardNumberAndPhoneInThatOrder() {
        SignedIn.user("张三");
        ActivityController<BankcardAddPaymentActivity> add = Robolectric.buildActivity(BankcardAddPaymentActivity.class).setup();
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        add = fill("622588000000123");
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("银行卡号不能少于16位", ShadowToast.getTextOfLatestToast());

        ((EditText) add.get().findViewById(R.id.bankcard_add_no)).setText("6225880000001234");
        ((EditText) add.get().findViewById(R.id.bankcard_add_phone)).setText("12345678901");
        add.get().findViewById(R.id.bankcard_add_commit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.get().isFinishing());
    }

    @Test
    public void aCardAlreadyAddedIsRefusedByTheStandIn() {
        PartERoutes.User user = SignedIn.user("张三");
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
        assertEquals(1, PartIRoutes.cardsOf(user.userId).size());
    }

    @Test
    public void aSignedOutSessionIsSentToLogIn() {
        PartERoutes.User user = SignedIn.user("张三");
        user.token = "replaced";
        BankcardMyPaymentActivity list = Robolectric.buildActivity(BankcardMyPaymentActivity.class).setup().get();
        StandIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("com.solvovia.itoumi.module.login.ui.activity.IdentifyLoginMobileActivity",
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserSession.getUserId(list));
    }
}
