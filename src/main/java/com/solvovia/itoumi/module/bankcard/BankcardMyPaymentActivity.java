/*
 * Lets the user pick the payment card for a purchase from the list the server returns. onCreate
 * binds the list with its header and footer, attaches the listeners and loads the stored card from
 * the session. initData clears the parsed list and sends the bank-list request; its parser fills
 * bankListResponse and the outcome goes to bankListHandler. showBankList copies that list for the
 * adapter and adds the stored card as a header row when the server list lacks it. It shows the
 * separate current-card panel only when the list is empty. navigateByWhere opens the screen for
 * the source code.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.BankCardAdapter;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BankCardListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.trial.BuyTrialActivity;
import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.center.CenterNoPayDailyActivity;
import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;
import com.solvovia.itoumi.module.identify.IdentifyBuyTrialActivity;
import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;
import com.solvovia.itoumi.request.BankCardListParser;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

public class BankcardMyPaymentActivity extends BaseActivity {

    /* 页面中View */
    private ImageView backButton;
    private ListView listView;
    private LinearLayout currentCardLayout;
    private TextView changeCardButton;

    /**
     * Created in loadLocalCardInfo during onCreate; showBankList relies on it already existing.
     */
    private BankCardAdapter bankCardAdapter;

    /**
     * The header shows the stored card when the server list lacks it, and the footer holds the
     * add-card entry. Both are inflated without a parent.
     */
    private View headerView, footerView;
    private ImageView headerBankLogo;
    private TextView headerBankName;
    private TextView headerCardTail;
    private TextView limitText;

    // 当前正在使用的银行卡信息
    private ImageView currentBankLogo;
    private TextView currentBankNameText;
    private TextView currentCardTailText;
    private TextView currentLimitText;
    private TextView addCardText;

    int from;
    /**
     * Stays true until the first non-empty list arrives, and guards the one-time adapter, header
     * and footer setup.
     */
    private boolean loadedOnce = true;
    /**
     * Remains true when the stored card is missing from the first list, which is the case that
     * adds the header. Later loads never recompute it.
     */
    boolean firstLoad = true;
    // 数据
    private BankCardListBean bankListResponse;
    /**
     * Holds the cloned list given to the adapter, so the parser's list can be cleared and refilled
     * without changing what the adapter shows.
     */
    private BankCardListBean bankListCopy;
    /**
     * Stored card fields from the session, set in loadLocalCardInfo and used for the header and
     * the current-card panel.
     */
    String bankCode;
    String bankName;
    String singleLimitAmount;
    String cardNo;
    ArrayList<BankCardBean> bankCards;
    ErrorBean errorBean;
    private BankCardListParser bankListRequest;
    private Handler bankListHandler;

    public BankcardMyPaymentActivity() {
        bankListResponse = new BankCardListBean();
        bankListCopy = new BankCardListBean();
        errorBean = new ErrorBean();
        bankListRequest = new BankCardListParser(bankListResponse, errorBean);
        bankListHandler = new MyPaymentHandler(this);
    }

    /************************
     * 初始化控件
     * @see #bindViews()
     * @see #bindListeners()
     * @see #loadLocalCardInfo()
     * @see #requestBankList()
     * @see #showBankList()
     ***********************/
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.cp_back);
        listView = (ListView) findViewById(R.id.bank_available_list);
        currentCardLayout = (LinearLayout) findViewById(R.id.bank_finished);
        changeCardButton = (TextView) findViewById(R.id.bank_finish);

        currentBankLogo = (ImageView) findViewById(R.id.bank_squire_tag_finished);
        currentLimitText = (TextView) findViewById(R.id.bank_limit_finished);
        currentBankNameText = (TextView) findViewById(R.id.bank_name_finished);
        currentCardTailText = (TextView) findViewById(R.id.bank_number_finished);

        /*************************************
         *  添加到底部的 ListView -- 添加银行卡
         *************************************/
        footerView = LayoutInflater.from(BankcardMyPaymentActivity.this).inflate(R.layout.bank_add, null);
        addCardText = (TextView) footerView.findViewById(R.id.bank_add_layout);

        /**********************************
         *  添加到顶部的，当前正在使用的银行卡
         *********************************/
        headerView = LayoutInflater.from(BankcardMyPaymentActivity.this).inflate(R.layout.list_kind, null);
        headerBankLogo = (ImageView) headerView.findViewById(R.id.bank_icon);
        headerBankName = (TextView) headerView.findViewById(R.id.bank_name);
        headerCardTail = (TextView) headerView.findViewById(R.id.bank_number);
        limitText = (TextView) headerView.findViewById(R.id.bank_limit);
    }

    /*****************************************************
     * 选择的是银行卡，按来源页面跳转
     * @see #navigateByWhere(BankCardBean)
     ****************************************************/
    final void navigateByWhere(final BankCardBean bankCard) {
        // Codes 100 and 108 reopen the zero purchase without the chosen card, while the other
        // listed codes pass it on. An unknown code finishes this screen; the listed codes leave it
        // open.
        switch (from) {
            case 100:
                BuyZeroActivity.start(BankcardMyPaymentActivity.this, null, null, "buy_zero");
                break;
            case 101:
                BuyZeroPlusActivity.start(BankcardMyPaymentActivity.this, null, bankCard);
                break;
            case 102:
                BuyDailyActivity.start(BankcardMyPaymentActivity.this, null, bankCard, "buy_daily");
                break;
            case 103:
                BuyTrialActivity.launch(BankcardMyPaymentActivity.this, null, bankCard);
                break;

            case 108:
                BuyZeroActivity.start(this, null, null, "bonding_buy_zero");
                break;
            case 109:
                IdentifyBuyZeroPlusActivity.start(BankcardMyPaymentActivity.this, null, bankCard);
                break;
            case 110:
                IdentifyBuyTrialActivity.start(this, null, bankCard);
                break;
            case 111:
                BuyDailyActivity.start(this, null, bankCard, "bonding_buy_daily");
                break;

            case 112:
                BuyVirtualActivity.launch(this, bankCard, "0", 0);
                break;

            case 205:
                CenterNoPayZeroActivity.launchWithBankCard(this, bankCard);
                break;
            case 206:
                CenterNoPayDailyActivity.launchWithBankCard(this, bankCard);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * true hides the panel. false shows it, filled from the session card.
     */
    private void setCurrentCardVisible(boolean gone) {
        if (gone) {
            currentCardLayout.setVisibility(View.GONE);
        } else {
            currentCardLayout.setVisibility(View.VISIBLE);
            currentBankLogo.setImageResource(BankCardBean.getBankLogo(bankCode));
            currentBankNameText.setText(bankName);
            // The limit is formatted by WanAmountFormat and framed as 单笔限额…元.
            currentLimitText.setText("单笔限额 " + WanAmountFormat.formatWanAmountText(singleLimitAmount) + "元");
            // Shows only the last four characters, so a card number ending in 1234 becomes
            // (尾号1234); shorter numbers show nothing.
            if (cardNo.length() >= 4) {
                String tailNumber = cardNo.substring(cardNo.length() - 4, cardNo.length());
                currentCardTailText.setText("(尾号" + tailNumber + ")");
            } else {
                currentCardTailText.setText("");
            }
        }
    }

    private void bindListeners() {
        currentCardLayout.setOnClickListener(new BankcardMyPaymentBackListener(this));
        changeCardButton.setOnClickListener(new BankcardMyPaymentAddListener(this));
        // 关闭
        backButton.setOnClickListener(new BankcardMyPaymentCloseListener(this));
        // 点击其中的一张
        listView.setOnItemClickListener(new BankcardMyPaymentItemListener(this));
        // 添加银行卡
        addCardText.setOnClickListener(new AddPaymentClickListener(this));
    }

    /********************************
     * 加载银行卡
     ********************************/
    private void loadLocalCardInfo() {
        // The adapter is created here, before any list arrives, so showBankList can always fill
        // it.
        bankCardAdapter = new BankCardAdapter(BankcardMyPaymentActivity.this);

        // These session values describe the card in use; showBankList compares them against the
        // server list.
        bankName = UserSession.getBankName(BankcardMyPaymentActivity.this);
        bankCode = UserSession.getBankTypeNo(BankcardMyPaymentActivity.this);
        cardNo = UserSession.getBankCardNo(BankcardMyPaymentActivity.this);
        singleLimitAmount = UserSession.getPaymentLimit(BankcardMyPaymentActivity.this);
    }

    @Override
    protected void initData() {
        from = intent.getIntExtra("where", 0);
        // Clears the parser's list before the request, so it holds only what the new response
        // adds.
        bankListResponse.getList().clear();
        requestBankList();
    }

    private void requestBankList() {
        // Loading is shown before the bank.banklist request for the current user starts on its
        // thread.
        showLoading();

        final String userId = UserSession.getUserId(BankcardMyPaymentActivity.this);
        final String url = ApiUrls.getBankListUrl();
        RequestBuilder builder = new RequestBuilder(BankcardMyPaymentActivity.this);
        builder.putHeader("faceCode", "bank.banklist");
        builder.putHeader("interVersion", "1.0.4");
        builder.putBodyString("userId", userId);
        HttpRequestThread httpRequestThread = new HttpRequestThread(url, builder.toJson(), bankListRequest, bankListHandler);
        httpRequestThread.start();
    }

    // 显示银行卡列表
    final void showBankList() {
        // 银行列表数据更新
        ArrayList<BankCardBean> bankCardBeans = (ArrayList<BankCardBean>) bankListResponse.getList().clone();
        bankListCopy.setList(bankCardBeans);
        bankCards = bankListCopy.getList();
        // Hides the current-card panel first; it is shown again only when the list is empty.
        setCurrentCardVisible(true);
        if (bankCards.size() > 0) {
            if (loadedOnce) {
                loadedOnce = false;
                /* ----------------------------------------------------
                 * 1. 设置数据到对应的Adapter中
                 * 2. 判断当前的支付银行卡是否在服务器返回的列表中，不在则加到顶部
                 ---------------------------------------------------- */
                bankCardAdapter.setCards(bankCards);

                for (int i = 0; i < bankCards.size(); i++) {
                    BankCardBean bankCardBean = bankCards.get(i);
                    // A match needs both the account number and the bank code to equal the stored
                    // card. A card with the same number but a different code still counts as
                    // missing.
                    if (cardNo.equals(bankCardBean.getAccountNo()) && bankCode.equals(bankCardBean.getBankCode())) {
                        firstLoad = false;
                        break;
                    }
                }

                // The header is added only when no match was found, so the stored card is never
                // listed twice.
                if (firstLoad) {
                    headerBankLogo.setImageResource(BankCardBean.getBankLogo(bankCode));
                    headerBankName.setText(bankName);
                    limitText.setText("单笔限额" + WanAmountFormat.formatWanAmountText(singleLimitAmount) + "元");
                    if (cardNo.length() >= 4) {
                        final String cardTail = cardNo.substring(cardNo.length() - 4, cardNo.length());
                        headerCardTail.setText("(尾号" + cardTail + ")");
                    } else {
                        headerCardTail.setText("");
                    }
                    listView.addHeaderView(headerView);
                }

                // The header and footer are added before setAdapter, as older ListView versions
                // require.
                listView.addFooterView(footerView);
                listView.setAdapter(bankCardAdapter);

            } else {
                // Later responses only swap the data; the header and footer stay as the first load
                // set them.
                bankCardAdapter.setCards(bankCards);
                bankCardAdapter.notifyDataSetChanged();
            }
        } else {
            // Empty list: the stored card is shown in the panel instead, and the list gets no new
            // data.
            setCurrentCardVisible(false);
        }
    }

    /****************************
     * 生命周期
     * @see #readIntentExtras() 1
     * @see #onCreate(Bundle)   2
     * @see #onPause()          3
     ***************************/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        bindViews();
        bindListeners();
        loadLocalCardInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
