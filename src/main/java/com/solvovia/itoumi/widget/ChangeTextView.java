package com.solvovia.itoumi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * A TextView that rolls from the number it shows to a target number, then tells its
 * {@link AssetAnimationListener}. The spannable form shows the decimals smaller than the integer
 * part. A target that is not a number throws from setChangeText, so callers can show it plainly.
 */
public class ChangeTextView extends TextView {

	private static final long DURATION = 800;

	private BigDecimal target = BigDecimal.ZERO;
	private String targetText = "0.00";
	private AssetAnimationListener listener;
	private ValueAnimator animator;

	public ChangeTextView(Context context) {
		super(context);
	}

	public ChangeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnAnimationEndListener(AssetAnimationListener listener) {
		this.listener = listener;
	}

	/** The number to roll to; grouping commas are allowed. */
	public ChangeTextView setChangeText(String number) {
		target = new BigDecimal(number.replace(",", "").trim());
		targetText = number;
		return this;
	}

	public void start() {
		roll(false);
	}

	public void startSpannable() {
		roll(true);
	}

	/** Shows the text with the part after the decimal point at 60% size. */
	public void setSpannableText(String text) {
		SpannableString span = new SpannableString(text);
		int dot = text.indexOf('.');
		if (dot >= 0) {
			span.setSpan(new RelativeSizeSpan(0.6f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(span);
	}

	private void roll(final boolean spannable) {
		if (animator != null) {
			animator.cancel();
		}
		BigDecimal from;
		try {
			from = new BigDecimal(getText().toString().replace(",", "").trim());
		} catch (NumberFormatException e) {
			from = BigDecimal.ZERO;
		}
		final int scale = Math.max(0, Math.max(target.scale(), 2));
		final DecimalFormat format = new DecimalFormat(scale == 0 ? "0" : "0." + "0000000000".substring(0, scale));
		animator = ValueAnimator.ofFloat(from.floatValue(), target.floatValue());
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				String text = format.format(animation.getAnimatedValue());
				if (spannable) {
					setSpannableText(text);
				} else {
					setText(text);
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The roll always ends on the exact text it was given.
				if (spannable) {
					setSpannableText(targetText);
				} else {
					setText(targetText);
				}
				if (listener != null) {
					listener.onRollFinished(ChangeTextView.this);
				}
			}
		});
		animator.start();
	}
}
