/*
 * Builds a full-window confirmation dialog and fills an inflated layout with a title, a message
 * and up to two buttons. Callers set optional texts, a button style, a cancelable flag and a click
 * listener through the chained setters of the nested Builder. Builder.create then reads those
 * fields once, shows the dialog and configures the views. Nothing links the Builder to the dialog
 * after create returns, so later setter calls do not change a dialog that has already been built.
 */
package cn.com.taldelio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taldelio.R;

/**
 * Adds no behavior of its own to Dialog; both constructors pass straight through, and
 * Builder.create uses the themed one.
 */
public class DialogView extends Dialog {
    private static final String TAG = "taldelio_DialogView";

    public DialogView(Context context) {
        super(context);
    }

    public DialogView(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the settings that create applies. Every field except mContext may stay null, and
     * create then keeps whatever the layout already shows.
     */
    public static class Builder {
        private Context mContext;
        private String mContent;
        private String mTitle;
        /**
         * Drives two things in create: cancelling through the standard Dialog mechanism, and
         * dismissing when the layout's container view is tapped.
         */
        private boolean mCancelable = true;

        private String mConfirmButtonText;
        private String mCancelButtonText;
        /**
         * Only 0, 1 and 2 are handled in create; any other value leaves both buttons as the layout
         * defines them.
         */
        private int mStyle = STYLE_DOUBLE_BUTTON;
        public static final int STYLE_NO_BUTTON = 0;
        public static final int STYLE_SINGLE_BUTTON = 1;
        public static final int STYLE_DOUBLE_BUTTON = 2;

        /**
         * When this is null, create attaches no click handler to either button.
         */
        OnDialogVIewClickListener mOnDialogVIewClickListener;

        public interface OnDialogVIewClickListener {
            void OnConfirmClick();

            void OnCancelCilck();
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder(Context context, String title, String content) {
            this.mContext = context;
            this.mTitle = title;
            this.mContent = content;
        }

        public DialogView create() {
            // R.style.dialogTheme supplies the window styling; the view tree comes from the
            // inflated layout below.
            final DialogView dialog = new DialogView(mContext, R.style.dialogTheme);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so it only enters a window through
            // setContentView further down.
            ViewGroup mContentView = (ViewGroup) inflater.inflate(R.layout.taldelio_dialog, null);
            LinearLayout mContainer = (LinearLayout) mContentView.findViewById(R.id.taldelio_dialogview_layout);
            TextView mTitleTextView = (TextView) mContentView.findViewById(R.id.taldelio_dialog_title);
            TextView mContentTextView = (TextView) mContentView.findViewById(R.id.taldelio_dialog_content);
            Button mConfirmButton = (Button) mContentView.findViewById(R.id.taldelio_dialog_confirm);
            Button mCancelButton = (Button) mContentView.findViewById(R.id.taldelio_dialog_cancel);
            // The dialog is shown here, before its content is set, so the dialog create returns is
            // already on screen and callers do not call show themselves.
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            // Both dimensions are set to MATCH_PARENT so the dialog window covers the whole screen
            // instead of wrapping its content.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            // The container click only dismisses when the dialog is cancelable; otherwise the
            // container gets no handler.
            if (mCancelable) {
                mContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // 配置按钮文字
            if (!TextUtils.isEmpty(mConfirmButtonText)) {
                mConfirmButton.setText(mConfirmButtonText);
            }
            if (!TextUtils.isEmpty(mCancelButtonText)) {
                mCancelButton.setText(mCancelButtonText);
            }

            // 配置按钮点击事件
            if (mOnDialogVIewClickListener != null) {
                mConfirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnDialogVIewClickListener.OnConfirmClick();
                    }
                });
                mCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnDialogVIewClickListener.OnCancelCilck();
                    }
                });
            }

            // 配置 弹窗 文字 信息
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTextView.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mContent)) {
                mContentTextView.setText(mContent);
            }

            // Example: STYLE_SINGLE_BUTTON (1) keeps the confirm button visible and hides the
            // cancel button with GONE, so it takes no space.
            switch (mStyle) {
                case STYLE_NO_BUTTON: {
                    mConfirmButton.setVisibility(View.GONE);
                    mCancelButton.setVisibility(View.GONE);
                }
                break;
                case STYLE_SINGLE_BUTTON: {
                    mConfirmButton.setVisibility(View.VISIBLE);
                    mCancelButton.setVisibility(View.GONE);
                }
                break;
                case STYLE_DOUBLE_BUTTON: {
                    mConfirmButton.setVisibility(View.VISIBLE);
                    mCancelButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            return dialog;
        }

        public String getCancelButtonText() {
            return mCancelButtonText;
        }

        public String getConfirmButtonText() {
            return mConfirmButtonText;
        }

        public String getContent() {
            return mContent;
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setCancelButtonText(String cancelButtonText) {
            this.mCancelButtonText = cancelButtonText;
            return this;
        }

        /**
         * Also controls whether create attaches the dismiss-on-tap handler to the container.
         */
        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setConfirmButtonText(String confirmButtonText) {
            this.mConfirmButtonText = confirmButtonText;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setOnClickListener(OnDialogVIewClickListener clickListener) {
            mOnDialogVIewClickListener = clickListener;
            return this;
        }

        /**
         * The value is stored without any check; create decides how to treat it.
         */
        public Builder setStyle(int style) {
            this.mStyle = style;
            return this;
        }


        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }
    }
}
