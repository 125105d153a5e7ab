/*
 * Builds a non-cancelable message dialog in two steps: the setters only store title, message,
 * button texts and listeners, and create inflates the layout, shows the parts that were set and
 * wires each tapped view to a listener class holding this builder. Those listener classes read the
 * builder's listener fields at click time, not at create time. Back presses and outside touches
 * are ignored, so the dialog closes through its close area, its buttons or a dismiss call.
 */
package com.solvovia.itoumi.module.buy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;

public class DialogBuilder {

    private Context context;

    private RelativeLayout titleLayout;
    private TextView titleView;
    private RelativeLayout closeLayout;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private View divider;

    private String title;
    private String message;

    private String positiveText; // 积极按钮显示的文字
    private String negativeText; // 消极按钮显示的文字

    /**
     * Package-private so the click listener classes can call them; each stays null until its
     * setter runs.
     */
    DialogInterface.OnClickListener closeListener;
    DialogInterface.OnClickListener positiveListener; // 积极按钮的监听器
    DialogInterface.OnClickListener negativeListener; // 消极按钮的监听器

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialog create() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomDialog dialog = new CustomDialog(context, R.style.humane_dialog_alert);

        // Inflated without a parent; the match-parent width comes from the layout params given to
        // addContentView.
        View layout = inflater.inflate(R.layout.custom_dialog_message, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleLayout = (RelativeLayout) layout.findViewById(R.id.title_layout);
        titleView = (TextView) layout.findViewById(R.id.title);

        closeLayout = (RelativeLayout) layout.findViewById(R.id.close_layout);

        messageView = (TextView) layout.findViewById(R.id.message);
        negativeButton = (Button) layout.findViewById(R.id.negativeButton);
        positiveButton = (Button) layout.findViewById(R.id.positiveButton);
        divider = layout.findViewById(R.id.divider);

        // A close listener alone shows the title bar, even without a title, because the close area
        // lives in it.
        if (closeListener != null) {
            titleLayout.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.VISIBLE);
            closeLayout.setOnClickListener(new CloseClickListener(this, dialog));
        }

        // Null or empty text leaves its view at the layout's default visibility.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // With negative text, a tap calls the negative listener and then dismisses, or only
        // dismisses when none was set. Without it, the button and divider are hidden and the
        // positive button gets the single-button background.
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);

            if (negativeListener != null) {
                negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
            } else {
                negativeButton.setOnClickListener(new NegativeDismissListener(this, dialog));
            }
        } else {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.dialog_button2);
        }

        // The same choice for the positive button; if both texts are empty, both buttons are
        // hidden.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);

            if (positiveListener != null) {
                positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
            } else {
                positiveButton.setOnClickListener(new PositiveDismissListener(this, dialog));
            }
        } else {
            positiveButton.setVisibility(View.GONE);
            negativeButton.setBackgroundResource(R.drawable.dialog_button2);
        }

        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Each setter returns this for chaining; text set after create never reaches a dialog that was
     * already built.
     */
    public DialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
        this.closeListener = listener;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
    
    /**
     * 积极按钮
     */
    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // A null listener with non-empty text still shows the button; a tap then only dismisses.
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }
    
    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    
    /**
     * 消极按钮
     */
    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

}
