/*
 * A Handler that grows one question's option list on TestFragment by 5 px per message, which
 * animates it open. The message's what field is the question index into the fragment's
 * questionBean, questionLayouts and optionHeights. Each step also sets the header arrow to the up
 * image with id 101. Once the list reaches its full height, the handler cancels the fragment's
 * expandTimer, which ends the run.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvovia.itoumi.R;

/**
 * 逐步增加选项区域的高度，实现展开动画
 */
class ExpandHandler extends Handler {

    final TestFragment fragment;

    ExpandHandler(final TestFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {

            // The target is the option count times one option's pixel height, plus one. For
            // example, 4 options of 110 px each give a target of 441. The height starts at 1 and
            // steps 1, 6, 11 and so on, and it stops growing at 446, the first value above 441.
            if (fragment.questionBean.getQuestionList().get(msg.what).getOptionList().size() *
                    fragment.dpToPx(fragment.optionHeightDp) + 1 >= fragment.optionHeights.get(msg.what)) {
                fragment.optionHeights.set(msg.what,fragment.optionHeights.get(msg.what) + 5);
                // Child 1 of a question container is its option list, and child 2 of its header
                // row is the arrow.
                ViewGroup.LayoutParams params = fragment.questionLayouts.get(msg.what).getChildAt(1).getLayoutParams();
                params.height = fragment.optionHeights.get(msg.what);
                fragment.questionLayouts.get(msg.what).getChildAt(1).setLayoutParams(params);
                fragment.questionLayouts.get(msg.what).getChildAt(1).setVisibility(View.VISIBLE);

                ((ImageView) ((RelativeLayout) fragment.questionLayouts.get(msg.what).getChildAt(0)).getChildAt(2))
                        .setImageResource(R.drawable.ic_arrow_up);
                ((ImageView) ((RelativeLayout) fragment.questionLayouts.get(msg.what).getChildAt(0)).getChildAt(2))
                        .setId(101);
            } else
                fragment.expandTimer.cancel();
        } catch (Exception e) {
            // A null container (text question or failed row) or a bad index lands here, and the
            // step is skipped.
            e.printStackTrace();
        }
    }
}
