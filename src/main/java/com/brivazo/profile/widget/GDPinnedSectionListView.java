/*
 * A ListView that only defines the adapter contract: a PinnedSectionListAdapter answers, per view
 * type, whether rows of that type are section rows and whether they need pinning.
 */
package com.brivazo.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: a ListView whose adapter marks the section (letter) rows by view type.
 */
public class GDPinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);

        boolean isSectionNeedPinned(int viewType);
    }

    public GDPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
