/*
 * Listens for item clicks from the overseas product list. onItemClick receives the view, position
 * and item data but changes nothing on the page.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.widget.ItemClickListener;
import com.solvovia.itoumi.widget.ListItemData;

class ProductItemClickListener implements ItemClickListener
{
final AssetOverseasProductFragment_V2 fragment;

ProductItemClickListener( AssetOverseasProductFragment_V2 parent )
{
    this.fragment = parent;
}

@Override
public void onItemClick( View view, int position, ListItemData itemdata )
{
}
}
