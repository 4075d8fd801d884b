/*
 * Shows countries grouped under letter rows, with a letter sidebar for jumping, and returns the
 * picked country through GDSelectCountryAdapter. DataThread reads the country JSON asset off the
 * main thread into countryRawList and then posts to dataHandler. On the main thread, dataHandler
 * builds countryInfoList, hands it to the adapter and builds the sidebar index from it. Touching
 * the sidebar scrolls the list, and scrolling the list moves the sidebar highlight; mCursorPos
 * links the two.
 */
package com.brivazo.profile.myinfo.address;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.profile.myinfo.address.data.CountryInfo;
import com.brivazo.profile.myinfo.address.data.CountryModel;
import com.brivazo.profile.utils.AppJsonFileReader;
import com.brivazo.profile.utils.ProfileUtils;
import com.brivazo.profile.widget.GDPinnedSectionListView;
import com.brivazo.profile.widget.GDSideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GDSelectCountryActivity extends GDBaseActivity{
	private GDPinnedSectionListView mCountryList = null;

	private GDSelectCountryAdapter mAdapter = null;

	private ArrayList<CountryInfo> countryInfoList;

	private List<CountryModel> countryRawList;

	/**
	 * Leading characters that already have a letter row. It is a field, so it persists across
	 * generateCountryInfoList calls.
	 */
	private Map<Character, Boolean> hasLetter = new HashMap<>();

	private GDSideBar mSideBar;

	/**
	 * Last list position chosen from the sidebar; onScroll uses it when the list cannot scroll
	 * that row to the top.
	 */
	private int mCursorPos = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_act_select_country);
		mTitleBar.getTitleV().setText(
				getResources().getString(R.string.title_country));
		initView();
		initData();
		pageEvent("mogu://countryList");

	}
    /**
     * Records each letter once, at the first position whose upper-cased leading character differs
     * from the last recorded letter, so the sidebar jumps to the start of each run. Example: an A
     * row, two A countries and then a B row give A→0 and B→3. Must run after
     * generateCountryInfoList has set countryInfoList.
     */
    private void setSideBarIndexData(){
        HashMap<Character, Integer> letter2IndexMap = new HashMap<>(0);
        List<Character> letters = new ArrayList<>();
        int preLetterIndex = -1;
        for (int index = 0; index < countryInfoList.size(); index++) {
            CountryInfo item = countryInfoList.get(index);
            if (item != null) {
                String letterString = item.getAlphabet();
                if (!TextUtils.isEmpty(letterString)) {
                    char letter = letterString.toUpperCase().charAt(0);
                    if(preLetterIndex == -1 ||
                            letters.get(preLetterIndex) != letter){
                        letters.add(letter);
                        letter2IndexMap.put(letter, index);
                        preLetterIndex++;
                    }
                }
            }
        }
        mSideBar.setData(letter2IndexMap, letters);
    }
	private void initView() {
		mCountryList = (GDPinnedSectionListView) findViewById(R.id.country_list);
        mSideBar = (GDSideBar)findViewById(R.id.sidebar);
        mSideBar.setDefaultSelectColor(Color.argb(255, 52, 215, 198));
        mSideBar.setDeFaultTextSize(ScreenTools.instance().dip2px(10));
        mSideBar.setDefaultColor(Color.GRAY);
        mSideBar.setOnTouchingLetterChangedListener(new GDSideBar.OnTouchingLetterChangedListener() {
            @TargetApi(21)
            @Override
            public void onTouchingLetterChanged(int position) {
                // Negative positions are ignored and leave both the list and mCursorPos unchanged.
                if (position >= 0){
                    mCursorPos = position;
                    mCountryList.setSelection(position);
                }

            }
        });
        mCountryList.setOnScrollListener(scrollListener);

	}

	private void initData() {
		mAdapter = new GDSelectCountryAdapter(this);
		mCountryList.setAdapter(mAdapter);
		try{
			new DataThread().start();
		}catch (Exception e){
		}
	}

	class DataThread extends Thread {
		public void run() {
			String jsonStr = AppJsonFileReader.getJson(getBaseContext(), ProfileUtils.getAssetsName());
			AppJsonFileReader.setListCountry(jsonStr);
			countryRawList = AppJsonFileReader.setListCountry(jsonStr);
			dataHandler.sendMessage(dataHandler.obtainMessage());
		}

	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views. DataThread's empty message has what 0, which
	 * onDestroy removes.
	 */
	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The currently chosen country code arrives from GDCountryAndAreaActivity under this
			// key.
			String selectCountryCode = getIntent().getStringExtra("selectCounrtyCode");
			mAdapter.setSelectCountryCode(selectCountryCode);
			mAdapter.setData(generateCountryInfoList(countryRawList));
            setSideBarIndexData();
		}
	};
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (countryRawList != null && !countryRawList.isEmpty()
                    && mCountryList != null && mSideBar != null) {
                if(firstVisibleItem > 0 && countryInfoList.size() > firstVisibleItem) {
                    String letter;
                    // At the bottom of the list the touched row cannot reach the top, so the
                    // highlight follows mCursorPos. Example: with 200 rows, 10 visible and row 195
                    // touched, the first visible row is 190, but row 195's letter is highlighted.
                    if(mCursorPos > firstVisibleItem &&
                            firstVisibleItem == totalItemCount - visibleItemCount){
                        letter = countryInfoList.get(mCursorPos).getAlphabet();
                    }else{
                        letter =  countryInfoList.get(firstVisibleItem).getAlphabet();
                    }
                    if(!TextUtils.isEmpty(letter)){
                        mSideBar.setSelection(letter.toUpperCase().charAt(0));
                    }
                }
            }
        }
    };

	/**
	 * 生成国家名称和区号列表
	 */
	private ArrayList<CountryInfo> generateCountryInfoList(
            List<CountryModel> model) {
		// Builds a fresh list on each call and stores it in countryInfoList, which the sidebar
		// index and onScroll read.
		countryInfoList = new ArrayList<>();
		CountryInfo alphabetInfo;
		CountryInfo countryInfo;
		String countryName;
		String countryNum;
		String alphabet;
		if (model != null) {
			for (int i = 0; i <= model.size() - 1; i++) {
				CountryModel  countryItem = model.get(i);
				if(countryItem != null){
					countryName = countryItem.getName();
					countryNum = countryItem.getCode();
					alphabet = countryItem.getIndex();
					// Adds a one-argument CountryInfo carrying only the index string before the
					// first country of each new leading character. The input must be grouped by
					// index, and each index must be non-empty, or a later run of the same letter
					// gets no row.
					if (!hasLetter.containsKey(alphabet.charAt(0))) {
						hasLetter.put(alphabet.charAt(0), true);
						alphabetInfo = new CountryInfo(alphabet);
						countryInfoList.add(alphabetInfo);
					}
					countryInfo = new CountryInfo(countryName, countryNum, alphabet);
					countryInfoList.add(countryInfo);
				}
			}
		}
		return countryInfoList;
	}

	/**
	 * Places the entry right after the first type-0 row whose alphabet matches, ignoring case.
	 * With no match, or with a null list or entry, nothing is added.
	 */
	private void insertCountryInfo(CountryInfo modle) {
		if ((countryInfoList == null) || (modle == null)) {
			return;
		}
		int insertIndex = -1;
		for (int i = 0; i < countryInfoList.size(); i++) {
			CountryInfo cm = countryInfoList.get(i);
			if (cm.getType() != 0) {
				continue;
			}
			if (cm.getAlphabet()
					.toLowerCase(Locale.getDefault())
					.equals(modle.getAlphabet()
							.toLowerCase(Locale.getDefault()))) {
				insertIndex = i + 1;
				break;
			}
		}
		if (insertIndex >= 0) {
			countryInfoList.add(insertIndex, modle);
		}
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Drops a load result that is still queued, so setData and the sidebar update do not run
		// after destruction.
		if (dataHandler != null) {
			dataHandler.removeMessages(0);
		}
		super.onDestroy();
	}

}
