package com.solvovia.itoumi.module.center;

import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.PartERoutes;
import server.PartHRoutes;

/** A user logged in on the app and known to the stand-in, with a bound card and an empty asset record. */
public final class CenterTestUser {

	public final String userId;
	public final PartHRoutes.Account account;

	private CenterTestUser(String userId) {
		this.userId = userId;
		this.account = PartHRoutes.account(userId);
	}

	public static CenterTestUser logIn() {
		StandIn.pointApp();
		SessionStart.settle();
		PartERoutes.User user = PartERoutes.addUser("1" + (System.nanoTime() % 10000000000L + 10000000000L), "pw");
		user.token = "tok-center-" + user.userId;
		PartERoutes.TOKENS.put(user.token, user.userId);
		user.realName = "张三";
		user.cardNo = "6222020200112233";
		user.bankCode = "0102";
		user.bankHeadName = "工商银行";
		user.paymentLimit = "50000";
		UserBean bean = new UserBean();
		bean.setUserId(user.userId);
		bean.setToken(user.token);
		bean.setMobile(user.mobile);
		bean.setRealName("张三");
		bean.getBankCard().setBankCardNo(user.cardNo);
		bean.getBankCard().setBankName(user.bankHeadName);
		bean.getBankCard().setPaymentLimit(user.paymentLimit);
		UserSession.currentUser = bean;
		return new CenterTestUser(user.userId);
	}

	/** Runs the main looper, time included (the amounts roll), until the condition holds; 5 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
