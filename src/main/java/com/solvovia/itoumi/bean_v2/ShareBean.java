/*
 * Holds share content as public mutable fields with a preset title, link, image and description;
 * unlike its neighbours it is not Serializable.
 */
package com.solvovia.itoumi.bean_v2;

/**
 * 分享链接
 */
public class ShareBean {
	public String title = "玩赚理财上示例";
	public String weburl="http://www.demo-finance.example/";//分享点击时访问的url
	public String imgurl="http://www.demo-finance.example/lingtou-pic/upload/weixin20150206.jpg";//分享时的头像
	public String description = "期限灵活收益高，稳健安全有保障；快下载示例理财网理财APP，让腰包鼓起来！";
}
