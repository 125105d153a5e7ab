/*
 * Holds the nine child views of one holding row, looked up once at inflation and stored in its
 * tag.
 */
package com.solvovia.itoumi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CenterZeroHolder {
    TextView productName;
    TextView capitalLabel;
    TextView capitalText;
    ImageView voucherIcon;
    LinearLayout layout;
    TextView revenueLabel;
    TextView revenueText;
    TextView dateText;
    ImageView arrowIcon;
}
