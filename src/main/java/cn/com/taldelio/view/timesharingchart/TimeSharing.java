/*
 * Holds one intraday sample: a price, change-rate text, a traded volume, an axis label, a
 * show-label flag and a per-minute average. The chart reads price and average to set its vertical
 * range, uses volume for bar height, and treats the label as the key when it drops duplicate
 * samples.
 */
package cn.com.taldelio.view.timesharingchart;

public class TimeSharing {
	/**
	 * 价格
	 */
	private float price;
	/**
	 * 涨跌幅
	 */
	private String riseOrfallRate;
	/**
	 * 成交量
	 */
	private float tradingVolume;
	/**
	 * 横坐标标签
	 */
	private String horizontalLabel;
	/**
	 * 是否显示X轴标签
	 */
	private boolean showHorizontalLabel;
	
	/**
	 * 均值
	 */
	private float minuteAvg;
	
	public TimeSharing(float price, String riseOrfallRate, float tradingVolume, String horizontalLabel,
			boolean showHorizontalLabel,float minuteAvg) {
		this.price = price;
		this.riseOrfallRate = riseOrfallRate;
		this.tradingVolume = tradingVolume;
		this.horizontalLabel = horizontalLabel;
		this.showHorizontalLabel = showHorizontalLabel;
		this.minuteAvg = minuteAvg;
	}

	/**
	 * Leaves riseOrfallRate null and minuteAvg at 0. The chart counts that 0 when it takes the
	 * minimum, so the vertical range then reaches down to 0.
	 */
	public TimeSharing(float price, String horizontalLabel, float tradingVolume,
			boolean showHorizontalLabel) {
		this.price = price;
		this.horizontalLabel = horizontalLabel;
		this.tradingVolume = tradingVolume;
		this.showHorizontalLabel = showHorizontalLabel;
	}
	
	public TimeSharing(String price, String riseOrfallRate, String tradingVolume, String horizontalLabel,
			boolean showHorizontalLabel,String minuteAvg) {
		// Parses each string with Float.valueOf before delegating, so "12.5" becomes 12.5f. A
		// non-numeric string throws NumberFormatException before any field is set.
		this(Float.valueOf(price), riseOrfallRate, Float.valueOf(tradingVolume), horizontalLabel, showHorizontalLabel,Float.valueOf(minuteAvg));
	}

	
	public String getHorizontalLabel() {
		return horizontalLabel;
	}

	public float getMinuteAvg() {
		return minuteAvg;
	}

	public float getPrice() {
		return price;
	}
	public String getRiseOrfallRate() {
		return riseOrfallRate;
	}

	public float getTradingVolume() {
		return tradingVolume;
	}
	public boolean isShowHorizontalLabel() {
		return showHorizontalLabel;
	}

	public void setHorizontalLabel(String horizontalLabel) {
		this.horizontalLabel = horizontalLabel;
	}

	public void setMinuteAvg(float minuteAvg) {
		this.minuteAvg = minuteAvg;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setRiseOrfallRate(String riseOrfallRate) {
		this.riseOrfallRate = riseOrfallRate;
	}

	public void setShowHorizontalLabel(boolean showHorizontalLabel) {
		this.showHorizontalLabel = showHorizontalLabel;
	}
	public void setTradingVolume(float tradingVolume) {
		this.tradingVolume = tradingVolume;
	}

}
