/*
 * Holds a list of OperationActivityImageBean items and a type code naming their carousel; both
 * start null, and praseJsonObj returns null without reading json.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

import com.solvovia.itoumi.bean_v2.OperationActivityImageBean;

import java.util.ArrayList;

public class GetPortfolioPictureListBean extends Body {

	/**
	 * Compare as TYPE_DISCOVER.equals(getType()), which stays false while type is null.
	 */
	public final static String TYPE_DISCOVER = "2";
	public final static String TYPE_PRODUCT_LIST = "4";
	
	private ArrayList<OperationActivityImageBean> list;
	private String type;	// 轮播图类型  2：发现页轮播图  4：发现页往期准确率上方轮播图
	
	public ArrayList<OperationActivityImageBean> getList() {
		return list;
	}

	public String getType() {
		return type;
	}


	@Override
	public Body praseJsonObj(String json) {
		return null;
	}

	public void setList(ArrayList<OperationActivityImageBean> list) {
		this.list = list;
	}


	public void setType(String type) {
		this.type = type;
	}

}
