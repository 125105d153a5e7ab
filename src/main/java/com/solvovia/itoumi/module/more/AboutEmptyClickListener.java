/*
 * Click listener held by the about screen whose onClick has an empty body, so a click on its view
 * has no effect.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class AboutEmptyClickListener implements View.OnClickListener {
    final MoreAboutToumiActivity activity;

    AboutEmptyClickListener(MoreAboutToumiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // no action on click
    }
}
