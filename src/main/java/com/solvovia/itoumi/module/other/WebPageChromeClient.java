/*
 * Turns WebView callbacks into UI updates on WebPageActivity. JavaScript alerts become native
 * dialogs, and progress drives the loading view, the title and a one-time history clear.
 */
package com.solvovia.itoumi.module.other;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solvovia.itoumi.widget.AlertDialogBuilder;

class WebPageChromeClient extends WebChromeClient {

	final WebPageActivity activity;

	WebPageChromeClient(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialogBuilder dialog = new AlertDialogBuilder(view.getContext());
		dialog.setMessage(message);
		dialog.setPositiveButton("确定", new WebPageAlertDismissListener(this));
		dialog.create().show();
		// Confirming at once lets page script continue before the button is tapped; returning true
		// suppresses WebView's own alert.
		result.confirm();

		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			String title = activity.webView.getTitle();
			if (title != null && title.length() > 0) {
				// A non-blank titleName wins over the page title, but only once the page has a
				// non-empty title.
				if (activity.titleName == null || activity.titleName.trim().length() == 0) {
					activity.titleText.setText(title);
				} else {
					activity.titleText.setText(activity.titleName);
				}
			}
			activity.hideLoading();
			// For where 152 or 153, history is cleared at the first full load. where then becomes
			// 13, so later loads keep their history.
			if (activity.where==152|| activity.where==153) {
				activity.webView.clearHistory();
				activity.where=13;
			}
		} else {
			activity.showLoading();
		}

	}


}
