/*
 * Serves the fragment's pages list to a ViewPager. The count and each item come straight from
 * pages, so the list's order sets the page order, and every entry must be a Fragment.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ProductPagerAdapter extends FragmentPagerAdapter
{
final AssetOverseasProductFragment_V2 fragment;

ProductPagerAdapter( AssetOverseasProductFragment_V2 parent, FragmentManager fm )
{
    super( fm );
    this.fragment = parent;
}

@Override
public int getCount()
{
    return fragment.pages.size();
}

@Override
public Fragment getItem( int position )
{
    return (Fragment) fragment.pages.get( position );
}

}
