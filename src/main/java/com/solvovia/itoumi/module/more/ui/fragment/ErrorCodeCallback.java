/*
 * Handles the result code from AuthenController.startLoginOpenAccount, which ShareClickListener
 * starts. Code 1004 opens the overseas account detail screen, 1005 shows a short fixed toast, and
 * any other code does nothing.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.widget.Toast;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.controller.AuthenCallback;

class ErrorCodeCallback implements AuthenCallback {

    final MoreFragment fragment;

    ErrorCodeCallback(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int error, final String message) {
        // The message argument is not used; only the code decides.
        switch (error) {

        case 1004:
            Navigator.startAbroadAccountDetail(this.fragment.getActivity());
            break;

        case 1005:
            Toast.makeText(this.fragment.mContext, "回调：false", Toast.LENGTH_SHORT)
                    .show();
            break;

        default:
            break;
        }

    }
}
