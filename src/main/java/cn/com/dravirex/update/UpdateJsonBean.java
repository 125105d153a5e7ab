/*
 * Carries one update check result between UpdateHttpHelper and UpdateDialog as a serializable
 * intent extra. On a successful check, checkVersionUpdate sets isSuccess, the version, text and
 * download fields and the three flags; on a failed one it sets only errMsg. apkSize has a getter
 * and setter but is not filled by that parser. In UpdateDialog, isForce hides the hide button and
 * blocks back, and isSilent makes the window finish at once.
 */
package cn.com.dravirex.update;

import java.io.Serializable;

/**
 * 更新提示数据
 */
public class UpdateJsonBean implements Serializable {

	/**
	 * Fixed so the bean deserializes on the receiving side while its serialized form is unchanged.
	 */
	private static final long serialVersionUID = 3795523877336469689L;

	/**
	 * 更新应用结果
	 */
	private boolean isSuccess;

	/**
	 * 是否静默安装
	 */
	private boolean isSilent;

	/**
	 * 是否忽略此版本
	 */
	private boolean isIgnore;

	/**
	 * 是否强制更新
	 */
	private boolean isForce;

	/**
	 * APK下载路径
	 */
	private String downloadUrl;

	/**
	 * APK名称
	 */
	private String apkName;

	/**
	 * APK大小
	 */
	private String apkSize;

	/**
	 * 渠道
	 */
	private String channel;

	/**
	 * 版本说明
	 */
	private String content;

	/**
	 * 版本名称
	 */
	private String versionName;

	/**
	 * 版本号
	 */
	private int versionCode;

	/**
	 * 错误信息
	 */
	private String errMsg;

	/**
	 * Exposes the serialization constant through a static getter.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getApkName() {
		return apkName;
	}

	public String getApkSize() {
		return apkSize;
	}

	public String getChannel() {
		return channel;
	}

	public String getContent() {
		return content;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Parsed with getInt, so a non-numeric versionCode in the response makes the whole check
	 * return null.
	 */
	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isForce() {
		return isForce;
	}

	public boolean isIgnore() {
		return isIgnore;
	}

	public boolean isSilent() {
		return isSilent;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setForce(boolean isForce) {
		this.isForce = isForce;
	}

	public void setIgnore(boolean isIgnore) {
		this.isIgnore = isIgnore;
	}

	public void setSilent(boolean isSilent) {
		this.isSilent = isSilent;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
