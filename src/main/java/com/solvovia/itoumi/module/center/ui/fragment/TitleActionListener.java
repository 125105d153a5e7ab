/*
 * Handles title bar actions on the done-info fragment. ID_BACK finishes the activity, and
 * ID_ASSET_INFO opens the controller's report address in a titled web page.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.Navigator;

class TitleActionListener implements TitleBar.OnTitleItemActionListener
{
    final AssetOverseasProductDoneInfoFragment_V3 fragment;

    TitleActionListener( AssetOverseasProductDoneInfoFragment_V3 parent )
    {
        this.fragment = parent;
    }

    @Override
    public void onTitleItemAction( View view, String tag, final String actionId, String link )
    {
        switch( actionId ){
          case "ID_BACK":
            fragment.activity.finish();
            break;
            case "ID_ASSET_INFO":

                // mController must be an AbroadDealController for this cast. The address comes
                // from the last parsed page and is null until a reply parses, in which case
                // nothing opens.
                String reportUrl = ((AbroadDealController)fragment.mController).getReportUrl();
                if(!TextUtils.isEmpty( reportUrl )){
                    Navigator.openTitledWebPage( fragment.getActivity(), reportUrl, "明细报表" );
                }

                break;
          default:
            break;
        }
    }
}
