/*
 * Holds one account message with its ID, phone number, tag, time, title, content and tag action.
 * The nested MsgTag enum maps each tag name to the string code stored in assetMessageTag. Its
 * toString returns that code, so a tag check compares assetMessageTag with MsgTag.x.toString().
 */
package com.solvovia.itoumi.bean_v3.center;

import cn.com.prinoto.model.bean.base.Body;

public class AssetMessageBean extends Body {
    private String assetMessageId;//消息ID
    private String mobile;//手机号
    private String assetMessageTag;//消息标签 0：公告 1：系统通知 2：优惠活动
    private String assetMessageTime;//消息时间
    private String assetMessageTitle;//主标题
    private String assetMessageContent;//内容  //如果消息配置的有超链接地址，此项会是一个链接地址。
    private String assetMessageTagAction;//标签触发动作

    /**
     * 消息标签
     */
    public enum MsgTag {
        /**
         * toString gives the code, so MsgTag.tongzhi.toString() is "1" while name() still returns
         * "tongzhi". MsgTag.valueOf works on names, so turning "1" back into a constant needs a
         * loop over values().
         */
        gonggao("0"),
        tongzhi("1"),
        activity("2");
        /**
         * Assigned only in the constructor, so each constant's code is fixed once the enum is
         * loaded.
         */
        private String mId;

        private MsgTag(String id) {
            mId = id;
        }

        @Override
        public String toString() {
            return mId;
        }


    }

    /******************************** service in ********************************/

    public String getAssetMessageContent() {
        return assetMessageContent;
    }

    public String getAssetMessageId() {
        return assetMessageId;
    }

    /**
     * Returns the raw code string; compare it with equals against a MsgTag code rather than with
     * ==.
     */
    public String getAssetMessageTag() {
        return assetMessageTag;
    }

    public String getAssetMessageTagAction() {
        return assetMessageTagAction;
    }

    public String getAssetMessageTime() {
        return assetMessageTime;
    }

    public String getAssetMessageTitle() {
        return assetMessageTitle;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAssetMessageContent(String assetMessageContent) {
        this.assetMessageContent = assetMessageContent;
    }

    public void setAssetMessageId(String assetMessageId) {
        this.assetMessageId = assetMessageId;
    }

    public void setAssetMessageTag(String assetMessageTag) {
        this.assetMessageTag = assetMessageTag;
    }

    public void setAssetMessageTagAction(String assetMessageTagAction) {
        this.assetMessageTagAction = assetMessageTagAction;
    }

    /* service out ****************************************************************/

    public void setAssetMessageTime(String assetMessageTime) {
        this.assetMessageTime = assetMessageTime;
    }

    public void setAssetMessageTitle(String assetMessageTitle) {
        this.assetMessageTitle = assetMessageTitle;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }
}
