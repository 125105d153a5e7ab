/*
 * Routes wheel changes in a JobPopSelect. A category or sub-category change reloads the wheels
 * below it. A job change stores the chosen job and looks up its code under the sub-category name
 * plus the job name; jobCode becomes null if no code was loaded for that key.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect;

import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget.OnWheelChangedListener;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget.WheelView;

class JobWheelListener implements OnWheelChangedListener {
    final JobPopSelect popup;

    JobWheelListener(JobPopSelect popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == popup.categoryWheel) {
            popup.onCategoryChanged();
        } else if (wheel == popup.subCategoryWheel) {
            popup.onSubCategoryChanged();
        } else if (wheel == popup.jobWheel) {
            popup.job = popup.jobMap.get(popup.subCategory)[newValue];
            popup.jobCode = popup.jobCodeMap.get(popup.subCategory + popup.job);
        }
    }
}
