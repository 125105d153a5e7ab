/*
 * Fills a caller-supplied UserBean from a user-detail response when the header's respCode is "1".
 * This covers profile fields, account totals, the return-card flags, the nested bank card and
 * evaluation data. For "0" it copies errorCode and errorMsg into the shared ErrorBean. Unlike the
 * login parser, it sets no token, so the bean's existing token is left as is.
 */
package com.solvovia.itoumi.request;

import android.text.TextUtils;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;

/**
 * @ClassName: UserDetailParser
 * @Description: 用户信息类解析实体
 */
public class UserDetailParser extends ResponseHandler {

    private UserBean user;
    private ErrorBean error;

    public UserDetailParser(UserBean user, ErrorBean error) {
        this.user = user;
        this.error = error;
    }

    @Override
    public void parse(String json) {
        JsonWrapper jsonWrapper = null;
        try {
            jsonWrapper = new JsonWrapper(json);
            JsonWrapper head = jsonWrapper.getChild("header");
            error.setRespCode(head.getString("respCode"));
            String respCode = error.getRespCode();
            if (respCode.equals("1")) {
                JsonWrapper body = jsonWrapper.getChild("body");
                // The JSON key is lowercase sharelink.
                user.setShareLink(body.getString("sharelink"));
                user.setUserId(body.getString("userId"));
                user.setRealName(body.getString("realName"));
                user.setBirthday(body.getString("birthday"));
                user.setGender(body.getString("gender"));
                user.setMobile(body.getString("mobile"));
                user.setDocumentNo(body.getString("documentNo"));
                user.setStatus(body.getString("status"));

                user.setTotalMoney(body.getString("totalMoney"));
                // isReplace and isReplaceMessage are stored under differently named setters:
                // whether the return card may be changed, and the prompt text for it.
                user.setAllowsEditReturnCard(body.getString("isReplace"));      //是否允许修改还款卡
                user.setEditReturnCardAlert(body.getString("isReplaceMessage"));//修改还款卡提示语

                // The bank card is filled in place on the object the user bean already holds.
                // bankCode maps to the type number, bankHeadName to the bank name and cardNo to
                // the card number.
                user.getBankCard().setBankAccountName(body.getString("bankAccountName"));
                user.getBankCard().setBankTypeNo(body.getString("bankCode"));
                user.getBankCard().setBankName(body.getString("bankHeadName"));
                user.getBankCard().setBankCardNo(body.getString("cardNo"));
                user.getBankCard().setPaymentLimit(body.getString("paymentLimit"));

                user.setIsEvaluated(body.getString("isEvaluated"));
                user.setInvestName(body.getString("investName"));
                user.setModelId(body.getString("modelId"));
                user.setAbroadStatus(body.getString("abroadStatus"));
                //是否自动购买
                user.setIsAuto(body.getString("isAuto"));
                /**
                 * 支持多银行选中
                 */
                String payBankInfo = body.getString("payBankInfo");
                // TextUtils.isEmpty is true for both null and "", so the bank list is replaced
                // only when the response carries a non-empty string. Otherwise the previous list
                // is kept.
                if (!TextUtils.isEmpty(payBankInfo)) {
                    user.setBankCardBeanList(payBankInfo);
                }
            } else if (respCode.equals("0")) {
                // Only code "0" records error details; other non-success codes change nothing
                // beyond respCode.
                error.setErrorCode(head.getString("errorCode"));
                error.setErrorMsg(head.getString("errorMsg"));
            }
        } catch (Exception e) {
            // Failures are only printed, leaving the user bean partly updated.
            e.printStackTrace();
        }
    }
}
