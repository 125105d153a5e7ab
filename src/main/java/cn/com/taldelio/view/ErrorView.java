/*
 * Provides an overlay for network, request and empty-order failures, with an image, a message, a
 * tips line and an action button. init inflates the layout into this LinearLayout once and sends
 * button clicks to an optional listener. Each show call restyles the background and fills the
 * views for the given ErrorType. Visibility is changed only by hide, so callers make the view
 * visible themselves. The view consumes every touch that reaches it.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taldelio.R;

public class ErrorView extends LinearLayout {

    /**
     * Read at click time; it stays null until setOnErrorViewClickListener receives a non-null
     * value.
     */
    OnErrorViewClickListener mOnErrorViewClickListener;
    private static final String TAG = "taldelio_ErrorView";

    public ErrorView(Context context) {
        this(context, null);
    }

    /**
     * Called by the one-argument constructor with null attributes, and used when the view is
     * inflated from XML.
     */
    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private TextView taldelio_errorview_msg;
    private TextView taldelio_tips_msg;
    private ImageView taldelio_errorview_image;
    private Button taldelio_error_button;
    private LinearLayout taldelio_errorview;

    private void init() {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        ViewGroup mContentView = (ViewGroup) mInflater.inflate(R.layout.taldelio_errorview,
                this, true);

        // All five lookups search this view, because the layout was attached to it by inflate with
        // attachToRoot true.
        taldelio_errorview = (LinearLayout) mContentView.findViewById(R.id.taldelio_errorview);
        taldelio_errorview_image = (ImageView) mContentView.findViewById(R.id.taldelio_errorview_image);
        taldelio_errorview_msg = (TextView) mContentView.findViewById(R.id.taldelio_errorview_msg);
        taldelio_tips_msg = (TextView) mContentView.findViewById(R.id.taldelio_tips_msg);
        taldelio_error_button = (Button) mContentView.findViewById(R.id.taldelio_error_button);

        taldelio_error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnErrorViewClickListener != null) {
                    mOnErrorViewClickListener.OnErrorViewClick();
                }
            }
        });
    }

    /**
     * Desc 隐藏异常信息显示布局
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 异常错误显示布局类型定义
     */
    public enum ErrorType {
        NetError, RequsetError, OrderEmptyError, OtherError
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * 设置点击监听器
     */
    public void setOnErrorViewClickListener(OnErrorViewClickListener listener) {
        if (listener != null) {
            mOnErrorViewClickListener = listener;
        }
    }

    public interface OnErrorViewClickListener {
        void OnErrorViewClick();
    }

    public static final int STYLE_FULL_SCREEN = 0;
    public static final int STYLE_TOAST = 1;

    /**
     * Full-screen background, message shown, and the type's default message text.
     */
    public void show(ErrorType type) {
        show(type, true, null, STYLE_FULL_SCREEN);
    }

    public void show(ErrorType type, String msg) {
        show(type, true, msg, STYLE_FULL_SCREEN);
    }

    /**
     * 根据不同类型， 显示不同布局
     */
    public void show(ErrorType type, boolean showMsg, String msg, int style) {

        // Any value other than STYLE_FULL_SCREEN gets the transparent background.
        if (style == STYLE_FULL_SCREEN) {
            taldelio_errorview.setBackgroundResource(R.color.taldelio_loading_bg);
        } else {
            taldelio_errorview.setBackgroundColor(getResources()
                    .getColor(R.color.taldelio_transparent));
        }
        switch (type) {
            case NetError: {
                taldelio_errorview_image
                        .setBackgroundResource(R.drawable.taldelio_net_error_image);
                taldelio_errorview_msg.setText(R.string.taldelio_net_error);
                taldelio_tips_msg.setText(R.string.taldelio_checknet_reload);
                taldelio_error_button
                        .setBackgroundResource(R.drawable.taldelio_reload_button);
                break;
            }
            case RequsetError: {
                taldelio_errorview_image
                        .setBackgroundResource(R.drawable.taldelio_request_error_image);
                taldelio_errorview_msg.setText(R.string.taldelio_request_error);
                taldelio_tips_msg.setText(getResources().getString(
                        R.string.taldelio_reload_retry));
                taldelio_error_button
                        .setBackgroundResource(R.drawable.taldelio_reload_button);
                break;
            }
            case OrderEmptyError: {
                taldelio_errorview_image
                        .setBackgroundResource(R.drawable.taldelio_orderempty_error_image);
                taldelio_errorview_msg.setText(R.string.taldelio_orderempty_error);
                taldelio_tips_msg.setText(getResources().getString(
                        R.string.taldelio_find_procuct));
                taldelio_error_button
                        .setBackgroundResource(R.drawable.taldelio_go_find);
                break;
            }
        }
        // A custom message replaces the type's text only when it is non-empty. With showMsg false
        // the message is removed from layout, and the text set by the switch remains hidden.
        if (showMsg) {
            taldelio_errorview_msg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(msg)) {
                taldelio_errorview_msg.setText(msg);
            }
        } else {
            taldelio_errorview_msg.setVisibility(View.GONE);
        }
    }
}
