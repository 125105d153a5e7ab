/*
 * Shrinks the second child of the question layout chosen by msg.what by 5 pixels per message,
 * keeping the current height in fragment.optionHeights. Once that height is 4 or less, it cancels
 * fragment.selectedTimer and hides the child.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

class CollapseAnimHandler extends Handler {
    final TestFragment fragment;

    CollapseAnimHandler(TestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 用于实现控件缓慢合起的动画
     */

    @Override
    public void handleMessage(Message msg) {
        // From a height of 12 the steps are 7 and then 2; the next message cancels the timer and
        // hides the child.
        if (fragment.optionHeights.get(msg.what) > 4) {
            int i = fragment.optionHeights.get(msg.what) - 5;
            fragment.optionHeights.set(msg.what, i);

            ViewGroup.LayoutParams params = fragment.questionLayouts.get(msg.what).getChildAt(1).getLayoutParams();
            params.height = fragment.optionHeights.get(msg.what);

            fragment.questionLayouts.get(msg.what).getChildAt(1).setLayoutParams(params);

        } else {
            fragment.selectedTimer.cancel();
            fragment.questionLayouts.get(msg.what).getChildAt(1).setVisibility(View.GONE);
        }
    }
}
