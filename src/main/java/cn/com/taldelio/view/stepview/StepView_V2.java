/*
 * Renders a vertical list of step rows from a list of StepData and reports button taps through a
 * listener. setStepView clears the layout and walks the list in order. For each step it copies the
 * finished-dependent color and status text into fields, decides which buttons are enabled, then
 * calls setOneStepData to build the row. Each row holds a DashLineStepView, a column with a label
 * and a button, and two status labels. Style fields and several LayoutParams objects are shared by
 * every row.
 */
package cn.com.taldelio.view.stepview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taldelio.R;
import cn.com.taldelio.utils.TransUtil;

import java.util.List;

public class StepView_V2 extends LinearLayout {

	public static interface OnStepItemClickListener {
		void stepButtonClick(View v, int position, boolean isFinish);
	}

	/**
	 * Holds one row's text and state. The getters resolve finished color, status text and click
	 * state, overwriting the stored fields when the step is finished.
	 */
	public static class StepData {
		/**
		 * Unfinished defaults are read from the static fields when the object is created, so later
		 * changes to those statics do not reach existing instances.
		 */
		private int stepFlagNumColor = FLAG_FINISH_NO_COLOR;
		private String stepFlagNum;
		private String stepCenterStr;
		private String stepCenterBtnStr;
		private boolean isFinish;
		private boolean canClick;
		private int stepRight2TextColor = RIGHT_TEXT2_FINISH_NO_COLOR;
		private String stepRight2Text = RIGHT_TEXT2_FINISH_NO;

		public StepData(String stepFlagNum, String stepCenterStr,
				String stepCenterBtnStr, boolean isFinish) {
			this.stepFlagNum = stepFlagNum;
			this.stepCenterStr = stepCenterStr;
			this.stepCenterBtnStr = stepCenterBtnStr;
			this.isFinish = isFinish;
			// Buttons start disabled. setStepView enables an unfinished step that follows a
			// finished one, or the first step if it is unfinished.
			canClick = false;
		}

		public String getStepCenterBtnStr() {
			return stepCenterBtnStr;
		}

		public String getStepCenterStr() {
			return stepCenterStr;
		}

		public String getStepFlagNum() {
			return stepFlagNum;
		}

		/**
		 * After a finished step has been read here, the finished color stays in the field, so a
		 * later setIsFinish(false) still returns it. The two getters below behave the same way.
		 */
		public int getStepFlagNumColor() {
			if (isFinish) {
				stepFlagNumColor = FLAG_FINISH_COLOR;
			}
			return stepFlagNumColor;
		}

		public String getStepRight2Text() {
			if (isFinish) {
				stepRight2Text = RIGHT_TEXT2_FINISH;
			}
			return stepRight2Text;
		}

		public int getStepRight2TextColor() {
			if (isFinish) {
				stepRight2TextColor = RIGHT_TEXT2_FINISH_COLOR;
			}
			return stepRight2TextColor;
		}

		/**
		 * A finished step always reports false and clears the stored flag, so setCanClick(true) on
		 * a finished step has no visible effect.
		 */
		public boolean isCanClick() {
			if (isFinish) {
				canClick = false;
			}
			return canClick;
		}

		public boolean isFinish() {
			return isFinish;
		}

		public void setCanClick(boolean canClick) {
			this.canClick = canClick;
		}

		public void setIsFinish(boolean isFinish) {
			this.isFinish = isFinish;
		}

		public void setStepCenterBtnStr(String stepCenterBtnStr) {
			this.stepCenterBtnStr = stepCenterBtnStr;
		}

		public void setStepCenterStr(String stepCenterStr) {
			this.stepCenterStr = stepCenterStr;
		}

		public void setStepFlagNum(String stepFlagNum) {
			this.stepFlagNum = stepFlagNum;
		}

	}

	/**
	 * These statics are not final; reassigning them changes the values used by StepData created or
	 * resolved afterward.
	 */
	public static int FLAG_FINISH_COLOR = Color.parseColor("#1ba0fc");

	public static int FLAG_FINISH_NO_COLOR = Color.parseColor("#a8aab3");

	public static String RIGHT_TEXT2_FINISH = "已完成";

	public static String RIGHT_TEXT2_FINISH_NO = "未完成";

	public static int RIGHT_TEXT2_FINISH_COLOR = Color.parseColor("#fda028");

	public static int RIGHT_TEXT2_FINISH_NO_COLOR = Color.parseColor("#a8aab3");

	private Context mContext;

	/**
	 * Field initializers run after the LinearLayout constructor, so getContext() already returns
	 * the context passed in and dip2px can convert these sizes.
	 */
	private LinearLayout.LayoutParams outParams = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, TransUtil.dip2px(getContext(), 130));

	private LinearLayout.LayoutParams inParams = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

	private LinearLayout.LayoutParams stepviewParams = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	/**
	 * This object and the button and right-label params are shared by every row. setMargins on
	 * them also changes rows already built, with no visible effect because each row writes the
	 * same field values.
	 */
	private LinearLayout.LayoutParams tvCenterParams = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private LinearLayout.LayoutParams btnCenterParams = new LinearLayout.LayoutParams(
			TransUtil.dip2px(getContext(), 140), TransUtil.dip2px(getContext(),
					35));
	private LinearLayout.LayoutParams tvRight1Params = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private LinearLayout.LayoutParams tvRight2Params = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	/**
	 * Read at click time, so the listener can be set before or after setStepView.
	 */
	OnStepItemClickListener mOnStepItemClickListener;

	private float mCircleFlagRadius = TransUtil.dip2px(getContext(), 15);

	private int mCircleFlagTextSize = TransUtil.sp2px(getContext(), 20);

	private int mCircleFlagTextColor = FLAG_FINISH_NO_COLOR;

	private int mCircleFlagColor = Color.WHITE;

	private int mCIrcleLineRadius = TransUtil.dip2px(getContext(), 1);

	private int mStepCenterTextColor = Color.parseColor("#3b3c40");

	private float mStepCenterTextSize = 18;

	private int mStepCenterTextMarginTop = TransUtil.dip2px(getContext(), 4);

	private int mStepCenterTextMarginBottom = TransUtil
			.dip2px(getContext(), 16);

	private int mStepCenterTextMarginLeft = TransUtil.dip2px(getContext(), 9);

	private int mStepCenterTextMarginRight = TransUtil.dip2px(getContext(), 9);

	private int mStepCenterBtnTextColor = Color.parseColor("#ffffff");

	private float mStepCenterBtnTextSize = 19;

	private int mStepCenterBtnMarginTop = TransUtil.dip2px(getContext(), 0);

	private int mStepCenterBtnMarginBottom = TransUtil.dip2px(getContext(), 0);

	private int mStepCenterBtnMarginLeft = TransUtil.dip2px(getContext(), 9);

	private int mStepCenterBtnMarginRight = TransUtil.dip2px(getContext(), 0);

	private int mStepCenterBtnPaddingTop = TransUtil.dip2px(getContext(), 0);

	private int mStepCenterBtnPaddingBottom = TransUtil.dip2px(getContext(), 0);

	private int mStepCenterBtnPaddingLeft = TransUtil.dip2px(getContext(), 0);

	private int mStepCenterBtnPaddingRight = TransUtil.dip2px(getContext(), 0);

	private int mStepCenterBtnBg = R.drawable.taldelio_sepviewv2_btn_selector;

	private String mStepRightText1 = "状态：";

	private int mStepRightText1Color = Color.parseColor("#a8aab3");

	private float mStepRightText1Size = 16;

	private int mStepRightText1MarginTop = TransUtil.dip2px(getContext(), 6);

	private int mStepRightText1MarginBottom = TransUtil.dip2px(getContext(), 0);

	private int mStepRightText1MarginLeft = TransUtil.dip2px(getContext(), 0);

	private int mStepRightText1MarginRight = TransUtil.dip2px(getContext(), 0);

	/**
	 * setStepView overwrites this for each step before building its row, so this default value is
	 * never displayed.
	 */
	private String mStepRightText2 = RIGHT_TEXT2_FINISH;

	private int mStepRightText2Color = RIGHT_TEXT2_FINISH_COLOR;

	private float mStepRightText2Size = 16;

	private int mStepRightText2MarginTop = TransUtil.dip2px(getContext(), 6);

	private int mStepRightText2MarginBottom = TransUtil.dip2px(getContext(), 0);

	private int mStepRightText2MarginLeft = TransUtil.dip2px(getContext(), 0);

	private int mStepRightText2MarginRight = TransUtil.dip2px(getContext(), 0);

	public StepView_V2(Context context) {
		super(context);
		init(context);
	}

	public StepView_V2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StepView_V2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Builds one row and appends it to this layout. The circle text color and status text come
	 * from fields that setStepView sets just before this call, not from parameters.
	 */
	private void setOneStepData(final int position, String stepFlagNum,
			String stepCenterStr, String stepCenterBtnStr,
			final boolean isFinish, boolean canClick, boolean istheLast) {
		LinearLayout llBg = new LinearLayout(mContext);
		llBg.setLayoutParams(outParams);
		llBg.setOrientation(LinearLayout.HORIZONTAL);
		// 步骤图
		DashLineStepView mStepView = new DashLineStepView(mContext);
		// The last row's step view is only as tall as its content, while earlier ones fill the
		// 130dp row height.
		if (istheLast) {
			stepviewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			stepviewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		mStepView.setFlagNum(stepFlagNum);
		mStepView.setLayoutParams(stepviewParams);
		mStepView.setFlagNumSize(mCircleFlagTextSize);
		mStepView.setFlagNumColor(mCircleFlagTextColor);
		mStepView.setCircleFlagColor(mCircleFlagColor);
		mStepView.setCircleFlagRadius(mCircleFlagRadius);
		mStepView.setCircleLineRadius(mCIrcleLineRadius);
		llBg.addView(mStepView);
		// center column
		LinearLayout llIn = new LinearLayout(mContext);
		llIn.setLayoutParams(inParams);
		llIn.setOrientation(LinearLayout.VERTICAL);
		llBg.addView(llIn);
		// center 1
		TextView tvCenter = new TextView(mContext);
		tvCenterParams.setMargins(mStepCenterTextMarginLeft,
				mStepCenterTextMarginTop, mStepCenterTextMarginRight,
				mStepCenterTextMarginBottom);
		tvCenter.setLayoutParams(tvCenterParams);
		tvCenter.setTextColor(mStepCenterTextColor);
		tvCenter.setTextSize(mStepCenterTextSize);
		tvCenter.setText(stepCenterStr);
		llIn.addView(tvCenter);
		// center 2
		Button btnCenter = new Button(mContext);
		btnCenterParams.setMargins(mStepCenterBtnMarginLeft,
				mStepCenterBtnMarginTop, mStepCenterBtnMarginRight,
				mStepCenterBtnMarginBottom);
		btnCenter.setLayoutParams(btnCenterParams);
		btnCenter.setGravity(Gravity.CENTER);
		btnCenter.setPadding(mStepCenterBtnPaddingLeft,
				mStepCenterBtnPaddingTop, mStepCenterBtnPaddingRight,
				mStepCenterBtnPaddingBottom);
		btnCenter.setTextSize(mStepCenterBtnTextSize);
		btnCenter.setTextColor(mStepCenterBtnTextColor);
		btnCenter.setText(stepCenterBtnStr);
		btnCenter.setBackgroundResource(mStepCenterBtnBg);
		// A disabled button ignores taps, so the listener fires only for steps setStepView marked
		// clickable.
		btnCenter.setEnabled(canClick);
		llIn.addView(btnCenter);
		btnCenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnStepItemClickListener != null) {
					mOnStepItemClickListener.stepButtonClick(v, position,
							isFinish);
				}
			}
		});

		// right 1
		TextView tvRight = new TextView(mContext);
		tvRight.setLayoutParams(tvRight1Params);
		// Set after setLayoutParams, but the view holds this same object, so the margins still
		// apply at layout.
		tvRight1Params.setMargins(mStepRightText1MarginLeft,
				mStepRightText1MarginTop, mStepRightText1MarginRight,
				mStepRightText1MarginBottom);
		tvRight.setText(mStepRightText1); // 状态：
		tvRight.setTextColor(mStepRightText1Color);
		tvRight.setTextSize(mStepRightText1Size);
		llBg.addView(tvRight);
		// right 2
		TextView tvRight2 = new TextView(mContext);
		tvRight2.setLayoutParams(tvRight2Params);
		tvRight2Params.setMargins(mStepRightText2MarginLeft,
				mStepRightText2MarginTop, mStepRightText2MarginRight,
				mStepRightText2MarginBottom);
		tvRight2.setText(mStepRightText2); // 已完成 / 未完成
		tvRight2.setTextColor(mStepRightText2Color);
		tvRight2.setTextSize(mStepRightText2Size);
		llBg.addView(tvRight2);

		this.addView(llBg);
	}

	public void setOnStepItemClickListener(
			OnStepItemClickListener mOnStepItemClickListener) {
		this.mOnStepItemClickListener = mOnStepItemClickListener;
	}

	/**
	 * Replaces all rows with one per list entry. An empty list leaves the view empty, and a null
	 * list throws NullPointerException. canClick is written into the caller's StepData objects and
	 * reset only for finished steps, so flags from an earlier call stay set.
	 */
	public void setStepView(List<StepData> mStepDatas) {

		// Without clearing, a second call would append new rows under the old ones.
		if (getChildCount() > 0) {
			removeAllViews();
		}
		for (int i = 0; i < mStepDatas.size(); i++) {
			StepData mStepData = mStepDatas.get(i);
			this.mCircleFlagTextColor = mStepData.getStepFlagNumColor();
			this.mStepRightText2Color = mStepData.getStepRight2TextColor();
			this.mStepRightText2 = mStepData.getStepRight2Text();
			// the first unfinished step becomes clickable
			if (mStepData.isFinish()
					&& (i + 1) < mStepDatas.size()
					&& !mStepDatas.get(i + 1).isFinish()) {
				// The next step is enabled before its own iteration, so its row is built with the
				// button enabled. For finished, finished, unfinished, unfinished, index 1 enables
				// index 2 and index 3 stays disabled. If every step is finished, none are enabled.
				mStepDatas.get(i + 1).setCanClick(true);
			} else if (i == 0 && !mStepData.isFinish()) {
				mStepDatas.get(i).setCanClick(true);
			}
			// isCanClick returns false for finished steps, so a finished row never gets an enabled
			// button.
			setOneStepData(i, mStepDatas.get(i).getStepFlagNum(),
					mStepDatas.get(i).getStepCenterStr(),
					mStepDatas.get(i).getStepCenterBtnStr(),
					mStepDatas.get(i).isFinish(),
					mStepDatas.get(i).isCanClick(), i == mStepDatas.size() - 1);
		}
	}

}
