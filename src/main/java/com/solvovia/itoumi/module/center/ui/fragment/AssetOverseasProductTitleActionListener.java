/*
 * Routes title bar actions for the overseas product fragment by item id. "ID_BACK" finishes the
 * hosting activity, "ID_ASSET_INFO" opens AssetOverseasProductDoneInfoActivity_V3, and any other
 * id does nothing.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.module.center.ui.activity.AssetOverseasProductDoneInfoActivity_V3;

class AssetOverseasProductTitleActionListener implements
        TitleBar.OnTitleItemActionListener {
    final AssetOverseasProductFragment_V2 owner;

    AssetOverseasProductTitleActionListener(
            AssetOverseasProductFragment_V2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTitleItemAction(View view, String tag, String id, String text) {
        // A switch on a String needs a non-null id. The view, tag and text arguments are not read.
        switch (id) {
            case "ID_BACK":
                owner.activity.finish();
                break;
            case "ID_ASSET_INFO":
                Intent intent = new Intent(owner.activity,
                        AssetOverseasProductDoneInfoActivity_V3.class);
                owner.startActivity(intent);
                break;
        }
    }
}
