/*
 * Parses a transaction-record response into CenterDailyTransacFlowBean rows appended to the
 * supplied CenterDailyTransacFlowListBean, and records the header outcome in the supplied
 * ErrorBean. The header's respCode is stored first. The code "1" leads to reading maxId and then
 * each element of operationRecordList; any other code copies errorCode and errorMsg from the
 * header. All fields, including amounts, cost and status, are kept as strings.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.CenterDailyTransacFlowBean;
import com.solvovia.itoumi.bean_v2.CenterDailyTransacFlowListBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;

public class CenterDailyTransacFlowParser extends ResponseHandler {

	private CenterDailyTransacFlowListBean dailyTransacFlowListBean;
	private ErrorBean errorBean;

	public CenterDailyTransacFlowParser(
			CenterDailyTransacFlowListBean dailyTransacFlowListBean,
			ErrorBean errorBean) {
		this.dailyTransacFlowListBean = dailyTransacFlowListBean;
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
				// maxId comes from the body, not from the records, and is set on every successful
				// parse, whereas records are only appended.
				dailyTransacFlowListBean.setMaxId(bodyObj
						.getString("maxId"));
				JsonArrayWrapper operationRecordList = bodyObj
						.getArray("operationRecordList");
				for (int i = 0; i < operationRecordList.length(); i++) {
					CenterDailyTransacFlowBean centerDailyTransacFlowBean = new CenterDailyTransacFlowBean();
					JsonWrapper operationRecordObj = operationRecordList
							.getObject(i);
					centerDailyTransacFlowBean
							.setProdName(operationRecordObj
									.getString("prodName"));
					centerDailyTransacFlowBean
							.setProdType(operationRecordObj
									.getString("prodType"));
					centerDailyTransacFlowBean
							.setTradingAmount(operationRecordObj
									.getString("tradingAmount"));
					centerDailyTransacFlowBean
							.setTradingType(operationRecordObj
									.getString("tradingType"));
					centerDailyTransacFlowBean
							.setTradingTime(operationRecordObj
									.getString("tradingTime"));
					centerDailyTransacFlowBean
							.setTradingStatus(operationRecordObj
									.getString("tradingStatus"));
					centerDailyTransacFlowBean
							.setTradingCost(operationRecordObj
									.getString("tradingCost"));
					centerDailyTransacFlowBean
							.setReceiveAmount(operationRecordObj
									.getString("receiveAmount"));
					// Because rows are appended, a second parse into the same list bean adds after
					// the first response's records; pass a fresh bean to start empty.
					dailyTransacFlowListBean.getDailyTransacFlowList().add(
							centerDailyTransacFlowBean);
				}
			} else {
				errorBean.setErrorCode(headerObj.getString("errorCode"));
				errorBean.setErrorMsg(headerObj.getString("errorMsg"));
			}
		} catch (Exception e) {
			// Errors are only printed; parse returns normally whatever went wrong.
			e.printStackTrace();
		}
	}

}
