/*
 * Cancel-button listener that just closes the ProvincePopSelect, leaving province, city and
 * district as they were.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect;

import android.view.View;

class ProvinceDismissListener implements View.OnClickListener {
    final ProvincePopSelect popup;

    ProvinceDismissListener(ProvincePopSelect popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
