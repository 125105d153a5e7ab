/*
 * Inflates a loading layout straight into this LinearLayout at construction. Callers then show or
 * hide its message and set its text through show.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taldelio.LibConfigs;
import cn.com.taldelio.R;

/**
 * 自定义通用等待动画View
 *
 */

public class LoadingView extends LinearLayout {

    private static final String TAG = "taldelio_LoadingView";
    public static final int STYLE_WITHOUT_MSG = 0;
    public static final int STYLE_WITH_MSG = 1;
    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;
    private TextView taldelio_loading_msg;

    private ImageView mLoadingIcon;
    private TextView mLoadingMsgView;
    private String mLoadingMsg = "";
    private AnimationDrawable mLoadingAnimation;
    private ImageView mProgressView;
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the returned root is this view itself and the layout's children
        // become its children.
        ViewGroup root = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.taldelio_loadingview, this,true);
        taldelio_loading_msg = (TextView) root.findViewById(R.id.taldelio_loading_msg);
    }

    public void show(int style, String msg)
    {
        // Any style other than STYLE_WITH_MSG, not only STYLE_WITHOUT_MSG, hides the message with
        // GONE, so it takes no space.
        if (style == STYLE_WITH_MSG)
        {
            taldelio_loading_msg.setVisibility(VISIBLE);
        }else{
            taldelio_loading_msg.setVisibility(GONE);
        }
        // A null or empty msg keeps the previous text, so visibility can change without touching
        // the text.
        if (!TextUtils.isEmpty(msg))
        taldelio_loading_msg.setText(msg);
    }

}
