/*
 * Builds a title bar entirely in code. It has a back text on the left, a centered title, and on
 * the right a text item, a message entry with a new-message dot, a voucher text and an asset info
 * layout with text and icon. Every item starts hidden and carries its string id as its view tag,
 * which show and getItemView use to find it. Clicks on any item except the title go to the
 * listener with the item's position, id and text. All right-hand items align to the same right
 * edge, so they overlap when more than one is visible.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taldelio.R;

/**
 * 页面标题栏：左侧返回，中间标题，右侧文字、消息、红包或资产明细入口。
 * 各项以字符串id区分（ID_BACK、ID_TITLE_TEXT、ID_RIGHT_TEXT、ID_MESSAGE、ID_VOUCHER、ID_ASSET_INFO），
 * 由show()显示并设置文字；点击某项时监听收到它的位置、id和文字。
 */
public class TitleBar extends RelativeLayout {

    public static final String ID_BACK = "ID_BACK";
    public static final String ID_TITLE_TEXT = "ID_TITLE_TEXT";
    public static final String ID_RIGHT_TEXT = "ID_RIGHT_TEXT";
    public static final String ID_MESSAGE = "ID_MESSAGE";
    public static final String ID_VOUCHER = "ID_VOUCHER";
    /** 右侧的明细项：rl_right_title，内有文字tv_right_title和图标iv_right_img */
    public static final String ID_ASSET_INFO = "ID_ASSET_INFO";

    public static final String TITLE_STYLE_BACK_TITLE = "TITLE_STYLE_BACK_TITLE";
    public static final String TITLE_STYLE_BACK_TITLE_RIGHTTEXT = "TITLE_STYLE_BACK_TITLE_RIGHTTEXT";

    public static final String POSITION_LEFT = "left";
    public static final String POSITION_CENTER = "center";
    public static final String POSITION_RIGHT = "right";

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mRightText;
    private final FrameLayout mMessage;
    private final View mNewMessageDot;
    private final TextView mVoucher;

    private OnTitleItemActionListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Minimum height is 48 dp, converted with the same rounding as dp().
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));

        // The back item starts with its own default text; the title and right text start empty
        // until set.
        mBack = item(ID_BACK, POSITION_LEFT, "\u8fd4\u56de", ALIGN_PARENT_LEFT);
        mTitle = item(ID_TITLE_TEXT, POSITION_CENTER, "", CENTER_IN_PARENT);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mRightText = item(ID_RIGHT_TEXT, POSITION_RIGHT, "", ALIGN_PARENT_RIGHT);

        mMessage = new FrameLayout(context);
        TextView messageText = new TextView(context);
        messageText.setText("\u6d88\u606f");
        messageText.setTextColor(Color.WHITE);
        messageText.setPadding(dp(12), 0, dp(12), 0);
        mMessage.addView(messageText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNewMessageDot = new View(context);
        mNewMessageDot.setBackgroundColor(Color.RED);
        // The dot sits at the top right of the message frame and stays hidden until
        // showNewMessageIcon(true).
        mNewMessageDot.setVisibility(GONE);
        mMessage.addView(mNewMessageDot, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT));
        place(mMessage, ID_MESSAGE, POSITION_RIGHT, ALIGN_PARENT_RIGHT);

        mVoucher = item(ID_VOUCHER, POSITION_RIGHT, "\u7ea2\u5305", ALIGN_PARENT_RIGHT);

        RelativeLayout assetInfo = new RelativeLayout(context);
        // Fixed ids let show() reach the inner text, and let the text be laid out to the left of
        // the icon.
        assetInfo.setId(R.id.rl_right_title);
        assetInfo.setPadding(dp(12), 0, dp(12), 0);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.iv_right_img);
        icon.setImageResource(R.drawable.h_icon);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconLp.addRule(ALIGN_PARENT_RIGHT);
        iconLp.addRule(CENTER_VERTICAL);
        assetInfo.addView(icon, iconLp);
        TextView text = new TextView(context);
        text.setId(R.id.tv_right_title);
        text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textLp.addRule(LEFT_OF, R.id.iv_right_img);
        textLp.addRule(CENTER_VERTICAL);
        assetInfo.addView(text, textLp);
        place(assetInfo, ID_ASSET_INFO, POSITION_RIGHT, ALIGN_PARENT_RIGHT);
    }

    /**
     * Creates a white, centered, horizontally padded text item and places it under its id.
     */
    private TextView item(String id, String position, String text, int rule) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        place(view, id, position, rule);
        return view;
    }

    private void place(final View view, final String id, final String position, int rule) {
        // Items wrap their width and fill the bar's height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        // CENTER_IN_PARENT already centers vertically; every other rule gets CENTER_VERTICAL
        // added.
        if (rule != CENTER_IN_PARENT) {
            lp.addRule(CENTER_VERTICAL);
        }
        view.setTag(id);
        // Hidden until show or showTitleStyle makes it visible.
        view.setVisibility(GONE);
        // The title gets no click listener, so tapping it reports nothing.
        if (!ID_TITLE_TEXT.equals(id)) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each click, so setting it after construction works;
                    // while it is null, clicks are ignored.
                    if (mListener != null) {
                        // The message and asset info items are layouts, not TextViews, so they
                        // report empty text.
                        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
                        mListener.onTitleItemAction(v, position, id, text);
                    }
                }
            });
        }
        addView(view, lp);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 12 dp at density 1.5 gives 18 + 0.5 = 18.5,
        // cast to 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The view of an item, by its id; null for an unknown id. */
    public View getItemView(String id) {
        return findViewWithTag(id);
    }

    /**
     * 显示一项
     *
     * @param id 项的id
     * @param visibility View.VISIBLE、View.INVISIBLE或View.GONE
     * @param text 文字，null时保持原文字
     */
    public void show(String id, int visibility, String text) {
        View view = getItemView(id);
        // Unknown ids do nothing.
        if (view == null) {
            return;
        }
        // Visibility applies to the item itself, even for asset info, where the text goes to an
        // inner view.
        view.setVisibility(visibility);
        if (ID_ASSET_INFO.equals(id)) {
            // 明细项是布局，文字在其中的tv_right_title上
            view = view.findViewById(R.id.tv_right_title);
        }
        // Text is set only on TextViews, so the message item changes visibility only; empty text
        // for the back item keeps its default text.
        if (text != null && view instanceof TextView && !(ID_BACK.equals(id) && text.length() == 0)) {
            ((TextView) view).setText(text);
        }
    }

    /** 按样式显示一组项：返回+标题，或返回+标题+右侧文字 */
    public void showTitleStyle(String style) {
        // Hides every direct child first, so items left visible by earlier show calls are reset;
        // an unknown style leaves the bar empty.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        if (TITLE_STYLE_BACK_TITLE.equals(style) || TITLE_STYLE_BACK_TITLE_RIGHTTEXT.equals(style)) {
            mBack.setVisibility(VISIBLE);
            mTitle.setVisibility(VISIBLE);
        }
        if (TITLE_STYLE_BACK_TITLE_RIGHTTEXT.equals(style)) {
            mRightText.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes the text only; visibility is left to show or showTitleStyle.
     */
    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    /** 消息入口上的新消息标记 */
    public void showNewMessageIcon(boolean show) {
        // Only the dot changes; it can be seen only while the message item itself is shown.
        mNewMessageDot.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnTitleItemActionListener(OnTitleItemActionListener listener) {
        mListener = listener;
    }

    /** 标题栏某项被点击 */
    public interface OnTitleItemActionListener {
        /**
         * @param view 被点击的项
         * @param position 项的位置：left、center或right
         * @param id 项的id，如ID_BACK
         * @param text 项的文字
         */
        void onTitleItemAction(View view, String position, String id, String text);
    }
}
