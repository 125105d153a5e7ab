/*
 * Closes a ProvincePopSelect when a touch on its content view is released above the top of
 * pop_layout; for example, y=80 with a panel top of 350 dismisses it. Every touch is consumed.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect;

import android.view.MotionEvent;
import android.view.View;

import com.solvovia.itoumi.R;

class ProvinceOutsideTouchListener implements View.OnTouchListener {
    final ProvincePopSelect popup;

    ProvinceOutsideTouchListener(ProvincePopSelect popup) {
        super();
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
