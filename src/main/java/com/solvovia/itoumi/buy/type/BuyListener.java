/*
 * Callback through which BuyController delivers the BuyResult built from each received buy
 * broadcast.
 */
package com.solvovia.itoumi.buy.type;

import com.solvovia.itoumi.controller.ControllerListener;

public interface BuyListener extends ControllerListener {
	public void onBuyResult(BuyResult result);
}
