/*
 * Builds a horizontal bottom tab bar from items added one by one with initItem; each is an
 * inflated layout given equal weight and tagged with its id. A tap reaches onClick, which finds
 * the item by its tag and reports the id to the callback. It moves the selected look to that item
 * only if the item was created with state true. setSelected(int) lets the caller select an item
 * directly, and ItemView keeps each item's colours and icons and updates its text, tip dot and
 * count badge.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class ButtomBar extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ButtomBar.class.getSimpleName();
    /**
     * 底部光标集合
     */
    private List<ItemView> mItemList = new ArrayList<>();

    /**
     * 光标切换回调
     */
    private IItemClickCallback mCallback = null;

    /**
     * Used to load icon drawables and, if it implements IItemClickCallback, as the fallback
     * callback.
     */
    Context mContext;

    public ButtomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ButtomBar(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 底部栏单个item
     */
    class ItemView {
        /**
         * itemId
         */
        private int mId;
        /**
         * 文字描述
         */
        private String mText;
        /**
         * 文字颜色-正常
         */
        private int mTextColorNor;
        /**
         * 文字颜色-点中
         */
        private int mTextColorSel;
        /**
         * 标签icon-正常
         */
        private Drawable mNormalIcon;
        /**
         * 标签icon-点中
         */
        private Drawable mSelectedIcon;
        /**
         * 实例化view
         */
        View itemView;
        /**
         * 是否是选中状态
         */
        private boolean mState = false;


        /**
         * Both icons are loaded once, here. mState never changes after construction; onClick reads
         * it to decide whether a tap moves the selection.
         */
        public ItemView(int id, String text, int textColorNor, int textColorSel, int normalIcon,
                        int selectedIcon, View itemview , boolean state) {
            mId = id;
            mText = text;
            mTextColorNor = textColorNor;
            mTextColorSel = textColorSel;
            mNormalIcon = mContext.getResources().getDrawable(normalIcon);
            mSelectedIcon = mContext.getResources().getDrawable(selectedIcon);
            mState = state;
            itemView = itemview;
        }

        public final int getId() {
            return mId;
        }

        public boolean getState() {
            return mState;
        }

        public void setmText(String mText) {
            this.mText = mText;
            if (this.itemView != null) {
                TextView tv = (TextView) this.itemView.findViewById(R.id.tv_bottom);
                if (tv != null) {
                    tv.setText(mText);
                }
            }
        }

        public void showTipIcon(boolean isOpen){
            try{
                if(this.itemView != null){
                    ImageView iv = (ImageView)this.itemView.findViewById(R.id.iv_tag_update);
                    if(isOpen){
                        // Showing the tip sets only the background shape. Hiding it clears both
                        // image and background, which also removes a count badge set by
                        // setNumUpIcon. Any exception, such as iv being null when the layout lacks
                        // that view, is swallowed.
                        iv.setBackgroundResource(R.drawable.taldelio_bottombar_tips_shape);
                    }else {
                        iv.setImageBitmap(null);
                        iv.setBackgroundDrawable(null);
                    }
                }
            }catch (Throwable e){

            }
        }

        /**
         * 显示数字角标：个位数、两位数、99+
         */
        public void setNumUpIcon(int num, Context context) {

            try {
                // The badge is a 26dp square bitmap. Its rounded rectangle is drawn with 0xffffff,
                // which has zero alpha, so only the white text is visible over the background
                // shape.
                Bitmap bmpUp = Bitmap.createBitmap(TransUtil.dip2px(context, 26), TransUtil.dip2px(context, 26), Bitmap.Config.ARGB_8888);
                Canvas cvsUp = new Canvas();
                cvsUp.setBitmap(bmpUp);
                Paint paintUp = new Paint();
                paintUp.setAntiAlias(true);
                paintUp.setColor(0xffffff);
                RectF rectFUp = new RectF(TransUtil.dip2px(context, 2), TransUtil.dip2px(context, 2), TransUtil.dip2px(context, 26), TransUtil.dip2px(context, 26));

                cvsUp.drawRoundRect(rectFUp, TransUtil.dip2px(context,10), TransUtil.dip2px(context,10), paintUp);
                paintUp.setStyle(Paint.Style.FILL);
                paintUp.setColor(Color.WHITE);
                // Text size and position depend on the digit count: 0 to 9 use 18dp, 10 to 99 use
                // 16dp, and 100 or more show "99+" at 13dp.
                if (num < 10) {
                    paintUp.setTextSize(TransUtil.dip2px(context, 18));
                    cvsUp.drawText("" + num, TransUtil.dip2px(context, 8), TransUtil.dip2px(context, 20), paintUp);

                } else if (num < 100) {
                    paintUp.setTextSize(TransUtil.dip2px(context, 16));
                    cvsUp.drawText("" + num, TransUtil.dip2px(context, 4), TransUtil.dip2px(context, 19), paintUp);

                } else {
                    paintUp.setTextSize(TransUtil.dip2px(context, 13));
                    cvsUp.drawText("99+", TransUtil.dip2px(context, 2), TransUtil.dip2px(context, 18), paintUp);
                }

                if (this.itemView != null){
                    ImageView iv = (ImageView)this.itemView.findViewById(R.id.iv_tag_update);
                    // Zero or a negative count clears the badge instead of showing it.
                    if(num > 0 ) {
                        iv.setImageBitmap(bmpUp);
                        iv.setBackgroundResource(R.drawable.taldelio_bottombar_tips_shape);
                    }else{
                        iv.setImageBitmap(null);
                        iv.setBackgroundDrawable(null);
                    }
                }
            } catch (Throwable e) {

            }

        }

        /**
         * 更新状态
         */
        public void setSelected(boolean newState) {

            // The icon and text colour change only when the text view exists; the selected flag on
            // the item view is set either way.
            ImageView iv = (ImageView) this.itemView.findViewById(R.id.iv_bottom);
            TextView tv = (TextView) this.itemView.findViewById(R.id.tv_bottom);

            if (tv != null) {
                tv.setSelected(newState);
            }
            this.itemView.setSelected(newState);
            if (newState) {
                if (tv != null) {
                    iv.setBackground(mSelectedIcon);
                    tv.setTextColor(mTextColorSel);

                }
            } else {
                if (tv != null) {
                    iv.setBackground(mNormalIcon);
                    tv.setTextColor(mTextColorNor);
                }
            }
        }
    }

    /**
     * 底部菜单点中
     */
    public interface IItemClickCallback {
        /**
         * 点中item
         *
         * @param id item id
         */
        void onItemClicked(int id);
    }

    /**
     * 更新底部bar状态的通知
     */
    public interface pageUpdateNotification {
        void onButtombarNotify(int pos);
    }

    /**
     * 通知外部回调item被点中
     *
     * @param id item
     */
    private void notifyItemClicked(int id) {
        // With no callback set, a Context that implements the interface is adopted here and kept
        // for later clicks.
        if (mCallback == null && mContext instanceof IItemClickCallback) {
            mCallback = (IItemClickCallback) mContext;
        }

        if (mCallback != null) {
            mCallback.onItemClicked(id);
        }
    }

    public void initItem(Context context, int id, String text, int textColorNor,
                         int textColorSel, int normalIcon, int selectedIcon, boolean state) {
        View v = inflate(context, R.layout.taldelio_buttombar_item, null);
        TextView tv1 = (TextView) v.findViewById(R.id.tv_bottom);
        // Zero width with weight 1 makes all items share the bar's width equally.
        v.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (tv1 != null) {
            tv1.setText(text);
        }
        v.setOnClickListener(ButtomBar.this);
        // The tag carries the id so that onClick can map the tapped view back to its ItemView.
        v.setTag(id);
        mItemList.add(new ItemView(id, text, textColorNor, textColorSel, normalIcon, selectedIcon, v ,state));
        addView(v);
    }

    /**
     * Every item whose id matches is selected and every other item is deselected.
     */
    private void updateState(ItemView item) {
        for (ItemView itemView : mItemList) {
            if (itemView.getId() == item.getId()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }

    /**
     * 控制状态
     */
    public void setSelected(int id) {
        // An unknown id leaves the current selection unchanged.
        for (ItemView itemView : mItemList) {
            if (id == itemView.getId()) {
                updateState(itemView);
                break;
            }
        }
    }




    @Override
    public void onClick(View v) {
        for (ItemView itemView : mItemList) {
            if ((Integer) v.getTag() == itemView.getId()) {
                notifyItemClicked(itemView.getId());
                // An item created with state false still reports the tap but does not take the
                // selection.
                if (itemView.getState()) {
                    updateState(itemView);
                }
                break;
            }
        }
    }

    public void setItemClickCallback(IItemClickCallback callback) {
        mCallback = callback;
    }

    /**
     * Updates every item with this id, not just the first one found.
     */
    public void setItemText(int itemId, String text) {

        for (int i = 0; i < mItemList.size(); i++) {
            ItemView itemView = mItemList.get(i);
            if (itemView != null) {
                if (itemView.getId() == itemId) {
                    itemView.setmText(text);
                }
            }
        }
    }

    /**
     * 显示tab的右上角更新气泡
     */
    public void showTipIcon(int position ,boolean isShow){
        // Positions outside the list are ignored without error.
        if((position >=0 ) && (position < mItemList.size())){
            mItemList.get(position).showTipIcon(isShow);
        }
    }

}
