/*
 * Switches the API path prefix in ApiUrls between a fixed project path when checked and an empty
 * prefix when unchecked, taking effect as soon as the toggle changes.
 */
package com.solvovia.itoumi.module.other;

import android.widget.CompoundButton;

import com.solvovia.itoumi.ApiUrls;

class AppIpServiceToggleListener implements CompoundButton.OnCheckedChangeListener{

    final AppIpAddChangerActivity activity;

    AppIpServiceToggleListener(AppIpAddChangerActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            ApiUrls.setPathPrefix("/toumiAppService");
        }else{
            ApiUrls.setPathPrefix("");
        }
    }
}
