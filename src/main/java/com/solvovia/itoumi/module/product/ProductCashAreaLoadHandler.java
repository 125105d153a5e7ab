/*
 * Handles the result message of a product list request. First it ends the busy state: it stops the
 * refresh and load indicators, makes the sort controls clickable, unlocks the drawer and sets
 * canRequest. It then lets NetworkErrorHandler handle failures signalled by msg.what. Otherwise it
 * maps the code in listError. Code "1" updates the list and, if the returned sort version differs
 * from the stored one, dispatches request type 2. Code "0" tries a session-timeout logout before
 * showing the error, and any other code shows the error.
 */
package com.solvovia.itoumi.module.product;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class ProductCashAreaLoadHandler extends Handler {

    final ProductCashAreaActivity activity;

    ProductCashAreaLoadHandler(ProductCashAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // The busy state is cleared before the result is checked, so the controls come back even
        // when the request failed.
        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setLoading(false);

        activity.sortButtonThird.setClickable(true);
        activity.sortButtonSecond.setClickable(true);
        activity.sortButtonFirst.setClickable(true);
        activity.sortContainer.setClickable(true);

        // Mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED.
        activity.drawerLayout.setDrawerLockMode(0);

        activity.canRequest = true;

        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {

            // 非正常交互状态，不作处理
        }

        else {

            String respCode = activity.listError.getRespCode().trim();

            int code = -1;

            switch (respCode) {

                // 请求成功
                case "1":
                    code = 0;
                    break;

                // 请求失败
                case "0":
                    code = 1;
                    break;

                // 其他响应码
                default:
                    code = 2;
                    break;
            }

            switch (code) {

                case 0:

                    // 更新界面
                    activity.updateProductList();

                    // 根据表示判断是否需要更新排序开关
                    if (!activity.displayListInfo.getSortVersion().equals(activity.sortVersion)) {

                        activity.dispatchRequest(2);
                    }

                    break;

                case 1:

                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.listError)) {

                        Toast.makeText(activity, activity.listError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }

                    break;

                case 2:

                    Toast.makeText(activity, activity.listError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
