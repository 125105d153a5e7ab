package com.solvovia.itoumi;

public final class Urls {

	private static String baseUrl = AppConfig2.serviceBaseUrl;

	public static final String newAccountUrl = baseUrl
			+ "toumi-h5/newAccount/index.html";

	public static final String riskAssessmentUrl = baseUrl
			+ "toumi-h5/list/riskAssessment/slidingScreen.html";

	/** 用户引导页面 **/
	public static final String guideUrl = baseUrl
			+ "toumi-h5/list/operations/guide.html";

	public static final String mainQuestionUrl = ApiUrls.getBaseUrl()
			+ ApiUrls.getPathPrefix() + "/toumi-h5/list/question/mainQuestion.html";

	public static String getRecommendedUrl() {
		return baseUrl
				+ "/toumi-h5/list/investmentPortfolio/recommended.html?investCode=";
	}

	public static void setBaseUrl(String baseUrl) {
		Urls.baseUrl = baseUrl;
	}
}
