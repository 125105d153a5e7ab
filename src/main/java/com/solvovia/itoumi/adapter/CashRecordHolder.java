/*
 * Caches one cash record row's status, date, amount and deal views for reuse.
 */
package com.solvovia.itoumi.adapter;

import android.widget.TextView;

import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

class CashRecordHolder {

    TextView statusView;
    CustomTextView dateView;
    CustomTextView amountView;
    CustomTextView dealView;

}
