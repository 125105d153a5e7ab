/*
 * Parses one page of a list response into a CenterZeroListBean. It stores maxPageNum, then turns
 * each element of body.list into a CenterZeroBean that holds order number, sub-product code and
 * name, capital, voucher amount, annual revenue, call date and detail URL. The header's respCode
 * decides the path: "1" reads the body, and anything else copies errorCode and errorMsg into the
 * ErrorBean. Exceptions are printed and swallowed.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterZeroBean;
import com.solvovia.itoumi.bean_v2.CenterZeroListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterZeroListParser extends ResponseHandler {
    private CenterZeroListBean zeroListBean;
    private ErrorBean errorBean;

    public CenterZeroListParser(CenterZeroListBean zeroListBean, ErrorBean errorBean) {
        this.zeroListBean = zeroListBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String responseStr) {
        try {
            JsonWrapper response = new JsonWrapper(responseStr);
            JsonWrapper header = response.getChild("header");
            String respCode = header.getString("respCode");
            errorBean.setRespCode(respCode);
            if(("1").equals(respCode)) {
                JsonWrapper body = response.getChild("body");
                // Set before the list is read, so it survives even if reading a list element fails
                // later.
                zeroListBean.setMaxPageNum(body.getString("maxPageNum"));

                JsonArrayWrapper array = body.getArray("list");
                int length = array.length();
                for(int i = 0; i < length; i++) {
                    CenterZeroBean bean = new CenterZeroBean();
                    JsonWrapper jObj = array.getObject(i);
                    bean.setBizOrderNo(jObj.getString("bizOrderNo"));
                    bean.setSubProductCode(jObj.getString("subProductCode"));
                    bean.setSubProductName(jObj.getString("subProductName"));
                    bean.setCapital(jObj.getString("capital"));
                    bean.setVoucherAmount(jObj.getString("voucherAmount"));
                    bean.setAnnualRevenue(jObj.getString("annualRevenue"));
                    bean.setCallDate(jObj.getString("callDate"));
                    // The value under the key torderProductInfolURL, spelled as the response sends
                    // it, is stored as the product detail URL.
                    bean.setProductDetailUrl(jObj.getString("torderProductInfolURL"));
                    // Entries are appended, so callers loading further pages into the same bean
                    // get one growing list.
                    zeroListBean.getList().add(bean);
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
