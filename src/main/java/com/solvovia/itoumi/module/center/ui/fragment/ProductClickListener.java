/*
 * Steps the overseas product banner with the previous and next arrows by calling the fragment's
 * selectPrevious and selectNext. The hint's close button hides bannerView by setting it to GONE.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.R;

class ProductClickListener implements View.OnClickListener
{
final AssetOverseasProductFragment_V2 fragment;

ProductClickListener( AssetOverseasProductFragment_V2 parent )
{
    this.fragment = parent;
}

@Override
public void onClick( View v )
{
    switch( v.getId() ) {
      case R.id.asset_banner_previous:
        fragment.selectPrevious();
        break;

      case R.id.asset_banner_next:
        fragment.selectNext();
        break;

      case R.id.asset_product_hint_close:
        fragment.bannerView.setVisibility( View.GONE );
        break;

      default:
        break;
    }
}
}
