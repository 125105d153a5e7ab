/*
 * Wraps a list of BankCardBean for serialization. The list starts empty and non-null; setList
 * stores the given reference as is, so passing null makes getList return null.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 银行卡列表bean
 */
public class BankCardListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<BankCardBean> list = new ArrayList<BankCardBean>();

	public ArrayList<BankCardBean> getList() {
		return list;
	}

	public void setList(ArrayList<BankCardBean> list) {
		this.list = list;
	}

}
