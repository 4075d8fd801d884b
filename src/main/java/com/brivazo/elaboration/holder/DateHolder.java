/*
 * Row holder for a date item: it shows the NewsItem title as the date text. It hides the second
 * text line when GDTextView.isChineseLang is false. Its Builder supplies the layout the holder is
 * built from.
 */
package com.brivazo.elaboration.holder;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

public class DateHolder extends RecyclerViewHolder {

    private GDTextView mTextDate;
    private GDTextView mTextElaboration;

    public DateHolder(View itemView) {
        super(itemView);
    }

    /**
     * Uses mTextDate, which initViews sets, so initViews must run before this method.
     */
    public void setData(NewsItem data) {
        mTextDate.setText(data.getTitle());
    }

    @Override
    protected void initViews(View layout) {
        this.mTextDate = (GDTextView) layout.findViewById(R.id.item_date);
        this.mTextElaboration = (GDTextView) layout.findViewById(R.id.date_elaboration);

        if(!GDTextView.isChineseLang){
            mTextElaboration.setVisibility(View.GONE);
        }

    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        protected int getLayoutId() {
            return R.layout.elaboration_date_layout;
        }
    }
}
