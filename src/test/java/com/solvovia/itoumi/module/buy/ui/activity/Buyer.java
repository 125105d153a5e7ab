package com.solvovia.itoumi.module.buy.ui.activity;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import java.math.BigDecimal;

import server.PartERoutes;
import server.PartFRoutes;
import server.PartHRoutes;

/** A signed-in user of the stand-in with a bound card and an account balance, as the buy screens find it. */
public final class Buyer {

	public final PartERoutes.User user;
	public final PartHRoutes.Account account;

	private Buyer(PartERoutes.User user) {
		this.user = user;
		this.account = PartHRoutes.account(user.userId);
	}

	/** Signs a new user in (password "abc123") with the given balance, in the stand-in and the session. */
	public static Buyer withBalance(String balance) {
		StandIn.pointApp();
		SessionStart.settle();
		PartERoutes.User user = PartERoutes.addUser("1390000" + String.format("%04d", System.nanoTime() % 10000), "abc123");
		user.token = "tok-g2-" + user.userId;
		PartERoutes.TOKENS.put(user.token, user.userId);
		user.paymentLimit = "5万";
		Buyer buyer = new Buyer(user);
		buyer.account.virtualBalance = new BigDecimal(balance);
		UserBean bean = new UserBean();
		bean.setUserId(user.userId);
		bean.setToken(user.token);
		bean.setMobile(user.mobile);
		bean.setTotalMoney(balance);
		bean.getPayBankCardBean().setAccountNo("6222001234567890");
		bean.getPayBankCardBean().setBankCardPhoneNo(user.mobile);
		bean.getPayBankCardBean().setBankCode("ICBC");
		bean.getPayBankCardBean().setBankName("工商银行");
		bean.getPayBankCardBean().setPaymentLimit("5万");
		UserSession.currentUser = bean;
		return buyer;
	}

	/** Part F's product with that code as the product screens hand it to the buy screens. */
	public static ProductBean product(String code) {
		PartFRoutes.Product p = PartFRoutes.PRODUCTS.get(code);
		ProductBean bean = new ProductBean();
		bean.setId(p.code);
		bean.setSubProductCode(p.code);
		bean.setSubProductName(p.name);
		bean.setDescriptionName(p.name);
		bean.setAnnualRate(p.rate.toPlainString());
		bean.setMinAmount(p.minAmount.toPlainString());
		bean.setMaxAmount(p.maxAmount.toPlainString());
		bean.setBizTicketAmountRatio("0.01");
		bean.setTicketMaxAmount("-1");
		bean.setCalldate("2027-06-30");
		return bean;
	}
}
