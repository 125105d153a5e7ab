/*
 * Inflates a placeholder shown when a request returns no data, with a message, a tips line, an
 * image and a clickable "go find" text. A constructor picks one of two layouts from the style,
 * inflates it into this LinearLayout and stores its child views. It then calls resetEmptyType,
 * which fills those views from string and drawable resources chosen by an EmptyType value. Clicks
 * on the "go find" text are forwarded to an optional listener. resetEmptyType can be called again
 * later to switch the same view to another type.
 */
package cn.com.taldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taldelio.R;

/**
 * Desc   空布局显示 Libs-EmptyView
 */
public class EmptyView extends LinearLayout {

    private static final String TAG = "taldelio_EmptyView";

    /**
     * Only STYLE_FULLSCREEN is tested in init; every other value, STYLE_ASPARTVIEW included, gets
     * the partial layout.
     */
    public static final int STYLE_FULLSCREEN = 1;
    public static final int STYLE_ASPARTVIEW = 2;

    /**
     * Filled by init from the inflated layout. resetEmptyType writes to them, so it only works
     * after init has run, which every constructor ensures.
     */
    TextView taldelio_emptyview_msg;
    TextView taldelio_emptyview_tips_msg;
    TextView taldelio_emptyview_go_find;
    ImageView taldelio_emptyview_iv;

    /**
     * 请求数据为空的 类型
     */
    public enum EmptyType {
        Unknown,
        SaleDataEmpty,
        CommissionEmpty,
        WealthEmpty,
        OrderEmpty,
        MessageEmpty,
        ProductInfoEmpty,
        UserEmpty,
        GiftEmpty,
        ProductEmpty,
        DataEmpty,
        DealEmpty
    }

    /**
     * May stay null; the click handler checks it on every click.
     */
    OnEmptyViewClickListener mEmptyViewClickListener;

    // 点击监听
    public interface OnEmptyViewClickListener {
        void onEmptyViewClick();
    }

    /**
     * A null listener leaves the field unset, so the view simply ignores clicks until one is
     * supplied.
     */
    public EmptyView(Context context, AttributeSet attrs, EmptyType type, int style,
                     OnEmptyViewClickListener listener) {
        super(context, attrs);
        if (listener != null) {
            this.mEmptyViewClickListener = listener;
        }
        init(type, style);
    }

    /**
     * Uses the partial layout and no listener.
     */
    public EmptyView(Context context, EmptyType type) {
        this(context, null, type, STYLE_ASPARTVIEW, null);
    }


    public EmptyView(Context context, EmptyType type, int style) {
        this(context, null, type, style, null);
    }

    public EmptyView(Context context, EmptyType type, OnEmptyViewClickListener listener) {
        this(context, null, type, STYLE_ASPARTVIEW, listener);
    }

    /**
     * Does the same work as the five-argument constructor with a null AttributeSet.
     */
    public EmptyView(Context context, EmptyType type, int style, OnEmptyViewClickListener listener) {
        super(context, null);
        if (listener != null) {
            this.mEmptyViewClickListener = listener;
        }
        init(type, style);
    }


    /**
     * 初始化 view
     */
    private void init(EmptyType type, int style) {

        ViewGroup mContentView = null;
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        //根据类型，选择不同的 layout
        if (STYLE_FULLSCREEN == style) {
            // With attachToRoot true, inflate adds the layout to this view and returns this view
            // itself, so the lookups below search this EmptyView.
            mContentView = (ViewGroup) mInflater.inflate(R.layout.taldelio_emptyview_full_screen,
                    this, true);
        } else {
            mContentView = (ViewGroup) mInflater.inflate(R.layout.taldelio_emptyview,
                    this, true);
        }
        taldelio_emptyview_msg = (TextView) mContentView.findViewById(R.id.taldelio_emptyview_msg);
        taldelio_emptyview_tips_msg = (TextView) mContentView.findViewById(R.id.taldelio_emptyview_tips_msg);
        taldelio_emptyview_go_find = (TextView) mContentView.findViewById(R.id.taldelio_emptyview_go_find);
        taldelio_emptyview_iv = (ImageView) mContentView.findViewById(R.id.taldelio_emptyview_iv);
        //设置类型
        resetEmptyType(type);
        //设置点击事件监听
        taldelio_emptyview_go_find.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyViewClickListener != null) {
                    mEmptyViewClickListener.onEmptyViewClick();
                }
            }
        });
    }

    /**
     * 处理类型设置
     */
    public boolean resetEmptyType(EmptyType type) {
        boolean res = true;
        //获取顺序遵循先类型后， 再通过枚举获取相应资源。
        switch (type) {
            // The first four branches set the tips text and make "go find" visible. The later ones
            // set only the message and image, leaving the tips text and the visibility of "go
            // find" as the layout or an earlier call left them.
            case SaleDataEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_saledata_empty);
                taldelio_emptyview_tips_msg
                        .setText(R.string.taldelio_saledata_empty_tips);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_image);
                taldelio_emptyview_go_find.setVisibility(View.VISIBLE);
                break;
            }
            case CommissionEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_commission_empty);
                taldelio_emptyview_tips_msg
                        .setText(R.string.taldelio_commission_empty_tips);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_commission);
                taldelio_emptyview_go_find.setVisibility(View.VISIBLE);
                break;
            }
            case WealthEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_wealth_empty);
                taldelio_emptyview_tips_msg
                        .setText(R.string.taldelio_wealth_empty_tips);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_image);
                taldelio_emptyview_go_find.setVisibility(View.VISIBLE);
                break;
            }
            case OrderEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_order_empty);
                taldelio_emptyview_tips_msg
                        .setText(R.string.taldelio_order_empty_tips);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_order);
                taldelio_emptyview_go_find.setVisibility(View.VISIBLE);
                break;
            }
            // Example: after resetEmptyType(SaleDataEmpty), calling resetEmptyType(ProductEmpty)
            // changes the message and image, but the sale-data tips text and the visible "go find"
            // link stay.
            case ProductEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_product_empty);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_product);
                break;
            }
            case MessageEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_message_empty);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_message);
                break;
            }
            case ProductInfoEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_product_info_empty);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_message);
                break;
            }
            case UserEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_user_empty);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_user);
                break;
            }
            case GiftEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_gift_empty);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_gift);
                break;
            }
            case DataEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_data_empty);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_image);
                break;
            }
            case DealEmpty: {
                taldelio_emptyview_msg
                        .setText(R.string.taldelio_sxb_deal_empty);
                taldelio_emptyview_iv
                        .setBackgroundResource(R.drawable.taldelio_empty_image);
                break;
            }
            // Reached for Unknown, and it leaves every view untouched.
            default:
                res = false;
                break;
        }
        return res;
    }

    /**
     * 设置点击监听器接口
     */
    public void setOnEmptyViewClickListener(OnEmptyViewClickListener listener) {
        if (listener != null) {
            this.mEmptyViewClickListener = listener;
        }
    }
}
