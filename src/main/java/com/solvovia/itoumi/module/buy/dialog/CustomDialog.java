/*
 * Dialog subclass that only adds a themed constructor, which DialogBuilder uses to apply its
 * dialog style.
 */
package com.solvovia.itoumi.module.buy.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog
{

    public CustomDialog(Context context, int theme)
    {
        super(context, theme);
    }

}
