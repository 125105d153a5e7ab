/*
 * Tests BaseJSWebContainerActivity, reached either from the app's screens (P2pGroupActivity,
 * InvestGroupActivity, BuyActivity) or through its own launch method, and always built from the
 * intent the caller's shadow captured. pageSends acts out the page side of the bridge: it
 * announces a queued message, checks that the app asks for _fetchQueue, and returns a URL-encoded
 * JSON array. command nests each layer as a JSON string, not an object. Messages from the app are
 * read back from the last javascript: URL the WebView loaded; pageReceived unescapes them and
 * answerTo matches responseId to the callback id. pointApp runs before each test and resets
 * products, server address and session user.
 */
package com.solvovia.itoumi.module.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.jsbridge.BridgeWebView;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.Urls;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v3.buy.BuySetMyCombinationBean;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.module.SignedIn;
import com.solvovia.itoumi.module.buy.ui.activity.BuyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyTest;
import com.solvovia.itoumi.module.product_v2.ui.activity.InvestGroupActivity;
import com.solvovia.itoumi.module.product_v2.ui.activity.P2pGroupActivity;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;
import com.solvovia.itoumi.module.webpage.activity.BaseJSWebContainerActivity;
import com.solvovia.itoumi.tools.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.UserRoutes;
import server.ProductRoutes;
import server.AssetRoutes;

/**
 * The JS-bridge pages in their container: the page's messages reach the fragment's handler and its
 * answers reach the page's callback; the app's own messages reach the page. Robolectric's WebView
 * runs no script, so the test plays the page's script through the bridge addresses it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class JsBridgePagesTest {

	@Before
	public void pointApp() {
		// Routes are reset first, then the app and Urls are pointed at the StandIn server.
		ProductRoutes.reset();
		StandIn.pointApp();
		Urls.setBaseUrl(StandIn.server().baseUrl());
		// Cleared so a test that does not log in sees no user left over from another test.
		UserSession.currentUser = null;
	}

	/**
	 * Takes the next activity the caller started, asserts that it is the container, and builds it
	 * through setup (create, start, resume).
	 */
	private static BaseJSWebContainerActivity container(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(BaseJSWebContainerActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BaseJSWebContainerActivity.class, intent).setup().get();
	}

	private static BridgeWebView web(Activity page) {
		return (BridgeWebView) page.findViewById(R.id.webView);
	}

	/**
	 * Reads the text of the TitleBar's title item, which bridge commands such as newpage can
	 * change.
	 */
	private static String title(Activity page) {
		TitleBar bar = (TitleBar) page.findViewById(R.id.title_bar);
		return ((TextView) bar.getItemView(TitleBar.ID_TITLE_TEXT)).getText().toString();
	}

	/** The page's script hands a message to the app: it announces its queue and returns it when asked. */
	private static void pageSends(BridgeWebView web, JSONObject message) throws Exception {
		// The first URL asks the client to fetch the queue; the assertion confirms the app
		// responded by loading the _fetchQueue call.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
		assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
		// The returned queue always holds exactly one message.
		String queue = new JSONArray().put(message).toString();
		client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
	}

	/** A command of the page, with the id of the page's callback that waits for the answer. */
	private static JSONObject command(String cmd, JSONObject data, String callbackId) throws Exception {
		// "time" is fixed at "1". The inner data is stored as a string, so command("newpage",
		// {"title":…}, "cb_1") yields a callbackId "cb_1" whose data is a string holding cmd, time
		// and a further data string.
		JSONObject json = new JSONObject().put("cmd", cmd).put("time", "1");
		// With null data the key is left out entirely, not set to null.
		if (data != null) {
			json.put("data", data.toString());
		}
		return new JSONObject().put("data", json.toString()).put("callbackId", callbackId);
	}

	/** The page's callback cb gets the app's answer: the data the answer carries. */
	private static JSONObject answerTo(BridgeWebView web, String cb) throws Exception {
		// The reply's responseId must equal the page's callback id; responseData is itself a JSON
		// string and is parsed again.
		JSONObject message = pageReceived(web);
		assertEquals(cb, message.getString("responseId"));
		return new JSONObject(message.getString("responseData"));
	}

	/** The last message the app handed to the page's script, or null if the last load was none. */
	private static JSONObject pageReceived(BridgeWebView web) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		String head = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
		// A last load that is not a native-to-page message, such as the _fetchQueue call, means
		// the app sent nothing after it.
		if (!url.startsWith(head)) {
			return null;
		}
		// Strips the call prefix and the closing "');" and keeps only the quoted argument.
		String literal = url.substring(head.length(), url.length() - "');".length());
		StringBuilder json = new StringBuilder();
		// Undoes the escaping: a backslash followed by n or r becomes a newline or a carriage
		// return, and any other escaped character is kept as written, so \" becomes " and \\
		// becomes \.
		for (int i = 0; i < literal.length(); i++) {
			char c = literal.charAt(i);
			if (c == '\\') {
				c = literal.charAt(++i);
				c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
			}
			json.append(c);
		}
		return new JSONObject(json.toString());
	}

	/**
	 * Clicks a TitleBar item by its item id, for example ID_BACK or ID_RIGHT_TEXT.
	 */
	private static void click(Activity page, String item) {
		((TitleBar) page.findViewById(R.id.title_bar)).getItemView(item).performClick();
	}

	@Test
	public void theCommonPageOpensAtTheP2pDetailAndTakesThePagesMessagesItselfThenBackCloses() throws Exception {
		// MODELID is an empty string for this screen.
		P2pGroupActivity group = Robolectric.buildActivity(P2pGroupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), P2pGroupActivity.class).putExtra("MODELID", "")).setup().get();
		// Waits for the group's data to arrive before touching the chart.
		StandIn.waitFor(() -> "天天盈".equals(((TextView) group.findViewById(R.id.portfolio_title)).getText().toString()));
		View cake = group.findViewById(R.id.bar_chart_view);
		// The chart is drawn once onto an off-screen bitmap of its own size before a down event is
		// dispatched at its centre; that touch starts the container read below.
		cake.draw(new Canvas(Bitmap.createBitmap(cake.getWidth(), cake.getHeight(), Bitmap.Config.ARGB_8888)));
		long now = SystemClock.uptimeMillis();
		cake.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cake.getWidth() / 2f, cake.getHeight() / 2f, 0));

		BaseJSWebContainerActivity page = container(group);
		// The container loads the P2P product's intro address on the StandIn server.
		assertEquals(StandIn.server().baseUrl() + "/web/product/D001/intro", shadowOf(web(page)).getLastLoadedUrl());
		assertEquals("产品详情", title(page));
		// the fragment's own handler takes the message; it answers nothing (no default answer)
		pageSends(web(page), command("newpage", new JSONObject().put("title", "详情"), "cb_1"));
		assertEquals(null, pageReceived(web(page)));
		click(page, TitleBar.ID_BACK);
		assertTrue(page.isFinishing());
	}

	@Test
	public void theRecommendedProductPageOpensAtAGroupsHoldingAndBackCloses() {
		InvestGroupActivity group = Robolectric.buildActivity(InvestGroupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InvestGroupActivity.class).putExtra("MODELID", "G3")).setup().get();
		ViewGroup holdings = (ViewGroup) group.findViewById(R.id.group_list);
		// Waits for the three holdings and clicks the first one.
		StandIn.waitFor(() -> holdings.getChildCount() == 3);
		holdings.getChildAt(0).performClick();

		BaseJSWebContainerActivity page = container(group);
		// This page's address is built from Urls.getRecommendedUrl, not from the StandIn server's
		// base URL.
		assertEquals(Urls.getRecommendedUrl() + "/web/etf/E31", shadowOf(web(page)).getLastLoadedUrl());
		assertEquals("ETF详情", title(page));
		click(page, TitleBar.ID_BACK);
		assertTrue(page.isFinishing());
	}

	@Test
	public void theBuyPageOpensForTheRechargeOfAChosenCombinationAndItsCloseTextCloses() throws Exception {
		// BuyDailyTest is reused only for its logIn and its signed-in user.
		BuyDailyTest daily = new BuyDailyTest();
		daily.logIn();
		// Server state for the user: risk grade "5", abroad status "2", current combination "M1"
		// and a 500 abroad balance; the buy below is for another combination, "M2".
		ProductRoutes.RISK_GRADES.put(daily.user.userId, "5");
		ProductRoutes.ABROAD_STATUS.put(daily.user.userId, "2");
		ProductRoutes.COMBINATIONS.put(daily.user.userId, "M1");
		AssetRoutes.account(daily.user.userId).abroadBalance = new BigDecimal("500");
		BuySetMyCombinationBean combination = new BuySetMyCombinationBean();
		combination.setModelId("M2");
		combination.setComName("稳健型组合");
		BuyParams params = new BuyParams();
		params.setBuyType(BuyType.BUY_SET_MY_COMBINATION);
		params.setMyCombination(combination);
		BuyActivity buy = Robolectric.buildActivity(BuyActivity.class,
				new Intent(ApplicationMy.getInstance2(), BuyActivity.class).putExtra("BuyParamBean", params)).setup().get();
		// The recharge dialog appears asynchronously; its positive button starts the container.
		StandIn.waitFor(() -> recharge() != null);
		recharge().findViewById(R.id.positiveButton).performClick();

		BaseJSWebContainerActivity page = container(buy);
		assertEquals(StandIn.server().baseUrl() + "/web/abroad/recharge", shadowOf(web(page)).getLastLoadedUrl());
		assertEquals("注资", title(page));
		// On this page the right-hand text item, not back, closes the container.
		click(page, TitleBar.ID_RIGHT_TEXT);
		assertTrue(page.isFinishing());
	}

	/** The buy screen's dialog that offers the recharge. */
	private static Dialog recharge() {
		// Scans every dialog shown so far and skips those no longer showing; a match needs a
		// positiveButton whose text is "立即注资".
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView button = d.isShowing() ? (TextView) d.findViewById(R.id.positiveButton) : null;
			if (button != null && "立即注资".equals(button.getText().toString())) {
				return d;
			}
		}
		// Null means no matching dialog yet, which keeps waitFor polling.
		return null;
	}

	/** The account page, which the container opens under its own index (no screen of the app opens it). */
	private static BaseJSWebContainerActivity accountPage() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> extras = new HashMap<>();
		// The entry URL reaches the container only through the extras map.
		extras.put("JsbridgeEntryUrl", StandIn.server().baseUrl() + "/toumi-h5/newAccount/index.html");
		// launch reports with a boolean whether it started the container, so a false return fails
		// here before container looks for an intent.
		assertTrue(BaseJSWebContainerActivity.launch(caller, BaseJSWebContainerActivity.INDEX_CREATE_ACCOUNT, 0, extras));
		return container(caller);
	}

	/** A stand-in user with a real name and no overseas account, signed in through the log-in screen. */
	private static void logIn() {
		// Same phone scheme as the questionnaire test; the real name and document number are what
		// the userInfo answer must carry.
		UserRoutes.User user = UserRoutes.addUser(String.format("1390000%04d", System.nanoTime() % 10000), "abc123");
		user.realName = "张三";
		user.documentNo = "110101199001011234";
		SignedIn.logIn(user);
	}

	@Test
	public void theAccountPageIsAnsweredTheSessionsUserAndTheIdCardPictureTaken() throws Exception {
		logIn();
		BaseJSWebContainerActivity page = accountPage();
		BridgeWebView web = web(page);
		// userInfo is answered from the session's user: userName comes from realName and
		// userCardID from documentNo.
		pageSends(web, command("userInfo", null, "cb_1"));
		JSONObject user = answerTo(web, "cb_1");
		assertEquals("userInfo", user.getString("cmd"));
		assertEquals("张三", user.getJSONObject("data").getString("userName"));
		assertEquals("110101199001011234", user.getJSONObject("data").getString("userCardID"));

		// idCard starts GetPicturesActivity for a result, and the answer is only sent after that
		// result arrives.
		pageSends(web, command("idCard", new JSONObject().put("cardType", "front"), "cb_2"));
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(GetPicturesActivity.class.getName(), pick.getComponent().getClassName());
		File picture = File.createTempFile("card", ".jpg");
		// The file holds the four bytes 1, 2, 3, 4, whose standard Base64 form is "AQIDBA==", the
		// cardImg value expected below.
		Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(GetPicturesActivity.pathKey, picture.getAbsolutePath()));
		JSONObject card = answerTo(web, "cb_2");
		assertEquals("idCard", card.getString("cmd"));
		assertEquals("front", card.getJSONObject("data").getString("cardType"));
		assertEquals("AQIDBA==", card.getJSONObject("data").getString("cardImg"));
	}

	@Test
	public void theAccountPageNamesItsStepsMarksTheAccountOpenAndFinishCloses() throws Exception {
		logIn();
		BaseJSWebContainerActivity page = accountPage();
		BridgeWebView web = web(page);
		// newpage renames the container's title to the title the page sent.
		pageSends(web, command("newpage", new JSONObject().put("title", "开户信息"), "cb_1"));
		assertEquals("开户信息", title(page));
		// openAccountRet marks the session's abroad status as HASACCOUNT but leaves the page open.
		pageSends(web, command("openAccountRet", new JSONObject(), "cb_2"));
		assertEquals(UserBean.AccountType.HASACCOUNT.toString(), UserSession.getAbroadStatus(page));
		assertFalse(page.isFinishing());

		// finishAccount sends the open-account broadcast, checked as the last broadcast sent, and
		// closes the page.
		pageSends(web, command("finishAccount", null, "cb_3"));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.solvovia.itoumi.controller.RECIVER_ACTION", last.getAction());
		assertEquals("BROADCAST_OPEN_ACOUNT", last.getStringExtra("BROADCAST_AUTHEN_TYPE"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void eachPageIsMadeAgainAtItsAddressWhenTheScreenTurns() {
		String url = StandIn.server().baseUrl() + "/toumi-h5/newAccount/index.html";
		// Covers every index from INDEX_COMM_PAGE up to, but not including, INDEX_COUNT, each with
		// the same entry URL.
		for (int index = BaseJSWebContainerActivity.INDEX_COMM_PAGE; index < BaseJSWebContainerActivity.INDEX_COUNT; index++) {
			Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
			Map<String, String> extras = new HashMap<>();
			extras.put("JsbridgeEntryUrl", url);
			assertTrue(BaseJSWebContainerActivity.launch(caller, index, 0, extras));
			ActivityController<BaseJSWebContainerActivity> page = Robolectric.buildActivity(BaseJSWebContainerActivity.class,
					shadowOf(caller).getNextStartedActivity()).setup();
			// the screen turns: the container is made again from its saved state
			page.recreate();
			// After recreate the new WebView must have loaded the same entry address again.
			assertEquals(url, shadowOf(web(page.get())).getLastLoadedUrl());
		}
	}

	@Test
	public void theAppsBackCommandReachesThePageWhichAnswersWhetherToClose() throws Exception {
		BaseJSWebContainerActivity page = accountPage();
		BridgeWebView web = web(page);
		// the page has loaded: the WebView tells its client, which puts the bridge's script in
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		// Answer "1" must keep the page open, which the next pass asserts; answer "0" then closes
		// it.
		for (String stay : new String[] {"1", "0"}) {
			click(page, TitleBar.ID_BACK);
			// Back is sent to the page as a message with a callbackId; the page's reply reuses
			// that id as its responseId.
			JSONObject back = pageReceived(web);
			assertEquals("back", new JSONObject(back.getString("data")).getString("cmd"));
			assertFalse(page.isFinishing());
			// responseData is a string holding cmd "back" and a data string with the page flag.
			String answer = new JSONObject().put("cmd", "back").put("data", new JSONObject().put("page", stay).toString()).toString();
			pageSends(web, new JSONObject().put("responseId", back.getString("callbackId")).put("responseData", answer));
		}
		assertTrue(page.isFinishing());
	}
}
