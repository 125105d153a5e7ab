/*
 * Draws an animated line chart of one float series, with a gradient fill under the line, grid rows
 * and column guides, boxed labels at the highest and lowest points, value labels on the left and
 * date labels along the bottom. Callers pass values to setDataList and dates to setBottomTextList
 * or setBottomTextListComparison, then call startDraw. setDataList scales the floats to integers
 * and records the extremes, onMeasure turns each point into a target Y offset, and each onDraw
 * call moves the drawn offsets from the plot bottom toward those targets. maxIndex, minIndex,
 * theHeight and the margins are shared fields that helper methods change while the chart is being
 * drawn.
 */
package cn.com.taldelio.view.lineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.TransUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class LineSeniorView extends View {
    private int zMaxValue;/**最大值*/
    private int zMinValue;/**最小值*/
    private int zXjiange;/**每两个X坐标之间的距离*/
    private int zYjiange;/**每两个Y坐标之间的距离*/
    private int zXLineSize;/**x轴oritation竖线数量*/
    private int zYLineSize;/**y轴oritation横线数量 必须大于等于4*/

    // 上下左右的边距/下方属性坐标和折线上下边距
    private int zTopMargin = TransUtil.dip2px(getContext(), 10);
    /**
     * Field initializers run after the View super constructor has returned, so getContext()
     * already has a value when these dp and sp sizes are converted to pixels.
     */
    private int zLeftMargin = TransUtil.dip2px(getContext(), 44);
    private int zRightMargin = TransUtil.dip2px(getContext(), 34);
    private int zBottomMargin = TransUtil.dip2px(getContext(), 30);

    private String zTitle = "";// 标题

    private boolean isShowTitle = false;// 是否显示标题方法
    private int zTitleTopMargin = TransUtil.dip2px(getContext(), 18);
    private int zTitleLeftMargin = TransUtil.dip2px(getContext(), 10);
    private int zTitleTextSize = TransUtil.sp2px(getContext(), 10);
    private int TITLE_TEXT_COLOR = Color.parseColor("#c6c9cc");// 标题颜色

    private Paint leftTextPaint = new Paint();
    private int zLeftTextMargin = TransUtil.dip2px(getContext(), 20);// lefttext文字的left边距
    private int LEFT_TEXT_COLOR = Color.parseColor("#c6c9cc");
    private int zLeftTextSize = TransUtil.sp2px(getContext(), 10);

    private Paint bottomTextPaint = new Paint();// 属性文字的画笔
    private int BOTTOM_TEXT_COLOR = Color.parseColor("#c6c9cc");// 画笔颜色
    private int zBottomTextSize = TransUtil.sp2px(getContext(), 10); // 属性文字大小
    private int zBottpmTextMargin = TransUtil.dip2px(getContext(), 6); // bottomTextMargin

    private int maxPopHeight = TransUtil.dip2px(getContext(), 20); // 最高值弹出框的高度
    private int maxPopSize = TransUtil.dip2px(getContext(), 25); // 最高值弹出框的宽度
    private int maxPopTextHeight = TransUtil.dip2px(getContext(), 5); // 最高值点下方textmargin
    private int maxPopTextHeight02 = TransUtil.dip2px(getContext(), 15); // 最高值点上方textmargin
    private int maxPopSoomth = TransUtil.dip2px(getContext(), 10); // 最高值的最大最小点的圆角
    
    private Paint linePaint = new Paint();
    private int zHorLineColor = Color.parseColor("#EEEEEE");// 横向分割线的颜色
    private int zVerLineColor = Color.parseColor("#EEEEEE");// 纵向分割线的颜色
    private int zLineColor = Color.RED;// 曲线颜色
    private int zLineWidth = TransUtil.dip2px(getContext(), 1);
    private int zBackLineWidth = TransUtil.dip2px(getContext(), 1); // 背景线的宽度
    private int zPopTextSize = TransUtil.sp2px(getContext(), 13);
    private int DEFAULT_VERTIVAL_LINE = 2; // 纵向实线的n等分
    private int DEFAULT_HORIZONTAL_LINE = 5; // 横向实线的n等分

    private LineSeniorView.MyPoint pointToSelect;// 选定区域的最后的绘制点
    private LineSeniorView.MyPoint selectedDot;
    private LineSeniorView.MyPoint zLastPoint;// 最后的点位置

    public final static int SHOW_POPUPS_All = 1;// 表示点击的时候显示所有数据

    public final static int SHOW_POPUPS_SELECT = 2;// 表示点击只显示一条数据

    private int zPopStyle = SHOW_POPUPS_SELECT;// 默认显示一个

    /** 保存 MyPoint 的集合 */
    private ArrayList<LineSeniorView.MyPoint> zPoints = new ArrayList<LineSeniorView.MyPoint>();
    private ArrayList<BaseLineDateBean> bottomTextList = new ArrayList<>();
    private Paint popupTextPaint = new Paint();
    private final int bottomTriangleHeight = 12;
    private final int popupTopPadding = TransUtil.dip2px(getContext(), 2);
    private final int popupBottomMargin = TransUtil.dip2px(getContext(), 2);
    private int[] popupColorArray = new int[] {
            R.drawable.taldelio_popup_blue, R.drawable.taldelio_popup_blue, R.drawable.taldelio_popup_blue
    };
    /**
     * Height in pixels of the tallest date label measured so far. setBottomTextList only ever
     * raises it, and drawing uses it to push the date row below the plot.
     */
    private int bottomTextHeight = 0;
    private DecimalFormat zFormat;

    /**
     * Y offsets below zTopMargin, one for each point of the first series. The lists hold the final
     * target of each point, its starting position at the plot bottom, and the value drawn in the
     * current frame.
     */
    private List<Float> zFinalPoints, zStartPoints, zCurrentPoints;

    private long zDuration = 200;// 动画时长
    /**
     * progress counts the frames drawn since startDraw. totalPro is the frame on which the line
     * reaches its final shape. Because totalPro starts at -1, no animation runs and touches are
     * not blocked until startDraw is called.
     */
    private int progress = 0, totalPro = -1, postDelayTime = 10;// 动画进度，总长度，更新间隔
    private Context mContext;
    private int mViewWidth;
    private int mViewHeight;
    private ArrayList<ArrayList<Integer>> dataLists;// 画每条直线所需要的Y坐标数据集合
    /**
     * The unscaled input values. Labels, getABSMax and getIndex read them, and every getFloatMin
     * call over them updates minIndex.
     */
    private ArrayList<ArrayList<Float>> origList;
    private boolean isShowSign;
    /**
     * maxIndex is set inside getIntegerMax and minIndex inside getFloatMin, each to the index of
     * the last occurrence of its extreme. theHeight is the distance between rows 1 and 3, which is
     * two row steps.
     */
    private int maxIndex, minIndex, theHeight;

    private RectF rect;

    public LineSeniorView(Context context) {
        this(context, null);
    }

    public LineSeniorView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineView);
        // Only the attributes written in the XML are read, matched by name, and each read falls
        // back to the current field value. With the one-argument constructor attrs is null, so
        // this loop is skipped.
        for(int i = 0;attrs != null && i<attrs.getAttributeCount();i++) {
            String attrName = attrs.getAttributeName(i);
            switch (attrName) {
                case "titletext" :
                    zTitle = typedArray.getString(R.styleable.LineView_titletext);
                    break;
                case "titleleftmargin":
                    zTitleLeftMargin = (int) typedArray.getDimension(R.styleable.LineView_titleleftmargin,zTitleLeftMargin);
                    break;
                case "titletopmargin":
                    zTitleTopMargin = (int) typedArray.getDimension(R.styleable.LineView_titletopmargin,zTitleTopMargin);
                    break;
                case "titlesize":
                    zTitleTextSize = (int) typedArray.getDimension(R.styleable.LineView_titlesize,zTitleTextSize);
                    break;
                case "titletextcolor":
                    TITLE_TEXT_COLOR = typedArray.getColor(R.styleable.LineView_titletextcolor,TITLE_TEXT_COLOR);
                    break;

                case "bottomtitlesize":
                    zBottomTextSize = (int) typedArray.getDimension(R.styleable.LineView_bottomtitlesize,zBottomTextSize);
                    break;
                case "bottomtextcolor":
                    BOTTOM_TEXT_COLOR = typedArray.getColor(R.styleable.LineView_bottomtextcolor,BOTTOM_TEXT_COLOR);
                    break;
                case "bottomtexttoside":
                    zBottpmTextMargin = (int) typedArray.getDimension(R.styleable.LineView_bottomtexttoside,zBottpmTextMargin);
                    break;

                case "lefttitlesize":
                    zLeftTextSize = (int) typedArray.getDimension(R.styleable.LineView_lefttitlesize,zLeftTextSize);
                    break;
                case "lefttextcolor":
                    LEFT_TEXT_COLOR = typedArray.getColor(R.styleable.LineView_lefttextcolor,LEFT_TEXT_COLOR);
                    break;
                case "lefttexttoside":
                    zLeftTextMargin = (int) typedArray.getDimension(R.styleable.LineView_lefttexttoside,zLeftTextMargin);
                    break;

                case "horlinecolor":
                    zHorLineColor = typedArray.getColor(R.styleable.LineView_horlinecolor,zHorLineColor);
                    break;
                case "verlinecolor":
                    zVerLineColor = typedArray.getColor(R.styleable.LineView_verlinecolor,zVerLineColor);
                    break;
                case "linecolor":
                    zLineColor = typedArray.getColor(R.styleable.LineView_linecolor,zLineColor);
                    break;
                case "backlinewidth":
                    zBackLineWidth = (int) typedArray.getDimension(R.styleable.LineView_backlinewidth,zBackLineWidth);
                    break;
                case "linewidth":
                    zLineWidth = (int) typedArray.getDimension(R.styleable.LineView_linewidth,zLineWidth);
                    break;

                case "horLineSize":
                    DEFAULT_HORIZONTAL_LINE = typedArray.getInt(R.styleable.LineView_horLineSize,DEFAULT_HORIZONTAL_LINE);
                    break;
                case "verLineSize":
                    DEFAULT_VERTIVAL_LINE = typedArray.getInt(R.styleable.LineView_verLineSize,DEFAULT_VERTIVAL_LINE);
                    break;

                case "popstyle":
                    zPopStyle = typedArray.getInt(R.styleable.LineView_popstyle,SHOW_POPUPS_SELECT);
                    break;
            }
        }
        // The typed array is recycled after the loop, once every value has been copied into a
        // field. Nothing below reads from it.
        typedArray.recycle();
        popupTextPaint.setAntiAlias(true);// 去锯齿
        popupTextPaint.setColor(Color.WHITE);
        popupTextPaint.setTextSize(zPopTextSize);
        popupTextPaint.setStrokeWidth(5f);
        popupTextPaint.setTextAlign(Paint.Align.CENTER);

        bottomTextPaint.setAntiAlias(true);// 去锯齿
        bottomTextPaint.setTextSize(zBottomTextSize);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);

        leftTextPaint.setAntiAlias(true);// 去锯齿
        leftTextPaint.setTextSize(zLeftTextSize);
        leftTextPaint.setTextAlign(Paint.Align.CENTER);
        leftTextPaint.setStyle(Paint.Style.FILL);
        leftTextPaint.setColor(LEFT_TEXT_COLOR);

        zFormat = new DecimalFormat("#0.00");

        zFinalPoints = new ArrayList<>();
        zStartPoints = new ArrayList<>();
        zCurrentPoints= new ArrayList<>();

        // The grid sizes are copied only after the attributes are applied, so horLineSize and
        // verLineSize from XML change the initial grid.
        zXLineSize = DEFAULT_VERTIVAL_LINE;
        zYLineSize = DEFAULT_HORIZONTAL_LINE;

        rect = new RectF(90f, 200f, 150f, 230f);
    }

    /**
     * 计算view上的坐标，供画折线使用
     */
    private void caculateCordinate() {
        // Each call appends one entry per point of the first series and never clears the lists
        // itself; setDataLists clears them. The start and current values are the plot height,
        // which puts the line on the bottom row. For example, with height 600, bottom 30 and top
        // 10 the value is 560, which becomes y 570 after zTopMargin is added back.
        if (dataLists != null) {
            for(int i=0;i<dataLists.get(0).size();i++){
                zFinalPoints.add(getPointY(i));
                zStartPoints.add((float) (mViewHeight - zBottomMargin - zTopMargin));
                zCurrentPoints.add((float) (mViewHeight - zBottomMargin - zTopMargin));
            }
            setMinimumWidth(0);
        }


    }

    /**
     * 长度适配，方便画最高值和最低值点的相对位置
     */
    private ArrayList<ArrayList<Integer>> integerAdapter(
            ArrayList<ArrayList<Float>> lists) {
        // Stores the raw lists for labelling. Calling getFloatMin here also sets minIndex.
        origList = lists;
        float min = getFloatMin(lists);
        ArrayList<ArrayList<Integer>> newX = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            ArrayList<Integer> newY = new ArrayList<>();
            ArrayList<Float> oldY = lists.get(i);
            for (int j = 0; j < oldY.size(); j++) {
                // 每条线之间缩放100倍，并且将最低点移到50
                int junmin = ((int) (min * 100)) - 50;
                newY.add(((int) (oldY.get(j) * 100)) - junmin);

            }
            newX.add(newY);
        }
        return newX;
    }

    /**
     * 绘制画布上的背景线
     *
     * @param canvas
     * @return void
     */
    private void drawBackgroundLines(Canvas canvas) {
        Paint paint;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(zBackLineWidth);// 设置画笔的宽度
        paint.setColor(zHorLineColor);
        // The grid size is checked before any data check, so a chart with no data still throws
        // when it has too few lines.
        if ((zXLineSize < 2) || (zYLineSize < 4)) { // 如果线的数量过少则不能完成绘图
            throw new RuntimeException(
                    "make sure that horLineSize >=2 && verLineSize >=4");
        }

        if(bottomTextList==null){
            return;
        }
        int oldLeftMargin = zLeftMargin;
        // Adds the remainder of the plot width to the left margin so that the columns divide it
        // evenly. The margin field itself is overwritten. For example, with width 800, left 44,
        // right 34 and 5 columns, 722 % 4 = 2, so the left margin becomes 46.
        zLeftMargin = (mViewWidth - oldLeftMargin - zRightMargin)  % (zXLineSize - 1) + oldLeftMargin;
        int oldTopMargin = zTopMargin;
        // The top margin gets the same treatment. For example, with height 600, bottom 30, top 10
        // and 5 rows, 560 % 4 = 0, so the top margin stays at 10.
        zTopMargin = (mViewHeight - zBottomMargin - oldTopMargin) % (zYLineSize - 1) + oldTopMargin;

        // Continuing the examples above, the column step is (800 - 46 - 34) / 4 = 180 and the row
        // step is 560 / 4 = 140. Columns fall at 46, 226, 406, 586 and 766, and rows fall at 10,
        // 150, 290, 430 and 570.
        zXjiange = (mViewWidth - zLeftMargin - zRightMargin) / (zXLineSize - 1);
        zYjiange = (mViewHeight - zBottomMargin - zTopMargin) / (zYLineSize - 1);
        // 画竖线用的
        ArrayList<Integer> xcoordinate = new ArrayList<>();
        for (int i = 0; i < zXLineSize; i++) {
            xcoordinate.add(zLeftMargin + zXjiange * i);
        }
        // 画横线用的
        ArrayList<Integer> ycoordinate = new ArrayList<>();
        for (int i = 0; i < zYLineSize; i++) {
            ycoordinate.add(zTopMargin + zYjiange * i);
        }

        // Nothing is drawn until data has been set. The margins and steps above are still updated
        // on every call.
        if ((dataLists == null)||(bottomTextList==null)) {
            return;
        }else{
            paint.setColor(zVerLineColor);
            // With a single date only the left and right edges are drawn. Otherwise zXLineSize
            // guides are drawn, spaced by the plot width divided by the number of dates minus one.
            // Five dates over a width of 720 give a spacing of 180.
            if(1==bottomTextList.size()){
                // 绘制实线边界
                canvas.drawLine(xcoordinate.get(0), ycoordinate.get(0),
                        xcoordinate.get(0), ycoordinate.get(ycoordinate.size() - 1), paint);
                canvas.drawLine(xcoordinate.get(xcoordinate.size() - 1), ycoordinate.get(0),
                        xcoordinate.get(xcoordinate.size() - 1), ycoordinate.get(ycoordinate.size() - 1),
                        paint);
            }else{
                for (int i = 0; i < zXLineSize; i++) {
                            // 绘制实线边界
                    int newxcoord = (xcoordinate.get(xcoordinate.size() - 1) - xcoordinate
                            .get(0)) / (bottomTextList.size() - 1)
                            * i + xcoordinate.get(0);
                    canvas.drawLine(newxcoord, ycoordinate.get(0), newxcoord,
                            ycoordinate.get(ycoordinate.size() - 1), paint);
                }
            }

        }
        // This is two row steps (280 in the example). getIndex scales the value range to this
        // height.
        theHeight = (ycoordinate.get(3) - ycoordinate.get(1));
        paint.setColor(zHorLineColor);
        for (int i = 0; i < zYLineSize; i++) {
            // Rows 1 and 3 are pushed apart by getIndex, row 1 upward and row 3 downward, so that
            // they follow the shifted maximum and minimum. The other rows stay on the even grid.
            if ((1 == i) || (3 == i)) {
                if (1 == i) {
                    canvas.drawLine(xcoordinate.get(0),
                            ycoordinate.get(i) - getIndex(),
                            xcoordinate.get(xcoordinate.size() - 1),
                            ycoordinate.get(i) - getIndex(), paint);
                } else if (3 == i) {
                    canvas.drawLine(xcoordinate.get(0), ycoordinate.get(i)
                                    + getIndex(), xcoordinate.get(xcoordinate.size() - 1),
                            ycoordinate.get(i) + getIndex(), paint);
                }
            } else {
                // 绘制实线边界
                canvas.drawLine(xcoordinate.get(0), ycoordinate.get(i),
                        xcoordinate.get(xcoordinate.size() - 1), ycoordinate.get(i),
                        paint);
            }

        }
        // 开始画折线及其下方的渐变填充

        linePaint.setStyle(Paint.Style.STROKE);// 设置线的样式为空心
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(zLineWidth);
        linePaint.setColor(Color.parseColor("#68bdfb"));
        Paint fillPaint = new Paint();
        linePaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#68bdfb"));
        fillPaint.setStyle(Paint.Style.FILL);
        // The gradient runs vertically from the top row to the bottom row. MIRROR only takes
        // effect outside that span.
        fillPaint.setShader(new LinearGradient(0, ycoordinate.get(0), 0, ycoordinate.get(ycoordinate.size()-1),
                new  int [] { Color.parseColor("#68bdfb"), Color.parseColor("#2268bdfb") }, null, Shader.TileMode.MIRROR));
        Path fillPath;
        // Point i is drawn at column i, which is why setDataLists makes zXLineSize equal to the
        // point count when there are more points than the default. Each segment is followed by a
        // four-sided fill from its two ends down to the bottom row. With no animation values yet,
        // the line uses getPointY directly.
        if(zCurrentPoints.size()<=0){
            for (int i = 0; i < dataLists.get(0).size() - 1; i++) {
                canvas.drawLine(xcoordinate.get(i), getPointY(i)+zTopMargin, xcoordinate
                        .get(i + 1), getPointY(i + 1)+zTopMargin, linePaint);
                fillPath = new Path();
                fillPath.moveTo(xcoordinate.get(i + 1), getPointY(i + 1)+zTopMargin - getIndex());
                fillPath.lineTo(xcoordinate.get(i + 1), ycoordinate.get(ycoordinate.size() - 1));
                fillPath.lineTo(xcoordinate.get(i), ycoordinate.get(ycoordinate.size() - 1));
                fillPath.lineTo(xcoordinate.get(i), getPointY(i)+zTopMargin - getIndex());
                fillPath.close();
                canvas.drawPath(fillPath, fillPaint);
            }
        }else{
            // The normal path draws from the interpolated offsets of the current frame. Every Y is
            // shifted up by getIndex so that the line lines up with the moved rows.
            for (int i = 0; i < dataLists.get(0).size() - 1; i++) {

                canvas.drawLine(xcoordinate.get(i), zCurrentPoints.get(i)
                                + zTopMargin - getIndex(), xcoordinate.get(i + 1),
                        zCurrentPoints.get(i + 1) + zTopMargin - getIndex(), linePaint);
                fillPath = new Path();
                fillPath.moveTo(xcoordinate.get(i + 1), zCurrentPoints.get(i + 1) + zTopMargin - getIndex());
                fillPath.lineTo(xcoordinate.get(i + 1), ycoordinate.get(ycoordinate.size() - 1));
                fillPath.lineTo(xcoordinate.get(i), ycoordinate.get(ycoordinate.size() - 1));
                fillPath.lineTo(xcoordinate.get(i), zCurrentPoints.get(i) + zTopMargin - getIndex());
                fillPath.close();
                canvas.drawPath(fillPath, fillPaint);

            }
        }

        paint.setColor(Color.parseColor("#99009dff"));
        // A guide and a rounded label box are drawn at the column of the maximum, with the box
        // hanging from the top row.
        canvas.drawLine(xcoordinate.get(maxIndex), ycoordinate.get(0),
                xcoordinate.get(maxIndex), ycoordinate.get(ycoordinate.size()-1), paint);// 最大
        paint.setColor(Color.parseColor("#aa009dff"));
        paint.setStyle(Paint.Style.FILL);

        RectF maxRect = new RectF(xcoordinate.get(maxIndex) - maxPopSize, ycoordinate.get(0), xcoordinate
                .get(maxIndex) + maxPopSize, ycoordinate.get(0) + maxPopHeight);
        canvas.drawRoundRect(maxRect, maxPopSoomth, maxPopSoomth, paint);// 圆角矩形
        // The minimum marker is skipped when getIndex is zero or when the minimum and maximum
        // share an index. The same test guards the minimum box and its text below.
        if(0.0f == getIndex()){
        }else if(minIndex == maxIndex){

        }else{
            paint.setColor(Color.parseColor("#99ffa002"));
            canvas.drawLine(xcoordinate.get(minIndex), ycoordinate.get(0),
                    xcoordinate.get(minIndex), ycoordinate.get(ycoordinate.size()-1), paint);// 最小
        }
        if(0.0f == getIndex()){
        }else if(minIndex == maxIndex){

        }else{
            paint.setColor(Color.parseColor("#aaffa002"));
            paint.setStyle(Paint.Style.FILL);

            // ycoordinate.get(4) is the fifth row, which is the bottom edge with the default of
            // five rows. The box sits just above it.
            RectF minRect = new RectF(xcoordinate.get(minIndex) - maxPopSize,
                    ycoordinate.get(4) - maxPopHeight,
                    xcoordinate
                            .get(minIndex) + maxPopSize, ycoordinate.get(4));
            canvas.drawRoundRect(minRect, maxPopSoomth, maxPopSoomth, paint);// 圆角矩形
        }

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(zBottomTextSize);// 设置打印数据字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        // isShowSign adds a percent sign to the values. They are formatted with two decimals, so a
        // maximum of 3.456 shows as 3.46%.
        if(isShowSign){
            canvas.drawText(zFormat.format(getFloatMax(origList))
                            + "%", xcoordinate.get(maxIndex), ycoordinate.get(0)
                            + maxPopTextHeight02,
                    paint);
            if(0.0f == getIndex()){
            }else if(minIndex == maxIndex){

            }else{

                canvas.drawText(zFormat.format(getFloatMin(origList))
                                + "%", xcoordinate.get(minIndex), ycoordinate.get(4)
                                - maxPopTextHeight,
                        paint);
            }
        }else{
            canvas.drawText(zFormat.format(getFloatMax(origList)),
                    xcoordinate.get(maxIndex), ycoordinate.get(0)
                            + maxPopTextHeight02,
                    paint);
            if(0.0f == getIndex()){
            }else if(minIndex == maxIndex){
            }else{

                canvas.drawText(zFormat.format(getFloatMin(origList)),
                        xcoordinate.get(minIndex), ycoordinate.get(4)
                                - maxPopTextHeight,
                        paint);
            }
        }
        // Date labels are centred under their columns. Their count is capped at the number of
        // columns, and they use the same spacing as the vertical guides.
        if (1 == bottomTextList.size()) {
            canvas.drawText(bottomTextList.get(0).getDate(),
                    xcoordinate.get(0), mViewHeight - zBottomMargin
                            + bottomTextHeight + zBottpmTextMargin, bottomTextPaint);
        }else{
            for (int i = 0; i < (bottomTextList.size() >= xcoordinate.size() ? xcoordinate.size() : bottomTextList.size()); i++) {
                int newxcoord = (xcoordinate.get(xcoordinate.size() - 1) - xcoordinate
                        .get(0)) / (bottomTextList.size() - 1) * i + xcoordinate.get(0);

                canvas.drawText(bottomTextList.get(i).getDate(),
                        newxcoord,
                        mViewHeight - zBottomMargin + bottomTextHeight + zBottpmTextMargin, bottomTextPaint);
            }
        }

        // The left axis shows a range that is symmetric around the zero drawn on the middle row
        // (index size / 2, which is 2 for five rows). The upper label moves with row 1 and the
        // lower label with row size - 2.
        if(isShowSign){
            canvas.drawText(zFormat.format((getABSMax(true)))
                            +"%", zLeftMargin - zLeftTextMargin,
                    ycoordinate.get(1) - getIndex(), bottomTextPaint);

            canvas.drawText("0%", zLeftMargin - zLeftTextMargin,
                    ycoordinate.get(ycoordinate.size() / 2), bottomTextPaint);

            canvas.drawText(zFormat.format(getABSMax(false))+"%",
                    zLeftMargin - zLeftTextMargin,
                    ycoordinate.get(ycoordinate.size() - 2) + getIndex(), bottomTextPaint);
        }else{
            canvas.drawText(zFormat.format(getABSMax(true)), zLeftMargin - zLeftTextMargin,
                    ycoordinate.get(1) - getIndex(), bottomTextPaint);

            canvas.drawText("0", zLeftMargin - zLeftTextMargin,
                    ycoordinate.get(ycoordinate.size() / 2), bottomTextPaint);

            canvas.drawText(zFormat.format(getABSMax(false)),
                    zLeftMargin - zLeftTextMargin,
                    ycoordinate.get(ycoordinate.size() - 2) + getIndex(), bottomTextPaint);
        }
    }

    /**
     * Returns the larger magnitude of max and min, signed by isPositive. For max 3 and min -1 the
     * sum is 2, so the results are 3 and -3. For max 1 and min -4 the sum is -3, so the results
     * are 4 and -4. A sum of zero falls back to max.
     */
    private float getABSMax(boolean isPositive){
        if(getFloatMax(origList)+getFloatMin(origList)>0){
            return isPositive ? getFloatMax(origList) : -getFloatMax(origList);
        }else if(getFloatMax(origList)+getFloatMin(origList)<0){
            return isPositive ? -getFloatMin(origList) : getFloatMin(origList);
        }else{
            return  isPositive ? getFloatMax(origList) : -getFloatMax(origList);
        }

    }
    /**
     * 填充 dataLists 集合
     *
     * @param zValuesLists
     *            传入集合
     * @return void 返回类型
     */
    private void setDataLists(ArrayList<ArrayList<Float>> zValuesLists) {
        // The point lists are emptied here and filled again by caculateCordinate, which runs from
        // onMeasure.
        dataLists = null;
        zFinalPoints.clear();
        zStartPoints.clear();
        zCurrentPoints.clear();
        // An empty outer list reaches zValuesLists.get(0) below and throws
        // IndexOutOfBoundsException.
        dataLists = integerAdapter(zValuesLists);

        // Only the first series decides the column count. For example, 7 points against the
        // default of 2 give 7 columns, and 1 point keeps 2.
        if (zValuesLists.get(0).size() > DEFAULT_VERTIVAL_LINE) {
            zXLineSize = zValuesLists.get(0).size();
        } else {
            zXLineSize = DEFAULT_VERTIVAL_LINE;
        }

        zYLineSize = DEFAULT_HORIZONTAL_LINE;

        // This call also sets maxIndex as a side effect. The scaled extremes it produces feed the
        // point mapping in getPointY.
        zMaxValue = getIntegerMax(dataLists);
        zMinValue = getIntegerMin(dataLists);
        setMinimumWidth(0);
        postInvalidate();

    }

    /**
     * Wraps the single series in an outer list, because the rest of the code reads series 0 of
     * dataLists.
     */
    public void setDataList(ArrayList<Float> zValuesList) {
        ArrayList<ArrayList<Float>> datalist = new ArrayList<>();
        datalist.add(zValuesList);
        setDataLists(datalist);
    }

    /**
     * 获得集合中的最大值
     *
     * @return int 返回类型
     */
    private Integer getIntegerMax(ArrayList<ArrayList<Integer>> zValuesList) {
        Integer value = Integer.MIN_VALUE;
        for (int i = 0; i < zValuesList.size(); i++) {
            ArrayList<Integer> onelist = zValuesList.get(i);
            for (int j = 0; j < onelist.size(); j++) {
                // Using >= lets an equal later value replace the current maximum, so maxIndex ends
                // at the last occurrence.
                if (onelist.get(j) >= value) {
                    value = onelist.get(j);
                    maxIndex = j;
                }

            }

        }
        return value;
    }



    /**
     * Maps a scaled value to a y offset below the top margin. With n rows the range covers n - 3
     * of the n - 1 steps and starts one step down, so with 5 rows the maximum sits on row 1 and
     * the minimum on row 3. For example, with plot height 400 (step 100), max 250, min 50 and
     * value 150: 100 * 400 * 2 / 4 / 200 + 100 = 200, which is row 2. The product is taken in
     * long, as a range of thousands times a tall view's height overflows an int, and the result
     * is truncated before it becomes a float.
     */
    private float getPointY(int j) {
        if (zMaxValue == zMinValue) {
            // When all values are equal every point sits zYLineSize / 2 steps down. With five rows
            // and a step of 140 that is 280, which is row 2.
            return zYjiange * (zYLineSize / 2);
        }
        int value = dataLists.get(0).get(j);
        float y = (long) (zMaxValue - value) * (mViewHeight - zTopMargin - zBottomMargin)
                * (zYLineSize - 1 - 2) / (zYLineSize - 1) / (zMaxValue - zMinValue)
                + zYjiange;
        return y;
    }

    /**
     * 获得集合中的最小值
     *
     * @return int 返回类型
     */
    private Integer getIntegerMin(ArrayList<ArrayList<Integer>> zValuesList) {
        Integer value = Integer.MAX_VALUE;
        for (int i = 0; i < zValuesList.size(); i++) {
            ArrayList<Integer> onelist = zValuesList.get(i);
            for (int j = 0; j < onelist.size(); j++) {
                if (onelist.get(j) <= value) {
                    value = onelist.get(j);
                }
            }
        }
        return value;
    }

    private Float getFloatHeight(){
        float max = getFloatMax(origList);
        float min = getFloatMin(origList);
        Float resultHeight = new Float(0.0f);
        // The cases give the span the values need in original units. For max 3 and min -1 it is 4.
        // For max 5 and min 2 it is 5, measured from zero. When both are at most zero it is min,
        // which is negative. A mixed range whose sum is exactly zero gives 0.
        if(max==0 && min==0){
            resultHeight  = (Float) 0.0f;
        }else if(max<=0){
            resultHeight  = min;
        }else if(min>=0){
            resultHeight  = max;
        }else if(max+min>0){
            resultHeight  = max - min;
        }else if(max+min<0){
            resultHeight  = max - min;
        }else{
            resultHeight  = (Float) 0.0f;
        }
        return resultHeight;
    }

    private Float getFloatMiddle(){
        float max = getFloatMax(origList);
        float min = getFloatMin(origList);
        Float resultMiddle = new Float(0.0f);
        // The mixed branches both reduce to (max + min) / 2. For max 3 and min -1 the result is 3
        // - 2 = 1. An all-positive range gives max / 2 and an all-negative range gives min / 2.
        if(max==0 && min==0){
            resultMiddle = (Float) 0.0f;
        }else if(max<=0){
            resultMiddle = min/2;
        }else if(min>=0){
            resultMiddle = max/2;
        }else if(max+min>0){
            resultMiddle = max - (max-min)/2;
        }else if(max+min<0){
            resultMiddle = min + (max-min)/2;
        }else{
            resultMiddle = (Float) 0.0f;
        }
        return resultMiddle;
    }

    /**
     * Converts the midpoint of the values into pixels of vertical shift. For example, with
     * theHeight 280, span 4 and middle 1, the shift is 280 / 4 * 1 = 70, so row 1 and the line
     * move up 70 pixels and row 3 moves down 70 pixels.
     */
    private Float getIndex(){

        if(0.0f == getFloatHeight()){
            return 0.0f;
        }else if(String.valueOf(getFloatHeight()).equals("1.0E-4")){
            return 0.0f;
        }else{
            return theHeight / getFloatHeight() * getFloatMiddle();
        }
    }

    private Float getFloatMax(ArrayList<ArrayList<Float>> zValuesList) {
        Float value = Float.MIN_VALUE;
        for (int i = 0; i < zValuesList.size(); i++) {
            ArrayList<Float> onelist = zValuesList.get(i);
            for (int j = 0; j < onelist.size(); j++) {
                if (onelist.get(j) >= value) {
                    value = onelist.get(j);
                }
            }
        }
        return value;
    }

    private Float getFloatMin(ArrayList<ArrayList<Float>> zValuesList) {
        Float value = Float.MAX_VALUE;
        for (int i = 0; i < zValuesList.size(); i++) {
            ArrayList<Float> onelist = zValuesList.get(i);
            for (int j = 0; j < onelist.size(); j++) {
                // minIndex takes the index of the last occurrence of the minimum. Because drawing
                // calls this method repeatedly, the index always matches origList.
                if (onelist.get(j) <= value) {
                    value = onelist.get(j);
                    minIndex = j;
                }

            }

        }
        return value;
    }

    private float haha(float index) {
        float middle = theHeight / 2;
        float result = middle - theHeight * index / 2 / getFloatMax(origList);
        return result;
    }

    /**
     * 找到绘制点中选定点附近的点
     *
     * @param xInView
     *            选定点在组件中的x坐标
     * @param yInView
     *            选定点在组件中的y坐标
     * @return 选定点附近的 MyPoint，没有则为 null
     */
    private LineSeniorView.MyPoint findPointAt(int xInView, int yInView) {
        if (zPoints == null || zXLineSize == 0) {
            return null;
        }
        // Each point's hit box reaches half a column step left and right and half a row step up
        // and down. With steps of 180 and 140 that is ±90 by ±70. The first point in list order
        // whose box contains the touch is returned.
        int ystart = zYjiange / 2;
        int xstart = zXjiange / 2;
        Region region = new Region();
        for (int i = 0; i < zPoints.size(); i++) {
            region.set(zPoints.get(i).x - xstart, zPoints.get(i).y - ystart,
                    zPoints.get(i).x + xstart, zPoints.get(i).y + ystart);
            if (region.contains(xInView, yInView)) {
                return zPoints.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid method returns early on its own when there is no data, but it can throw for an
        // invalid grid size even before data is set.
        drawBackgroundLines(canvas);// 绘制背景线
        if (dataLists == null) {
            return;
        }
        if (bottomTextList == null) {
            return;
        }
        // While progress is below totalPro each offset is linearly interpolated, and another frame
        // is scheduled postDelayTime milliseconds later. For example, with start 560, final 160,
        // progress 25 and totalPro 50, the drawn value is 560 - 400 * 25 / 50 = 360.
        if (progress <= totalPro) {
            zCurrentPoints.clear();
            if(progress<totalPro){
                for (int i = 0; i < zStartPoints.size(); i++) {
                    zCurrentPoints.add(zStartPoints.get(i)+(zFinalPoints.get(i)-zStartPoints.get(i))*progress/totalPro);
                }
                postInvalidateDelayed(postDelayTime);
            }else if(progress==totalPro){
                zCurrentPoints.addAll(zFinalPoints);
                postInvalidateDelayed(postDelayTime);
            }
            progress++;
        }
    }

    /**
     * @return BaseLineDateBean
     */
    public BaseLineDateBean getBean() {
        // BaseLineDateBean is a non-static inner class, so instances must be created through an
        // existing view, and this method provides one.
        return new BaseLineDateBean();
    }

    /**
     * 设置边距，单位为dp，负数表示不修改
     */
    public void setMarggins(int left, int top, int right,
            int bottom) {
        // Each value is converted from dp to pixels, and a negative value leaves that margin
        // unchanged. drawBackgroundLines later adds a rounding remainder to the left and top
        // margins.
        if (left >= 0) {
            zLeftMargin = TransUtil.dip2px(getContext(), left);
        }
        if (top >= 0) {
            zTopMargin = TransUtil.dip2px(getContext(), top);
        }
        if (right >= 0) {
            zRightMargin = TransUtil.dip2px(getContext(), right);
        }
        if (bottom >= 0) {
            zBottomMargin = TransUtil.dip2px(getContext(), bottom);
        }
    }

    /**
     * 设置标题，为空时不修改
     */
    public void setTitle(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            zTitle = titleText;
        }
    }

    /**
     * 设置标题文字的边距
     */
    public void setTitleTextMarggin(int left, int top) {
        if (left >= 0) {
            zTitleLeftMargin = TransUtil.dip2px(getContext(), left);
        }
        if (top >= 0) {
            // Half the title text size is added to the top margin.
            zTitleTopMargin = TransUtil.dip2px(getContext(), top)
                    + zTitleTextSize / 2;
        }
    }

    /**
     * 设置动画时长
     */
    public void setDuration(long duration) {
        this.zDuration = duration;
    }

    /**
     * 开始进行绘图
     */
    public void startDraw() {
        progress = 0;
        zLastPoint = null;
        // With the default 200 ms and a 10 ms step, 20 frames is raised to the minimum of 50, so
        // the animation lasts at least 50 frame delays.
        totalPro = (int) (zDuration / postDelayTime);
        if(totalPro<50){
            totalPro = 50;
        }
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size must be stored before caculateCordinate runs, because the starting offsets are
        // derived from mViewHeight.
        mViewWidth = measureWidth(widthMeasureSpec);
        mViewHeight = measureHeight(heightMeasureSpec);
        caculateCordinate();
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    private int measureHeight(int measureSpec) {
        return getMeasurement(measureSpec, 600);

    }

    private int measureWidth(int measureSpec) {
        return getMeasurement(measureSpec, 800);
    }

    /**
     * EXACTLY uses the given size, AT_MOST uses the smaller of the preferred size and the limit,
     * and any other mode uses the preferred size. The preferred sizes are 800 by 600 pixels.
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement;

        switch (MeasureSpec.getMode(measureSpec)) {
        case MeasureSpec.EXACTLY:
            measurement = specSize;
            break;
        case MeasureSpec.AT_MOST:
            measurement = Math.min(preferred, specSize);
            break;
        default:
            measurement = preferred;
            break;
        }
        return measurement;
    }

    /**
     * 点击view的时候显示点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the animation is running every touch is consumed and ignored.
        if (progress <= totalPro) {
            return true;
        }
        // The point under the finger is picked on ACTION_DOWN and applied only on ACTION_UP. Every
        // ACTION_UP requests a redraw, whether or not a point was hit.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pointToSelect = findPointAt((int) event.getX(),
                    (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.pointToSelect != null) {
                selectedDot = this.pointToSelect;
                zLastPoint = selectedDot;
                this.pointToSelect = null;
            }
            postInvalidate();
        }
        return true;
    }

    class MyPoint {
        /**
         * x and y are view pixel coordinates, and findPointAt builds its hit boxes around them.
         */
        int x;
        int y;
        private Point point;
        private int index;// 点的位置

        public MyPoint(int x, int y, int index) {
            this.x = x;
            this.y = y;
            this.index = index;
            this.point = new Point(x, y);
        }

    }

    public class BaseLineDateBean {
        private String date;
        private String isShow;

        public BaseLineDateBean() {
            // isShow is a string flag: "1" marks a date to show and "0" hides it.
            // setBottomTextListComparison sets it.
            isShow = "0";// 默认是0 不显示
        }

        /**
         * @return 日期文字
         */
        public String getDate() {
            return date;
        }

        /**
         * @return 0 is not show 1 is show
         */
        public String getIsShow(){
            return isShow;
        }

        /**
         * @param date
         *            日期文字
         */
        public void setDate(String date) {
            this.date = date;
        }

        public void setIsShow(String isShow){
            this.isShow = isShow;
        }

    }

    /**
     * @param bottomTextList the bottomTextList to set
     */
    public void setBottomTextList(ArrayList<BaseLineDateBean> bottomTextList) {
        // The list is stored before it is measured, so it must not be null here. Each date must
        // also be non-null, because its length is read.
        this.bottomTextList = bottomTextList;
        Rect rect = new Rect();
        for (int i = 0; i < bottomTextList.size(); i++) {
            int length = bottomTextList.get(i).getDate().length();
            bottomTextPaint.getTextBounds(bottomTextList.get(i).getDate(), 0, length, rect);
            // bottomTextHeight only grows. A later list with shorter labels keeps the larger
            // height from an earlier list.
            if (bottomTextHeight < rect.height()) {
                bottomTextHeight = rect.height();
            }
        }
    }

    public void setBottomTextListComparison(ArrayList<BaseLineDateBean> list, ArrayList<BaseLineDateBean> shownList) {
        // When either list is null or empty, a toast is shown and the method returns without
        // changing the stored dates.
        if( (list == null)||(shownList == null)||(list.size() <= 0)||(shownList.size() <= 0)){ //判断是否为空指针
            Toast.makeText(mContext, "数据不全请检查数据", Toast.LENGTH_SHORT).show();
            return;
        }else{
            // Every entry is reset to "0" first. Then each entry whose date equals one in shownList is
            // set to "1", and duplicate dates are all marked.
            for(BaseLineDateBean bean : list){
                bean.setIsShow("0");
            }
            for(BaseLineDateBean shown : shownList){//先对list中所有bean设置为0，再把与shownList中日期一致的设置为1

                for(int i=0;i<list.size();i++){
                    BaseLineDateBean bean = list.get(i);
                    // Matching compares date strings with equals, so every date in shownList must
                    // be non-null.
                    if(shown.getDate().equals(bean.getDate())){
                        bean.setIsShow("1");
                    }
                }
            }
        }
        // The marked list replaces the stored one and sets the label height just as
        // setBottomTextList does.
        setBottomTextList(list);
    }

    /**
     * isShowVertivalSign 是否显示上下标
     *
     * @return void
     */
    public void isShowVertivalSign(boolean isShowVertivalSign) {
        // The flag is read only when drawing, so a redraw is needed before the change appears.
        this.isShowSign = isShowVertivalSign;
    }

}
