/*
 * Drives the single-task page's chrome from WebView callbacks, all through fields of the task
 * activity. JavaScript alerts become native dialogs. Progress updates toggle the loading view, the
 * close button and the title.
 */
package com.solvovia.itoumi.module.other;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solvovia.itoumi.widget.AlertDialogBuilder;

class SingTaskChromeClient extends WebChromeClient {

	final WebPageActivity_SingTask task;

	SingTaskChromeClient(WebPageActivity_SingTask task) {
		this.task = task;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialogBuilder dialog = new AlertDialogBuilder(view.getContext());
		dialog.setMessage(message);
		dialog.setPositiveButton("确定", new SingTaskAlertDismissListener(this));
		dialog.create().show();
		// The alert is confirmed at once, so page script goes on before the button is tapped.
		// Returning true suppresses WebView's own alert.
		result.confirm();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		String url = task.webView.getUrl();
		// Nothing, not even the loading view, is updated while the WebView has no url yet.
		if(!TextUtils.isEmpty(url)) {
			if(url.contains("/m/pandora/")) {
				// Under /m/pandora/, these four pages hide the close button and every other page
				// shows it.
				if (url.contains("commission.shtml") || url.contains("notices.shtml") || url.contains("personal.shtml") || url.contains("index.shtml")) {
					task.closeButton.setVisibility(View.GONE);
				} else {
					task.closeButton.setVisibility(View.VISIBLE);
				}
			}
			if(newProgress==100) {
				task.extraTitle = task.webView.getTitle();
				if(task.extraTitle != null && task.extraTitle.length() > 0) {
					// A non-blank titleName wins over the page title, but only once the page
					// reports a non-empty title.
					if(task.titleName == null || task.titleName.trim().length() == 0) {
						task.titleText.setText(task.extraTitle);
					} else {
						task.titleText.setText(task.titleName);
					}
				}
				task.hideLoading();
				// For where 152 or 153, back history is cleared at the first full load. where then
				// becomes 13, so later loads keep their history.
				if (task.where == 152 || task.where == 153) {
					task.webView.clearHistory();
					task.where = 13;
				}
			} else {
				task.showLoading();
			}
		}
	}

}
