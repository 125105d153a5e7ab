package com.solvovia.itoumi.controller;

public interface AuthenCallback {
	/**
	 * Result types: 1000 logged in, 1001 login canceled, 1002 evaluated,
	 * 1003 evaluation canceled, 1004 account opened, 1005 account not opened
	 * yet.
	 */
	public void onResult(int type, String bundle);
}
