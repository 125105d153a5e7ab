/*
 * Pages through a caller-supplied list of ready-made guide views, adding each one to the pager
 * when it is created and removing it when it is destroyed. When the last page is created, it
 * attaches click listeners to the image and skip views found in the pager. The listeners receive
 * this adapter, so they can call the package-private methods that open the main screen, finish the
 * host activity and clear the first-run preference flag.
 */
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

	public GuideAdapter(List<View> pageViews, Activity hostActivity) {
		pages = pageViews;
		activity = hostActivity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		pager.removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		if (pages != null) {
			return pages.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPager pager = (ViewPager) container;
		// Added at child index 0; the same view object is returned, so isViewFromObject can match
		// by identity.
		pager.addView(pages.get(position), 0);

		// only the last guide page offers the ways into the app
		if (position == pages.size() - 1) {
			ImageView imageView = (ImageView) pager
					.findViewById(R.id.guide_image);
			if (imageView != null) {
				imageView.setOnClickListener(new GuideNextClickListener(this));
			}
			LinearLayout skip = (LinearLayout) pager.findViewById(R.id.skip);
			if (skip != null) {
				skip.setOnClickListener(new GuideSkipClickListener(this));
			}
		}

		return pages.get(position);

	}

	final void enterMainAndFinish() {
        MainActivity.start(activity, 3);
		activity.finish();
	}

	final void markFirstRunDone() {
		SharedPreferences preferences = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes the flag synchronously before returning.
		editor.commit();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
