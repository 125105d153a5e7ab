/*
 * Parses a product detail response into a caller-owned ProductCashBean. It copies nineteen scalar
 * fields from the body, then reads three arrays whose elements all become ProductAppendInfoBean
 * objects with the same key, description and URL fields. The header's respCode selects the path:
 * "1" reads the body, and anything else copies errorCode and errorMsg into the ErrorBean.
 * Exceptions are printed and swallowed, so a failure stops filling at the point where it happened.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductCashBean;

public class ProductCashParser extends ResponseHandler {
    private ProductCashBean productCashBean;
    private ErrorBean errorBean;

    public ProductCashParser(ProductCashBean productCashBean, ErrorBean errorBean) {
        this.productCashBean = productCashBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String responseStr) {
        try {
            JsonWrapper response = new JsonWrapper(responseStr);
            JsonWrapper header = response.getChild("header");
            String respCode = header.getString("respCode");
            errorBean.setRespCode(respCode);
            // The constant comes first, so a null respCode takes the error branch instead of
            // throwing.
            if(("1").equals(respCode)) {
                JsonWrapper body = response.getChild("body");
                productCashBean.setProdId(body.getString("prodId"));
                productCashBean.setProdNo(body.getString("prodNo"));
                productCashBean.setProdName(body.getString("prodName"));
                productCashBean.setProdAmount(body.getString("prodAmount"));
                productCashBean.setPaymentAmount(body.getString("paymentAmount"));
                productCashBean.setRemainAmount(body.getString("remainAmount"));
                productCashBean.setYearIrr(body.getString("yearIrr"));
                productCashBean.setTremDay(body.getString("tremDay"));
                productCashBean.setTremDay2(body.getString("tremDay2"));
                productCashBean.setDeadLine(body.getString("deadLine"));
                productCashBean.setProdStatus(body.getString("prodStatus"));
                productCashBean.setSignWord(body.getString("signWord"));
                productCashBean.setTrades(body.getString("trades"));
                productCashBean.setProgress(body.getString("progress"));
                productCashBean.setCashAbility(body.getString("cashAbility"));
                productCashBean.setStartAmount(body.getString("startAmount"));
                productCashBean.setFreezePeriod(body.getString("freezePeriod"));
                productCashBean.setButtonStr(body.getString("buttonStr"));
                // The key is spelled isBuyValidationLimitMassage, and the response has to use that
                // exact spelling.
                productCashBean.setIsBuyValidationLimitMassage(body.getString("isBuyValidationLimitMassage"));


                // cashInfoList feeds getCashInfo(), appendInfoList feeds getAppendInfo() and
                // purchaseAgreementList feeds getPurchaseAgreement(); the three loops differ only
                // in their source and target.
                JsonArrayWrapper availablearray = body.getArray("cashInfoList");
                for(int i=0; i<availablearray.length(); i++) {
                    ProductAppendInfoBean cashInfoBean = new ProductAppendInfoBean();
                    JsonWrapper job = availablearray.getObject(i);
                    cashInfoBean.setAppendInfoKey(job.getString("appendInfoKey"));
                    cashInfoBean.setAppendInfoDesc(job.getString("appendInfoDesc"));
                    cashInfoBean.setAppendInfoUrl(job.getString("appendInfoUrl"));
                    // Appended to the bean's existing list, so parsing again into the same bean
                    // duplicates entries.
                    productCashBean.getCashInfo().add(cashInfoBean);
                }

                JsonArrayWrapper dailyearray = body.getArray("appendInfoList");
                for(int i=0; i<dailyearray.length(); i++) {
                    ProductAppendInfoBean appendInfoBean = new ProductAppendInfoBean();
                    JsonWrapper job = dailyearray.getObject(i);
                    appendInfoBean.setAppendInfoKey(job.getString("appendInfoKey"));
                    appendInfoBean.setAppendInfoDesc(job.getString("appendInfoDesc"));
                    appendInfoBean.setAppendInfoUrl(job.getString("appendInfoUrl"));
                    productCashBean.getAppendInfo().add(appendInfoBean);
                }

                // Read last, so an exception in either earlier loop means no purchase agreements
                // are added.
                JsonArrayWrapper array = body.getArray("purchaseAgreementList");
                for(int i=0; i<array.length(); i++) {
                    ProductAppendInfoBean appendInfoBean = new ProductAppendInfoBean();
                    JsonWrapper jsonObject = array.getObject(i);
                    appendInfoBean.setAppendInfoKey(jsonObject.getString("appendInfoKey"));
                    appendInfoBean.setAppendInfoDesc(jsonObject.getString("appendInfoDesc"));
                    appendInfoBean.setAppendInfoUrl(jsonObject.getString("appendInfoUrl"));
                    productCashBean.getPurchaseAgreement().add(appendInfoBean);
                }
            } else {
                errorBean.setErrorCode(header.getString("errorCode"));
                errorBean.setErrorMsg(header.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
