/*
 * Holds the views of one daily profit row so a recycled row can be rebound, including the amount
 * rows and dividers added to it at run time.
 */
package com.solvovia.itoumi.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

// daily profit

public class AmountRowsHolder {

    public CustomTextView dateView;
    public LinearLayout container;
    public ArrayList<View> amountRows = new ArrayList<View>();
    public ArrayList<View> dividers = new ArrayList<View>();
    public CustomTextView profitView;

}
