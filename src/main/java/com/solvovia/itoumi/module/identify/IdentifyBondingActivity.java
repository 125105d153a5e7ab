/*
 * Collects a real name, ID card number and bank card number for binding a card, and checks each
 * one before use. The static start methods put either a source code ("localWhere") or a serialized
 * product into the intent. initData reads these, sets prodType from the product, then fills the
 * views through initViewData. A name and ID number already stored in UserSession are shown masked
 * and locked, and the check methods use those stored values instead of the field text. The chosen
 * bank lives in the static bankSelector, which is shared across instances and emptied by
 * clearAndFinish on the back key.
 */
package com.solvovia.itoumi.module.identify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;
import com.solvovia.itoumi.widget.CleanWordEditText;

import java.util.regex.Pattern;

/**
 * 绑卡
 */
public class IdentifyBondingActivity extends BaseActivity {

    /**
     * 产品信息实体类，全部产品
     */
    ProductBean productBean;
    /**
     * 产品信息实体类，日日盈
     */
    ProductDailyBean productDailyBean;
    /**
     * Read from the "localWhere" extra, and 0 when that extra is absent.
     */
    int sourceWhere;
    private TextView confirmButton, bankNameText;
    private CleanWordEditText nameEdit, idCardEdit;
    private LinearLayout bankSelectLayout;
    CleanWordEditText bankCardEdit;
    private RelativeLayout bankInfoLayout;
    private ImageView backButton;
    private LinearLayout cancelLayout;
    /**
     * Product type code; stays "0" unless a product or daily product extra supplies one.
     */
    String prodType = "0";
    /**
     * 账户信息（真实姓名）
     */
    private String cachedName;
    /**
     * 账户信息（身份证号）
     */
    private String cachedIdCard;
    /***
     * 真实姓名
     */
    String realName;
    /***
     * 身份证号码
     */
    String idCardNumber;
    /**
     * One dialog reused by every check method. It exists only after initViewData has run, so no
     * check may run before that.
     */
    private AlertDialogBuilder dialog;
    /**
     * Static flag shared across instances. initData treats "ok" as a finished payment, resets it
     * to "no" and closes the screen.
     */
    public static String paymentResult = "no";
    /**
     * Static, so a bank choice survives from one instance of this screen to the next until
     * clearAndFinish calls clear on it.
     */
    static IdentifyParams bankSelector = new IdentifyParams();

    public static IdentifyParams getBankSelector() {
        return bankSelector;
    }

    /**
     * Only "localWhere" is set, so initData finds no product extras and prodType stays "0".
     */
    public static void startWithWhere(Context context, int where) {
        Intent intent = new Intent(context, IdentifyBondingActivity.class);
        intent.putExtra("localWhere", where);
        context.startActivity(intent);
    }

    /**
     * Start activity method.
     * 
     * @param context
     *            the context
     * @param productBean
     *            the product bean
     */
    public static void startWithProduct(Context context, ProductBean productBean) {
        // initData reads prodType from this extra; it takes precedence over a daily product.
        Intent intent = new Intent(context, IdentifyBondingActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("productBean", productBean);
        intent.putExtras(extras);
        context.startActivity(intent);

    }

    /**
     * Start activity method.
     * 
     * @param context
     *            the context
     * @param productDailyBean
     *            the product bean
     */
    public static void startWithDailyProduct(Context context, ProductDailyBean productDailyBean) {
        // Only the daily product is put, so initData falls through to its else branch and takes
        // prodType from this bean.
        Intent intent = new Intent(context, IdentifyBondingActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("productDailyBean", productDailyBean);
        intent.putExtras(extras);
        context.startActivity(intent);

    }

    /**
     * Must run before initData, because initViewData writes into these views.
     */
    private void bindViews() {
        bankInfoLayout = (RelativeLayout) findViewById(R.id.identify_bonding_bank_na_lay);
        confirmButton = (TextView) findViewById(R.id.identify_bonding_comfirm_bt);
        bankNameText = (TextView) findViewById(R.id.identify_buy_bonding_bank_name);

        nameEdit = (CleanWordEditText) findViewById(R.id.identify_bonding_real_name);
        idCardEdit = (CleanWordEditText) findViewById(R.id.identify_bonding_idcard);
        bankCardEdit = (CleanWordEditText) findViewById(R.id.identify_bonding_bank_card_number_edit);
        bankSelectLayout = (LinearLayout) findViewById(R.id.identify_bonding_select_bank_lay);

        backButton = (ImageView) findViewById(R.id.center_iv_left);
        cancelLayout = (LinearLayout) findViewById(R.id.identify_bonding_cancel_lay);
    }

    /**
     * Each listener receives this activity. bindViews must run first, because these views are
     * still null before it.
     */
    private void bindListeners() {

        backButton.setOnClickListener(new IdentifyBondingClickListener(this));
        confirmButton.setOnClickListener(new IdentifyBondingSubmitListener(this));
        bankSelectLayout.setOnClickListener(new IdentifyBondingReturnedMoneyListener(this));
        cancelLayout.setOnClickListener(new IdentifyBondingHelpListener(this));
    }

    private void initViewData() {
        sourceWhere = intent.getIntExtra("localWhere", 0);
        // 201 is the only source value with its own handling here: the bank info row is set to
        // GONE, so it takes no space in the layout.
        if (sourceWhere == 201) {
            bankInfoLayout.setVisibility(View.GONE);
        }
        // 获取真实姓名
        cachedName = UserSession.getRealName(this);
        // 获取身份证号
        cachedIdCard = UserSession.getDocumentNo(this);
        // 设置真实姓名
        if (!TextUtils.isEmpty(cachedName)) {
            // The field shows only the masked form, so checkName reads cachedName rather than this
            // text. The field is locked so the masked value cannot be edited.
            nameEdit.setText(FormatUtils.maskName(cachedName));
            nameEdit.setFocusable(false);
            nameEdit.setEnabled(false);
            nameEdit.setClearEnabled(false);
        }
        // 设置身份证号
        if (!TextUtils.isEmpty(cachedIdCard)) {
            // As with the name, the screen shows masked text, while the real number stays in
            // cachedIdCard for checkIdCard.
            idCardEdit.setText(FormatUtils.maskIdCard(cachedIdCard));
            idCardEdit.setFocusable(false);
            idCardEdit.setEnabled(false);
            idCardEdit.setClearEnabled(false);
        }
        dialog = new AlertDialogBuilder(this);
        dialog.setPositiveButton("知道了", null);
        // 设置银行信息
        if (!TextUtils.isEmpty(getBankSelector().getIdCard())) {
            // Text is set only when the value is non-empty; otherwise the layout's own label
            // stays.
            bankNameText.setText(getBankSelector().getIdCard());
        }
    }

    /**
     * Check the name is legal or not method.
     * 
     * @return true, if successful
     */
    final boolean checkName() {
            // 检查是否我cache到名字，有则用cache的名字，若无则读取输入文本框中的姓名
            if (TextUtils.isEmpty(cachedName)) {
                realName = nameEdit.getText().toString();
            } else {
                realName = cachedName;
            }
            // Checks run in order (empty, then length, then characters) and stop at the first
            // failure. Example: "张" fails the length test, "张三" passes, and "张三A" is long enough
            // but fails the pattern, because matches() needs every character to fall in the range
            // U+4E00 to U+9FA5.
            if (TextUtils.isEmpty(realName)) {
                dialog.setMessage("姓名不能为空");
                dialog.create().show();
                return false;
            } else if (realName.length() < 2) {
                dialog.setMessage("真实姓名必须只能为2个以上汉字");
                dialog.create().show();
                return false;
            } else {
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
                if (!pattern.matcher(realName).matches()) {
                    dialog.setMessage("真实姓名必须只能为2个以上汉字");
                    dialog.create().show();
                    return false;
                }
            }
            return true;

    }

    /***
     * 检验身份证号
     * 
     * @return
     */
    final boolean checkIdCard() {
            // 检查是否我cache到身份证号，有则用cache的身份证号，若无则读取输入文本框中的身份证号
            if (TextUtils.isEmpty(cachedIdCard)) {
                idCardNumber = idCardEdit.getText().toString();
            } else {
                idCardNumber = cachedIdCard;
            }
            // The order decides which message is shown. A 15-character number that
            // FormatUtils.isValidIdCard accepts still fails later with the length message. A
            // number it rejects gets the format message even if it is 18 characters long.
            if (TextUtils.isEmpty(idCardNumber)) {
                dialog.setMessage("身份证不能为空");
                dialog.create().show();
                return false;
            } else if (!FormatUtils.isValidIdCard(idCardNumber)) {

                dialog.setMessage("身份证号码格式有误，请重新输入");
                dialog.create().show();
                return false;
            } else if (idCardNumber.length() != 18) {
                dialog.setMessage("身份证位数错误");
                dialog.create().show();
                return false;
            }
            return true;
    }

    /**
     * 检验选择的银行是否为空
     * 
     * @return
     */
    final boolean checkBank() {
        // An empty getIdCard value means no bank was chosen, the same test initViewData uses.
        if (TextUtils.isEmpty(getBankSelector().getIdCard())) {
            dialog.setMessage("请选择银行");
            dialog.create().show();
            return false;
        }
        return true;
    }

    /***
     * 检验银行卡号
     * 
     * @return
     */
    final boolean checkBankCard() {
        String bankCardNumber = bankCardEdit.getText().toString();
        if (TextUtils.isEmpty(bankCardNumber)) {
            dialog.setMessage("银行卡号不能为空");
            dialog.create().show();
            return false;
        } else if (16 > bankCardNumber.length() || 20 < bankCardNumber.length()) {
            dialog.setMessage("银行卡号位数有误");
            dialog.create().show();
            return false;
        }

        return true;
    }

    /**
     * Clear and finish method.
     */
    final void clearAndFinish() {
        // Clearing the static selector first means the next instance of this screen starts with no
        // bank chosen.
        bankSelector.clear();
        finish();
    }

    @Override
    protected void initData() {
        Bundle extras = intent.getExtras();
        // Each value is null when its extra was not put, which is how initData tells which start
        // method was used.
        productBean = (ProductBean) extras.get("productBean");
        productDailyBean = (ProductDailyBean) extras.get("productDailyBean");
        if (productBean != null) {
            prodType = productBean.getProdType();
        } else if (productDailyBean != null) {
            prodType = productDailyBean.getProdType();
        }
        initViewData();
        // 在用户点击充值后返回时进行判断在充值页面是否支付完成
        if ("ok".equals(paymentResult)) {
            // Reset before finish so that the flag does not also close the next instance of this
            // screen.
            paymentResult = "no";
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_bonding);
        bindViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean success = false;
        // The back key is consumed (returns true) and never reaches super. clearAndFinish resets
        // the shared bank choice before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearAndFinish();
            success = true;
        } else {
            success = super.onKeyDown(keyCode, event);
        }
        return success;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
