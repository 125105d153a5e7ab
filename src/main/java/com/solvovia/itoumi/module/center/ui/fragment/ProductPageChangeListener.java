/*
 * Keeps the overseas product indicator and header in step with the pager. When a page is selected,
 * it moves tabIndicator to that position, sets the indicator's fill and page colours, records the
 * page's fragment as currentPage, and refreshes the header.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;


import com.solvovia.itoumi.R;

class ProductPageChangeListener implements OnPageChangeListener
{
final AssetOverseasProductFragment_V2 fragment;

ProductPageChangeListener( AssetOverseasProductFragment_V2 parent )
{
    this.fragment = parent;
}

@Override
public void onPageScrollStateChanged( int state )
{
}

@Override
public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
{
}

@Override
public void onPageSelected( int position )
{
    fragment.tabIndicator.setCurrentItem( position );
    fragment.tabIndicator.setFillColor( fragment.getResources().getColor( R.color.green_50 ) );
    fragment.tabIndicator.setPageColor( fragment.getResources().getColor( R.color.green_40 ) );

    fragment.currentPage = fragment.pages.get( position );

    fragment.refreshHeader( true );

}
}
