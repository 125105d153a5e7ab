/*
 * Outcome of one buy broadcast: the type string and the success flag read from the intent extras,
 * tied to the BuyController that received it.
 */
package com.solvovia.itoumi.buy.type;

import com.solvovia.itoumi.controller.ControllerHolder;

public class BuyResult extends ControllerHolder {

	final BuyController buyController;

	public BuyResult(BuyController controller) {
		super(controller);
		buyController = controller;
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
