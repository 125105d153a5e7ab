/*
 * Orders AbroadOrderInfoBean items by getBuyPer, largest first.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import com.solvovia.itoumi.bean_v3.center.AbroadOrderInfoBean;

import java.util.Comparator;

class OrderBuyPerComparator implements Comparator
{
final AssetOverseasProductFragment_V2 fragment;

OrderBuyPerComparator( AssetOverseasProductFragment_V2 parent )
{
    this.fragment = parent;
}

/**
 * A larger buyPer returns -1, so it sorts first, and equal values return 0. The raw compare below
 * casts both arguments, so only AbroadOrderInfoBean items may be sorted with it.
 */
public int compare( AbroadOrderInfoBean lhs, AbroadOrderInfoBean rhs )
{
    if( lhs.getBuyPer().compareTo( rhs.getBuyPer() ) > 0 ) {
        return -1;
    }
    else if( lhs.getBuyPer().compareTo( rhs.getBuyPer() ) < 0 ) {
        return 1;
    }
    else {
        return 0;
    }
}

@Override
public int compare( Object lhs, Object rhs )
{
    return compare( (AbroadOrderInfoBean) lhs, (AbroadOrderInfoBean) rhs );
}

}
