/*
 * Holds one overseas account transaction: its type code, time, amount and the balance after it.
 * All fields start as "", and the two money getters write "0.00" back when their field is empty,
 * so they never return null or "".
 */
package com.solvovia.itoumi.bean_v3.center;

import android.text.TextUtils;

import cn.com.prinoto.model.bean.base.Body;

public class AbroadDealInfoBean extends Body {
    /**
     * Selects which of the cases listed at getTranAmount applies, and the sign shown for the
     * amount comes from this code, not from the amount string.
     */
    private String finTranTypeId = "";
    private String tranWhen = "";//TODO 交易时间 20161103120000
    private String tranAmount = "";//TODO 交易金额 12,000.00 拼接界面上“元”
    private String accountBalance = "";//TODO 账户余额 210,000.00 拼接界面上“元”


/******************************** service in ********************************/

    public String getAccountBalance() {
        if (TextUtils.isEmpty(accountBalance))
            accountBalance = "0.00";
        return accountBalance;
    }

    public String getFinTranTypeId() {
        return finTranTypeId;
    }


    /**
     * 交易金额，存在三种可能性(根据finTranTypeId判断)；
     * <p>
     * 1."120700"/"120701"投资
     * tranAmount参考：12,000.00  （显示为 -12,000.00）界面上拼接“元
     * <p>
     * 2."120702"正常赎回
     * tranAmount参考：11,880.00  （显示为 +11,880.00）界面上拼接“元
     * <p>
     * "120703"强制赎回
     * tranAmount参考：11,880.00  （显示为 +11,880.00）界面上拼接“元
     * <p>
     * 3."120900"/"120901"收益
     * tranAmount参考：120.00  （显示为 + 120.00）界面上拼接“元
     *
     * @return
     */
    public String getTranAmount() {
        if (TextUtils.isEmpty(tranAmount))
            tranAmount = "0.00";
        return tranAmount;
    }

    /**
     * Returns the time string unchanged; unlike the money fields it has no default, so a null
     * setter argument is returned as null.
     */
    public String getTranWhen() {
        return tranWhen;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setFinTranTypeId(String finTranTypeId) {
        this.finTranTypeId = finTranTypeId;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public void setTranWhen(String tranWhen) {
        this.tranWhen = tranWhen;
    }

/* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }
}
