/*
 * Binds Subscribe entries to list rows and opens a blogger page when a row is tapped. The
 * presenter pushes data through update: op type 1 replaces the rows via setData and op type 2
 * appends a page via addData, and each ends in notifyDataSetChanged. Every bound row stores its
 * Subscribe as a view tag keyed by the avatar id, and the shared click listener reads that tag
 * back to build the route.
 */
package com.brivazo.mine.subscribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.mine.interfaces.GDMineObserver;

import java.util.ArrayList;
import java.util.List;

public class GDMySubscribeAdapter extends RecyclerView.Adapter implements GDMineObserver<SubscribeList>{

    private Context mContext;

    /**
     * Starts as an empty list and is only cleared or appended to, never reassigned, so
     * getItemCount returns 0 before any data arrives.
     */
    private List<Subscribe> mSubscibeData = new ArrayList<Subscribe>();

    public GDMySubscribeAdapter(Context context){
        this.mContext = context;
    }

    public GDMySubscribeAdapter(Context context, List<Subscribe> subscribeData) {
        this.mContext = context;
        setSubscribeData(subscribeData);
        notifyDataSetChanged();
    }

    public void setData(SubscribeList listData) {
        setSubscribeData(listData.getList());
        notifyDataSetChanged();
    }

    /**
     * Expects a non-null list; an empty page leaves both the rows and the view untouched.
     */
    public void addData(List<Subscribe> list){
        if(list.size() > 0){
            mSubscibeData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows only for a non-empty list, so a null or empty first page keeps the earlier
     * items: with rows A and B shown, setData with an empty list still shows A and B.
     */
    private void setSubscribeData(List<Subscribe> list) {
        if (list != null && list.size() > 0) {
            if (mSubscibeData != null) {
                mSubscibeData.clear();
            }
            mSubscibeData.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but with attach false, because
        // RecyclerView adds the row itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_subscribe_list, parent, false);
        convertView.setOnClickListener(onClickListener);
        ViewHolderContent viewHolderContent = new ViewHolderContent(convertView);
        return viewHolderContent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
        if (mSubscibeData != null){
            Subscribe data = mSubscibeData.get(position);
            viewHolderContent.loadData(data);
        }
    }

    @Override
    public int getItemCount() {
        return mSubscibeData == null ? 0 : mSubscibeData.size();
    }

    @Override
    public void update(SubscribeList data, int opType) {
        // Op types other than 1 and 2 are ignored.
        switch (opType){
            case 1:
                setData(data);
                break;
            case 2:
                addData(data.getList());
                break;
        }
    }

    private static class ViewHolderContent extends RecyclerView.ViewHolder {
        public View mConvertView;
        public GDImageView mAvatar;
        public GDTextView mName;
        public GDTextView mDes;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mAvatar = (GDImageView) itemView.findViewById(R.id.mysubscribe_img_avatar);
            mName = (GDTextView) itemView.findViewById(R.id.mysubscribe_tv_name);
            mDes = (GDTextView) itemView.findViewById(R.id.mysubscribe_tv_des);

        }

        public void loadData(Subscribe data){
            mAvatar.setDefaultResId(R.drawable.home_mine_head_icon);//加载失败默认头像
            mAvatar.setCircleImageUrl(data.getAvatar());//圆形加载图片
            // getContent returns bloggerName and getName returns title, so the name view shows
            // bloggerName and the description view shows title.
            mName.setGDText(data.getContent());
            mDes.setGDText(data.getName());
            // View.setTag with a key requires an app resource id; the avatar id serves as that key
            // so the Subscribe does not occupy the row's plain tag.
            itemView.setTag(R.id.mysubscribe_img_avatar, data);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows with no Subscribe tag yet are ignored by the instanceof check.
            Object tag = v.getTag(R.id.mysubscribe_img_avatar);
            if (tag != null && tag instanceof Subscribe){
                Subscribe subscribe = (Subscribe) tag;
                // Builds the blogger route from bloggerId, so a subscription with id 7 opens the
                // route ending in bloggerId=7.
                GDRouter.toUriAct(mContext,"mogu://blogger" + "?bloggerId=" + subscribe.getSubscribeId());
            }
        }
    };
}
