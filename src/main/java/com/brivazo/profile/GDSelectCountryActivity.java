/*
 * Shows a country list grouped under letter headers, with a side bar for jumping between letters.
 * DataThread reads the country JSON from the app's assets off the main thread, stores it in
 * countryRawList, and posts a message to dataHandler. On the main thread the handler builds the
 * grouped rows, passes them and the caller's selected code to the adapter, then builds the side
 * bar index from those rows. Touching the side bar scrolls the list, and scrolling moves the side
 * bar highlight.
 */
package com.brivazo.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.profile.data.CountryInfo;
import com.brivazo.profile.data.CountryModel;
import com.brivazo.profile.utils.AppJsonFileReader;
import com.brivazo.profile.utils.ProfileUtils;
import com.brivazo.profile.widget.GDPinnedSectionListView;
import com.brivazo.profile.widget.GDSideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 国家地区的选择
 */
public class GDSelectCountryActivity extends GDBaseActivity {

    private GDPinnedSectionListView mCountryList = null;
    private GDSelectCountryAdapter mAdapter = null;
    private GDSideBar mSideBar;
    private ArrayList<CountryInfo> countryInfoList;
    private List<CountryModel> countryRawList;
    /**
     * Records the first letters that already have a header row. It is never cleared, so it keeps
     * its entries for the activity's lifetime.
     */
    private Map<Character, Boolean> hasLetter = new HashMap<>();
    /**
     * The row last chosen from the side bar. onScroll uses it when the list cannot scroll far
     * enough to bring that row to the top.
     */
    private int mCursorPos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_act_select_country);

        mTitleBar.getTitleV().setText(getResources().getString(R.string.country));

        initView();
        initData();
        pageEvent("mogu://countryList");
    }

    /**
     * Walks the grouped rows and records each letter where the uppercased first character changes,
     * together with the index of its first row. For example, rows A-header(0), Afghanistan(1),
     * Albania(2), B-header(3) map A to 0 and B to 3. Only adjacent repeats are merged, so the rows
     * must already be grouped.
     */
    private void setSideBarIndexData() {
        HashMap<Character, Integer> letter2IndexMap = new HashMap<>(0);
        List<Character> letters = new ArrayList<>();
        int preLetterIndex = -1;
        for (int i = 0; i < countryInfoList.size(); i++) {
            CountryInfo item = countryInfoList.get(i);
            if (null != item) {
                String letterString = item.getAlphabet();
                if (!TextUtils.isEmpty(letterString)) {
                    char letter = letterString.toUpperCase().charAt(0);
                    if (preLetterIndex == -1 || letters.get(preLetterIndex) != letter) {
                        letters.add(letter);
                        letter2IndexMap.put(letter, i);
                        preLetterIndex++;
                    }
                }
            }
        }

        mSideBar.setData(letter2IndexMap, letters);
    }

    private void initView() {
        mCountryList = (GDPinnedSectionListView) findViewById(R.id.country_list);

        mSideBar = (GDSideBar) findViewById(R.id.sidebar);
        mSideBar.setDefaultColor(Color.GRAY);
        mSideBar.setOnTouchingLetterChangedListener(new GDSideBar.OnTouchingLetterChangedListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onTouchingLetterChanged(int position) {
                // Negative positions are ignored.
                if (position >= 0) {
                    mCursorPos = position;
                    mCountryList.setSelection(position);
                }
            }

        });

        mCountryList.setOnScrollListener(scrollListener);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // Nothing updates until data exists. Row 0 at the top never updates the highlight,
            // because firstVisibleItem must be above 0.
            if (countryRawList != null && !countryRawList.isEmpty() && mCountryList != null && mSideBar != null
                    && firstVisibleItem > 0
                    && countryInfoList.size() > firstVisibleItem) {
                String letter;
                // At the bottom, firstVisibleItem equals totalItemCount minus visibleItemCount.
                // For example, with 100 rows and 10 visible, tapping a letter at row 95 can only
                // bring row 90 to the top, so row 95 decides the letter instead of row 90.
                if (mCursorPos > firstVisibleItem && firstVisibleItem == totalItemCount - visibleItemCount) {
                    letter = countryInfoList.get(mCursorPos).getAlphabet();
                } else {
                    letter = countryInfoList.get(firstVisibleItem).getAlphabet();
                }
                if (!TextUtils.isEmpty(letter)) {
                    mSideBar.setSelection(letter.toUpperCase().charAt(0));
                }
            }
        }
    };

    private void initData() {
        mAdapter = new GDSelectCountryAdapter(this);

        mCountryList.setAdapter(mAdapter);

        // Starting the thread is wrapped so that any exception there is swallowed.
        try {
            DataThread dataThread = new DataThread();
            dataThread.start();
        } catch (Exception e) {
        }

    }

    /**
     * Created without a Looper argument while the activity is constructed, so it handles messages
     * on the main thread and may touch views. obtainMessage() gives what 0, which is the message
     * onDestroy removes.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String selectCountryCode = getIntent().getStringExtra("selectCounrtyCode");
            //保存选中的国家code
            mAdapter.setSelectCountryCode(selectCountryCode);
            mAdapter.setData(generateCountryInfoList(countryRawList));
            // Must follow setData, whose generateCountryInfoList call creates the countryInfoList
            // this method walks.
            setSideBarIndexData();
        }
    };

    class DataThread extends Thread {
        @Override
        public void run() {

            // Reads the country list from the bundled assets JSON file
            Context context = getBaseContext();
            String jsonStr = AppJsonFileReader.getJson(context, ProfileUtils.getAssetsName());
            AppJsonFileReader.setListCountry(jsonStr);
            // The parsed list is kept for dataHandler to read on the main thread.
            countryRawList = AppJsonFileReader.setListCountry(jsonStr);

            dataHandler.sendMessage(dataHandler.obtainMessage());
        }
    }

    /**
     * Inserts a header row before the first country with each new index letter, assuming countries
     * with the same letter are adjacent. For example, Albania(A), Algeria(A), Bahamas(B) become
     * A-header, Albania, Algeria, B-header, Bahamas. The index must be non-empty, because its
     * first character is read.
     */
    private ArrayList<CountryInfo> generateCountryInfoList(List<CountryModel> countryRawList) {
        countryInfoList = new ArrayList<>();

        if (countryRawList != null) {
            for (int i = 0; i <= countryRawList.size() - 1; i++) {
                CountryModel countryItem = countryRawList.get(i);
                if (countryItem != null) {
                    /* 首先获得国家名 */
                    String countryName = countryItem.getName();
                    /* 获得国家区号 */
                    String countryNum = countryItem.getCode();
                    /* 获得第一个字母 */
                    String alphabet = countryItem.getIndex();
                    /* hasMap中是否有某个字母 */
                    if (!hasLetter.containsKey(alphabet.charAt(0))) {
                        hasLetter.put(alphabet.charAt(0), true);
                        CountryInfo alphabetInfo = new CountryInfo(alphabet);
                        /* countryInfoList中添加此新字母 */
                        countryInfoList.add(alphabetInfo);
                    }
                    /* 新建一个CountryInfo对象并初始化 */
                    CountryInfo country = new CountryInfo(countryName, countryNum, alphabet);
                    /* countryInfoList中添加此对象 */
                    countryInfoList.add(country);
                }
            }
        }

        return countryInfoList;
    }

    private void insertCountryInfo(CountryInfo countryInfo) {
        if (countryInfoList != null && countryInfo != null) {
            int insertIndex = -1;
            for (int i = 0; i < countryInfoList.size(); i++) {
                CountryInfo item = countryInfoList.get(i);
                if (item.getType() == 0
                        && item.getAlphabet().toLowerCase(Locale.getDefault())
                        .equals(countryInfo.getAlphabet().toLowerCase(Locale.getDefault()))) {
                    insertIndex = i + 1;
                    break;
                }
            }

            if (insertIndex >= 0) {
                countryInfoList.add(insertIndex, countryInfo);
            }
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dataHandler != null) {
            // Drops a pending what-0 message so the list is not built after the activity is
            // destroyed.
            dataHandler.removeMessages(0);
        }
    }
}
