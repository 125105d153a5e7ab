/*
 * Reloads the overseas product page after a sell result, showing a loading dialog first.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.text.TextUtils;

import com.solvovia.itoumi.buy.type.BuyListener;
import com.solvovia.itoumi.buy.type.BuyResult;
import com.solvovia.itoumi.tools.UserSession;

class OneKeySellEventListener implements BuyListener
{
final AssetOverseasProductFragment_V2 fragment;

OneKeySellEventListener( AssetOverseasProductFragment_V2 parent )
{
    this.fragment = parent;
}

@Override
public void onBuyResult( BuyResult buyResult )
{
    // Only the type string "FLAG_BUY_ABROAD_ONE_KEY_SELL" together with a saved user id triggers a
    // reload, and every other result is ignored. getBuyType must not return null.
    if( buyResult.getBuyType().equals( "FLAG_BUY_ABROAD_ONE_KEY_SELL" )
            && !TextUtils.isEmpty( UserSession.getUserId( fragment.getActivity() ) ) ) {
        fragment.showLoadingDialog();

        fragment.loadData();
    }
}
}
