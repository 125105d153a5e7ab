/*
 * Builds a themed Android dialog whose layout, view ids, style and fallback layout all come from
 * an IUpdateResourceAdapter. A caller makes the inner DialogBuilder through an existing
 * DefaultDialog instance and records title, message, buttons, checkbox and custom content with the
 * chaining setters. It then calls create(), which inflates the layout, fills or hides each part
 * and returns a new DefaultDialog. create() also stores that dialog in renameDialog, which the
 * default button listeners, setCancelable and setCanceledOnTouchOutside act on, so those need
 * create() to have run first.
 */
package cn.com.dravirex.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultDialog extends Dialog {

    /**
     * Marker value for layoutId meaning the adapter's default layout; create() swaps it for
     * getDialogDefaultId() before inflating.
     */
    public static final int DEFAULT_LAYOUT = -1;

    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Non-static inner class, so constructing it needs an enclosing DefaultDialog, e.g. outer.new
     * DialogBuilder(...); that outer instance is not the dialog create() returns.
     */
    public class DialogBuilder {
        private int layoutId = DefaultDialog.DEFAULT_LAYOUT;
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String checkboxText;
        private View contentView;
        private boolean checked;
        /**
         * Passed straight to the checkbox's setVisibility in create(); unless setCheckBox supplies
         * a value it stays 0, which is View.VISIBLE.
         */
        private int checkBoxVisibilite;
        private final IUpdateResourceAdapter _resource;

        /**
         * Hold the caller's listeners, or the dismiss-only defaults when a setter gets null;
         * create() wires them only when the matching button text is non-null.
         */
        DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        CompoundButton.OnCheckedChangeListener checkboxClickListener;

        /**
         * Fallback for setPositiveButton(text, null) that just dismisses; it reads renameDialog at
         * click time, so it closes whichever dialog the latest create() produced.
         */
        private final DialogInterface.OnClickListener defaultPositiveClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                renameDialog.dismiss();
            }
        };

        private final DialogInterface.OnClickListener defaultNegativeClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                renameDialog.dismiss();
            }
        };

        /**
         * Set by each create() call and replaced by the next one; null until create() first runs.
         */
        public DefaultDialog renameDialog;

        /**
         * Pass DEFAULT_LAYOUT as layoutId to use the adapter's default layout.
         */
        public DialogBuilder(Context _context, int layoutId, IUpdateResourceAdapter resource) {
            this.layoutId = layoutId;
            this.context = _context;
            this._resource = resource;
        }

        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh dialog on every call, themed with the adapter's style id.
            renameDialog = new DefaultDialog(context, _resource.getDialogStyleId());
            // Writes the resolved id back to the field, so later create() calls skip this lookup.
            if (layoutId == DefaultDialog.DEFAULT_LAYOUT) {
                layoutId = _resource.getDialogDefaultId();
            }
            View layout = inflater.inflate(layoutId, null);
            renameDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            if (title != null && !title.equals("")) {
                ((TextView) layout.findViewById(_resource.getDialogTitleId())).setText(title);
            }

            // set the display content
            if (message != null && !message.equals("")) {
                ((TextView) layout.findViewById(_resource.getDialogMessageId())).setText(message);
            }
            // set the confirm button text
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(_resource.getDialogPositiveButtonId())).setText(positiveButtonText);
                // Wraps the DialogInterface listener in a View listener so a click reports
                // renameDialog with BUTTON_POSITIVE.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(_resource.getDialogPositiveButtonId())).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(renameDialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // With null text the button is GONE and takes no space, and any listener given
                // with that null text is never attached.
                layout.findViewById(_resource.getDialogPositiveButtonId()).setVisibility(View.GONE);
            }
            // set the cancel button text
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(_resource.getDialogNegativeButtonId())).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(_resource.getDialogNegativeButtonId())).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(renameDialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(_resource.getDialogNegativeButtonId()).setVisibility(View.GONE);
            }
            // set the content view
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(_resource.getDialogContentId())).removeAllViews();
                ((LinearLayout) layout.findViewById(_resource.getDialogContentId())).addView(contentView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // set the checkbox
            layout.findViewById(_resource.getDialogCheckBoxId()).setVisibility(
                    checkBoxVisibilite);
            // Only whether checkboxText is null matters here: the text is not put on the view, but
            // non-null text applies the stored checked state and listener, while the visibility
            // above is applied either way.
            if (checkboxText != null) {
                ((CheckBox) layout.findViewById(_resource
                        .getDialogCheckBoxId())).setChecked(checked);
                if (checkboxClickListener != null) {
                    ((CheckBox) layout.findViewById(_resource
                            .getDialogCheckBoxId()))
                            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    checkboxClickListener.onCheckedChanged(buttonView, isChecked);
                                }
                            });
                }
            }
            renameDialog.setContentView(layout);
            return renameDialog;
        }

        /**
         * Calls straight through to renameDialog, so it must follow create(); before that
         * renameDialog is null and the call throws NullPointerException.
         */
        public void setCancelable(boolean cancelable) {
            renameDialog.setCancelable(cancelable);
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            renameDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        /**
         * visibility is a View constant such as View.GONE; checked is the initial state, applied
         * only when checkboxText is non-null.
         */
        public DialogBuilder setCheckBox(String checkboxText,
                                         CompoundButton.OnCheckedChangeListener listener, boolean checked,
                                         int visibility) {
            this.checkboxText = checkboxText;
            this.checkboxClickListener = listener;
            this.checked = checked;
            this.checkBoxVisibilite = visibility;
            return this;
        }

        /**
         * When create() runs, this view replaces every child of the adapter's content view, which
         * must be a LinearLayout.
         */
        public DialogBuilder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A null or empty message leaves the layout's own message text unchanged.
         */
        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Null text hides the negative button in create(); a null listener falls back to plain
         * dismissal.
         */
        public DialogBuilder setNegativeButton(String negativeButtonText,
                                               DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            if (listener == null) {
                this.negativeButtonClickListener = defaultNegativeClickListener;
            } else {
                this.negativeButtonClickListener = listener;
            }
            return this;
        }

        public DialogBuilder setPositiveButton(String positiveButtonText,
                                               DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            if (listener == null) {
                this.positiveButtonClickListener = defaultPositiveClickListener;
            } else {
                this.positiveButtonClickListener = listener;
            }
            return this;
        }

        /**
         * A null or empty title leaves the layout's own title text unchanged.
         */
        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

    }

}
