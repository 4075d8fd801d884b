/*
 * Shows one tab's brands as a list with an alphabet sidebar, and records views and taps. The owner
 * calls setData before the view exists. onViewCreated then builds the letter index from the
 * filtered items and refreshes the adapter. Touching a sidebar letter jumps the list to that
 * letter's first row and remembers it, while scrolling moves the sidebar highlight to the letter
 * of the top visible row. Each bound row adds an exposure entry to a collector that onStop shuts
 * down, and each tap sends a click event and routes to the brand page.
 */
package com.brivazo.brand.library;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.profile.widget.GDSideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandListFragment extends GDBaseFragment {

    private ListView mListView;
    private BrandAdapter mAdapter;
    private GDSideBar mSideBar;
    /**
     * List position chosen from the sidebar; the scroll listener reads it once the list can scroll
     * no further.
     */
    private int mCursorPos = 0;
    /**
     * Items of this tab only, filled by setData and read by both the adapter and the letter index
     * builder.
     */
    private List<BrandItem> mData = new ArrayList<BrandItem>();
    /**
     * Maps each uppercased first letter to the list position where its run of items starts; it is
     * handed to the sidebar together with the letter order.
     */
    private HashMap<Character, Integer> letter2IndexMap = new HashMap<Character, Integer>(0);

    /**
     * Tab position, sent as the tableid value in both exposure and click events.
     */
    private int mTabId = 0;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (mData == null || mData.isEmpty()) {
                return;
            }
            if (mData == null || mSideBar == null) {
                return;
            }
            // The top row decides the highlighted letter, and position 0 leaves the highlight as
            // it was. Example: with 30 rows, 10 of them visible and the list at its end,
            // firstVisibleItem is 20, so after touching the letter at row 25 the highlight stays
            // on row 25's letter instead of falling back to row 20's.
            if (firstVisibleItem > 0 && mData.size() > firstVisibleItem) {
                String letter = "";
                // At the end of the list the sidebar keeps the letter that was touched
                if (mCursorPos > firstVisibleItem && firstVisibleItem == (totalItemCount - visibleItemCount)) {
                    letter = mData.get(mCursorPos).getLetter();
                } else {
                    letter = mData.get(firstVisibleItem).getLetter();
                }

                if (!TextUtils.isEmpty(letter)) {
                    // The first character is uppercased so it matches the keys built in
                    // setSideBarIndexData.
                    mSideBar.setSelection(letter.toUpperCase().charAt(0));
                }

            }
        }
    };

    /**
     * Arguments stay empty; the brands arrive through setData, not through the bundle.
     */
    public static BrandListFragment newInstance() {
        BrandListFragment fragment = new BrandListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_list, container, false);
        mListView = (ListView) view.findViewById(R.id.brand_list);
        mAdapter = new BrandAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(scrollListener);
        mSideBar = (GDSideBar) view.findViewById(R.id.sidebar);
        mSideBar.setDefaultSelectColor(Color.argb(0xff, 0x34, 0xD7, 0xC6));
        mSideBar.setDeFaultTextSize(ScreenTools.instance().dip2px(10));
        mSideBar.setOnTouchingLetterChangedListener(new GDSideBar.OnTouchingLetterChangedListener() {
            @TargetApi(21)
            @Override
            public void onTouchingLetterChanged(int s) {
                // Negative values are ignored. Any other value is a list position that becomes the
                // selection and is kept for the scroll listener.
                if (s >= 0) {
                    mCursorPos = s;
                    mListView.setSelection(s);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after setData has filled mData, so the sidebar and list show that tab's items.
        updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the exposure collector that getView has been feeding.
        if (mVegetaglassExp != null) {
            mVegetaglassExp.shutdown();
        }
    }

    public void setData(final List<BrandItem> data, final String typeId, int tabId) {
        // The tab id is stored even when the call returns early below, and in that case the
        // previous items are kept.
        mTabId = tabId;
        if (data == null || typeId == null) {
            return;
        }
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
        }
        // "-1" keeps every brand, and any other value keeps only items whose type id equals it.
        // Nothing is redrawn here; the list picks the data up when updateView runs.
        if ("-1".equals(typeId)) {
            mData.addAll(data);
        } else {
            for (int i = 0; i < data.size(); i++) {
                BrandItem item = data.get(i);
                if (typeId.equals(item.getTypeId())) {
                    mData.add(item);
                }
            }
        }
    }

    private void updateView() {
        setSideBarIndexData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class BrandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BrandItem item = mData.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.brand_list_item_view, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setData(item, position);

            // Every bind of a row records an exposure keyed by the item id, with its city, tab,
            // brand and position.
            Map<String, Object> expMap = new HashMap<>();
            expMap.put("cityid", CityUtils.getLastCityId());
            expMap.put("tableid", mTabId);
            expMap.put("channelid", "");
            expMap.put("brandid", item.getBrandId());
            expMap.put("location", 0);
            expMap.put("index", position);

            mVegetaglassExp.add(item.getId(), expMap);
            return convertView;
        }
    }

    /**
     * Caches a row's views and the item currently bound to it, so the click listener created once
     * per row view acts on whatever item the row shows now.
     */
    private class ViewHolder {

        public GDImageView mImageView;
        public GDTextView mTextView;
        private BrandItem mData;
        private int mPosition;

        public ViewHolder(View view) {
            mImageView = (GDImageView) view.findViewById(R.id.imageView);
            mTextView = (GDTextView) view.findViewById(R.id.brand_title_txt);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows with no item or an empty id ignore taps.
                    if (mData != null && !TextUtils.isEmpty(mData.getId())) {
                        Map<String, Object> clickMap = new HashMap<>();
                        clickMap.put("cityid", CityUtils.getLastCityId());
                        clickMap.put("tableid", mTabId);
                        clickMap.put("brandid", mData.getBrandId());
                        clickMap.put("location", 0);
                        clickMap.put("index", mPosition);
                        GDVegetaglass.instance().event("000010012", clickMap);
                        GDRouter.toUriAct(view.getContext(), "mogu://brandMuseum?brandId=" + mData.getBrandId());
                    }
                }
            });
        }

        public void setData(final BrandItem data, int position) {
            mData = data;
            mPosition = position;
            mImageView.setImageUrl(data.getListBackground());
            // An empty title leaves the text already in the view, which on a recycled row is the
            // earlier item's title.
            if (!TextUtils.isEmpty(data.getTitle())) {
                mTextView.setGDText(data.getTitle());
            }
        }
    }

    /**
     * Exposure collector for the rows; it is created with the fragment and shut down in onStop.
     */
    private GDVegetaglassExp mVegetaglassExp = new GDVegetaglassExp("000010013");


    /**
     * Walks the items in order and starts a new sidebar entry whenever the first letter differs
     * from the previous entry, skipping null items and empty letters. Example: letters a, A, b, C
     * give entries A, B, C mapped to 0, 2, 3. A letter that comes back after another letter is
     * added again, and its map entry moves to the later position.
     */
    private void setSideBarIndexData() {
        List<Character> letters = new ArrayList<Character>();
        int preLetterIndex = -1;
        char letter;
        for (int index = 0; index < mData.size(); index++) {
            BrandItem item = mData.get(index);
            if (item == null) {
                continue;
            }
            String letterString = item.getLetter();
            if (TextUtils.isEmpty(letterString)) {
                continue;
            }
            letter = letterString.toUpperCase().charAt(0);
            if (preLetterIndex == -1 || letters.get(preLetterIndex) != letter) {
                letters.add(letter);
                letter2IndexMap.put(letter, index);
                preLetterIndex++;
            }
        }
        mSideBar.setData(letter2IndexMap, letters);
    }
}
