package com.solvovia.itoumi.buy.type;

import com.solvovia.itoumi.controller.ControllerHolder;

public class BuyResult extends ControllerHolder {

	final BuyController controller2;

	public BuyResult(BuyController message) {
		super(message);
		controller2 = message;
	}

	private String buyType;
	private boolean buyStatus;

	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public void setBuyStatus(boolean buyStatus) {
		this.buyStatus = buyStatus;
	}

	public boolean getBuyStatus() {
		return this.buyStatus;
	}

}
