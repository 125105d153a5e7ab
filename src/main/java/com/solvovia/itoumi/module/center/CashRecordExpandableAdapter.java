/*
 * Feeds the status filter's ExpandableListView from two structures owned by
 * CenterCashRecordActivity. groupNames gives each group's order and label, and childrenMap maps
 * each group name to its child labels. Recycled rows keep their inflated layout and only their
 * text is reset. Expanding or collapsing a group toggles the activity's collapseButton.
 */
package com.solvovia.itoumi.module.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solvovia.itoumi.R;

/**
 * <p/>
 * 状态分类适配器
 */
class CashRecordExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Read live on every call rather than copied, so the adapter reflects the activity's current
     * lists.
     */
    final CenterCashRecordActivity activity;

    CashRecordExpandableAdapter(CenterCashRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public int getGroupCount() {
        return activity.groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group name must be a key in childrenMap. A missing key makes get return null, and
        // the size call then throws.
        String key = activity.groupNames.get(groupPosition);
        return activity.childrenMap.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupName = activity.groupNames.get(groupPosition);
        return activity.childrenMap.get(groupName).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. With hasStableIds true, they only stay meaningful while groups
        // and children keep their order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and inflates the group layout only when
        // convertView is null.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    activity.getSystemService(CenterCashRecordActivity.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout parameters on the row's root in the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.center_cash_records_exp_in, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.centerCashRecord_exp_in);
        tv.setText(activity.groupNames.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String groupName = activity.groupNames.get(groupPosition);
        String childName = activity.childrenMap.get(groupName).get(childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    activity.getSystemService(CenterCashRecordActivity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.center_cash_records_exp_cin, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.centerCashRecord_exp_cin);
        tv.setText(childName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Keeps collapseButton in step with expansion: it is hidden after a collapse and shown
        // again in onGroupExpanded below.
        activity.collapseButton.setVisibility(View.GONE);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        activity.collapseButton.setVisibility(View.VISIBLE);
    }

}
