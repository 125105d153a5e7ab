/*
 * Builds a fixed on-screen keypad from an inflated layout and reports key presses to a single
 * listener. init collects fifteen key views in a fixed order (three in an extra row, then twelve
 * grid keys) and gives each a click handler. setKeyBoardText later labels the first fourteen,
 * stores each view's type and list index as tags, and tags the last one as delete. A click is
 * reported only once those tags exist and a listener is set; the device then vibrates briefly and
 * the listener gets the view, its type tag and its position.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taldelio.R;

import java.util.ArrayList;
import java.util.List;

public class KeyBoard extends RelativeLayout {
    private LayoutInflater mInflater;
    private LinearLayout mInflate;
    private LinearLayout taldelio_keyboard_plus_ll;
    /**
     * Key views in display order; a view's index here is the position passed to the listener.
     */
    private List<View> taldelio_title_views_list = new ArrayList<>();
    OnKeyboardActionListener mOnKeyboardActionListener;
    private static final String TAG = "taldelio_TitleBar";

    public KeyBoard(Context context) {
        super(context);
        init(context, null);
    }

    public KeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5
     * + 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static final String ID_NUM = "ID_NUM";
    public static final String ID_TEXT= "ID_TEXT";
    public static final String ID_DEL= "ID_DEL";
    public static final String AC_CLICK= "AC_CLICK";

    /**
     * key is the visible label and keyType is returned untouched as the listener's keyType, for
     * example one of the ID_ constants above.
     */
    public static class KeyBoardBean {
        public KeyBoardBean(String key, String keyType) {
            this.key = key;
            this.keyType = keyType;
        }

        String key;
        String keyType;
    }

    private void init(Context context, AttributeSet attrs) {
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // No initial delay, then 18 ms of vibration.
        final long[] pattern = {0, 18};
        taldelio_title_views_list.clear();
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params are set by hand before the view is added
        // below.
        mInflate = (LinearLayout) mInflater.inflate(R.layout.taldelio_keyboard, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mInflate.setLayoutParams(layoutParams);

        taldelio_keyboard_plus_ll = (LinearLayout) mInflate.findViewById(R.id.taldelio_keyboard_plus_ll);

        TextView taldelio_keyboard_plus_0 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_plus_0);

        TextView taldelio_keyboard_plus_1 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_plus_1);

        TextView taldelio_keyboard_plus_2 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_plus_2);

        TextView taldelio_keyboard_0_0 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_0_0);

        TextView taldelio_keyboard_0_1 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_0_1);

        TextView taldelio_keyboard_0_2 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_0_2);

        TextView taldelio_keyboard_1_0 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_1_0);

        TextView taldelio_keyboard_1_1 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_1_1);

        TextView taldelio_keyboard_1_2 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_1_2);

        TextView taldelio_keyboard_2_0 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_2_0);

        TextView taldelio_keyboard_2_1 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_2_1);

        TextView taldelio_keyboard_2_2 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_2_2);

        TextView taldelio_keyboard_3_0 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_3_0);

        TextView taldelio_keyboard_3_1 = (TextView) mInflate.findViewById(R.id.taldelio_keyboard_3_1);

        // The bottom-right key is a RelativeLayout rather than a TextView, which is why
        // setKeyBoardText leaves it out of the text loop.
        RelativeLayout taldelio_keyboard_3_2 = (RelativeLayout) mInflate.findViewById(R.id.taldelio_keyboard_3_2);


        taldelio_title_views_list.add(taldelio_keyboard_plus_0);
        taldelio_title_views_list.add(taldelio_keyboard_plus_1);
        taldelio_title_views_list.add(taldelio_keyboard_plus_2);

        taldelio_title_views_list.add(taldelio_keyboard_0_0);
        taldelio_title_views_list.add(taldelio_keyboard_0_1);
        taldelio_title_views_list.add(taldelio_keyboard_0_2);
        taldelio_title_views_list.add(taldelio_keyboard_1_0);
        taldelio_title_views_list.add(taldelio_keyboard_1_1);
        taldelio_title_views_list.add(taldelio_keyboard_1_2);
        taldelio_title_views_list.add(taldelio_keyboard_2_0);
        taldelio_title_views_list.add(taldelio_keyboard_2_1);
        taldelio_title_views_list.add(taldelio_keyboard_2_2);
        taldelio_title_views_list.add(taldelio_keyboard_3_0);
        taldelio_title_views_list.add(taldelio_keyboard_3_1);
        taldelio_title_views_list.add(taldelio_keyboard_3_2);
        for (int i = 0; i < taldelio_title_views_list.size(); i++) {

            taldelio_title_views_list.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyType = (String) v.getTag(R.id.taldelio_keyborad_keytype);
                    // Until setKeyBoardText has tagged a key, it has no position, so its clicks
                    // are ignored.
                    if (v.getTag(R.id.taldelio_keyborad_KeyPosition) == null) return;
                    int keyPosition = (Integer) v.getTag(R.id.taldelio_keyborad_KeyPosition);
                    if (mOnKeyboardActionListener != null) {
                        // The vibration happens only when a listener is present; -1 means the
                        // pattern does not repeat.
                        vibrator.vibrate(pattern, -1);
                        mOnKeyboardActionListener.onKeyboardAction(v, keyType, keyPosition);
                    }
                }
            });

        }


        addView(mInflate);

    }


    public void setKeyBoardText(ArrayList<KeyBoardBean> arrayList) {


        // Stops at 14 keys even if more beans are given, so the cast to TextView never reaches the
        // last view. Surplus beans are dropped, and keys without a bean keep their old text and
        // tags.
        for (int i = 0; i < arrayList.size() && i < taldelio_title_views_list.size() - 1; i++) {
            KeyBoardBean keyBoardBean = arrayList.get(i);
            TextView view = (TextView) taldelio_title_views_list.get(i);
            // A null or empty label disables the key, so it cannot be clicked, but its tags are
            // still set.
            if (TextUtils.isEmpty(keyBoardBean.key)) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
            view.setText(keyBoardBean.key);
            view.setTag(R.id.taldelio_keyborad_keytype, keyBoardBean.keyType);
            // The position is the list index, so positions 0 to 2 always belong to the extra row,
            // even when that row is hidden.
            view.setTag(R.id.taldelio_keyborad_KeyPosition, i);
        }

        // The last key is always the delete key
        View view = taldelio_title_views_list.get(taldelio_title_views_list.size() - 1);
        view.setTag(R.id.taldelio_keyborad_keytype, ID_DEL);
        view.setTag(R.id.taldelio_keyborad_KeyPosition, taldelio_title_views_list.size() - 1);
        invalidate();
    }

    /**
     * Hides or shows only the extra row's container; its three keys stay in the list and keep
     * their positions.
     */
    public void setKeyboardTextLlVisibility(int visibility) {

        taldelio_keyboard_plus_ll.setVisibility(visibility);

    }


    /**
     * 键盘监听
     */
    public interface OnKeyboardActionListener {
        void onKeyboardAction(View view, String keyType, int keyPosition);
    }

    /**
     * A null argument is ignored, so once a listener is set it can only be replaced, not removed.
     */
    public void setOnKeyboardActionListener(OnKeyboardActionListener onKeyboardActionListener) {
        if (onKeyboardActionListener != null) {
            this.mOnKeyboardActionListener = onKeyboardActionListener;
        }
    }




}
