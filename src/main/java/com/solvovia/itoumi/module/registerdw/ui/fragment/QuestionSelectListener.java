/*
 * Moves TestFragment's selection to the tapped question row. The old index gets
 * selectQuestion(..., 1), and layout's id becomes the new selectedId, which then gets
 * selectQuestion(..., 0). When the third child of the tapped view has id 101, only the old index
 * gets the call with 1.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

class QuestionSelectListener implements View.OnClickListener {
    final TestFragment fragment;
    final RelativeLayout layout;

    QuestionSelectListener(TestFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (101 != ((RelativeLayout)v).getChildAt(2).getId()) {

            fragment.selectQuestion(fragment.selectedId, 1);

            // selectedId is also set to list positions in OptionClickListener, so the row's view
            // id has to equal its question index.
            fragment.selectedId = layout.getId();

            fragment.selectQuestion(fragment.selectedId, 0);
        } else {
            fragment.selectQuestion(fragment.selectedId, 1);
        }


    }
}
