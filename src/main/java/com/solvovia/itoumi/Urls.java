/*
 * Holds web page URLs built when the class loads. Three of them are built from
 * AppConfig2.serviceBaseUrl and the question page from ApiUrls. setBaseUrl rebuilds all four from
 * a single new base.
 */
package com.solvovia.itoumi;

public final class Urls {

	private static String baseUrl = AppConfig2.serviceBaseUrl;

	public static String newAccountUrl = baseUrl
			+ "toumi-h5/newAccount/index.html";

	public static String riskAssessmentUrl = baseUrl
			+ "toumi-h5/list/riskAssessment/slidingScreen.html";

	/** 用户引导页面 **/
	public static String guideUrl = baseUrl
			+ "toumi-h5/list/operations/guide.html";

	public static String mainQuestionUrl = ApiUrls.getBaseUrl()
			+ ApiUrls.getPathPrefix() + "/toumi-h5/list/question/mainQuestion.html";

	public static String getRecommendedUrl() {
		return baseUrl
				+ "/toumi-h5/list/investmentPortfolio/recommended.html?investCode=";
	}

	public static void setBaseUrl(String baseUrl) {
		Urls.baseUrl = baseUrl;
		newAccountUrl = baseUrl + "/toumi-h5/newAccount/index.html";
		riskAssessmentUrl = baseUrl
				+ "/toumi-h5/list/riskAssessment/slidingScreen.html";
		guideUrl = baseUrl + "/toumi-h5/list/operations/guide.html";
		mainQuestionUrl = baseUrl + ApiUrls.getPathPrefix()
				+ "/toumi-h5/list/question/mainQuestion.html";
	}
}
