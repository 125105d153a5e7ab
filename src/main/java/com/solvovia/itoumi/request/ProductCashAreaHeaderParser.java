/*
 * Parses the header data of a product list screen: a sort version, a list of sort options, and a
 * list of filter groups that each hold name/value choices. The raw response string is stored on
 * the bean before respCode is checked, so it is kept whether or not the call succeeded. On
 * respCode "1" the sort and screen entries are appended to the bean's lists; otherwise errorCode
 * and errorMsg go into the ErrorBean. Exceptions are printed and swallowed.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductCashAreaListHeaderInfoBean;
import com.solvovia.itoumi.bean_v2.ProductCashAreaListScreenDetailBean;
import com.solvovia.itoumi.bean_v2.ProductCashAreaListScreenInfoBean;
import com.solvovia.itoumi.bean_v2.ProductCashAreaListSortInfoBean;

public class ProductCashAreaHeaderParser extends ResponseHandler {
    private ProductCashAreaListHeaderInfoBean headerInfoBean;
    private ErrorBean errorBean;

    public ProductCashAreaHeaderParser(ProductCashAreaListHeaderInfoBean headerInfoBean, ErrorBean errorBean) {
        this.headerInfoBean = headerInfoBean;
        this.errorBean = errorBean;
    }

    @Override
    public void parse(String responseStr) {
        try {
            JsonWrapper response = new JsonWrapper(responseStr);

            JsonWrapper header = response.getChild("header");
            String respCode = header.getString("respCode");
            errorBean.setRespCode(respCode);

            // Stored before the success check, so callers can reach the raw text even for an error
            // reply.
            headerInfoBean.setJson(responseStr);
            if(("1").equals(respCode)){

                JsonWrapper body = response.getChild("body");
                headerInfoBean.setSortVersion(body.getString("sortVersion"));

                JsonArrayWrapper sortarry = body.getArray("sortList");
                // The bound is re-read on each pass, and an unset array reports length 0, so the
                // loop is then skipped.
                for(int i=0; i<sortarry.length(); i++) {
                    JsonWrapper job = sortarry.getObject(i);
                    ProductCashAreaListSortInfoBean sortInfoBean = new ProductCashAreaListSortInfoBean();
                    sortInfoBean.setSortName(job.getString("sortName"));
                    sortInfoBean.setSortValue(job.getString("sortValue"));
                    // isSort and selected are kept as the strings sent, not converted to booleans.
                    sortInfoBean.setIsSort(job.getString("isSort"));
                    sortInfoBean.setSelected(job.getString("selected"));
                    headerInfoBean.getSortInfoList().add(sortInfoBean);
                }

                JsonArrayWrapper screenarry = body.getArray("screenList");
                for(int i=0; i<screenarry.length(); i++) {
                    JsonWrapper job = screenarry.getObject(i);
                    ProductCashAreaListScreenInfoBean screenInfoBean = new ProductCashAreaListScreenInfoBean();
                    screenInfoBean.setScreenTitle(job.getString("screenTitle"));
                    screenInfoBean.setScreenName(job.getString("screenName"));
                    // Each screen entry carries its own nested screenValue array, whose elements
                    // go into that screen's own value list.
                    JsonArrayWrapper valuesarry = job.getArray("screenValue");
                    for(int j=0; j<valuesarry.length(); j++) {
                        JsonWrapper jso = valuesarry.getObject(j);
                        ProductCashAreaListScreenDetailBean  detailBean = new ProductCashAreaListScreenDetailBean();
                        detailBean.setName(jso.getString("name"));
                        detailBean.setValue(jso.getString("value"));
                        screenInfoBean.getScreenValueList().add(detailBean);
                    }
                    // Added only after its values are filled, so a failure inside the inner loop
                    // leaves this screen out of the header bean.
                    headerInfoBean.getScreenInfoList().add(screenInfoBean);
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
