/*
 * Holds the closing section row's layout so its visibility can be toggled.
 */
package com.solvovia.itoumi.adapter;

import android.widget.LinearLayout;

// daily profit

public class SectionHolder {

    public LinearLayout section;

}
