/*
 * Checks the web page screen. open() launches it the way app code does: launchWithTitle is called
 * from a plain activity, the intent it started is taken, and the page is built from that intent,
 * so the extras are the ones the page really receives. Both tests pass the stub server's address
 * with its scheme removed.
 */
package com.solvovia.itoumi.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.product.ProductZeroPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web page screen: opens the address it is given, goes back and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class WebPageTest {

	private WebPageActivity open(String url, String title) {
		StandIn.pointApp();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		WebPageActivity.launchWithTitle(caller, url, title, 0);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
	}

	@Test
	public void theGivenAddressIsLoadedAndBackClosesThePage() {
		String url = StandIn.server().baseUrl().replace("http://", "") + "/agreement/customer.html";
		WebPageActivity page = open(url, "客户协议");
		WebView web = page.findViewById(R.id.fragmentWebView);
		assertEquals("http://" + url, shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aProductLinkWithAnEmptyValueOpensTheProduct() {
		String url = StandIn.server().baseUrl().replace("http://", "") + "/agreement/customer.html";
		WebPageActivity page = open(url, "客户协议");
		WebView web = page.findViewById(R.id.fragmentWebView);
		// The link is passed straight to the page's WebViewClient, as a tap on it would be. Its
		// callDate is empty, and it must still open the product screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"toumipageid://prodSimpleInfo?subProductCode=Z001&callDate=&prodType=1");
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductZeroPlusActivity.class.getName(), next.getComponent().getClassName());
	}
}
