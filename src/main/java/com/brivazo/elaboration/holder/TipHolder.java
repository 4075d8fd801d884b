/*
 * Static tip block: initViews looks up three text views and fills them from fixed string
 * resources, and the Builder names the layout. Nothing is bound per item; ItemTip.onShow sets the
 * click handling.
 */
package com.brivazo.elaboration.holder;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

public class TipHolder extends RecyclerViewHolder {


    private GDTextView mTextOne;
    private GDTextView mTextTwo;
    private GDTextView mTextThree;

    public TipHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        this.mTextOne = (GDTextView) layout.findViewById(R.id.tips_one);
        this.mTextTwo = (GDTextView) layout.findViewById(R.id.tips_two);
        this.mTextThree = (GDTextView) layout.findViewById(R.id.tips_three);

        // The texts are set only here, so every reuse of the holder shows the same three tips.
        mTextOne.setText(R.string.tips_one);
        mTextTwo.setText(R.string.tips_two);
        mTextThree.setText(R.string.tips_three);

    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        protected int getLayoutId() {
            return R.layout.elaboration_tip_layout;
        }

    }

}
