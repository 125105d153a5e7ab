/*
 * Holds the total profit header's text view for reuse on recycling.
 */
package com.solvovia.itoumi.adapter;

import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

// daily profit

public class TotalProfitHolder {

    public CustomTextView totalView;

}
