package com.solvovia.itoumi.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

/**
 * The app's message dialog: an AlertDialog builder whose message may hold simple markup such as
 * "<br>", which is rendered. One builder may create several dialogs, each with the message set
 * last.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		return super.setMessage(message == null ? null : Html.fromHtml(message.toString()));
	}
}
