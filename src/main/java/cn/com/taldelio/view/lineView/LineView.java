/*
 * Draws a line chart as a custom Android View: a grid with a title, x-axis labels under it, the
 * minimum and maximum values on the left, a line with ring-shaped dots, and popup bubbles showing
 * point values. setDataList converts the floats to scaled integers, and setBottomTextList measures
 * the labels; both must be called before anything but the grid is drawn. onMeasure records the
 * size, then each onDraw runs drawBackgroundLines, which recomputes margins and grid spacing and
 * rebuilds zPoints, and then draws popups and advances the animation. startDraw fills the start
 * and final y offsets, and onDraw interpolates between them frame by frame through
 * postInvalidateDelayed. Touches are handled only once the animation has finished, and select the
 * point whose grid cell contains the press.
 */
package cn.com.taldelio.view.lineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.TransUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义View
 */
@SuppressLint("DrawAllocation")
public class LineView extends View {
    /** 默认横向线的条数 */
    private int DEFAULT_HORIZONTAL_LINE = 7;
    /** 默认垂直线的条数 */
    private int DEFAULT_VERTIVAL_LINE = 7;
    /** 背景横向坐标基线和上面的间距 */
    private int zTopMargin = TransUtil.dip2px(getContext(), 30);
    /**
     * Sizes in px. drawBackgroundLines adds the grid remainder to zLeftMargin and zTopMargin on
     * each draw, so these two can grow after being set.
     */
    private int zBottomMargin = TransUtil.dip2px(getContext(), 30);
    private int zLeftMargin = TransUtil.dip2px(getContext(), 40);
    private int zRightMargin = TransUtil.dip2px(getContext(), 30);
    /** 标题打印 */
    private Paint titleTextPaint = new Paint();
    /**
     * Drawn at zTitleLeftMargin across and at zTitleTopMargin as the text baseline.
     */
    private String zTitle = "";
    private int zTitleTopMargin = TransUtil.dip2px(getContext(), 18);
    private int zTitleLeftMargin = TransUtil.dip2px(getContext(), 10);
    private int zTitleTextSize = TransUtil.sp2px(getContext(), 14);
    private int TITLE_TEXT_COLOR = Color.parseColor("#584F4E");
    /** 左侧的文字 */
    private Paint leftTextPaint = new Paint();
    private int zLeftTextMargin = TransUtil.dip2px(getContext(), 20);
    private int LEFT_TEXT_COLOR = Color.parseColor("#9B9A9B");
    private int zLeftTextSize = TransUtil.sp2px(getContext(), 12);
    /** X轴底部的文字 */
    private Paint bottomTextPaint = new Paint();
    private int BOTTOM_TEXT_COLOR = Color.parseColor("#9B9A9B");
    private int zBottomTextSize = TransUtil.sp2px(getContext(), 12);
    private int zBottpmTextMargin = TransUtil.dip2px(getContext(), 6);
    /** 折线打印 */
    Paint linePaint = new Paint();
    private int zHorLineColor = Color.parseColor("#EEEEEE");
    private int zVerLineColor = Color.parseColor("#EEEEEE");
    /** 线颜色 */
    private int zLineColor = Color.RED;
    /** 线宽 */
    private int zLineWidth = TransUtil.dip2px(getContext(), 1);
    /** 背景线宽 */
    private int zBackLineWidth = TransUtil.dip2px(getContext(), 1);
    /** 气泡字体大小 */
    private int zPopTextSize = TransUtil.sp2px(getContext(), 13);
    /** x轴格数 : 包含坐标的0点 */
    private int zXLineSize = 7;
    /** y轴格数: 比真实格数多出两条 */
    private int zYLineSize = 7;

    /** 最大y的值 */
    private int zMaxValue;
    /** 最小y的值 */
    private int zMinValue;
    /**
     * Grid spacing in px, recomputed on each draw; zYjiange stays 0 until the first draw, and
     * startDraw uses that to know the view has not been laid out.
     */
    private int zXjiange;
    private int zYjiange;
    /** 点 */
    private ArrayList<MyPoint> zPoints = new ArrayList<MyPoint>();

    /**
     * Scaled values built by integerAdapter; points are taken only from the first list, while the
     * max and min scan all lists.
     */
    private ArrayList<ArrayList<Integer>> dataLists;

    /**
     * The raw floats last passed to integerAdapter, formatted for popup text and the left min and
     * max labels.
     */
    private ArrayList<ArrayList<Float>> origList;
    /** 是否自动设置格子大小 */
    private boolean autoSetGridWidth = true;
    /**
     * Tallest label bound seen so far; setBottomTextList never resets it, so across calls it only
     * grows.
     */
    private int bottomTextHeight = 0;
    /**
     * Starts empty, so until labels are set the loop that draws them runs zero times.
     */
    private ArrayList<String> bottomTextList = new ArrayList<String>();
    private Paint popupTextPaint = new Paint();

    /** 弹出尖角的高度 */
    private final int bottomTriangleHeight = 12;
    /** 弹出顶部的padding */
    private final int popupTopPadding = TransUtil.dip2px(getContext(), 2);
    /** 弹出底部的Margin */
    private final int popupBottomMargin = TransUtil.dip2px(getContext(), 2);
    /** 点内部圆半径 */
    private final int DOT_INNER_CIR_RADIUS = TransUtil.dip2px(getContext(), 2.5f);
    /** 点外部圆半径 */
    private final int DOT_OUTER_CIR_RADIUS = TransUtil.dip2px(getContext(), 4);
    /** 弹出框风格 */
    private int zPopStyle = SHOW_POPUPS_SELECT;
    /**
     * Values for zPopStyle, read from the popstyle attribute and compared in onDraw.
     */
    public static final int SHOW_POPUPS_All = 1;// 显示所有节点的
    public static final int SHOW_POPUPS_SELECT = 2; // 显示所选节点的
    public static final int SHOW_POPUPS_NONE = 3; // 不显示


    /** 弹框图片数组 */
    private int[] popupColorArray = new int[] {R.drawable.taldelio_popup_red, R.drawable.taldelio_popup_blue,
            R.drawable.taldelio_popup_green};

    /**
     * Set only in onMeasure; drawing and startDraw read them.
     */
    private int mViewWidth;
    private int mViewHeight;

    /** 正在选中的点 */
    private MyPoint pointToSelect;
    /** 上次选中的点 */
    private MyPoint zLastPoint;
    /** 当前选中的点 */
    private MyPoint selectedDot;

    /** 动画执行时间 */
    private long zDuration = 1000;
    /**
     * progress runs from 0 to totalPro during an animation; with totalPro at -1, progress already
     * exceeds it, so no animation runs and touches are accepted.
     */
    private int progress = 0;
    private int totalPro = -1;
    /**
     * Milliseconds between animation frames, also the divisor that turns zDuration into a frame
     * count.
     */
    private int postDelayTime = 10;
    /**
     * Two decimals, e.g. 3.5 shows as "3.50".
     */
    private DecimalFormat zFormat;

    /**
     * Per-point y offsets from zTopMargin: final ones from getPointY, start ones at the bottom
     * grid line, current ones interpolated; while zCurrentPoints is empty the line uses getPointY
     * directly.
     */
    private List<Float> zFinalPoints;
    private List<Float> zStartPoints;
    private List<Float> zCurrentPoints;

    /**
     * Largest absolute bottom of any label's bounds, set in setBottomTextList.
     */
    private int bottomTextDescent;
    /** startDraw came before the first draw, which gives the grid the points are computed from */
    private boolean drawPending;

    /**
     * With a null AttributeSet the attribute loop is skipped and all defaults stay.
     */
    public LineView(Context context) {
        this(context, null);
    }

    /**
     * Reads styled attributes, then configures the paints with the results, so XML overrides reach
     * the paints.
     */
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineView);
        // Walks only the attributes written on the element and matches them by name, so a value
        // for a styleable attribute that is not written there is not read; the null check covers
        // the one-argument constructor.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            switch (attrName) {
                case "titletext":
                    zTitle = a.getString(R.styleable.LineView_titletext);
                    break;
                case "titleleftmargin":
                    zTitleLeftMargin = (int) a.getDimension(R.styleable.LineView_titleleftmargin, zTitleLeftMargin);
                    break;
                case "titletopmargin":
                    zTitleTopMargin = (int) a.getDimension(R.styleable.LineView_titletopmargin, zTitleTopMargin);
                    break;
                case "titlesize":
                    zTitleTextSize = (int) a.getDimension(R.styleable.LineView_titlesize, zTitleTextSize);
                    break;
                case "titletextcolor":
                    TITLE_TEXT_COLOR = a.getColor(R.styleable.LineView_titletextcolor, TITLE_TEXT_COLOR);
                    break;
                case "bottomtitlesize":
                    zBottomTextSize = (int) a.getDimension(R.styleable.LineView_bottomtitlesize, zBottomTextSize);
                    break;
                case "bottomtextcolor":
                    BOTTOM_TEXT_COLOR = a.getColor(R.styleable.LineView_bottomtextcolor, BOTTOM_TEXT_COLOR);
                    break;
                case "bottomtexttoside":
                    zBottpmTextMargin = (int) a.getDimension(R.styleable.LineView_bottomtexttoside, zBottpmTextMargin);
                    break;
                case "lefttitlesize":
                    zLeftTextSize = (int) a.getDimension(R.styleable.LineView_lefttitlesize, zLeftTextSize);
                    break;
                case "lefttextcolor":
                    LEFT_TEXT_COLOR = a.getColor(R.styleable.LineView_lefttextcolor, LEFT_TEXT_COLOR);
                    break;
                case "lefttexttoside":
                    zLeftTextMargin = (int) a.getDimension(R.styleable.LineView_lefttexttoside, zLeftTextMargin);
                    break;
                case "horlinecolor":
                    zHorLineColor = a.getColor(R.styleable.LineView_horlinecolor, zHorLineColor);
                    break;
                case "verlinecolor":
                    zVerLineColor = a.getColor(R.styleable.LineView_verlinecolor, zVerLineColor);
                    break;
                case "linecolor":
                    zLineColor = a.getColor(R.styleable.LineView_linecolor, zLineColor);
                    break;
                case "backlinewidth":
                    zBackLineWidth = (int) a.getDimension(R.styleable.LineView_backlinewidth, zBackLineWidth);
                    break;
                case "linewidth":
                    zLineWidth = (int) a.getDimension(R.styleable.LineView_linewidth, zLineWidth);
                    break;
                case "horLineSize":
                    // horLineSize counts horizontal lines and ends up as zYLineSize, verLineSize
                    // as zXLineSize, copied at the end of the constructor.
                    DEFAULT_HORIZONTAL_LINE = a.getInt(R.styleable.LineView_horLineSize, DEFAULT_HORIZONTAL_LINE);
                    break;
                case "verLineSize":
                    DEFAULT_VERTIVAL_LINE = a.getInt(R.styleable.LineView_verLineSize, DEFAULT_VERTIVAL_LINE);
                    break;
                case "popstyle":
                    // An unknown number matches none of the three styles, so onDraw then draws no
                    // popup.
                    zPopStyle = a.getInt(R.styleable.LineView_popstyle, SHOW_POPUPS_SELECT);
                    break;
            }
        }
        // Every value has been copied out by now, so the TypedArray can be released.
        a.recycle();

        // 设置弹出框风格绘制风格
        popupTextPaint.setAntiAlias(true);
        // Paints are set up after the attribute loop so overridden sizes and colors apply.
        popupTextPaint.setColor(Color.WHITE);
        popupTextPaint.setTextSize(zPopTextSize);
        popupTextPaint.setStrokeWidth(5f);
        popupTextPaint.setTextAlign(Align.CENTER);
        // 底部字打印风格
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(zBottomTextSize);
        bottomTextPaint.setTextAlign(Align.CENTER);
        bottomTextPaint.setStyle(Style.FILL);
        bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);
        //左侧字打印
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setTextSize(zLeftTextSize);
        leftTextPaint.setTextAlign(Align.CENTER);
        leftTextPaint.setStyle(Style.FILL);
        leftTextPaint.setColor(LEFT_TEXT_COLOR);
        //标题
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setTextSize(zTitleTextSize);
        titleTextPaint.setTextAlign(Align.LEFT);
        titleTextPaint.setStyle(Style.FILL);
        titleTextPaint.setColor(TITLE_TEXT_COLOR);
        // 数值格式
        zFormat = new DecimalFormat("#0.00");
        // 初始化点，xy轴用来计算的点。所有点的坐标
        zFinalPoints = new ArrayList<Float>();
        zStartPoints = new ArrayList<Float>();
        zCurrentPoints = new ArrayList<Float>();
        // Copied after the attributes were read so XML line counts apply before any data is set.
        zXLineSize = DEFAULT_VERTIVAL_LINE;
        zYLineSize = DEFAULT_HORIZONTAL_LINE;
    }

    /**
     * 获取实际的尺寸
     * @param measureSpec
     * @param defaultSize
     * @return
     */
    private int getMeasurement(int measureSpec, int defaultSize) {
        // EXACTLY takes the spec size, AT_MOST the smaller of default and spec, UNSPECIFIED the
        // default; e.g. wrap_content width with 1080 available gives 800.
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return result;
    }


    private int measureHeight(int heightMeasureSpec) {
        // Default height 600 px; width defaults to 800 px.
        return getMeasurement(heightMeasureSpec, 600);
    }

    private int measureWidth(int widthMeasureSpec) {
        return getMeasurement(widthMeasureSpec, 800);
    }

    /**
     * Max maps to zYjiange (second grid line) and min to zYjiange*(zYLineSize-2), second to last
     * line; with 7 lines and gap 90 those are 90 and 450, the bottom line being 540.
     */
    private float getPointY(int position) {
        // 最大值等于最小值时，点在中间的y轴位置
        if (zMaxValue == zMinValue) {
            // All values equal, so the range would divide by zero; the point sits on the middle
            // line, e.g. 7 lines gives 7/2 = 3 gaps down.
            return zYjiange * (zYLineSize / 2);
        } else {
            // Maps a scaled value to a y offset measured from zTopMargin, so callers add
            // zTopMargin. Values fill only (zYLineSize - 3) of the (zYLineSize - 1) gaps, and the
            // added zYjiange leaves one empty row above and one below for the max and min labels.
            // The arithmetic is in long, since a range of a few thousand (scaled by 100) times a
            // tall view's height overflows an int, and each division truncates. Example: height
            // 600, margins 30/30, 7 lines: the plot is 540 and zYjiange is 90; with max 250, min
            // 50 and value 150, 100*540*4/6/200 + 90 = 270.
            return (long) (zMaxValue - dataLists.get(0).get(position).intValue()) * (mViewHeight - zTopMargin - zBottomMargin) * (zYLineSize - 1 - 2) / (zYLineSize - 1) /
                    (zMaxValue - zMinValue) + zYjiange; // y 轴方向由上到下 注意
        }
    }

    /**
     * Scans every list; with no values it returns -Float.MAX_VALUE.
     */
    private Float getFloatMax(ArrayList<ArrayList<Float>> listList) {
        Float max = -Float.MAX_VALUE;
        for (int i = 0; i < listList.size(); i++) {
            ArrayList<Float> list = listList.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) >= max) {
                    max = list.get(j);
                }
            }
        }
        return max;
    }

    /**
     * Scans every list; with no values it returns Float.MAX_VALUE.
     */
    private Float getFloatMin(ArrayList<ArrayList<Float>> listList) {
        Float min = Float.MAX_VALUE;

        for (int i = 0; i < listList.size(); i++) {
            ArrayList<Float> list = listList.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) <= min) {
                    min = list.get(j);
                }
            }
        }
        return min;
    }

    /**
     * Scans every list; with no values it returns Integer.MIN_VALUE.
     */
    private Integer getIntegerMax(ArrayList<ArrayList<Integer>> listList) {
        Integer max = Integer.MIN_VALUE;

        for (int i = 0; i < listList.size(); i++) {
            ArrayList<Integer> list = listList.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).intValue() >= max) {
                    max = list.get(j);
                }
            }
        }
        return max;
    }

    /**
     * Scans every list; with no values it returns Integer.MAX_VALUE.
     */
    private Integer getIntegerMin(ArrayList<ArrayList<Integer>> listList) {
        Integer min = Integer.MAX_VALUE;
        for (int i = 0; i < listList.size(); i++) {
            ArrayList<Integer> list = listList.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) <= min) {
                    min = list.get(j);
                }
            }
        }
        return min;
    }

    /**
     * 数据类型转换，为了不同y轴数值相差太大导致的折线不明显 这里取了两位小数*100.
     * @return
     */
    private ArrayList<ArrayList<Integer>> integerAdapter(ArrayList<ArrayList<Float>> listList) {
        // Keeps the raw lists as a side effect, so labels and popups show the unscaled values.
        this.origList = listList;
        // The minimum over all lists becomes the common base, so every list shares one scale.
        Float origMin = getFloatMin(listList);
        ArrayList<ArrayList<Integer>> dataList = new ArrayList<ArrayList<Integer>>();
        // 所有最小值都是50
        for (int j = 0; j < listList.size(); j++) {
            ArrayList<Integer> lists = new ArrayList<Integer>();
            ArrayList<Float> orList = listList.get(j);
            for (int i = 0; i < orList.size(); i++) {
                float b = orList.get(i).floatValue();
                // Each value is truncated to hundredths and shifted so the minimum becomes 50,
                // e.g. values 1.5 and 3.0 give 150-150+50 = 50 and 300-150+50 = 200.
                lists.add((int) (b * 100) - (int) (origMin * 100) + 50);
            }
            dataList.add(lists);
        }
        return dataList;
    }

    /**
     * 绘制背景网格、标题、折线、点和坐标文字
     */
    private void drawBackgroundLines(Canvas canvas) {
        // A fresh stroke paint for grid lines each draw, switched between the two line colors.
        Paint p = new Paint();
        p.setStyle(Style.STROKE);// 设置画空心
        p.setStrokeWidth(zBackLineWidth);
        p.setColor(zHorLineColor);

        // 检查x，y轴直线数量
        if (zXLineSize < 2 || zYLineSize < 4) {
            // getPointY divides by zYLineSize-1 and spreads values over zYLineSize-3 gaps, so
            // fewer than 4 horizontal lines leaves no room for values; the margin math divides by
            // zXLineSize-1.
            throw new RuntimeException("make sure that horLineSize >=2 && verLineSize >=4");
        }// end if

        // 背景的左侧留白
        zLeftMargin = (mViewWidth - zLeftMargin - zRightMargin) % (zXLineSize - 1) + zLeftMargin;
        // 背景的顶部留白
        zTopMargin = (mViewHeight - zBottomMargin - zTopMargin) % (zYLineSize - 1) + zTopMargin;

        // 两条竖线的水平距离
        zXjiange = (mViewWidth - zLeftMargin - zRightMargin) / (zXLineSize - 1);
        // 两条横线的高度
        zYjiange = (mViewHeight - zBottomMargin - zTopMargin) / (zYLineSize - 1);

        // 计算x轴直线的参数
        ArrayList<Integer> xCoordinate = new ArrayList<Integer>();
        // Point i sits on vertical line i; setDataLists keeps zXLineSize at least the point count,
        // so every point has a line.
        for (int i = 0; i < zXLineSize; i++) {
            xCoordinate.add(zLeftMargin + zXjiange * i);
        }// end for

        // y轴坐标直线比真实坐标轴多两条
        ArrayList<Integer> yCoordinate = new ArrayList<Integer>();
        // Listed top to bottom; the last one lands on mViewHeight - zBottomMargin.
        for (int i = 0; i < zYLineSize; i++) {
            yCoordinate.add(zTopMargin + zYjiange * i);
        }
        // 绘制标题
        canvas.drawText(zTitle, zTitleLeftMargin, zTitleTopMargin, titleTextPaint);
        // 绘制竖线直线
        p.setColor(zVerLineColor);
        for (int i = 0; i < zXLineSize; i++) {
            // 竖线从上到下
            canvas.drawLine(xCoordinate.get(i), yCoordinate.get(0), xCoordinate.get(i), yCoordinate.get(yCoordinate.size() - 1), p);
        }// end for
        // 绘制横线,从左到右
        p.setColor(zHorLineColor);
        for (int i = 0; i < zYLineSize; i++) {
            canvas.drawLine(xCoordinate.get(0), yCoordinate.get(i), xCoordinate.get(xCoordinate.size() - 1), yCoordinate.get(i), p);
        }// end for
        // The grid and title are drawn even without data; everything after needs both lists.
        if (dataLists == null || bottomTextList == null) {
            // 如果看到空白，证明没有调用setDataList和set bottomTextList
            return;
        }
        // A startDraw that came before the grid was known starts now.
        if (drawPending && zYjiange > 0) {
            // Cleared first so the startDraw call below fills the offsets once; it sets
            // zCurrentPoints to the start offsets, so this frame already draws at the bottom.
            drawPending = false;
            startDraw();
        }
        // 绘制折线
        linePaint.setStyle(Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(zLineWidth);
        linePaint.setColor(zLineColor);
        // 取点，求折线
        if (zCurrentPoints.size() <= 0) {
            for (int i = 0; i < dataLists.get(0).size() - 1; i++) {
                // Offsets are relative to zTopMargin, hence the addition; n points give n-1
                // segments, so one point draws no segment.
                canvas.drawLine(xCoordinate.get(i), zTopMargin + getPointY(i), xCoordinate.get(i + 1), zTopMargin + getPointY(i + 1), linePaint);
            }// end for
        } else {
            for (int i = 0; i < dataLists.get(0).size() - 1; i++) {
                canvas.drawLine(xCoordinate.get(i), zTopMargin + zCurrentPoints.get(i), xCoordinate.get(i + 1), zTopMargin + zCurrentPoints.get(i + 1), linePaint);
            }// end for
        }

        // 把所有点记录着
        zPoints.clear();
        if (zCurrentPoints.size() <= 0) {
            for (int i = 0; i < dataLists.get(0).size(); i++) {
                zPoints.add(new MyPoint(xCoordinate.get(i), (int) (getPointY(i) + zTopMargin), i));
            }
        } else {
            for (int i = 0; i < dataLists.get(0).size(); i++) {
                zPoints.add(new MyPoint(xCoordinate.get(i), (int) (zCurrentPoints.get(i) + zTopMargin), i));
            }
        }
        // 画点
        if (zPoints != null && zPoints.size() > 0) {
            // A filled circle in the line color under a smaller white circle draws each dot as a
            // ring.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(zLineColor);// 设置颜色

            Paint whitePaint = new Paint(paint);// 用于绘制内部圆
            whitePaint.setColor(Color.parseColor("#FFFFFF"));// 设置颜色
            for (int i = 0; i < zPoints.size(); i++) {
                // 外部圆
                canvas.drawCircle(zPoints.get(i).x, zPoints.get(i).y, DOT_OUTER_CIR_RADIUS, paint);
                // 内部圆
                canvas.drawCircle(zPoints.get(i).x, zPoints.get(i).y, DOT_INNER_CIR_RADIUS, whitePaint);
            }// end for

            // Draws as many labels as there are both labels and vertical lines; extra labels are
            // skipped.
            for (int i = 0; i < (bottomTextList.size() >= xCoordinate.size() ? xCoordinate.size() : bottomTextList.size()); i++) {
                canvas.drawText(bottomTextList.get(i), xCoordinate.get(i),
                        mViewHeight - zBottomMargin + bottomTextHeight + zBottpmTextMargin, bottomTextPaint);
            }

            // 左侧最小值和最大值文字
            canvas.drawText(zFormat.format(getFloatMin(origList)), zLeftMargin - zLeftTextMargin, mViewHeight - zBottomMargin - zYjiange/2, bottomTextPaint);
            canvas.drawText(zFormat.format(getFloatMax(origList)), zLeftMargin - zLeftTextMargin, zTopMargin + bottomTextHeight + zYjiange/2, bottomTextPaint);
        }// end if

    }

    /**
     * 在点的上方绘制气泡弹框和文字
     */
    private void drawPopup(Canvas canvas, String textString, android.graphics.Point popPoint, int bgSourceId) {
        // The text bounds size the bubble, so longer values get a wider bubble.
        Rect textBounds = new Rect(); // 文字边界
        popupTextPaint.getTextBounds(textString, 0, textString.length(), textBounds);

        boolean isOneText = textString.length() == 1;
        // A single character gets 8 dp of side padding, longer text 5 dp.
        int padding = TransUtil.dip2px(getContext(), isOneText ? 8 : 5);
        int centerX = popPoint.x;
        // Anchors the bubble 5 dp above the point.
        int centerY = popPoint.y - TransUtil.dip2px(getContext(), 5);

        // The box spans the text width plus padding on each side, and the text height plus the
        // tail, both paddings and the margin above the anchor; its bottom edge is popupTopPadding
        // - popupBottomMargin below the anchor.
        Rect bgRect = new Rect(
                centerX - textBounds.width() / 2 - padding,
                centerY - textBounds.height() - bottomTriangleHeight - popupTopPadding * 2 - popupBottomMargin,
                centerX + textBounds.width() / 2 + padding, centerY + popupTopPadding - popupBottomMargin);

        // The resource must be a nine-patch or the cast throws; the nine-patch stretches to the
        // computed box.
        NinePatchDrawable mPopBg = (NinePatchDrawable) getResources().getDrawable(bgSourceId);
        mPopBg.setBounds(bgRect);
        mPopBg.draw(canvas);
        // 绘制气泡文字
        canvas.drawText(textString, centerX, centerY - bottomTriangleHeight - popupBottomMargin, popupTextPaint);
    }

    /**
     * 根据控件左上角为(0,0)的坐标系统内，点击坐标方法点pointAt
     * @param sx
     * @param sy
     * @return
     */
    private MyPoint findPointAt(int sx, int sy) {
        // Returns the first point in index order whose cell contains the touch, or null.
        if (zPoints == null || zXLineSize == 0) {
            return null;
        }
        MyPoint result = null;
        // Each hit area is one grid cell centered on a point; before the first draw the spans are
        // 0, the regions are empty and nothing matches.
        int ySpan = zYjiange / 2;
        int xSpan = zXjiange / 2;
        for (int i = 0; i < zPoints.size(); i++) {
            Region r = new Region();
            r.set(zPoints.get(i).x - xSpan, zPoints.get(i).y - ySpan, zPoints.get(i).x + xSpan, zPoints.get(i).y +
                    ySpan);// 设置区域
            if (r.contains(sx, sy)) {
                result = zPoints.get(i);
                break;
            }// end if
        }// end for
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is kept for drawing; padding is not subtracted.
        mViewWidth = measureWidth(widthMeasureSpec);
        mViewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景方格
        drawBackgroundLines(canvas);
        if (dataLists == null || bottomTextList == null) {
            // 如果看到空白，证明没有调用setDataList和set bottomTextList
            return;
        }

        // 如果显示所有弹框，则获得所有弹框的位置信息，否则，只获得选中点的弹框信息
        if (SHOW_POPUPS_All == zPopStyle) {
            // One bubble per point, each showing the raw value at its index.
            for (int i = 0; i < zPoints.size(); i++) {
                MyPoint point = zPoints.get(i);
                drawPopup(canvas, zFormat.format(origList.get(0).get(i)), new android.graphics.Point(point.x, point.y),
                        popupColorArray[0]);
            }
        } else if (SHOW_POPUPS_SELECT == zPopStyle) {
            // Chooses one bubble: a just-tapped point, else the last tapped one, else the last
            // data point.
            if (selectedDot != null) {
                drawPopup(canvas, zFormat.format(origList.get(0).get(selectedDot.index)), selectedDot.point,
                        popupColorArray[0]);
                // A tapped point is drawn once from selectedDot. Later redraws keep it through
                // zLastPoint. With no selection, the popup shows on the last point.
                selectedDot = null;
            } else if (zLastPoint != null) {
                drawPopup(canvas, zFormat.format(origList.get(0).get(zLastPoint.index)), zLastPoint.point,
                        popupColorArray[0]);
            } else if (zPoints != null && zPoints.size() > 0) {
                drawPopup(canvas, zFormat.format(origList.get(0).get(zPoints.size() - 1)), new android.graphics.Point(
                        zPoints.get(zPoints.size() - 1).x, zPoints.get(zPoints.size() - 1).y), popupColorArray[0]);
            }
        }
        // 开始动画
        if (progress <= totalPro) {
            zCurrentPoints.clear();
            if (progress < totalPro) {
                // Linear step: start + (final - start) * progress / totalPro; the line was already
                // drawn above, so these values show on the next frame.
                for (int i = 0; i < zStartPoints.size(); i++) {
                    zCurrentPoints.add(zStartPoints.get(i) + (zFinalPoints.get(i) - zStartPoints.get(i)) * progress /
                            totalPro);
                }

                // Schedules the next frame, which keeps the animation going until the final step.
                postInvalidateDelayed(postDelayTime);

            } else if (progress == totalPro) {
                // The last step copies the exact final offsets, so rounding cannot leave the line
                // off its targets.
                zCurrentPoints.addAll(zFinalPoints);

                postInvalidateDelayed(postDelayTime);
            }
            progress++;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches during an animation are ignored; true is returned for every event so ACTION_UP
        // still arrives after ACTION_DOWN.
        if (progress > totalPro) { // 动画结束后才能点击
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The point is chosen where the press starts; the release position is not checked.
                pointToSelect = findPointAt((int) event.getX(), (int) event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (pointToSelect != null) {
                    // Only a press that hit a point changes the selection; a miss keeps the
                    // previous one.
                    selectedDot = pointToSelect;
                    zLastPoint = selectedDot;
                    pointToSelect = null;
                }
                postInvalidate();
            }
        }
        return true;
    }

    /**
     * 设置折线
     * @param dataList
     */
    private void setDataLists(ArrayList<ArrayList<Float>> dataList) {
        // 格式转换
        this.dataLists = integerAdapter(dataList);
        // x轴坐标的格数不小于默认值
        if (dataList.get(0).size() > DEFAULT_VERTIVAL_LINE) {
            // The vertical line count grows to the point count, e.g. 10 values give 10 lines,
            // while 5 values keep 7 lines with the last two empty.
            zXLineSize = dataList.get(0).size();
        } else {
            zXLineSize = DEFAULT_VERTIVAL_LINE;
        }
        zYLineSize = DEFAULT_HORIZONTAL_LINE;// y轴直线不变，始终比真实坐标轴多两条
        // 计算最大Y值和最小Y值
        zMaxValue = getIntegerMax(dataLists);
        zMinValue = getIntegerMin(dataLists);

        // The offsets of an earlier animation belong to the old data, so they are dropped.
        zFinalPoints.clear();
        zStartPoints.clear();
        zCurrentPoints.clear();
        // So is a tapped point, which the new data may not have.
        zLastPoint = null;
        // Called with 0 here and in startDraw.
        setMinimumWidth(0);
        // Redraws at once without animation, from the new data.
        postInvalidate();
    }

    /**
     * 设置折线
     * @param dataList
     */
    private void setDataListsNew(ArrayList<ArrayList<Float>> dataList) {
        // 如果有两条线，dataLists就应该有2个元素
        dataLists = null;
        // Same reset and conversion as setDataLists, but no redraw is posted, so the chart changes
        // on the next startDraw or redraw.
        zFinalPoints.clear();
        zStartPoints.clear();
        zCurrentPoints.clear();
        zLastPoint = null;
        // 格式转换
        this.dataLists = integerAdapter(dataList);
        // x轴坐标的格数不小于默认值
        if (dataList.get(0).size() > DEFAULT_VERTIVAL_LINE) {
            zXLineSize = dataList.get(0).size();
        } else {
            zXLineSize = DEFAULT_VERTIVAL_LINE;
        }
        zYLineSize = DEFAULT_HORIZONTAL_LINE;// y轴直线不变，始终比真实坐标轴多两条
        // 计算最大Y值和最小Y值
        zMaxValue = getIntegerMax(dataLists);
        zMinValue = getIntegerMin(dataLists);
    }

    /**
     * 设置表格数据源(y轴坐标)
     *
     * @param dataList : y轴点的数据
     */
    public void setDataList(ArrayList<Float> dataList) {
        // Wraps the values as the single series and redraws without animation.
        ArrayList<ArrayList<Float>> data = new ArrayList<ArrayList<Float>>();
        data.add(dataList);
        setDataLists(data);
    }

    /**
     * 设置表格数据源(y轴坐标)
     *
     * @param dataList : y轴点的数据
     */
    public void setDataListNew(ArrayList<Float> dataList) {
        // Wraps the values as the single series without redrawing; call startDraw to animate them
        // in.
        ArrayList<ArrayList<Float>> data = new ArrayList<ArrayList<Float>>();
        data.add(dataList);
        setDataListsNew(data);
    }

    /**
     * 设置表格底部文字列表（x轴坐标）
     *
     * @param strList
     */
    public void setBottomTextList(ArrayList<String> strList) {
        // Keeps the caller's list, and does not invalidate, so labels appear on the next draw.
        this.bottomTextList = strList;
        // 计算底部文字的最大高度、宽度和下沉
        Rect bounds = new Rect();
        bottomTextDescent = 0;
        int bottomTextWidth = 0;
        for (String text : strList) {
            bottomTextPaint.getTextBounds(text, 0, text.length(), bounds);
            // The tallest label sets how far below the bottom grid line the label baselines go.
            if (bottomTextHeight < bounds.height()) {
                bottomTextHeight = bounds.height();
            }
            if (autoSetGridWidth) {
                bottomTextWidth = (bottomTextWidth < bounds.width() ? bounds.width() : bottomTextWidth);
            }
            if (bottomTextDescent < Math.abs(bounds.bottom)) {
                bottomTextDescent = Math.abs(bounds.bottom);
            }
        }// end for
    }

    public void setDuration(long duration) {
        // Read only by startDraw, so a new value applies to the next animation.
        this.zDuration = duration;
    }

    public void setTitle(String text) {
        // Null or empty text is ignored, so the title cannot be cleared this way; no redraw is
        // posted.
        if (!TextUtils.isEmpty(text)) {
            this.zTitle = text;
        }
    }

    /**
     * 设置各个间距：dp
     * @param left 左边
     * @param top 上
     * @param right
     * @param buttom
     */
    public void setMarggins(int left, int top, int right, int buttom) {
        // Arguments are in dp; a negative value leaves that margin unchanged, and the change
        // applies on the next draw.
        if (left >= 0) {
            zLeftMargin = TransUtil.dip2px(getContext(), left);
        }
        if (top >= 0) {
            zTopMargin = TransUtil.dip2px(getContext(), top);
        }
        if (right >= 0) {
            zRightMargin = TransUtil.dip2px(getContext(), right);
        }
        if (buttom >= 0) {
            zBottomMargin = TransUtil.dip2px(getContext(), buttom);
        }
    }

    /**
     * 设置标题的两个间距
     * @param left
     * @param top
     */
    public void setTitleTextMarggin(int left, int top) {
        if (left >= 0) {
            zTitleLeftMargin = TransUtil.dip2px(getContext(), left);
        }
        if (top >= 0) {
            // The top value is used as a text baseline, so half the title size in px is added to
            // it.
            zTitleTopMargin = TransUtil.dip2px(getContext(), top) + zTitleTextSize/2;
        }
    }

    /**
     * 开始动画绘制折线
     */
    public void startDraw() {
        // zYjiange is only set by drawing, so zero means the view has not been drawn yet.
        if (zYjiange == 0) {
            // Not drawn yet: the height and grid spacing are still zero, so the first draw starts it.
            drawPending = true;
            postInvalidate();
            return;
        }
        // Resetting progress restarts the animation and blocks touches until it ends.
        progress = 0;
        // Clears the remembered tap so the popup returns to the last point.
        zLastPoint = null;
        // One frame per postDelayTime, with at least 50 frames, e.g. 1000 ms gives 100 and 300 ms
        // gives 30, raised to 50.
        totalPro = (int) (zDuration / postDelayTime);
        if (totalPro < 50) totalPro = 50;

        // Requires data to be set first. Points are appended, and setDataList and setDataListNew
        // empty these lists.
        for (int i = 0; i < dataLists.get(0).size(); i++) {
            zFinalPoints.add(getPointY(i));
            // Every point starts at the plot height, which after adding zTopMargin is the bottom
            // grid line. This depends on mViewHeight, so it runs once the view is measured and drawn.
            zStartPoints.add((float) (mViewHeight - zBottomMargin - zTopMargin));
            zCurrentPoints.add((float) (mViewHeight - zBottomMargin - zTopMargin));
        }
        setMinimumWidth(0);

        postInvalidate();
    }

    /**
     * 点
     */
    class MyPoint {

        /**
         * Pixel position from the last draw and the data index used to look up the popup value;
         * point holds the same x and y for drawPopup.
         */
        int x;
        int y;
        int index;
        android.graphics.Point point; //点

        public MyPoint(int x, int y, int index) {
            this.x = x;
            this.y = y;
            this.index = index;
            this.point = new android.graphics.Point(x, y);
        }
    }

}
