package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 */
public abstract class AbstractWheelTextAdapter extends BaseWheelAdapter {

    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int dropDownResourceId;

    private int textSize = 18;
    private int textColor = 0xFF585858;
    
    protected LayoutInflater inflater;
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, -1);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Creates the view for a resource.
     * @param resource the layout resource, -1 for a plain TextView or 0 for none.
     * @return the created view, or null.
     */
    private View createView(int resource, ViewGroup parent) {
        switch (resource) {
            case -1: return new TextView(context);
            case 0: return null;
            default: return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * Returns TextView from the item layout specified by the subclass.
     * If the resource is 0 and the layout itself is a TextView, uses that;
     * otherwise looks the resource up in the layout.
     * A resource that is not a TextView throws IllegalStateException.
     *
     * @param view the item layout.
     * @param resource text item resource.
     * @return the TextView from the item layout.
     */
    private TextView findTextView(View view, int resource) {
        try {
            if (resource == 0 && view instanceof TextView) {
                return (TextView) view;
            } else if (resource != 0) {
                return (TextView) view.findViewById(resource);
            } else {
                return null;
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index >= 0 && index < getItemCount()) {
            if (convertView == null) {
                convertView = createView(itemResourceId, parent);
            }
            TextView textView = findTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                textView.setText(text == null ? "" : text);

                if (itemResourceId == -1) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(dropDownResourceId, parent);
        }

        if (dropDownResourceId == -1 && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /**
     * Gets text for item by index.
     *
     * @param index the item index
     * @return the item text
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Sets text size for the TextView
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
    
    /**
     * Configures text view. Is called for views created as plain TextViews.
     *
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }
}
