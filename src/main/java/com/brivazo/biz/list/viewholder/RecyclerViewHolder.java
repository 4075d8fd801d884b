/*
 * A base holder whose constructor calls the abstract initViews before any subclass constructor
 * body runs. Subclass fields set in initViews must be declared without initializers, which run
 * afterwards and would overwrite them.
 */
package com.brivazo.biz.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the list framework. The constructor finds the views at once, so subclass fields are
 * ready as soon as the holder exists; each subclass nests a Builder that names its layout.
 */
public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    protected abstract void initViews(View layout);

    /**
     * Nested in the holder class it builds: ItemFactory inflates getLayoutId() and passes the view
     * to the enclosing holder's (View) constructor.
     */
    public static abstract class IBuilder {
        protected abstract int getLayoutId();
    }
}
