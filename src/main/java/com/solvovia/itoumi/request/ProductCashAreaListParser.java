/*
 * Parses one page of the product list. Paging data comes from body.page, sortVersion comes from
 * body, and each element of body.list becomes a ProductCashBean appended to the list bean. The
 * header's respCode selects the path: "1" reads the body, and anything else copies errorCode and
 * errorMsg into the ErrorBean. Any exception is printed and swallowed, so the bean may hold paging
 * data without the items that follow.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductCashAreaListBean;
import com.solvovia.itoumi.bean_v2.ProductCashBean;

public class ProductCashAreaListParser extends ResponseHandler {
    private ProductCashAreaListBean productCashAreaListBean;
    private ErrorBean errorBean;

    public ProductCashAreaListParser(ProductCashAreaListBean productCashAreaListBean, ErrorBean errorBean) {
        this.productCashAreaListBean = productCashAreaListBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String responseStr) {
        try {
            JsonWrapper response = new JsonWrapper(responseStr);
            JsonWrapper header = response.getChild("header");
            String result= header.getString("respCode");
            errorBean.setRespCode(result);
            if(("1").equals(result)) {
                JsonWrapper body = response.getChild("body");
                // Paging values sit in the nested page object, not directly in body.
                JsonWrapper page = body.getChild("page");

                // All six paging values (numPerPage, pageNum, orderField, orderDirection,
                // totalPage and totalCount) are stored as strings.
                productCashAreaListBean.setNumPerPage(page.getString("numPerPage"));
                productCashAreaListBean.setPageNum(page.getString("pageNum"));
                productCashAreaListBean.setOrderField(
                        page.getString("orderField"));
                productCashAreaListBean.setOrderDirection(
                        page.getString("orderDirection"));
                productCashAreaListBean.setTotalPage(
                        page.getString("totalPage"));
                productCashAreaListBean.setTotalCount(
                        page.getString("totalCount"));
                // Read from body, beside page rather than inside it.
                productCashAreaListBean.setSortVersion(body.getString("sortVersion"));

                JsonArrayWrapper listarray = body.getArray("list");
                // An unset list reports length 0, so the loop then adds nothing.
                for(int i=0; i<listarray.length(); i++) {
                    JsonWrapper job = listarray.getObject(i);
                    ProductCashBean cashBean = new ProductCashBean();
                    cashBean.setProdId(job.getString("prodId"));
                    cashBean.setProdNo(job.getString("prodNo"));
                    cashBean.setProdName(job.getString("prodName"));
                    cashBean.setProdAmount(job.getString("prodAmount"));
                    cashBean.setPaymentAmount(job.getString("paymentAmount"));
                    cashBean.setYearIrr(job.getString("yearIrr"));
                    cashBean.setProgress(job.getString("progress"));
                    cashBean.setProdStatus(job.getString("prodStatus"));
                    cashBean.setTremDay(job.getString("tremDay"));
                    // Both tremDay and tremDay2 are copied as they are; this parser does not
                    // combine them.
                    cashBean.setTremDay2(job.getString("tremDay2"));
                    // Products are appended to the existing list, so loading another page into the
                    // same bean extends it.
                    productCashAreaListBean.getProductCashInfoList().add(cashBean);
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
