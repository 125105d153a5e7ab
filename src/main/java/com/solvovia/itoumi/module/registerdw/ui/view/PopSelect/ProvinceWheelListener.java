/*
 * Routes wheel changes in a ProvincePopSelect. A province or city change reloads the wheels below
 * it. A district change stores the chosen district and looks up its code under the city name plus
 * the district name; districtCode becomes null when no code was loaded for that key.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect;

import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget.OnWheelChangedListener;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget.WheelView;

class ProvinceWheelListener implements OnWheelChangedListener {
    final ProvincePopSelect popup;

    ProvinceWheelListener(ProvincePopSelect popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == popup.provinceWheel) {
            popup.onProvinceChanged();
        } else if (wheel == popup.cityWheel) {
            popup.onCityChanged();
        } else if (wheel == popup.districtWheel) {
            popup.district = popup.districtMap.get(popup.city)[newValue];
            popup.districtCode = popup.codeMap.get(popup.city + popup.district);
        }
    }
}
