/*
 * Holds one page of a voucher list and builds it from JSON text. praseJsonObj reads the page
 * count, rule URL and voucher count from the top level. It then walks giftTicketList, turning each
 * entry into a VoucherBean and each item of that entry's productAvailableList into a ProductBean
 * attached to it. Vouchers are appended to the list that getList returns. selectCount and
 * selectMoney change only through their setters.
 */
package com.solvovia.itoumi.bean_v2;

import cn.com.prinoto.model.bean.base.Body;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherListBean extends Body implements Serializable
{
    private static final long serialVersionUID = 1L;
    public ArrayList<VoucherBean> getList()
    {
        return list;
    }
    public String getMaxPage()
    {
        return maxPage;
    }
    public String getSelectCount()
    {
        return selectCount;
    }
    public String getSelectMoney()
    {
        return selectMoney;
    }
    /**
     * Substitutes "0" when voucherCount is null or empty and stores it back, so after
     * setVoucherCount("") this returns "0" and the field now holds "0".
     */
    public String getVoucherCount()
    {
        if (voucherCount == null || voucherCount.length() == 0)
        {
            voucherCount = "0";
        }
        return voucherCount;
    }
    public String getVoucherRuleUrl()
    {
        return voucherRuleUrl;
    }
    /**
     * Parses into this same instance and returns this. getString and getJSONArray throw when a key
     * is missing, and any exception ends parsing quietly, keeping whatever was set before it.
     */
    @Override
    public Body praseJsonObj(String json)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            // The three top-level strings are set before the array is read, so a response without
            // giftTicketList still fills them.
            setMaxPage(jsonObject.getString("maxPage"));
            setVoucherRuleUrl(jsonObject.getString("voucherRuleUrl"));
            setVoucherCount(jsonObject.getString("voucherCount"));
            // The list is not cleared first, so parsing twice into one instance keeps the vouchers
            // from both calls.
            JSONArray giftTicketList = jsonObject.getJSONArray("giftTicketList");
            int length = giftTicketList.length();
            // Example: two entries, the first with three products and the second with none, append
            // two VoucherBeans, the first holding three ProductBeans.
            for (int i = 0; i < length; i++)
            {
                VoucherBean bean = new VoucherBean();
                JSONObject object = giftTicketList.getJSONObject(i);
                bean.setGiftCheckCode(object.getString("giftCheckCode"));
                bean.setGiftKind(object.getString("giftKind"));
                bean.setGiftTicketTypeId(object.getString("giftTicketTypeId"));
                bean.setGiftValue(object.getString("giftValue"));
                bean.setIsForAllProduct(object.getString("isForAllProduct"));
                bean.setOutTime(object.getString("outTime"));
                bean.setStartUseTime(object.getString("startUseTime"));
                bean.setStatus(object.getString("status"));
                JSONArray productAvailableList = object.getJSONArray("productAvailableList");
                int productIndex = 0;
                int productCount = productAvailableList.length();
                while (productIndex < productCount)
                {
                    ProductBean productBean = new ProductBean();
                    JSONObject productObject = productAvailableList.getJSONObject(productIndex);
                    productBean.setSubProductCode(productObject.getString("subProductCode"));
                    productBean.setSubProductName(productObject.getString("subProductName"));
                    bean.getProductAvailableList().add(productBean);
                    productIndex++;
                }
                bean.setUseTime(object.getString("useTime"));
                bean.setVoucherDetailURL(object.getString("voucherDetailURL"));
                // A voucher is added only after all its keys, useTime and voucherDetailURL
                // included, were read; if one fails, that voucher is dropped and earlier ones
                // stay.
                getList().add(bean);
            }
        }
        catch (Exception e)
        {
        }
        return this;
    }
    public void setBatchCount(String batchCount)
    {
        this.batchCount = batchCount;
    }
    public void setList(ArrayList<VoucherBean> list)
    {
        this.list = list;
    }
    public void setMaxPage(String maxPage)
    {
        this.maxPage = maxPage;
    }
    public void setProductID(String productID)
    {
        this.productID = productID;
    }
    public void setSelectCount(String selectCount)
    {
        this.selectCount = selectCount;
    }
    public void setSelectMoney(String selectMoney)
    {
        this.selectMoney = selectMoney;
    }
    public void setStartNum(String startNum)
    {
        this.startNum = startNum;
    }
    public void setStatus(String status)
    {
        this.status = status;
    }
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    public void setVoucherCount(String voucherCount)
    {
        this.voucherCount = voucherCount;
    }
    public void setVoucherRuleUrl(String voucherRuleUrl)
    {
        this.voucherRuleUrl = voucherRuleUrl;
    }
        private String batchCount;
        /**
         * Starts empty so parsing can append at once; setList replaces this list object.
         */
        private ArrayList<VoucherBean> list = new ArrayList<VoucherBean>();
        private String maxPage = "";
        private String productID;
        private String selectCount = "";
        private String selectMoney = "";
        private String startNum;
        private String status;
        private String userId;
        private String voucherCount = "";
        private String voucherRuleUrl = "";
}
