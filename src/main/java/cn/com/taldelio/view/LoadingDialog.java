/*
 * Shows a modal waiting dialog. The constructor only stores the context and optional message.
 * onCreate inflates the layout and swaps in a slow floating-circles drawable. show then spins the
 * progress bar without end. Back dismisses the dialog through its key listener.
 */
package cn.com.taldelio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.taldelio.R;

/**
 * 自定义通用等待动画对话框
 *
 */

public class LoadingDialog extends Dialog {

    private static final String TAG = "taldelio_LoadingView";
    private TextView taldelio_loading_msg;
    private ProgressBar mProgressBar;
    private RotateAnimation fastRotate;
    private Context context;
    private String text;

    public LoadingDialog(Context context) {
        this(context, null);
    }


    public LoadingDialog(Context context, String text) {
        super(context, R.style.dialogTheme);
        this.context = context;
        this.text = text;
    }

    /**
     * Builds a new floating-circles drawable at its slow velocity from the stored context on each
     * call.
     */
    private Drawable getProgressDrawable() {
       return new FloatingCirclesDrawable.Builder(context)
                .setVelocitySlow()
                .build();
    }

    private void init(Context context, String msg) {
        ViewGroup root = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.taldelio_loadingdialog, null);
        setContentView(root);
        taldelio_loading_msg = (TextView) root.findViewById(R.id.taldelio_loading_msg);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg))
            taldelio_loading_msg.setText(msg);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first Back event dismisses, so auto-repeat from a held key adds
                // nothing. Returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    LoadingDialog.this.dismiss();
                }
                return false;
            }
        });
        // Cancel is disabled, so the default Back handling does not close the dialog; the key
        // listener above dismisses it instead.
        setCancelable(false);//设置是否能够手动取消

        mProgressBar = (ProgressBar) root.findViewById(R.id.taldelio_loading_progress);

        // The old drawable's bounds are read before it is replaced and copied onto the new one, so
        // the new drawable fills the same area.
        Rect r = mProgressBar.getIndeterminateDrawable().getBounds();
        mProgressBar.setIndeterminateDrawable(getProgressDrawable());
        mProgressBar.getIndeterminateDrawable().setBounds(r);

        // Three full turns about the bar's centre every 2000 ms, at constant speed, repeated
        // forever.
        fastRotate =
                new RotateAnimation(0, 3 * 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        fastRotate.setDuration(2000);
        fastRotate.setInterpolator(new LinearInterpolator());
        fastRotate.setRepeatCount(Animation.INFINITE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(context, text);
    }

    @Override
    public void show() {
        super.show();
        // super.show() must come first: on the first show it triggers onCreate, which creates
        // mProgressBar and fastRotate.
        mProgressBar.startAnimation(fastRotate);
    }

}
