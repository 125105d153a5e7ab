/*
 * Serializable holder for a token and a user id, both starting as empty strings.
 */
package com.solvovia.itoumi.bean_v2;

import java.io.Serializable;

/**
 * 统计
 */
public class StatisticsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token = "";
	private String userId = "";

}
