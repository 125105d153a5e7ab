/*
 * Turns a product list response into ProductBean entries appended to a caller-supplied
 * ProductListBean, with the outcome written to a shared ErrorBean. The raw JSON is saved on the
 * list bean before the respCode is checked. For code "1", each body.productInfoList entry is read
 * field by field. Cash-back tiers are read only when isCashBack is "0", realize details only when
 * isRealizable is "0". The appendInfoList and purchaseAgreementList arrays go into two separate
 * lists on the bean. Any other code copies errorCode and errorMsg from the header.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CashBackBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductListBean;

/**
 * @ClassName: ProductListParser
 * @Description: 产品列表类解析
 */
public class ProductListParser extends ResponseHandler {

    private ProductListBean productList;
    private ErrorBean error;

    public ProductListParser(ProductListBean productList, ErrorBean error) {
        this.productList = productList;
        this.error = error;
    }

    @Override
    public void parse(String json) {
        JsonWrapper jsonWrapper = null;
        try {
            jsonWrapper = new JsonWrapper(json);
            JsonWrapper head = jsonWrapper.getChild("header");
            String respCode = head.getString("respCode");
            error.setRespCode(respCode);
            // Saved before the code check, so the raw text is kept even for a failed response.
            productList.setJson(json);
            if ("1".equals(respCode)) {
                JsonWrapper body = jsonWrapper.getChild("body");
                JsonArrayWrapper infoList = body.getArray("productInfoList");
                // Entries are appended to the caller's list without clearing it first, so parsing
                // twice into the same bean accumulates products.
                for (int i = 0; i < infoList.length(); i++) {
                    ProductBean productInfo = new ProductBean();
                    JsonWrapper wrapper = infoList.getObject(i);
                    productInfo.setProdType(wrapper.getString("prodType"));
                    productInfo.setSubProductName(wrapper.getString("subProductName"));
                    JsonWrapper shareInfo = wrapper.getChild("shareInfo");
                    productInfo.setShareTitle(shareInfo.getString("shareTitle"));
                    productInfo.setShareContent(shareInfo.getString("shareContent"));
                    productInfo.setShareUrl(shareInfo.getString("shareUrl"));
                    productInfo.setShareImgUrl(shareInfo.getString("shareImgUrl"));
                    productInfo.setAnnualRate(wrapper.getString("annualRate"));
                    productInfo.setBaseAnnualRate(wrapper.getString("baseAnnualRate"));
                    productInfo.setSellAmount(wrapper.getString("sellAmount"));
                    //判断是否可变现
                    productInfo.setIsRealizable(wrapper.getString("isRealizable"));
                    // realizedDesc and realizedURL are read only when the flag is exactly "0"; any
                    // other value leaves them unset.
                    if ("0".equals(productInfo.getIsRealizable())) {
                        productInfo.setRealizedDesc(wrapper.getString("realizedDesc"));
                        productInfo.setRealizedURL(wrapper.getString("realizedURL"));
                    }
                    //判断是否有返现
                    productInfo.setIsCashBack(wrapper.getString("isCashBack"));
                    // Cash-back data is present only for "0". For example, two subCashBack objects
                    // produce two CashBackBean entries, each holding its amount range, cash-back
                    // amount and subproduct id.
                    if ("0".equals(productInfo.getIsCashBack())) {
                        productInfo.setCashBackDesc(wrapper.getString("cashBackDesc"));
                        JsonArrayWrapper cashBack = wrapper.getArray("subCashBack");
                        for (int j = 0; j < cashBack.length(); j++) {
                            CashBackBean cashBackBean = new CashBackBean();
                            cashBackBean.setBizminAmount(cashBack.getObject(j).getString("bizminAmount"));
                            cashBackBean.setBizmaxAmount(cashBack.getObject(j).getString("bizmaxAmount"));
                            cashBackBean.setCashbackAmount(cashBack.getObject(j).getString("cashbackAmount"));
                            cashBackBean.setSubproductid(cashBack.getObject(j).getString("subproductid"));
                            productInfo.getCashBackList().add(cashBackBean);
                        }
                    }

                    productInfo.setPromoDesc(wrapper.getString("promoDesc"));
                    productInfo.setPromoUrl(wrapper.getString("promoUrl"));
                    productInfo.setDaysDesc(wrapper.getString("daysDesc"));
                    productInfo.setRunDays(wrapper.getString("runDays"));
                    // The JSON key is closeDay, singular, while the setter is setCloseDays.
                    productInfo.setCloseDays(wrapper.getString("closeDay"));
                    productInfo.setValueday(wrapper.getString("valueday"));
                    productInfo.setMinAmount(wrapper.getString("minAmount"));
                    productInfo.setMaxAmount(wrapper.getString("maxAmount"));
                    productInfo.setCalldate(wrapper.getString("calldate"));
                    // The key, description and URL of every append entry are kept, unlike the
                    // daily list parser, which routes known keys to fixed fields.
                    JsonArrayWrapper appendInfoList = wrapper.getArray("appendInfoList");
                    for (int j = 0; j < appendInfoList.length(); j++) {
                        ProductAppendInfoBean appendInfo = new ProductAppendInfoBean();
                        appendInfo.setAppendInfoKey(appendInfoList.getObject(j).getString("appendInfoKey"));
                        appendInfo.setAppendInfoDesc(appendInfoList.getObject(j).getString("appendInfoDesc"));
                        appendInfo.setAppendInfoUrl(appendInfoList.getObject(j).getString("appendInfoUrl"));
                        productInfo.getAppendInfo().add(appendInfo);
                    }


                    // subProductCode fills both the id and the subProductCode field.
                    productInfo.setId(wrapper.getString("subProductCode"));
                    productInfo.setSubProductCode(wrapper.getString("subProductCode"));
                    productInfo.setIsSoldOut(wrapper.getString("isSoldOut"));
                    productInfo.setIsSoldOutButtonStr(wrapper.getString("isSoldOutButtonStr"));
                    productInfo.setIsStartSell(wrapper.getString("isStartSell"));//是否起售点状态
                    productInfo.setIsStartSellButtonStr(wrapper.getString("isStartSellButtonStr"));//是否起售点文案
                    productInfo.setIsAvailable(wrapper.getString("isAvailable"));
                    productInfo.setIsBuyValidationLimitMassage(wrapper.getString("isBuyValidationLimitMassage"));//是否已超单笔限额

                    // Purchase agreements share the ProductAppendInfoBean shape but go into a
                    // separate list from appendInfo.
                    JsonArrayWrapper purchaseAgreementList = wrapper.getArray("purchaseAgreementList");
                    for (int j = 0; j < purchaseAgreementList.length(); j++) {
                        ProductAppendInfoBean appendInfo = new ProductAppendInfoBean();
                        appendInfo.setAppendInfoKey(purchaseAgreementList.getObject(j).getString("appendInfoKey"));
                        appendInfo.setAppendInfoDesc(purchaseAgreementList.getObject(j).getString("appendInfoDesc"));
                        appendInfo.setAppendInfoUrl(purchaseAgreementList.getObject(j).getString("appendInfoUrl"));
                        productInfo.getPurchaseAgreement().add(appendInfo);
                    }

                    /**
                     * 体验金使用最大金额
                     */
                    productInfo.setTicketMaxAmount(wrapper.getString("ticketMaxAmount"));
                    /**
                     * 投多少可用红包比例
                     */
                    productInfo.setBizTicketAmountRatio(wrapper.getString("bizTicketAmountRatio"));
                    /**描述名称*/
                    productInfo.setDescriptionName(wrapper.getString("descriptionName"));
                    // The product is added only after all its fields are read, so an exception
                    // partway through leaves it out.
                    productList.getProductInfoList().add(productInfo);
                }
            } else {
                // Covers every code other than "1".
                error.setErrorCode(head.getString("errorCode"));
                error.setErrorMsg(head.getString("errorMsg"));
            }
        } catch (Exception e) {
            // Parse errors are only printed; products appended before the failure remain in the
            // list.
            e.printStackTrace();
        }
    }
}
