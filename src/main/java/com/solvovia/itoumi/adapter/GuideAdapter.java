package com.solvovia.itoumi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
	private Activity activity;
	private List<View> pages;

	public GuideAdapter(List<View> vpl, Activity act) {
		pages = vpl;
		activity = act;
	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		ViewPager vq = (ViewPager) arg0;
		// Removes the same list entry that instantiateItem added for this position.
		vq.removeView(pages.get(arg1));
	}

	@Override
	public int getCount() {
		if (pages != null) {
			return pages.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		ViewPager pp = (ViewPager) arg0;
		pp.addView(pages.get(arg1), 0);

		// only the last guide page offers the ways into the app
		if (arg1 == pages.size() - 1) {
			// The lookup searches the whole pager, so it can match a view on any attached page,
			// not just the last one.
			ImageView imageView = (ImageView) pp
					.findViewById(R.id.guide_image);
			if (imageView != null) {
				imageView.setOnClickListener(new GuideNextClickListener(this));
			}
			LinearLayout skip = (LinearLayout) pp.findViewById(R.id.skip);
			if (skip != null) {
				skip.setOnClickListener(new GuideSkipClickListener(this));
			}
		}

		// The page view itself is the key object, which is what isViewFromObject compares by
		// identity.
		return pages.get(arg1);

	}

	/**
	 * Finishing the guide after starting the main screen means back navigation does not return
	 * here.
	 */
	final void enterMainAndFinish() {
        MainActivity.start(activity, 3);
		activity.finish();
	}

	final void markFirstRunDone() {
		SharedPreferences preferences = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously before returning, so the flag is stored before anything that
		// follows.
		editor.commit();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
