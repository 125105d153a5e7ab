package cn.dranevex.itoumi.entity;

import java.io.Serializable;

/**
 * 保存类型及对应数值的记录类
 */
public final class Record implements Serializable {
	/**
	 * Changing this value breaks deserializing previously stored records.
	 */
	private static final long serialVersionUID = 5695456663679853233L;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 编号
	 */
	private String code;
	/**
	 * 数值
	 */
	private String value;
	/**
	 * 备注
	 */
	private String remark;

	/**
	 * All fields start as empty strings, so getters return null only after a setter has been given
	 * null.
	 */
	public Record() {
		this.type = "";
		this.code = "";
		this.value = "";
		this.remark = "";
	}

	/**
	 * Code and remark keep their empty defaults.
	 */
	public Record(String type, String value) {
		this.type = "";
		this.code = "";
		this.value = "";
		this.remark = "";
		this.type = type;
		this.value = value;
	}

	/**
	 * @return 编号
	 */
	private String getCode() {
		return code;
	}

	/**
	 * @return 备注
	 */
	private String getRemark() {
		return remark;
	}

	/**
	 * @return 数值
	 */
	public final String getValue() {
		return value;
	}

	/**
	 * @return 类型
	 */
	public final String getType() {
		return type;
	}

	public final void setType(String type){
		this.type = type;
	}
	
	/**
	 * 设置编号
	 * @param code 编号
	 */
	public final void setCode(String code){
		this.code = code;
	}
	
	/**
	 * 设置数值
	 * @param value 数值
	 */
	public final void setValue(String value){
		this.value = value;
	}
	
	/**
	 * 设置备注
	 * @param remark 备注
	 */
	public final void setRemark(String remark){
		this.remark = remark;
	}
	
}
