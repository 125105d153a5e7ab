/*
 * Serializable holder for service contact details whose getters fall back to built-in defaults. A
 * field that is null or only whitespace is replaced by its default when read.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 获取服务信息.
 */
public class ServiceInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// 微信
	private String weChat = "";
	// 官方微博
	private String blog = "";
	// 邮箱地址
	private String email = "";
	// 客户服务热线
	private String hotLine = "";
	// 官方QQ交流群
	private String qqGroup = "";

	/**
	 * 官方微博
	 */
	public String getBlog() {
		// The default is written back into the field, so reading changes state: later reads and
		// serialization carry the default until a setter stores something else. Every getter here
		// works alike, e.g. setEmail("  ") then getEmail() returns the default address.
		if (null == blog || blog.trim().length() <= 0) {
			blog = "示例理财";
		}
		return blog;
	}

	/**
	 * 邮箱地址
	 */
	public String getEmail() {
		if (null == email || email.trim().length() <= 0) {
			email = "service@demo-finance.example";
		}
		return email;
	}

	/**
	 * 客户服务热线
	 */
	public String getHotLine() {
		if (null == hotLine || hotLine.trim().length() <= 0) {
			hotLine = "4000000000";
		}
		return hotLine;
	}

	/**
	 * 官方QQ交流群
	 */
	public String getQqGroup() {
		if (null == qqGroup || qqGroup.trim().length() <= 0) {
			qqGroup = "100000000";
		}
		return qqGroup;
	}

	/**
	 * 微信
	 */
	public String getWeChat() {
		if (null == weChat || weChat.trim().length() <= 0) {
			weChat = "示例理财网";
		}
		return weChat;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHotLine(String hotLine) {
		this.hotLine = hotLine;
	}

	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}

	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}

}
