/*
 * When the cache fragment's number roll ends, passes that fragment to the callback stored under
 * "numberRollFnish" in its arguments, if one is present.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import com.solvovia.itoumi.widget.AssetAnimationListener;
import com.solvovia.itoumi.widget.ChangeTextView;

class CacheRollFinishListener implements AssetAnimationListener
{
final AssetOverseasCacheFragment fragment;

CacheRollFinishListener( AssetOverseasCacheFragment parent )
{
    this.fragment = parent;
}

@Override
public void onRollFinished( ChangeTextView view )
{
    AssetOverseasProductFragment_V2.NumberRollFinishcallback callback = fragment.getArguments()
            .getParcelable( "numberRollFnish" );

    if( callback != null ) {
        callback.onNumberRollFinish( fragment );
    }
    // Set whether or not a callback exists, and since the flag is static it holds for every
    // instance.
    AssetOverseasTotalFragment.isDollarMode = true;
}
}
