package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemCount();

    /**
     * Get a View that displays the data at the specified position in the data set
     *
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * Gets the drop-down view
     *
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the drop-down View
     */
    public View getDropDownView(View convertView, ViewGroup parent);

    /**
     * Registers a data set observer.
     *
     * @param observer the observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters a data set observer.
     *
     * @param observer The object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
