/*
 * Serializable holder for one cell's signal value and its MCC, MNC, LAC and CID strings.
 * AnalysisUtil.getCellInfo and getNeighborCells fill it through the setters, and the setters
 * accept any value, null included.
 */
package cn.dranevex.itoumi.entity;

import java.io.Serializable;

/**
 * 与基站相关信息的类。
 *
 */
public final class CellInfo implements Serializable {
	private static final long serialVersionUID = -5488876997264122342L;
	/**
	 * 该基站的信号强度
	 */
	private int rssi;
	/**
	 * 基站归属的国家
	 */
	private String mcc;
	/**
	 * 基站归属的电信运营商
	 */
	private String mnc;
	/**
	 * 位置区码
	 */
	private String lac;
	/**
	 * 该基站的CID值
	 */
	private String cid;

	/**
	 * Starting from empty strings rather than null means that when the cell location is neither
	 * GSM nor CDMA, getCellInfo still returns non-null LAC and CID.
	 */
	public CellInfo() {
		this.rssi = 0;
		this.mcc = "";
		this.mnc = "";
		this.lac = "";
		this.cid = "";
	}

	/**
	 * @return 基站的信号强度
	 */
	public final int getRssi() {
		return rssi;
	}

	/**
	 * @return 基站归属的国家码
	 */
	public final String getMcc() {
		return mcc;
	}

	/**
	 * @return 基站的电信运营商ID
	 */
	public final String getMnc() {
		return mnc;
	}

	/**
	 * @return 位置区码
	 */
	public final String getLac() {
	    return lac;
	}

	/**
	 * @return 基站的CID值
	 */
	public final String getCid() {
	    return cid;
	}

	public final void setRssi(int rssi){
		this.rssi = rssi;
	}

	public final void setMcc(String mcc){
		this.mcc = mcc;
	}
	
	public final void setMnc(String mnc){
		this.mnc = mnc;
	}
	
	public final void setLac(String lac){
		this.lac = lac;
	}
	
	public final void setCid(String cid){
		this.cid = cid;
	}

}
