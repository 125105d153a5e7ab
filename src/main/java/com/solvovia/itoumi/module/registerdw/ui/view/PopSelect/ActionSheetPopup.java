/*
 * Bottom-sheet PopupWindow that shows four text buttons from registerdw_action_sheet, all sharing
 * one click listener supplied by the caller. The constructor inflates the layout, looks up the
 * buttons, binds the listeners and renumbers the buttons 200 to 203. Only after that does it set
 * the content view and the window options. The window is full width, wraps its height, takes focus
 * and has a transparent background. A release above the panel closes it through
 * ActionSheetOutsideTouchListener.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovia.itoumi.R;

/**
 * Description: bottom popup menu
 */
public class ActionSheetPopup extends PopupWindow {

    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView fourthButton;

    private View.OnTouchListener outsideTouchListener = new ActionSheetOutsideTouchListener(ActionSheetPopup.this);

    /**
     * Package-visible so ActionSheetOutsideTouchListener can find pop_layout inside it.
     */
    View contentView;

    private Context context;

    private View.OnClickListener clickListener;

    public ActionSheetPopup(Activity context, View.OnClickListener clickListener) {
        super(context);

        this.context = context;
        this.clickListener = clickListener;

        contentView = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.registerdw_action_sheet, null);
        findViews();
        bindListeners();
        // Must come after findViews: once the layout ids are replaced, the R.id lookups there
        // would no longer find the buttons.
        assignIds();

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(2131492864);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
    }

    private void findViews() {
        firstButton = (TextView) contentView.findViewById(R.id.first_button);
        secondButton = (TextView) contentView.findViewById(R.id.second_button);
        thirdButton = (TextView) contentView.findViewById(R.id.third_button);
        fourthButton = (TextView) contentView.findViewById(R.id.fourth_button);
    }

    private void bindListeners() {
        contentView.setOnTouchListener(outsideTouchListener);
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);
        fourthButton.setOnClickListener(clickListener);
    }

    private void assignIds() {
        // These ids replace the layout ids; the shared click listener receives the tapped view and
        // can read them from it.
        firstButton.setId(200);
        secondButton.setId(201);
        thirdButton.setId(202);
        fourthButton.setId(203);
    }
}
