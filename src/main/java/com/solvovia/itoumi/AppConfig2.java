/*
 * Static app-wide settings; serviceBaseUrl is computed once at class initialization, so later
 * reassigning serviceHost leaves it unchanged.
 */
package com.solvovia.itoumi;

public class AppConfig2 {

	public static boolean debugMode = true;

	public static String serviceHost = "http://api.service.example";

	public static final String webHost = debugMode ? "https://www.portal.example/"
			: "https://www.portal.example/";

	public static final String serviceBaseUrl = serviceHost + "/";

	public static String channelCode = "";
}
