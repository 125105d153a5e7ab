/*
 * Draws the legend that goes with a pie chart: one row per item, each with a coloured square or
 * circle, the item's name and its number. setData copies the items and their colours. onMeasure
 * sizes the view when its size is not fixed, from estimated text widths and the row count. onDraw
 * lays every row out from the same padding, size and spacing fields. The setters only store values
 * (dp converted to px) and trigger no redraw or remeasure, so they take effect on the next layout
 * and draw pass.
 */
package cn.com.taldelio.view.cakeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.taldelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 转述饼状图描述的View
 */
public class CakeDescView extends View {

    /**
     * 描述中的正方形样式
     */
    public static final int RECT = 0;
    /**
     * 描述中的圆形样式
     */
    public static final int CIRCLE = 1;


    /**
     * 描述的正方形宽高
     */
    private float mRectWidth;
    private float mRectHeight;
    /**
     * 圆形的直径，或正方形每边向内收缩量的两倍
     */

    private float mRect_Circle_Width;
    /**
     * 变量
     */
    private int[] mCakeColorsArray;                //保存饼状图各项的颜色数组
    private float[] mCakeValuesArray;                //保存饼状图各项的值
    private Paint mRectPaint;            //正方形画笔
    private Paint mTextPaint;            //文字画笔
    /**
     * Kept index-aligned with mCakeColorsArray; both are rebuilt together in setData.
     */
    private List<CakeBean> mCakeList = new ArrayList<CakeBean>();    //保存饼状图的数据


    /**
     * 最终控制属性
     */
    private int mRectOrCircleFlag;
    /**
     * 0 means "not set", and each row then uses its own item colour; as a result, colour value 0
     * cannot be chosen as the shared colour.
     */
    private int mAllTextColor;                //文字统一颜色
    private int mAllNumColor;                //数字统一颜色
    private float mTextSize;                //文字大小
    private float mNumSize;                //数字大小
    private float mRect_Text_Between_width;    //正方形和文字的间隙
    private float mText_Num_Between_width;        //文字和数字之间的间距
    private float mLineSpace;                //文字之间的间距
    private float mRectPaddingLeft;            //描述距离左边的距离
    private float mRectPaddingTop;        //描述距离顶部的距离
    /**
     * 上下文对象
     */
    private Context mContext;

    public CakeDescView(Context context) {
        this(context, null);
    }

    /**
     * Text size, line space and the marker-to-text gap are read as dp and converted. The two
     * paddings are used directly as pixels. The defaults are 14, 3 and 10 dp for size, gap and
     * line space, and 20 for each padding.
     */
    public CakeDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CakeDescView);
        mTextSize = dip2px(getContext(), typedArray.getFloat(R.styleable.CakeDescView_cake_decs_text_size_dp, 14));
        mRectPaddingLeft = typedArray.getFloat(R.styleable.CakeDescView_cake_rect_padding_left, 20);
        mRectPaddingTop = typedArray.getFloat(R.styleable.CakeDescView_cake_rect_padding_top, 20);
        mRect_Text_Between_width = dip2px(getContext(), typedArray.getFloat(R.styleable.CakeDescView_cake_rect_text_rate, 3));
        mLineSpace = dip2px(getContext(), typedArray.getFloat(R.styleable.CakeDescView_cake_line_space, 10));

        mRectOrCircleFlag = CIRCLE;//默认为圆形
        // The marker square is as tall as one line of text; onDraw repeats this so that later
        // text-size changes resize it.
        mRectWidth = mRectHeight = mTextSize;//正方形宽高即为文字大小

        typedArray.recycle();
    }

    /**
     * dp转px
     */
    private static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel. For example, 14 dp at density 2.0 gives 14*2+0.5=28.5,
        // which becomes 28; 10 dp at density 1.5 gives 15.5, which becomes 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the longest number's length in bytes of its String.valueOf form; 12.5f gives "12.5",
     * length 4. An empty list gives 0.
     */
    private int getNumLength() {
        int lengthMax = 0;
        for (int i = 0; i < mCakeList.size(); i++) {
            byte[] aimGN = String.valueOf(mCakeList.get(i).cakeNum).getBytes();
            if (aimGN.length > lengthMax) {
                lengthMax = aimGN.length;
            }
        }
        return lengthMax;
    }

    /**
     * Counts chars, not pixels; callers multiply by the text size, treating every char as one full
     * text-size wide, as a CJK glyph roughly is.
     */
    private int getTextLength() {
        int lengthMax = 0;
        for (int i = 0; i < mCakeList.size(); i++) {
            char[] aimGN = mCakeList.get(i).cakeName.toCharArray();
            if (aimGN.length > lengthMax) {
                lengthMax = aimGN.length;
            }
        }
        // 按字符数估算
        return lengthMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The paints are created once and reused on every draw, while their style is reset each
        // pass.
        if (mRectPaint == null) {
            mRectPaint = new Paint();
        }
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mTextPaint == null) {
            mTextPaint = new Paint();
        }
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        mRectHeight = mRectWidth = mTextSize;//正方形宽高即为文字大小
        if (mRect_Circle_Width <= 0 && mRectOrCircleFlag == CIRCLE) {
            mRect_Circle_Width = mTextSize;//无空心的圆
        }

        for (int i = 0; i < mCakeList.size(); i++) {
            //绘制正方形(或圆形)
            mRectPaint.setColor(mCakeColorsArray[i]);
            // Each row advances by marker height plus line space. With padding 20, size 28 and
            // space 20, row 1 spans 68 to 96.
            float left = mRectPaddingLeft;//距离左边间隙
            float top = mRectPaddingTop + (mLineSpace + mRectHeight) * i;//距离顶部间隙加文字之间的间距
            float right = mRectPaddingLeft + mRectWidth;
            float bottom = mRectPaddingTop + mRectHeight * (i + 1) + mLineSpace * (i);

            switch (mRectOrCircleFlag) {
                case RECT:
                    // The square is shrunk by half of mRect_Circle_Width on every side; a value of
                    // 8 turns a 28 px square into a 20 px one.
                    canvas.drawRect(left + mRect_Circle_Width / 2, top + mRect_Circle_Width / 2, right - mRect_Circle_Width / 2, bottom - mRect_Circle_Width / 2, mRectPaint);
                    break;
                case CIRCLE:
                    canvas.drawCircle(mRectPaddingLeft + mRectWidth / 2, top + mRectHeight / 2, mRect_Circle_Width / 2, mRectPaint);
                    break;
                default:
                    break;
            }


            //1.绘制描述文字
            mTextPaint.setTextSize(mTextSize);
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float base_X = mRectPaddingLeft + mRectWidth + mRect_Text_Between_width;//左边文字坐标
            // Puts the baseline so that the font's top-to-bottom box is centred on the marker's
            // vertical middle, then offsets the result to row i.
            float base_Y = mRectHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + (mRectHeight + mLineSpace) * i + mRectPaddingTop;

            if (mAllTextColor != 0) {
                mTextPaint.setColor(mAllTextColor);//如果字体统一颜色,优先使用
            } else {
                mTextPaint.setColor(mCakeColorsArray[i]);//如果字体与小正方颜色一致,使用此行代码
            }
            mTextPaint.setTextSize(mTextSize);
            canvas.drawText(mCakeList.get(i).cakeName, base_X, base_Y, mTextPaint);


            //2.绘制百分比数值
            float base_num_X = base_X + mTextSize * getTextLength() + mText_Num_Between_width;
            if (mAllNumColor != 0) {
                mTextPaint.setColor(mAllNumColor);//如果数字统一颜色,优先使用
            } else {
                mTextPaint.setColor(mCakeColorsArray[i]);//如果数字与小正方颜色一致,使用此行代码
            }
            mTextPaint.setTextSize(mNumSize);
            canvas.drawText(String.valueOf(mCakeList.get(i).cakeNum), base_num_X, base_Y, mTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //规定宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //1.描述左边距(宽)
            float desc_left_Width = mRectPaddingLeft + mRectWidth + mRect_Text_Between_width;
            //2.文字宽度
            float desc_text_Width = mTextSize * getTextLength() + mText_Num_Between_width;
            //3.数字宽度
            float desc_num_Width = mNumSize * getNumLength();
            //4.描述右边距
            float desc_right_Width = mRectPaddingLeft;
            //5.自适应
            width = (int) (desc_left_Width + desc_text_Width + desc_num_Width + desc_right_Width);
        } else {
            // UNSPECIFIED gets no size at all.
            width = 0;
        }


        float desc_height;//字体或数字的高度，谁大用谁

        if (mTextSize > mNumSize) {
            desc_height = mTextSize;
        } else {
            desc_height = mNumSize;
        }

        //规定高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            //精准模式
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //wrap_content
            height = (int) (mRectPaddingTop + desc_height * mCakeList.size() + mLineSpace * (mCakeList.size() - 1) + mRectPaddingTop);
        } else {
            height = 0;
        }


        setMeasuredDimension(width, height);
    }


    /**
     * 描述中的数字统一颜色
     */
    public void setAllNumColor(int aimColor) {
        mAllNumColor = aimColor;
    }

    /**
     * 描述文字统一颜色
     */
    public void setAllTextColor(int aimColor) {
        mAllTextColor = aimColor;
    }

    public void setData(List<CakeBean> list) {
        // The items are copied into new beans, so later changes to the caller's list do not reach
        // the view.
        mCakeValuesArray = new float[list.size()];
        mCakeColorsArray = new int[list.size()];
        mCakeList.clear();
        for (int i = 0; i < list.size(); i++) {
            mCakeValuesArray[i] = list.get(i).cakeNum;
            mCakeColorsArray[i] = list.get(i).cakeColor;
            mCakeList.add(new CakeBean(list.get(i).cakeName, list.get(i).cakeNum, list.get(i).cakeColor));
        }
    }

    /**
     * 设置描述text间距
     */
    public void setLineSpaceDp(float aimValue) {
        mLineSpace = dip2px(mContext, aimValue);
    }

    /**
     * 设置描述的数字大小SP值
     */
    public void setNumSizeSp(float aimValue) {
        mNumSize = dip2px(mContext, aimValue);
    }

    /**
     * 设置描述中正方形物的样式
     */
    public void setRectOrCircleFlag(int aimFlag) {
        mRectOrCircleFlag = aimFlag;
    }

    /**
     * 距离左边的距离
     */
    public void setRectPaddingLeftDp(float aimValue) {
        mRectPaddingLeft = dip2px(mContext, aimValue);
    }

    /**
     * 距离顶部的距离
     */
    public void setRectPaddingTopDP(float aimValue) {
        mRectPaddingTop = dip2px(mContext, aimValue);
    }

    /**
     * 圆形的直径，或正方形每边向内收缩量的两倍
     */
    public void setRect_Circle_WidthDp(float aimValue) {
        mRect_Circle_Width = dip2px(mContext, aimValue);
    }

    /**
     * 设置正方形和text的间隙
     *
     * @param aimText DP值
     */
    public void setRect_Text_Between_widthDP(float aimText) {
        this.mRect_Text_Between_width = dip2px(mContext, aimText);
    }


    public void setTextSizeSp(float aimValue) {
        mTextSize = dip2px(mContext, aimValue);
    }

    /**
     * 设置文字和数字之间的间距
     */
    public void setText_Num_Between_widthDP(float aimValue) {
        mText_Num_Between_width = dip2px(mContext, aimValue);
    }

    /**
     * One legend row: its label, its displayed number and the colour shared by the marker and by
     * any text not given a shared colour.
     */
    public static class CakeBean {
        String cakeName;//饼状图各项名字
        float cakeNum;//饼状图各项百分比
        int cakeColor;//饼状图各项颜色

        public CakeBean(String cakeName, float cakeNum, int cakeColor) {
            this.cakeName = cakeName;
            this.cakeNum = cakeNum;
            this.cakeColor = cakeColor;
        }
    }

}
