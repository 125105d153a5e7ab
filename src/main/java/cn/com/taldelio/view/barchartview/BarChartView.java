/*
 * Builds a bar chart out of ordinary Android views rather than custom drawing. setBarChart fixes
 * the title, the bar extent and the orientation, and addBarChart appends one clickable cell per
 * call to a shared container below the title. Each cell holds a colored bar sized in proportion to
 * its value, an optional change overlay with a signed label, and the value text. removeAllBar
 * clears the cells and restarts the position counter that click callbacks report.
 */
package cn.com.taldelio.view.barchartview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.ScreenUtil;
import cn.com.taldelio.utils.TransUtil;

import java.util.List;
import java.util.Random;

/**
 * Cells are rebuilt only through removeAllBar, so switching orientation needs
 * resetBarChartOrientation; otherwise cells of both layouts end up mixed in one container.
 */
public class BarChartView extends RelativeLayout {

	private Context mContext;
	/**
	 * Left null until setOnBarChartClickListener is called; taps on a cell are ignored while it is
	 * null.
	 */
	OnBarChartClickListener mOnBarChartClickListener;
	private TextView barTitle;
	private RelativeLayout.LayoutParams mParamOutLayout;
	/**
	 * Container that receives every cell; setBarChart configures its orientation and places it
	 * below the title.
	 */
	private LinearLayout outLayout;

	/**
	 * All three constructors store the context and run init, because every child view is created
	 * in code.
	 */
	public BarChartView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public BarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public BarChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	/**
	 * Palette for the variant of addBarChart that takes no colors.
	 */
	private static Integer[] mColors = new Integer[] {
			Color.parseColor("#D4EBCF"), Color.parseColor("#A0A8E5"),
			Color.parseColor("#F5C96F"), Color.parseColor("#53BCD3"),
			Color.parseColor("#B6C29A"), Color.parseColor("#269D81"),
			Color.parseColor("#65934A"), Color.parseColor("#9BCD9B"),
			Color.parseColor("#9F79EE"), Color.parseColor("#5F9EA0"),
			Color.parseColor("#4F4F4F"), Color.parseColor("#2F4F4F"),
			Color.parseColor("#668B8B"), Color.parseColor("#8B3626"),
			Color.parseColor("#8B7B8B"), Color.parseColor("#009ACD"),
			Color.parseColor("#1BA0FC"), Color.parseColor("#58CDF5") };

	/**
	 * Returns a value from 0 to max - 1; max must be positive or nextInt throws.
	 */
	private int getRand(int max) {
		Random rand = new Random();
		return rand.nextInt(max);
	}

	/**
	 * The title gets a fixed id so that setBarChart can anchor the container with a BELOW rule.
	 */
	private void init() {
		setPadding(10, 10, 10, 10);
		barTitle = new TextView(mContext);
		barTitle.setId(R.id.taldelio_barchart_bar_title);
		addView(barTitle);

		outLayout = new LinearLayout(mContext);
		addView(outLayout);
	}

	/**
	 * Call this before adding bars; otherwise the defaults apply: 500 px extent and horizontal
	 * layout. An empty or null title leaves the earlier text in place.
	 */
	public void setBarChart(String barTitle, float barChartHight, int barOrientation) {
		if (!TextUtils.isEmpty(barTitle)) {
			this.barTitle.setText(barTitle);
		}
		// Converted from dp once here; every later bar length is this pixel value times the bar's
		// value.
		mBarChartHight = TransUtil.dip2px(mContext, barChartHight);
		mBarOrientation = barOrientation;

		// Vertical charts stack one row per bar, top to bottom; horizontal charts place columns
		// side by side, bottom-aligned.
		if (mBarOrientation == BAR_VERTICAL) {
			outLayout.setOrientation(LinearLayout.VERTICAL);
			outLayout.setGravity(Gravity.LEFT);
		} else {
			outLayout.setOrientation(LinearLayout.HORIZONTAL);
			outLayout.setGravity(Gravity.BOTTOM);
		}

		// The extra 50 px leaves room under the tallest bar for the value and item labels.
		mParamOutLayout = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mBarChartHight + 50);
		mParamOutLayout.addRule(RelativeLayout.BELOW, this.barTitle.getId());
		outLayout.setLayoutParams(mParamOutLayout);
	}

	/**
	 * Uses the palette's last two entries as the main color and the growth color.
	 */
	public void addBarChart(String item, Double value, Double moreValueShow,
			List list) {
		int mRand = getRand(mColors.length - 1);
		addBar(mColors[mColors.length-2], mColors[mColors.length-1], item, value,
				moreValueShow, list);
	}

	/**
	 * @param value
	 *            显示的属性值
	 * @param moreValueShow
	 *            可选,数值现实的增量.
	 */
	public void addBarChart(String item, Double value, Double moreValueShow,
			List list, int color, int moreColor) {

		addBar(color, moreColor, item, value, moreValueShow, list);
	}

	/**
	 * A null moreValueShow becomes 0, so no overlay is drawn. Each call consumes the next
	 * position, starting at 0 after construction or removeAllBar.
	 */
	private void addBar(int color, int moreColor, String item, Double value,
			Double moreValueShow, List list) {
		if (moreValueShow == null) {
			moreValueShow = 0d;
		}
		if (mBarOrientation == BAR_VERTICAL) {
			addBarVertical(mBarPosition++, color, moreColor, item, value,
					moreValueShow, list);
		} else {
			addBarHorizontal(mBarPosition++, color, moreColor, item, value,
					moreValueShow, list);
		}
	}

	public static final int BAR_HORIZONTAL = 0;
	public static final int BAR_VERTICAL = 1;
	private int mBarPosition = 0;
	private int mBarChartHight = 500;
	private int mBarOrientation = BAR_HORIZONTAL;

	/**
	 * Builds one column. The weight of 1 shares the chart width equally among all columns.
	 */
	private void addBarHorizontal(final int position, int color,
			int moreColorGrow, String barItem, final Double barValue,
			Double moreValueShow, final List list) {
		LinearLayout outLayout = new LinearLayout(mContext);
		outLayout.setOrientation(LinearLayout.VERTICAL);

		outLayout.setGravity(Gravity.BOTTOM);
		outLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		outLayout.setPadding(0, 0, 10, 0);
		// Position, value and list are captured now; the callback reports them unchanged even
		// after later bars are added.
		outLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBarChartClickListener != null) {
					mOnBarChartClickListener.onBarCharClick(position, barValue,
							list);
				}
			}
		});
		RelativeLayout outrel = new RelativeLayout(mContext);
		outrel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		outrel.setId(R.id.taldelio_barchart_cell_bar_rel);
		Animation 	animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bar_chart_scale_h);
		outrel.setAnimation(animation);
		TextView top = new TextView(mContext);
		top.setId(R.id.taldelio_barchart_cell_bar_top_title);
		top.setSingleLine();
		top.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		top.setText(TransUtil.num2Percent(barValue));
		top.setGravity(Gravity.CENTER);

		TextView tv = new TextView(mContext);
		tv.setId(R.id.taldelio_barchart_cell_bar);
		tv.setBackgroundColor(color);
		// 增量为负时,主条加上减少的部分
		double barLength = barValue;
		// A drop is drawn on top of the current value, so the main bar spans the old value. For
		// example, value 0.3 with change -0.1 gives length 0.4.
		if (moreValueShow < 0) {
			barLength = barLength + Math.abs(moreValueShow);
		}
		// A zero value still shows a sliver: with a 400 px extent, 0.005 gives 2 px.
		if (barLength == 0) {
			barLength = 0.005;
		}
		// Height is extent times length. With 400 px and length 0.4 the bar is 160 px.
		LinearLayout.LayoutParams barSizeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (mBarChartHight * barLength));
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				barSizeParams);
		barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, outrel.getId());
		// 添加主条形统计显示值view TextView
		outrel.addView(tv, barParams);

		// The overlay covers the top of the main bar by |change| times the extent. In the example
		// above it covers the top 40 px. A growth uses the growth color, and a drop uses a fixed
		// color.
		if (moreValueShow != 0) {
			View colorView = new View(mContext);
			colorView.setId(R.id.taldelio_barchart_cell_bar_more_view);

			if (moreValueShow > 0) {
				colorView.setBackgroundColor(moreColorGrow);
			} else {
				colorView.setBackgroundColor(Color.parseColor("#cccccc"));
			}
			RelativeLayout.LayoutParams param_colorView = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (mBarChartHight * Math.abs(moreValueShow)));
			param_colorView.addRule(RelativeLayout.ALIGN_TOP, tv.getId());

			TextView lab = new TextView(mContext);
			lab.setTextSize(10);
			// The label joins the add or decrease resource string with the change as a percentage.
			lab.setText((moreValueShow > 0 ? mContext.getResources().getString(R.string.taldelio_barchart_add) : mContext
					.getResources().getString(R.string.taldelio_barchart_dec))
					+ TransUtil.num2Percent(moreValueShow));
			RelativeLayout.LayoutParams param_lab = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param_lab.addRule(RelativeLayout.BELOW, top.getId());
			outrel.addView(colorView, param_colorView);
			outrel.addView(lab, param_lab); // 添加标签
		}
		// Added last, so the value text is drawn above the bar and the overlay.
		outrel.addView(top);

		TextView itemLab = new TextView(mContext);
		itemLab.setText(barItem);
		itemLab.setSingleLine();
		itemLab.setTextSize(12);

		itemLab.setGravity(Gravity.CENTER);
		outLayout.addView(outrel);
		outLayout.addView(itemLab);
		// Cells land in the shared container in call order, which matches their positions.
		this.outLayout.addView(outLayout);

	}

	/**
	 * Clears only the cells. The title, orientation and extent are kept.
	 */
	public void removeAllBar() {
		this.outLayout.removeAllViews();
		this.mBarPosition = 0;
	}

	/**
	 * Clearing comes first, so no cell built for the old orientation survives the switch.
	 */
	public void resetBarChartOrientation(String barTitle, float barChartHight,
			int barOrientation) {
		removeAllBar();
		setBarChart(barTitle, barChartHight, barOrientation);
	}

	/**
	 * Builds one row. Here the bar length is a share of the screen width rather than the chart
	 * extent.
	 */
	private void addBarVertical(final int position, int color,
			int moreColorGrow, String barItem, final Double barValue,
			Double moreValueShow, final List list) {

		LinearLayout outLayout = new LinearLayout(mContext);
		outLayout.setOrientation(LinearLayout.VERTICAL);

		outLayout.setGravity(Gravity.TOP | Gravity.LEFT);
		outLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		outLayout.setPadding(0, 10, 0, 0);
		outLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBarChartClickListener != null) {
					mOnBarChartClickListener.onBarCharClick(position, barValue,
							list);
				}
			}
		});
		RelativeLayout outrel = new RelativeLayout(mContext);
		LinearLayout.LayoutParams params_outrel = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		outrel.setLayoutParams(params_outrel);
		outrel.setId(R.id.taldelio_barchart_cell_bar_rel);

		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bar_chart_scale_v);
		outrel.setAnimation(animation);
		TextView top = new TextView(mContext);
		top.setId(R.id.taldelio_barchart_cell_bar_top_title);
		top.setTextSize(10);
		top.setSingleLine();
		top.setText(TransUtil.num2Percent(barValue));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, outrel.getId());

		TextView tv = new TextView(mContext);
		tv.setId(R.id.taldelio_barchart_cell_bar);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundColor(color);
		tv.setSingleLine();
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// 增量为负时,主条加上减少的部分
		double barLength = barValue;
		if (moreValueShow < 0) {
			barLength = barLength + Math.abs(moreValueShow);
		}
		if (barLength == 0) {
			barLength = 0.005;
		}
		// Width is screen width times length. On a 1080 px screen, length 0.4 gives 432 px.
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (ScreenUtil.getScreenWidth(mContext) * (barLength)),
				LayoutParams.MATCH_PARENT));

		outrel.addView(tv);

		if (moreValueShow != 0) {

			View colorView = new View(mContext);
			colorView.setId(R.id.taldelio_barchart_cell_bar_more_view);

			if (moreValueShow > 0) {
				colorView.setBackgroundColor(moreColorGrow);
			} else {
				colorView.setBackgroundColor(Color.parseColor("#cccccc"));
			}
			RelativeLayout.LayoutParams param_colorView = new RelativeLayout.LayoutParams(
					(int) (ScreenUtil.getScreenWidth(mContext) * Math.abs(moreValueShow)),
					LayoutParams.MATCH_PARENT);

			// The overlay is pinned to the bar's right end, so it marks the tail of the bar.
			param_colorView.addRule(RelativeLayout.ALIGN_RIGHT, tv.getId());

			TextView lab = new TextView(mContext);
			lab.setTextSize(10);
			lab.setText((moreValueShow > 0 ? mContext.getResources().getString(R.string.taldelio_barchart_add) : mContext
					.getResources().getString(R.string.taldelio_barchart_dec))
					+ TransUtil.num2Percent(moreValueShow));
			RelativeLayout.LayoutParams param_lab = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param_lab.addRule(RelativeLayout.BELOW, top.getId());
			param_lab.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, outrel.getId());
			outrel.addView(colorView, param_colorView);
			outrel.addView(lab, param_lab); // 添加标签
		}

		// 添加主条形统计显示值view TextView
		outrel.addView(top, params);

		TextView itemLab = new TextView(mContext);
		itemLab.setText(barItem);
		itemLab.setSingleLine();
		itemLab.setTextSize(12);

		itemLab.setGravity(Gravity.LEFT);

		// In this layout the item name sits above its bar.
		outLayout.addView(itemLab);
		outLayout.addView(outrel);

		this.outLayout.addView(outLayout);
	}

	public void setOnBarChartClickListener(OnBarChartClickListener listener) {
		this.mOnBarChartClickListener = listener;
	}

	/**
	 * Receives the bar's zero-based position, its value and the list passed when the bar was
	 * added.
	 */
	public interface OnBarChartClickListener {
		public void onBarCharClick(int position, Double value, List list);
	}

	/**
	 * Reflects the last setBarChart call, or horizontal if it was never called.
	 */
	public int getBarOrientation() {
		return mBarOrientation;
	}
}
