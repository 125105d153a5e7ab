/*
 * Receives the overseas asset load result for AssetOverseasProductFragment_V2 and pushes it into
 * that fragment's views. On success the body becomes overseasBean and is handed to the first two
 * pages, then the header, earning chart, body and records are refreshed in that order. On a server
 * failure, a toast and the request error view replace the content. onRequestEnd finishes the
 * request and hides the loading dialog.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;
import cn.com.taldelio.view.ErrorView.ErrorType;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AssetOverseasBean_V1;

class AssetOverseasDataListener implements SmartApiListener
{
final AssetOverseasProductFragment_V2 fragment;

AssetOverseasDataListener( AssetOverseasProductFragment_V2 parent )
{
    this.fragment = parent;
}

@Override
public void onRequestEnd()
{
    fragment.finishRequest();
    fragment.dismissLoadingDialog();
}

@Override
public boolean onServerFailure( Object result )
{
    // Nothing is done once the fragment is no longer added, since getResources and its views need
    // an attached fragment.
    if( fragment.isAdded() ) {

        if( result != null ) {
            // The failure object is cast to BaseBean. The header's own error message is shown when
            // there is a header, and the generic or_requredata_error string is shown otherwise.
            Header header = ( (BaseBean) result ).getHeader();

            if( header != null ) {
                Toast.makeText( fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT ).show();
            }
            else {
                Toast.makeText( fragment.mContext, fragment.getResources().getString( R.string.or_requredata_error ),
                        Toast.LENGTH_SHORT ).show();
            }

        }
        else {
            Toast.makeText( fragment.mContext, fragment.getResources().getString( R.string.or_requredata_error ),
                    Toast.LENGTH_SHORT ).show();
        }

        fragment.showErrorView( ErrorType.RequsetError );

        if( fragment.loadingLayout != null ) {
            fragment.loadingLayout.setVisibility( View.GONE );
        }

        if( fragment.contentLayout != null ) {
            fragment.contentLayout.setVisibility( View.GONE );
        }
    }

    // Every path returns false.
    return false;
}

@Override
public void onSuccess( Object result )
{
    if( fragment.isAdded() && result != null ) {
        BaseBean bean = (BaseBean) result;

        if( bean != null ) {
            // The body is cast to AssetOverseasBean_V1. A null body only shows the
            // not_abroad_product toast and leaves the pages as they were.
            fragment.overseasBean = (AssetOverseasBean_V1) bean.getBody();

            // Pages 0 and 1 must be the total fragment and the cache fragment, in that order, for
            // the casts inside to hold.
            if( fragment.overseasBean != null ) {
                ( (AssetOverseasTotalFragment) fragment.pages.get( 0 ) ).setData( fragment.overseasBean );

                ( (AssetOverseasCacheFragment) fragment.pages.get( 1 ) ).setBean( fragment.overseasBean );

                fragment.refreshHeader( true );

                fragment.updateEarningChart( fragment.overseasBean.getEarningRateList(),
                        fragment.overseasBean.getRateDateList() );

                fragment.refreshBody( true );

                fragment.refreshRecords();
            }
            else {

                Toast.makeText( fragment.mContext, fragment.getResources().getString( R.string.not_abroad_product ),
                        Toast.LENGTH_SHORT ).show();

            }
        }
    }
}
}
