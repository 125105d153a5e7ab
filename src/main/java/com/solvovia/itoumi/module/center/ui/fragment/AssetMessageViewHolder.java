/*
 * Holds one message row's views so that a recycled row skips repeated view lookups.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AssetMessageViewHolder {
    ImageView icon;
    TextView title;
    TextView content;
    TextView time;
    Button actionButton;
}
