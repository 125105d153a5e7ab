/*
 * Handles the reply to the fragment's user-assets request. On success the body becomes the
 * fragment's assetsUser and the whole reply is cached as JSON under the center key. The amounts
 * are then converted if the non-RMB currency is selected, and the UI is refreshed. Whatever the
 * outcome, onRequestEnd hides the loading dialog, re-enables loading through the static canLoad
 * flag and posts message 1001 to the fragment's handler after 1000 ms.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;
import cn.com.prinoto.utils.ComJsonUtils;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AssetsUserBean_v3;
import com.solvovia.itoumi.tools.CacheManager;

class AssetManagementUserRequestListener implements SmartApiListener {
    final AssetManagementFragment_V3 fragment;
    
    AssetManagementUserRequestListener(AssetManagementFragment_V3 fragment) {
        this.fragment = fragment;
    }
    
    public void onRequestEnd() {
        fragment.dismissLoadingDialog();
        AssetManagementFragment_V3.canLoad = true;
        fragment.mHandler.sendEmptyMessageDelayed(1001, 1000L);
    }
    
    public boolean onServerFailure(Object data) {
        if (data != null) {
            // The server's error text is used when a header exists; otherwise the timeout message
            // is shown.
            Header header = ((BaseBean) data).getHeader();
            if (header != null) {
                Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.request_timeout), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.request_timeout), Toast.LENGTH_SHORT)
                    .show();
        }
        return false;
    }
    
    public void onSuccess(Object data) {
        BaseBean result;
        if (data == null || (result = (BaseBean) data) == null) {
            return;
        }
        fragment.assetsUser = (AssetsUserBean_v3) result.getBody();
        if (fragment.assetsUser != null) {
            // The full reply is cached, header included, not just the body, so whoever reads this
            // cache entry parses a whole BaseBean.
            String jsonStr = ComJsonUtils.parseBeanToJson(result);
            CacheManager.putPref(fragment.getActivity(), CacheManager.centerKey, jsonStr);
            // The conversion runs only while the non-RMB currency is selected, and it runs before
            // refreshUi(true), so the first redraw already shows the chosen currency.
            if (!AssetManagementFragment_V3.isRmbCurrency) {
                fragment.convertCurrency();
            }
            fragment.refreshUi(true);
        } else {
            Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.api_error_no_response), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
