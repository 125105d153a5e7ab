/*
 * Hands a fixed array of fragments to a pager, one page per element; a null array is swapped for
 * an empty one so the count is zero.
 */
package com.solvovia.itoumi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CenterZeroPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments;

	public CenterZeroPagerAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		if (fragments == null) {
			this.fragments = new Fragment[0];
		} else {
			// Stores the caller's array reference without copying.
			this.fragments = fragments;
		}
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

}
