package com.solvovia.itoumi.buy.type;

public enum BuyType {
	
	/**
	 * 买主题
	 */
	BUY_ZERO,
	
	/**
	 * 买日日盈
	 */
	BUY_DAILY,
	
	
	/**
	 * 从债权买日日盈
	 */
	BONDING_BUY_DAILY,
	
	
	/**
	 * 从债券买主题
	 */
	BONDING_BUY_ZERO,		
	
	/**
	 * 虚拟账户买入
	 */
	BUY_ABROAD_VIRTUAL,
	
	/**
	 * 海外基金一次性支付
	 */
	BUY_ABROAD_VIRTUAL_DRAW,
	
	/**
	 * 卖出申购
	 */
	BUY_ABROAD_ONE_KEY_SELL,

	/**
	 * 设置我的投资组合
	 */
	BUY_SET_MY_COMBINATION,
	
	/**
	 * 调仓或者买入
	 */
	BUY_TO_BUY_OR_TO_CHANGE
}
