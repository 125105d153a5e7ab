/*
 * Builds a simple bar chart inside a RelativeLayout. init adds one LinearLayout row (out_layout),
 * and setBarChart turns the requested height into pixels and sets the row's orientation. Each
 * addBarChart call appends one column, up to 12. A column holds a bar scaled by cur_num, an
 * optional change segment with a title and an icon stacked above it, and a label below. onDraw
 * paints horizontal divider lines behind the columns. Bar heights are read from mBarChartHight
 * when each bar is added, so setBarChart must run first; otherwise the 500 px default is used.
 */
package cn.com.taldelio.view.barchartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.TransUtil;

import java.util.List;
import java.util.Random;

/**
 * 自定义柱状图
 */
public class BarChartView_V2 extends RelativeLayout {

    public static final int BAR_HORIZONTAL = 0;
    public static final int BAR_VERTICAL = 1;
    private Context mContext;
    private RelativeLayout.LayoutParams mParamOutLayout;
    private int dividerColor = 0xffDCDCDC;// 柱状图分割线颜色
    private int totalHeight = 0;// 总高度
    private float addBitmapSize = 20;// icon 大小 dp
    private int addTextColor = 0xff1BA0FC;// 增加文字颜色
    private int reduceTextColor = 0xffFF3F25;// 减少文字颜色
    /**
     * Index given to the next column and reported to the click listener; only removeAllBar sets it
     * back to 0.
     */
    private int mBarPosition = 0;// 第几个条形
    /**
     * Pixel height that stands for a value of 1.0; every bar and segment height is this times a
     * fraction.
     */
    private int mBarChartHight = 500;
    private int mBarOrientation = BAR_HORIZONTAL;// 水平放置
    private Paint paint = new Paint();
    private LinearLayout out_layout;
    private Bitmap fullImage;
    /**
     * The addBarChart overload without colors uses the last two entries, the second-to-last for
     * the bar and the last for the change segment.
     */
    private static Integer[] mColors = new Integer[]{
            Color.parseColor("#D4EBCF"),
            Color.parseColor("#A0A8E5"),
            Color.parseColor("#F5C96F"),
            Color.parseColor("#53BCD3"),
            Color.parseColor("#B6C29A"),
            Color.parseColor("#269D81"),
            Color.parseColor("#65934A"),
            Color.parseColor("#9BCD9B"),
            Color.parseColor("#9F79EE"),
            Color.parseColor("#5F9EA0"),
            Color.parseColor("#4F4F4F"),
            Color.parseColor("#2F4F4F"),
            Color.parseColor("#668B8B"),
            Color.parseColor("#8B3626"),
            Color.parseColor("#8B7B8B"),
            Color.parseColor("#009ACD"),
            Color.parseColor("#1BA0FC"),
            Color.parseColor("#58CDF5")};

    /**
     * Every constructor stores the context before init(), because init builds the row with
     * mContext.
     */
    public BarChartView_V2(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BarChartView_V2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BarChartView_V2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * 添加一个条形图
     */
    private void addBar(int barColor, int morecolor, String topText, Double cur_num, Double morePercent, List data) {
        // 仅支持水平方向放置
        if (mBarOrientation != BAR_VERTICAL) {
            // Post-increment gives this column the current index. With BAR_VERTICAL nothing is
            // added and the position does not advance.
            addBarHorizontal(mBarPosition++, barColor, morecolor, topText, cur_num, morePercent, data);
        }
    }

    /**
     * 水平方向放置
     */
    private void addBarHorizontal(final int pos, int barColor, int morecolor, String topText,
                                  final Double cur_num, Double morePercent, final List data) {

        // One column; weight 1.0 shares the row's width among columns.
        RelativeLayout outLayout = new RelativeLayout(mContext);
        outLayout.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams outLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        outLayout.setLayoutParams(outLayoutParams);
        outLayout.setPadding(5, 0, 5, 0);
        // The listener is read at click time, so one set after the bars were added still receives
        // clicks.
        outLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBarChartClickListener != null) {
                    mOnBarChartClickListener.onBarCharClick(pos, cur_num, data);
                }
            }
        });

        // 添加柱状图
        RelativeLayout barLayout = new RelativeLayout(mContext);
        barLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        // The same resource ids are reused in every column; they only need to be unique inside one
        // column's RelativeLayout for the layout rules to resolve.
        barLayout.setId(R.id.taldelio_barchart_cell_bar_rel);
        Animation scale_h = AnimationUtils.loadAnimation(mContext, R.anim.bar_chart_scale_h);
        barLayout.setAnimation(scale_h);
        //添加柱状主体条形
        TextView barTextView = new TextView(mContext);
        barTextView.setId(R.id.taldelio_barchart_cell_bar);
        barTextView.setBackgroundColor(barColor);
        barTextView.setText(TransUtil.num2Percent(cur_num));
        barTextView.setTextColor(Color.WHITE);
        barTextView.setSingleLine(true);

        barTextView.setTextSize(12);
        // If 12 dp in pixels is more than a tenth of the bar height, the text is shrunk to an
        // eleventh of it. Example at 3 px per dp with a 200 px bar: 36 > 20, so the size becomes
        // px2dip(18) = 6.
        if (TransUtil.dip2px(mContext, 12) > mBarChartHight / 10) {
            barTextView.setTextSize(TransUtil.px2dip(mContext, mBarChartHight / 11));
        }
        barTextView.setMaxWidth(TransUtil.dip2px(mContext, 100));
        barTextView.setMinWidth(TransUtil.dip2px(mContext, 60));

        // cur_num and morePercent are unboxed here and below, so a null value throws
        // NullPointerException. Above 0.99 the size is forced to 10, overriding the sizing above.
        if (cur_num > 0.99) {
            barTextView.setTextSize(10);
        }

        barTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // A decrease lengthens the bar by its size. Example: cur_num 0.4 and morePercent -0.1 give
        // 0.5, which is 250 px at 500. A zero total becomes 0.005, which is 2 px at 500 after
        // truncation.
        double rel_height = cur_num;
        if (morePercent < 0) {
            rel_height += Math.abs(morePercent);
        }
        // 条形图的比例关系
        if (rel_height == 0) {
            rel_height = 0.005;
        }
        // The cast truncates, and totals above 1.0 make the bar taller than mBarChartHight.
        RelativeLayout.LayoutParams t_pm = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mBarChartHight * rel_height)));
        // For ALIGN_PARENT_BOTTOM the id only acts as a non-zero value that switches the rule on.
        t_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, barLayout.getId());
        barLayout.addView(barTextView, t_pm);

        // 添加增加提升值
        if (morePercent != 0) {
            TextView tv_more_view = new TextView(mContext);
            tv_more_view.setId(R.id.taldelio_barchart_cell_bar_more_view);// 添加选框
            // Increases use morecolor; decreases always use a fixed light color.
            tv_more_view.setBackgroundColor((morePercent > 0) ? morecolor : Color.parseColor("#ffd9d3"));
            tv_more_view.setMaxWidth(TransUtil.dip2px(mContext, 100));
            tv_more_view.setMinWidth(TransUtil.dip2px(mContext, 60));
            // The segment is |morePercent| of the bar height and starts at the bar's top. Because
            // it is added after the bar, it covers that top slice. Example: cur_num 0.4 and
            // morePercent 0.1 give a 200 px bar with a 50 px segment over its top.
            RelativeLayout.LayoutParams more_pm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mBarChartHight * Math.abs(morePercent)));
            more_pm.addRule(RelativeLayout.ALIGN_TOP, barTextView.getId());// 与条形顶部对齐
            // 增量与当前值相同或当前值为 0 时，在增量条上显示数值
            if (Math.abs(morePercent - cur_num) < 0.001 || cur_num == 0) {
                tv_more_view.setText(TransUtil.num2Percent(cur_num));
                tv_more_view.setTextColor(Color.WHITE);
                tv_more_view.setSingleLine(true);
                tv_more_view.setTextSize(12);
                if (TransUtil.dip2px(mContext, 12) > mBarChartHight / 10) {
                    tv_more_view.setTextSize(TransUtil.px2dip(mContext, mBarChartHight / 11));
                }

                if (cur_num > 0.99) {
                    tv_more_view.setTextSize(10);
                }
                tv_more_view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            }

            //增加标题
            TextView tv_more_title = new TextView(mContext);
            tv_more_title.setId(R.id.taldelio_barchart_cell_bar_more_title);// 添加标题选框
            tv_more_title.setTextSize(10);
            tv_more_title.setSingleLine(true);
            // Prefix string for increase or decrease, followed by morePercent formatted with its
            // sign as given.
            tv_more_title.setText(((morePercent > 0) ? mContext.getResources().getString(R.string.taldelio_barchart_add) : mContext.getResources().getString(R.string.taldelio_barchart_dec)) + TransUtil.num2Percent(morePercent));
            tv_more_title.setTextColor((morePercent > 0) ? addTextColor : reduceTextColor);
            RelativeLayout.LayoutParams add_pm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Stacking order: title above the segment, icon above the title. The extra
            // addBitmapSize + 15 dp in the bar layout's height leaves room for them.
            add_pm.addRule(RelativeLayout.ABOVE, tv_more_view.getId());
            add_pm.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv_more_title.setGravity(Gravity.CENTER_HORIZONTAL);
            // 添加icon
            ImageView im_add = new ImageView(mContext);
            im_add.setBackgroundResource((morePercent > 0) ? R.drawable.taldelio_barchart_add_re : R.drawable.taldelio_barchart_reduce_re);
            im_add.setScaleType(ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams im_add_pm = new RelativeLayout.LayoutParams(TransUtil.dip2px(mContext, addBitmapSize), TransUtil.dip2px(mContext, addBitmapSize));
            im_add_pm.addRule(RelativeLayout.ABOVE, tv_more_title.getId());
            im_add_pm.addRule(RelativeLayout.CENTER_HORIZONTAL);
            barLayout.addView(tv_more_view, more_pm);
            barLayout.addView(tv_more_title, add_pm);
            barLayout.addView(im_add, im_add_pm);
        }

        // Label under the bar, kept to one line and cut with an ellipsis.
        VerticalTextView tv = new VerticalTextView(mContext, null);
        tv.setText(topText);
        tv.setTextSize(12);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // 添加条形布局
        outLayout.addView(barLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                mBarChartHight + TransUtil.dip2px(mContext, addBitmapSize + 15)));
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The barLayout id lets the label sit below the bar area.
        pm.addRule(RelativeLayout.BELOW, barLayout.getId());
        pm.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 添加文字标签
        outLayout.addView(tv, pm);
        this.out_layout.addView(outLayout);
    }

    private void init() {
        // ViewGroups skip onDraw by default; without this call the divider lines would not appear.
        this.setWillNotDraw(false);
        setPadding(10, 10, 10, 10);
        out_layout = new LinearLayout(mContext);
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(out_layout, p);
    }

    /**
     * 添加条形图
     */
    public void addBarChart(String topText, Double cur_num, Double morePercent, List data) {
        // Once 12 columns exist, further calls are ignored without notice.
        if (out_layout.getChildCount() < 12)
            addBar(mColors[mColors.length - 2], mColors[mColors.length - 1], topText, cur_num, morePercent, data);
    }

    /**
     * 添加条形图
     */
    public void addBarChart(String topText, Double cur_num, Double morePercent, List data, int barColor, int moreColor) {
        if (out_layout.getChildCount() < 12)
            addBar(barColor, moreColor, topText, cur_num, morePercent, data);

    }

    /**
     * Returns 0 to i-1 from a fresh Random; throws IllegalArgumentException when i is 0 or less.
     */
    private int getRand(int i) {
        Random r = new Random();
        return r.nextInt(i);
    }

    public float getAddBitmapSize() {
        return addBitmapSize;
    }

    public int getAddTextColor() {
        return addTextColor;
    }

    public int getBarOrientation() {
        return mBarOrientation;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getReduceTextColor() {
        return reduceTextColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        // min is the top of the bar area, below the padding and the icon space. Lines start at the
        // bar baseline (min + mBarChartHight) and move up by step. Example: a 500 px bar gives
        // step 50 and 11 lines.
        float min = getPaddingTop() + TransUtil.dip2px(mContext, addBitmapSize + 15);
        // Integer division gives 0 for bars under 10 px; the floor of 1 keeps the loop finite.
        float step = Math.max(1, mBarChartHight / 10);
        paint.setColor(dividerColor);
        paint.setStrokeWidth(2);
        for (float y = min + mBarChartHight; y >= min; y -= step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void removeAllBar() {
        // Resetting the counter makes the next bar index 0 again.
        out_layout.removeAllViews();
        mBarPosition = 0;
    }

    /**
     * 重设柱状图方向
     */
    public void resetBarChartOrientation(String dec, float h, int ori) {
        // Existing bars are dropped, so callers must add them again after the new settings.
        removeAllBar();
        setBarChart(dec, h, ori);
    }

    public void setAddBitmapSize(float addBitmapSize) {
        this.addBitmapSize = addBitmapSize;
    }

    public void setAddTextColor(int addTextColor) {
        this.addTextColor = addTextColor;
    }

    /**
     * 初始化各类参数
     *
     * @param desc        描述文字
     * @param h           条形图总高度
     * @param orientation 方向
     */
    public void setBarChart(String desc, float h, int orientation) {
        // Converts dp to px, then measures with unspecified specs to get the content's natural
        // height. Example at 3 px per dp: totalHeight 1000 minus 105 px of icon space, times 0.7,
        // clamps the bar to 626 px.
        mBarChartHight = TransUtil.dip2px(mContext, h);
        mBarOrientation = orientation;
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        totalHeight = getMeasuredHeight();
        // 条形高度不超过可用高度的 70%
        if ((totalHeight > 150) && (mBarChartHight > (int) ((totalHeight - TransUtil.dip2px(mContext, addBitmapSize + 15)) * 0.7)))
            mBarChartHight = (int) ((totalHeight - TransUtil.dip2px(mContext, addBitmapSize + 15)) * 0.7);
        // Vertical only changes the row's layout; addBar adds nothing in that orientation.
        if (mBarOrientation == BarChartView_V2.BAR_VERTICAL) {
            out_layout.setOrientation(LinearLayout.VERTICAL);
            out_layout.setGravity(Gravity.LEFT);
        } else {
            out_layout.setOrientation(LinearLayout.HORIZONTAL);
            out_layout.setGravity(Gravity.BOTTOM);
        }
        // Replaces the row's params from init with the same centered rule.
        mParamOutLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParamOutLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        out_layout.setLayoutParams(mParamOutLayout);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setOnBarChartClickListener(
            OnBarChartClickListener onBarChartClickListener) {
        this.mOnBarChartClickListener = onBarChartClickListener;
    }

    public void setReduceTextColor(int reduceTextColor) {
        this.reduceTextColor = reduceTextColor;
    }

    /**
     * Null until set; clicks check for null before calling.
     */
    OnBarChartClickListener mOnBarChartClickListener;

    public interface OnBarChartClickListener {
        /**
         * position, cur_num and data are passed unchanged from the addBarChart call that made the
         * column.
         */
        void onBarCharClick(int position, Double cur_num, List data);
    }
}
