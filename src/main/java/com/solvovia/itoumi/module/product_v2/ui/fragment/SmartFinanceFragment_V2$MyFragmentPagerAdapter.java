package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The page count and items come straight from the fragments list, which must be set before the
 * adapter is used.
 */
public class SmartFinanceFragment_V2$MyFragmentPagerAdapter extends FragmentPagerAdapter
{
    ArrayList<Fragment> fragments;

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    protected SmartFinanceFragment_V2$MyFragmentPagerAdapter()
    {
        // explicit constructor
        super(null);
    }

}
