/*
 * Backs an ExpandableListView with two parallel lists: group i takes its name from groups[i] and
 * its children from children[i]. Both kinds of row are one TextView, built or reused by row, and
 * they differ only in indent and text size. No layout is inflated.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.gartezo.fosun.entity.GetItemCategoryList;
import cn.gartezo.fosun.entity.ItemCategoryChildList;

import java.util.List;

/**
 * Category tree: groups are the top categories, children[i] (may be null) the sub-categories of
 * group i. Rows are plain text views showing the category name.
 */
public class ItemCategoryListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<GetItemCategoryList> groups;
	/**
	 * Must hold one entry per group, index for index with groups; a null entry means that group
	 * has no children.
	 */
	private List<List<ItemCategoryChildList>> children;

	public ItemCategoryListAdapter(Context context, List<GetItemCategoryList> groups,
			List<List<ItemCategoryChildList>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ItemCategoryChildList> list = children.get(groupPosition);
		// Null counts as zero, so a group without sub-categories shows no child rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only asked for positions below getChildrenCount, so a null child list is not indexed
		// here.
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat across groups; with hasStableIds false, the list does not rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(convertView, groups.get(groupPosition).ItemCategoryName, 48, 17);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return row(convertView, children.get(groupPosition).get(childPosition).ItemCategoryName, 80, 15);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View row(View convertView, String name, int leftPadding, int textSize) {
		// A recycled view is reused only if it is a TextView, which every row built here is.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setGravity(Gravity.CENTER_VERTICAL);
		// Paddings are raw pixels: children get 80 on the left against 48 for groups, which shows
		// the nesting.
		text.setPadding(leftPadding, 24, 16, 24);
		// setTextSize defaults to sp: 17 for groups and 15 for children.
		text.setTextSize(textSize);
		text.setTextColor(Color.DKGRAY);
		text.setText(name);
		return text;
	}
}
