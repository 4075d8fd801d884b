/*
 * Adds a check state to a RecyclerView adapter. While it is on, each bound BaseHolder shows its
 * checkbox, reflecting whether its item is in the selected list. A checkbox click adds or removes
 * the item stored in its tag, within an optional maximum, then calls the subclass hook and
 * refreshes the list. Leaving the check state through switchEditState empties the selection.
 */
package com.brivazo.gdsdk.feature.checkadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.gdsdk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GDMultiCheckboxAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    protected List<T> mSelectedItem = new ArrayList<>(0);
    /**
     * -1 means no limit.
     */
    private int mMaxSelectedCount = -1;

    /**
     * 是否在checkState,如果在checkState状态会有checkbox显示
     */
    protected boolean mIsInCheckState;

    /**
     * Returns the live list, not a copy, so changes made by callers alter the adapter's selection.
     */
    public List<T> getSelectedList() {
        return mSelectedItem;
    }


    protected void clear() {
        mSelectedItem.clear();
        notifyDataSetChanged();
    }

    public void setMaxSelectedCount(int max) {
        this.mMaxSelectedCount = max;
    }

    protected void setSelectedState(boolean state) {
        mIsInCheckState = state;
    }

    public boolean isEdit() {
        return mIsInCheckState;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseHolder) {
            T data = getItem(position);
            BaseHolder viewHolder = (BaseHolder) holder;
            viewHolder.checkState.setVisibility(mIsInCheckState ? View.VISIBLE : View.GONE);
            if (mIsInCheckState) {
                // Membership uses equals on the items, so an item must compare equal across
                // rebinds to stay checked; the tag links the checkbox back to its item for
                // onClick.
                boolean selected = mSelectedItem.contains(data);
                viewHolder.checkState.setSelected(selected);
                viewHolder.checkState.setTag(R.id.multi_check_box, data);
                viewHolder.checkState.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.checkbox:
                T data = (T) v.getTag(R.id.multi_check_box);
                if (data != null) {
                    if (mSelectedItem.contains(data)) {
                        mSelectedItem.remove(data);
                        v.setSelected(false);
                    } else {
                        //如果数量未超出限制
                        if (mMaxSelectedCount != -1) {
                            // At the limit a click on an unselected item is ignored without
                            // calling onCheckStateChanged; with a maximum of 3 and 3 selected,
                            // only deselecting works.
                            if (mSelectedItem.size() == mMaxSelectedCount) return;
                        }
                        mSelectedItem.add(data);
                        v.setSelected(true);
                    }
                    onCheckStateChanged();
                    notifyDataSetChanged();
                }
                break;
        }
    }

    protected abstract T getItem(int position);


    /**
     * Called when an item's selected state changes
     */
    protected void onCheckStateChanged() {

    }


    public void switchEditState() {
        mIsInCheckState = !mIsInCheckState;
        if (!mIsInCheckState) {
            clear();
        }
        notifyDataSetChanged();
    }


    public static class BaseHolder extends RecyclerView.ViewHolder {

        public View checkState;

        public BaseHolder(View itemView) {
            super(itemView);
            // The item layout must contain a view with id android.R.id.checkbox, since
            // onBindViewHolder uses it and onClick matches on that id.
            checkState = itemView.findViewById(android.R.id.checkbox);
        }
    }
}
