/*
 * Caches the three text views of one transaction row for recycling.
 */
package com.solvovia.itoumi.adapter;

import android.widget.TextView;

import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

class CenterVirtualDealHolder{
    TextView  typeName;
    CustomTextView amount;
    CustomTextView createTime;
}
