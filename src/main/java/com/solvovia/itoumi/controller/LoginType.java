/*
 * Selects the goal an AuthenController flow must reach: login alone, login plus evaluation, or an
 * opened account.
 */
package com.solvovia.itoumi.controller;

public enum LoginType {
	LOGIN_ONLY, LOGIN_EVALUATED, LOGIN_OPEN_ACOUNT
}
