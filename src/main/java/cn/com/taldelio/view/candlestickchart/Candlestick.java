/*
 * Holds the data for one candlestick bar: open, high, low and close prices, trading volume, 5-,
 * 10- and 20-day moving averages, a horizontal label and a flag for whether that label is shown.
 * Values are set through either constructor and can be changed later with the setters.
 */
package cn.com.taldelio.view.candlestickchart;

public class Candlestick {

	private float closingPrice;
	private float highestPrice;
	private String horizontalLabel;
	private float lowestPrice;
	private float openingPrice;
	private String riseOrfallRate;
	private String turnoverRate;
	private float tradingVolume;
	
	/**
	 * 5日移动平均线
	 */
	private float ma5;
	
	/**
	 * 10日移动平均 线
	 */
	private float ma10;
	
	/**
	 * 20日移动平均 线
	 */
	private float ma20;
	
	/**
	 * When false, the label text is still stored but flagged as not to be shown.
	 */
	private boolean showHorizontalLabel;

	public Candlestick(float closingPrice, float highestPrice,
			String horizontalLabel, float lowestPrice, float openingPrice,
			String riseOrfallRate, String turnoverRate, float tradingVolume ,float ma5,float ma10,float ma20,boolean showHorizontalLabel) {
		this.closingPrice = closingPrice;
		this.highestPrice = highestPrice;
		this.horizontalLabel = horizontalLabel;
		this.lowestPrice = lowestPrice;
		this.openingPrice = openingPrice;
		this.riseOrfallRate = riseOrfallRate;
		this.turnoverRate = turnoverRate;
		this.tradingVolume = tradingVolume;
		this.ma5 = ma5;
		this.ma10 = ma10;
		this.ma20 = ma20;
		this.showHorizontalLabel = showHorizontalLabel;
	}
	
	/**
	 * Takes its numeric inputs as strings and parses each with Float.parseFloat. A null string
	 * throws NullPointerException and a non-numeric one throws NumberFormatException. The label
	 * comes after the moving averages here, but first in the main constructor.
	 */
	public Candlestick(String closingPrice, String highestPrice, String lowestPrice,
			String openingPrice, String riseOrfallRate, String tradingVolume,String ma5,String ma10,String ma20,
			String horizontalLabel, boolean showHorizontalLabel) {
		// The label is moved into the main constructor's third position, and turnoverRate is
		// always passed as null because this form has no parameter for it.
		this(Float.parseFloat(closingPrice), Float.parseFloat(highestPrice),horizontalLabel,Float.parseFloat(lowestPrice), Float.parseFloat(openingPrice),riseOrfallRate, null,Float.parseFloat(tradingVolume),Float.parseFloat(ma5),Float.parseFloat(ma10),Float.parseFloat(ma20), showHorizontalLabel);
	}
	
	

	public float getClosingPrice() {
		return closingPrice;
	}

	public float getHighestPrice() {
		return highestPrice;
	}

	public String getHorizontalLabel() {
		return horizontalLabel;
	}

	public float getLowestPrice() {
		return lowestPrice;
	}

	public float getMa10() {
		return ma10;
	}

	public float getMa20() {
		return ma20;
	}

	public float getMa5() {
		return ma5;
	}

	public float getOpeningPrice() {
		return openingPrice;
	}

	public float getTradingVolume() {
		return tradingVolume;
	}

	public boolean isShowHorizontalLabel() {
		return showHorizontalLabel;
	}

	public void setClosingPrice(float closingPrice) {
		this.closingPrice = closingPrice;
	}

	public void setHighestPrice(float highestPrice) {
		this.highestPrice = highestPrice;
	}

	public void setHorizontalLabel(String horizontalLabel) {
		this.horizontalLabel = horizontalLabel;
	}

	public void setLowestPrice(float lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public void setMa10(float ma10) {
		this.ma10 = ma10;
	}

	public void setMa20(float ma20) {
		this.ma20 = ma20;
	}

	public void setMa5(float ma5) {
		this.ma5 = ma5;
	}

	public void setOpeningPrice(float openingPrice) {
		this.openingPrice = openingPrice;
	}

	public void setShowHorizontalLabel(boolean showHorizontalLabel) {
		this.showHorizontalLabel = showHorizontalLabel;
	}

	public void setTradingVolume(float tradingVolume) {
		this.tradingVolume = tradingVolume;
	}
	
	
	
}
