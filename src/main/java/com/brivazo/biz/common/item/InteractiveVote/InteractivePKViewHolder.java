/*
 * Recycler view holder for the PK vote card. Its builder supplies the interactive_pk_item layout,
 * and initViews wraps the inflated view in an InteractivePKView that binds to it without inflating
 * again.
 */
package com.brivazo.biz.common.item.InteractiveVote;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.common.item.InteractivePKView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class InteractivePKViewHolder extends RecyclerViewHolder {
    public InteractivePKView mView;

    public InteractivePKViewHolder(View view) {
        super(view);
    }

    @Override
    protected void initViews(View view) {
        mView = new InteractivePKView(view);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.interactive_pk_item;
        }
    }
}
