/*
 * Checks a statistics response: it stores the header's respCode in the shared ErrorBean. For "0"
 * it also stores errorCode and errorMsg. The StatisticsBean is held but receives no fields.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.StatisticsBean;

/**<br/>
 * @ClassName: StatisticsParser <br/>
 */
public class StatisticsParser extends ResponseHandler {

	private StatisticsBean statistics;
	private ErrorBean error;
	
	public StatisticsParser(StatisticsBean statistics, ErrorBean error) {
		this.statistics = statistics;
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
				// 响应体只读取，不解析任何字段
				jsonWrapper.getChild("body");
				
			} else if (respCode.equals("0")) {
				// Only code "0" fills these; any code other than "0" or "1" leaves the error
				// fields as they were.
				error.setErrorCode(head.getString("errorCode"));
				error.setErrorMsg(head.getString("errorMsg"));
			}

		} catch (Exception e) {
			// Failures are only printed.
			e.printStackTrace();
		}
	}
}
