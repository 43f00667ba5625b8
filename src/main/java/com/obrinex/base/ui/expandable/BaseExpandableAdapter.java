/*
 * Base adapter for an ExpandableListView in which each group shows one group item and exactly one
 * child row, and that child row receives the group's whole list of child items. groupItems and
 * childItems are parallel lists matched by index. addData fills them, clearData empties them, and
 * each refreshes the widget. getGroupView and getChildView inflate their layout or reuse the
 * tagged ExpandableViewHolder, then pass it to the subclass's bind methods.
 */
package com.obrinex.base.ui.expandable;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableAdapter<T, K> extends BaseExpandableListAdapter {
    private Context context;
    private List<K> groupItems;
    private List<List<T>> childItems;
    private int groupLayoutId, childLayoutId;

    public BaseExpandableAdapter(Context context, int childLayoutId, int groupLayoutId) {
        this.context = context;
        this.childItems = new ArrayList<>();
        this.groupItems = new ArrayList<>();
        this.childLayoutId = childLayoutId;
        this.groupLayoutId = groupLayoutId;
    }

    @Override
    public int getGroupCount() {
        return groupItems.size();
    }

    /**
     * 每个group只有一个child，对应整个child列表
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole child list for the group; childPosition is ignored because it is
        // always 0.
        return childItems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0, so child ids repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(childLayoutId, parent, false);
            viewHolder = new ExpandableViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpandableViewHolder) convertView.getTag();
        }
        // Needs a child list at groupPosition; a group added without a matching list throws
        // IndexOutOfBoundsException here.
        bindChildView(viewHolder, groupPosition, childPosition, isLastChild, childItems.get(groupPosition));
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(groupLayoutId, parent, false);
            viewHolder = new ExpandableViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpandableViewHolder) convertView.getTag();
        }
        bindGroupView(viewHolder, groupPosition, isExpanded, groupItems.get(groupPosition));
        return convertView;
    }

    protected abstract void bindGroupView(ExpandableViewHolder viewHolder, int groupPosition, boolean isExpanded, K groupItem);

    protected abstract void bindChildView(ExpandableViewHolder viewHolder, int groupPosition, int childPosition, boolean isLastChild, List<T> childItems);

    /**
     * Both lists are appended as given, so they must be the same length to keep group N matched
     * with child list N. Adding 3 groups with only 2 child lists, for example, makes getChildView
     * fail for the third group.
     */
    public synchronized void addData(List<List<T>> childItems, List<K> groupList) {
        this.childItems.addAll(childItems);
        this.groupItems.addAll(groupList);
        notifyDataSetChanged();
    }

    public synchronized void clearData() {
        this.groupItems.clear();
        this.childItems.clear();
        notifyDataSetChanged();
    }

    public static final class ExpandableViewHolder {
        private SparseArray<View> views;

        private View itemView;

        ExpandableViewHolder(View itemView) {
            views = new SparseArray<>();
            this.itemView = itemView;
        }

        /**
         * Caches each looked-up view by id; an id that is not found stores null and is searched
         * again on the next call. The cast is unchecked.
         */
        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }
}
