/*
 * Replaces the voucher list in a caller-supplied VoucherListBean with the vouchers in a JSON
 * response. It also stores the maximum page, a rule URL and the voucher count. The header's
 * respCode is copied to the ErrorBean. A code other than "1" records the header's error code and
 * message instead and leaves the list untouched.
 */
package com.solvovia.itoumi.request;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;

/****************************************************
 * 
 * 解析优惠券列表
 * 
 ***************************************************/
public class VoucherListParser extends ResponseHandler {
	private VoucherListBean voucherList;
	private ErrorBean error;

	public VoucherListParser(VoucherListBean voucherList, ErrorBean error) {
		this.voucherList = voucherList;
		this.error = error;
	}

	@Override
	public void parse(String response) {
		try {
			JsonWrapper json = new JsonWrapper(response);
			JsonWrapper header = json.getChild("header");
			String code = header.getString("respCode");
			error.setRespCode(code);
			if ("1".equals(code)) {
				// The list is cleared only on success. With 4 old entries, a failing response
				// keeps all 4, while a successful response of 3 vouchers leaves exactly 3.
				voucherList.getList().clear();
				JsonWrapper body = json.getChild("body");
				voucherList.setMaxPage(body.getString("maxPage"));
				voucherList.setVoucherRuleUrl(body.getString("voucherRuleUrl"));
				voucherList.setVoucherCount(body.getString("voucherCount"));
				// Each giftTicketList element becomes a new VoucherBean. Values such as giftValue
				// and outTime are copied as strings, and "" stands for a missing or null key.
				JsonArrayWrapper arr = body.getArray("giftTicketList");
				int size = arr.length();
				for (int i = 0; i < size; i++) {
					VoucherBean voucherBean = new VoucherBean();
					JsonWrapper obj = arr.getObject(i);
					voucherBean.setGiftCheckCode(obj
							.getString("giftCheckCode"));
					voucherBean.setGiftKind(obj.getString("giftKind"));
					voucherBean.setGiftTicketTypeId(obj
							.getString("giftTicketTypeId"));
					voucherBean.setGiftValue(obj.getString("giftValue"));
					voucherBean.setIsForAllProduct(obj
							.getString("isForAllProduct"));
					voucherBean.setOutTime(obj.getString("outTime"));
					voucherBean.setStartUseTime(obj.getString("startUseTime"));
					voucherBean.setStatus(obj.getString("status"));
					voucherBean.setUseTime(obj.getString("useTime"));
					voucherBean.setVoucherDetailURL(obj
							.getString("voucherDetailURL"));
					voucherList.getList().add(voucherBean);
				}
			} else {
				error.setErrorCode(header.getString("errorCode"));
				error.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
