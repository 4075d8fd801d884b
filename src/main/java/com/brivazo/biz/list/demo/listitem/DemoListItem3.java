/*
 * Row type TYPE_DEFAULT_3: shows a ModelContent3's name and age in a ListItemViewHolder3.
 */
package com.brivazo.biz.list.demo.listitem;

import static com.brivazo.biz.list.demo.DemoFragment.TYPE_DEFAULT_3;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.demo.data.ModelContent3;
import com.brivazo.biz.list.demo.viewholder.ListItemViewHolder3;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

/**
 * getViewType returns this type, and holder names the builder class paired with it.
 */
@ViewHolder(type = TYPE_DEFAULT_3, holder = ListItemViewHolder3.Builder.class)
public class DemoListItem3 extends Item<ModelContent3> {

    /**
     * 不建议在这里做一些耗时耗内存的操作，比如 Bitmap 的创建，请求网络等等
     */
    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        ListItemViewHolder3 vBHolder = (ListItemViewHolder3) holder;
        vBHolder.nameView.setText(data.getName());
        // String.valueOf keeps the int age from going to TextView.setText(int), which would treat
        // it as a string resource id.
        vBHolder.ageView.setText(String.valueOf(data.getAge()));
    }

}
