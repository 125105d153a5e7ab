/*
 * Sets fragment.hintImage to GONE when run; whoever posts or schedules it decides when the hint
 * disappears.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;

class HideViewRunnable implements Runnable {
    final TestFragment fragment;

    HideViewRunnable(TestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 隐藏弹出的提示 View
     */

    @Override
    public void run() {
        fragment.hintImage.setVisibility(View.GONE);
    }
}
