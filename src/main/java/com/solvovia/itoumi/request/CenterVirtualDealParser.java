/*
 * Fills the supplied CenterVirtualDealListBean from a record-list response. recordCount is stored
 * from the body, and then each recordList element becomes a CenterVirtualDealBean appended to the
 * bean's record list. The supplied ErrorBean receives respCode, plus errorCode and errorMsg when
 * respCode is not "1".
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterVirtualDealBean;
import com.solvovia.itoumi.bean_v2.CenterVirtualDealListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterVirtualDealParser extends ResponseHandler {

	private CenterVirtualDealListBean virtualDealListBean;
	private ErrorBean errorBean;
	
	public CenterVirtualDealParser(CenterVirtualDealListBean virtualDealListBean,
			ErrorBean errorBean) {
		this.virtualDealListBean = virtualDealListBean;
		this.errorBean = errorBean;
	}
	
	@Override
	public void parse(String response) {
		try {
			JsonWrapper mainObj = new JsonWrapper(response);
			JsonWrapper headerObj = mainObj.getChild("header");
			String respCode = headerObj.getString("respCode");
			errorBean.setRespCode(respCode);
			
			if ("1".equals(respCode)) {
				JsonWrapper bodyObj = mainObj.getChild("body");
				// recordCount is stored as the server sends it and is not checked against the
				// number of elements in recordList.
				virtualDealListBean.setRecordCount(bodyObj.getString("recordCount"));
				JsonArrayWrapper recordList = bodyObj.getArray("recordList");
				int size = recordList.length();
				
				for (int i=0; i<size; i++) {
					JsonWrapper obj = recordList.getObject(i);
					CenterVirtualDealBean virtualDealBean = new CenterVirtualDealBean();
					virtualDealBean.setFinanceTypeName(obj.getString("financeTypeName"));
					virtualDealBean.setAmount(obj.getString("amount"));
					virtualDealBean.setCreateTime(obj.getString("createTime"));
					// The key is spelled detaiUrl, matching the setter.
					virtualDealBean.setDetaiUrl(obj.getString("detaiUrl"));
					
					virtualDealListBean.getRecordList().add(virtualDealBean);
				}
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
