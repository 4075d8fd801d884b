/*
 * RecyclerView adapter for the notes list. It shows either one empty-state row or one row per
 * NoteItem. While mData is empty, getItemCount reports 1 and getItemViewType reports EMPTY_LAYOUT,
 * so the empty layout fills one row whose holder carries ISwipeDisabled. Normal rows show the
 * cover, title and update date. Tapping a row routes to the note's page, and the share icon builds
 * a share link. Every data change triggers a full notifyDataSetChanged.
 */
package com.brivazo.mine.stylenotes;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixronex.utils.MGInfo;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.profile.widget.swipelist.ISwipeDisabled;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GDStyleNotesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts empty rather than null. setData replaces it only with a non-empty list, and stores
     * that list itself instead of copying it.
     */
    private List<NoteItem> mData = new ArrayList<NoteItem>();
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int EMPTY_LAYOUT = 0;
    private int NORMAL_LAYOUT = 1;

    public GDStyleNotesAdapter(Context context, List<NoteItem> data) {
        this.mContext = context;
        setData(data);
    }

    public GDStyleNotesAdapter(Context context) {
        this(context, null);
    }

    public void setData(List<NoteItem> data) {
        // Null or empty input keeps the current list but still notifies.
        if (data != null && data.size() > 0) {
            mData = data;
        }
        notifyDataSetChanged();
    }

    public void addData(List<NoteItem> data) {
        // Null or empty input is skipped without any notification.
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // Once cleared, the adapter reports the single empty-state row.
        mData.clear();
        notifyDataSetChanged();
    }

    public void removeData(int positon) {
        if (null == mData || mData.isEmpty()) {
            return;
        }
        // The list is non-empty at this point, so getItemCount equals mData.size(); a position at
        // or beyond it is ignored.
        int size = getItemCount();
        if (positon < size) {
            mData.remove(positon);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder holder;
        // i is the view type from getItemViewType, not a position.
        if (i == EMPTY_LAYOUT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.mine_style_note_empty, viewGroup, false);
            holder = new EmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.mine_style_note_item, viewGroup, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The empty-state row has no data to bind.
        if (getItemViewType(position) == EMPTY_LAYOUT) {
            return;
        }

        if (viewHolder == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        final NoteItem mItemData = mData.get(position);
        //First item shows the time image, the others a dot
        if (position == 0) {
            holder.mImageTime.setVisibility(View.VISIBLE);
            holder.mImageDot.setVisibility(View.GONE);
        } else {
            holder.mImageDot.setVisibility(View.VISIBLE);
            holder.mImageTime.setVisibility(View.GONE);
        }
        holder.mNotePic.setImageUrl(mItemData.getImageUrl());
        holder.mNoteTitle.setText(mItemData.getTitle());
        // The date shown is the update time from getDate(), formatted by
        // TimeUtils.getDateWithLang.
        holder.mNoteTime.setText(TimeUtils.getDateWithLang(mItemData.getDate()));

        // The click listeners keep the position from bind time and read mData again when clicked.
        holder.mNoteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteItem item = mData.get(position);
                GDShareApiHelper helper = new GDShareApiHelper();
                String subContent = mContext.getResources().getString(R.string.share_note);
                // The link is the item's share URL plus type=1, note id, cover URL and title as
                // query values, appended as they are. For example, id "7" gives
                // "...?type=1&noteId=7&cover=...&title=...".
                String link = item.getLinkUrl()+"?type=1"+
                        "&noteId="+mData.get(position).getId()+"&cover="+mData.get(position).getImageUrl()+"&title="+mData.get(position).getTitle();
                // The cast to Activity needs the adapter to be built with an Activity context, as
                // GDStyleNotesActivity does.
                helper.toShare(2, mData.get(position).getId(), mData.get(position).getRcm(), (Activity)mContext, item.getTitle(), item.getContent(), subContent, item.getImageUrl(), link,
                        view.getRootView());
            }
        });

        ((ViewHolder) viewHolder).mConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row page uses type=1 with noteId and cover, while the gallery paths use
                // type=0 with coverId.
                String url = "http://app.notes.example/h5/view.html" + "?_uid=" + GDUserManager.getInstance().getUid() + "&type=1&sign=" + GDUserManager.getInstance().getSign() + "&noteId=" + mData.get(position).getId() + "&cover=" + mData.get(position).getImageUrl() + "&_newdid=" + MGInfo.getDeviceId();
                GDRouter.toUriAct(mContext, "mogu://FashionNoteEdit?url=" + URLEncoder.encode(url) + "&title=" + mData.get(position).getTitle());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Never 0: a null or empty list yields 1 row for the empty state. For example, 0 notes
        // gives 1 and 3 notes give 3.
        return mData == null || mData.size() == 0 ? 1 : mData.size();

    }

    public List<NoteItem> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether data is empty, so all positions share one type at any
        // moment.
        return (mData == null || mData.size() == 0) ? EMPTY_LAYOUT : NORMAL_LAYOUT;
    }

    /**
     * Finds the row's child views once, when the holder is created; mConvertView is the row root,
     * used as the tap target.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        public GDImageView mNotePic;
        public GDTextView mNoteTitle;
        public GDTextView mNoteTime;
        public ImageView mNoteShare;
        public ImageView mImageTime;
        public ImageView mImageDot;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mConvertView = itemView;
            this.mNotePic = (GDImageView) itemView.findViewById(R.id.note_page);
            this.mNoteTitle = (GDTextView) itemView.findViewById(R.id.note_title);
            this.mNoteTime = (GDTextView) itemView.findViewById(R.id.note_time);
            this.mImageTime = (ImageView) itemView.findViewById(R.id.image_time);
            this.mImageDot = (ImageView) itemView.findViewById(R.id.image_dot);
            this.mNoteShare = (ImageView) itemView.findViewById(R.id.note_share);
        }
    }

    /**
     * Holds no views; it only carries the ISwipeDisabled marker for the swipe list.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder implements ISwipeDisabled {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
