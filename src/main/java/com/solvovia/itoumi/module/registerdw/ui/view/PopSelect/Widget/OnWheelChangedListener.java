package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget;

/**
 * Told when a wheel's current item changes, with the item before and after.
 */
public interface OnWheelChangedListener {

    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
