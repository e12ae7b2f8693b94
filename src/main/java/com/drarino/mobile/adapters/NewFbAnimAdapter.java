package com.drarino.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.ui.AppStorage;

import java.util.ArrayList;

/**
 * Feeds the menu's ExpandableListView from GroupData. Groups show an icon, an optional down arrow
 * and an unread-count badge.
 */
public class NewFbAnimAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<GroupData> groups;

    public NewFbAnimAdapter(Context context, ArrayList<GroupData> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public ArrayList<String> getChild(int groupPosition, int childPosition) {
        // Returns a new one-element list holding the label, not the group's stored list.
        ArrayList<String> child = new ArrayList<String>();
        child.add(getGroupObject(groupPosition).getChildrenLabels().get(childPosition));
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions within their group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        String child = getGroupObject(groupPosition).getChildrenLabels().get(childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_row, null);
        }

        TextView childtxt = (TextView) convertView.findViewById(R.id.childname);
        // Labels longer than 15 chars show the first 14 plus "....", so a 20-char label is shown
        // as 18 chars.
        if (child.length() > 15)
            childtxt.setText(child.substring(0, 14) + "....");
        else
            childtxt.setText(child);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return getGroupObject(groupPosition).getChildrenLabels().size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition).getLabel();
    }

    private GroupData getGroupObject(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupData group = groups.get(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_row, null);
        }
        final TextView grouptxt = (TextView) convertView.findViewById(R.id.groupname);
        final TextView messageCount = (TextView) convertView.findViewById(R.id.messagecount);

        final ImageView groupImg = (ImageView) convertView.findViewById(R.id.imageView1);
        final ImageView groupDownImg = (ImageView) convertView.findViewById(R.id.downarrow);
        // Both optional views are hidden first because a recycled row may still show them from
        // another group.
        groupDownImg.setVisibility(View.GONE);
        messageCount.setVisibility(View.GONE);
        groupImg.setImageBitmap(group.getIcon());
        if (group.hasDownArrow()) {
            groupDownImg.setVisibility(View.VISIBLE);
        }
        if (group.hasMessageCount()) {
            if (AppStorage.unReadMessageCount != null) {

                // The badge stays hidden when the count is null, is "0", or contains "Device".
                if (!(AppStorage.unReadMessageCount.equals("0")) && !(AppStorage.unReadMessageCount.contains("Device"))) {
                    messageCount.setText(AppStorage.unReadMessageCount);
                    messageCount.setVisibility(View.VISIBLE);
                }
            }

        }
        // Same truncation rule as child rows: 14 chars plus "...." when over 15.
        if (group.getLabel().length() > 15)
            grouptxt.setText(group.getLabel().substring(0, 14) + "....");
        else
            grouptxt.setText(group.getLabel());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so this holds only while groups and children keep their order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
