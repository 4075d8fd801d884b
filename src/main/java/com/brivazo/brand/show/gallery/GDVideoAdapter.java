/*
 * RecyclerView adapter listing NewsItem titles in mine_subscribe_brand_list rows. It owns its own
 * list: setDataSet replaces the contents and addDataSet appends, and both notify the view. Each
 * bound row stores its NewsItem as a view tag keyed by the avatar id. The single shared click
 * listener reads that tag back.
 */
package com.brivazo.brand.show.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.List;

public class GDVideoAdapter extends RecyclerView.Adapter {
    private List<NewsItem> mSubscibeData = new ArrayList<NewsItem>();

    private Context mContext;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The avatar id serves only as the tag key. The value is whatever loadData last stored
            // on this row.
            Object object = view.getTag(R.id.mysubscribe_img_avatar);
            if(object != null && object instanceof NewsItem){
                NewsItem info = (NewsItem)object;
            }
        }
    };

    public GDVideoAdapter(Context context) {
        this.mContext = context;
    }

    public GDVideoAdapter(Context context, List<NewsItem> subscribeList) {
        this.mContext = context;
        setSubscribeData(subscribeList);
        notifyDataSetChanged();
    }

    /**
     * listData must be non-null. A null or empty inner list leaves the old items in place, but the
     * view is still notified.
     */
    public void setDataSet(NewsList listData){
        setSubscribeData(listData.getList());
        notifyDataSetChanged();
    }

    public void addDataSet(List<NewsItem> list){
        // list must be non-null; an empty list appends nothing and skips the notify.
        if(list.size() >  0){
            mSubscibeData.addAll(list);
            notifyDataSetChanged();
        }
    }

    private void setSubscribeData(
            List<NewsItem> list) {
        if (list != null && list.size() > 0 ) {
            if( mSubscibeData != null )
            {
                // Clearing before addAll makes a non-empty list replace the old contents instead
                // of appending to them.
                mSubscibeData.clear();
            }
            mSubscibeData.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.mine_subscribe_brand_list, viewGroup, false);
        // Every created row shares the same listener instance and tells items apart only by the
        // tag.
        convertView.setOnClickListener(onClickListener);
        return new ViewHolderContent(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderContent convertView = (ViewHolderContent)holder;
        if (mSubscibeData != null) {
            NewsItem data = mSubscibeData.get(position);
            convertView.loadData(data);
        }
    }

    @Override
    public int getItemCount() {
        return mSubscibeData == null ? 0 : mSubscibeData.size();
    }

    private static class ViewHolderContent extends RecyclerView.ViewHolder {
        public View mConvertView;
        public GDImageView mAvatar;
        public GDTextView mName;

        public ViewHolderContent(View view) {
            super(view);
            this.mConvertView = view;
            this.mAvatar = (GDImageView)view.findViewById(R.id.mysubscribe_img_avatar);
            this.mName = (GDTextView)view.findViewById(R.id.mysubscribe_tv_name);
        }

        public void loadData(NewsItem data){
            this.mName.setGDText(data.getTitle());
            // The tag is rewritten on each bind, so a recycled row reports the item it currently
            // shows.
            itemView.setTag(R.id.mysubscribe_img_avatar,data);
        }
    }
}
