package com.solvovia.itoumi.widget;

/**
 * One row of a {@link ListItemView}: a coloured mark, a name (or a title, when a caller sets one
 * instead) and a share, given as a fraction ("0.25" is shown as 25.00%).
 */
public class ListItemData {

    public String name;
    public String title;
    public String percentage;
    public int color;
    public String instrumentId;
    public String url;
}
