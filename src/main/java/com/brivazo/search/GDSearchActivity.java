/*
 * Drives the search screen: while the box is empty it shows search history and, when the presenter
 * supplies any, hot tags; once text is entered the result list takes their place. A search,
 * started from the search button, a history row or a tag, records the keyword in
 * GDSearchHistoryManager, logs an event, and asks GDPagePresenter to load paged results into
 * GDSearchMediaAndNewsAdapter, with first pages replacing and later pages appending.
 * GDSearchPresenter delivers tag and history data back through the IGDSearchView callbacks, and
 * like or subscribe results arrive through onLike. History is written back when the activity is
 * destroyed.
 */
package com.brivazo.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.data.HotTopic;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDEditText;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.adapter.GDSearchHistoryAdapter;
import com.brivazo.search.adapter.GDSearchMediaAndNewsAdapter;
import com.brivazo.search.adapter.GDSearchTagsAdapter;
import com.brivazo.search.manager.GDSearchHistoryManager;
import com.brivazo.search.presenter.GDSearchPresenter;
import com.brivazo.search.task.SearchByKeywordTask;
import com.brivazo.search.task.data.SearchResult;
import com.brivazo.search.view.IGDSearchView;
import com.brivazo.search.widget.GDSearchHistoryFootView;
import com.brivazo.widget.scatteredview.HorizontalScatteredLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDSearchActivity extends GDBaseActivity implements IGDSearchView, View.OnClickListener, IFeatureTarget {

    private View mHotTagLayout;
    private View mHistoryLayout;

    private GDEditText mEditSearch;
    private Button mClearBtn;
    private GDTextView mSearchText;
    private ImageView mBack;

    private GDPageRecycleListView mSearchList;
    private GDSearchMediaAndNewsAdapter mSearchAdapter;

    private HorizontalScatteredLayout mTagListView;
    private GDSearchTagsAdapter mSearchTagAdapter;
    private GDTextView mTagTextTitle;

    private GDTextView mHistoryClear;
    private GDTextView mHistoryTextTitle;
    private View mHistoryLine;
    private GDPageRecycleListView mHistoryList;
    private GDSearchHistoryAdapter mHistoryAdapter;
    private GDSearchHistoryFootView mFootView;

    private GDSearchPresenter mSearchPresenter;
    private GDPagePresenter<SearchResult> pagePresenter;
    private String mKeyword;
    private String mCityId;
    private String mCityName;
    private List<HotTopic> mHotTopic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_layout);
        // initData runs before the adapters are built because the result adapter takes mCityName,
        // and initView must find every view before the adapters are attached to them.
        initData();
        initView();

        mSearchPresenter = new GDSearchPresenter(this);

        mSearchAdapter = new GDSearchMediaAndNewsAdapter(this, this, mCityName);
        mSearchList.setAdapter(mSearchAdapter);

        mSearchTagAdapter = new GDSearchTagsAdapter(this, this);
        mTagListView.setAdapter(mSearchTagAdapter);

        mHistoryAdapter = new GDSearchHistoryAdapter(this);
        mHistoryList.setAdapter(mHistoryAdapter);

        // The presenter answers through setTagData and setHistoryData, which use the tag and
        // history adapters, so both requests come after those adapters exist.
        mSearchPresenter.getTagData();
        mSearchPresenter.getHistoryData();

        // Bound to the result list; startSearch and updateGlobal both rely on it being set here.
        pagePresenter = new GDPagePresenter<>(this, mSearchList);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        mEditSearch = (GDEditText) findViewById(R.id.edit_search);
        mClearBtn = (Button) findViewById(R.id.btn_clear);
        mClearBtn.setOnClickListener(this);
        mClearBtn.setVisibility(View.GONE);

        mBack = (ImageView) findViewById(R.id.search_img_back);
        mBack.setOnClickListener(this);

        mSearchList = (GDPageRecycleListView) findViewById(R.id.search_list_all);

        mSearchList.setEmptyIcon(R.drawable.icon_empty_seach);
        mSearchList.setEmptyText(R.string.list_empty_search);
        // The result list shows only loaded rows: no loading footer, no end footer and no
        // pull-to-refresh header.
        mSearchList.removeLoadingFooter();
        mSearchList.setNeedEndFootView(false);
        mSearchList.setLoadingHeaderEnable(false);

        mSearchText = (GDTextView) findViewById(R.id.search_text);
        mSearchText.setOnClickListener(this);

        mEditSearch.addTextChangedListener(mSearchWatch);

        mHotTagLayout = findViewById(R.id.search_hot_layout);
        mTagListView = (HorizontalScatteredLayout) findViewById(R.id.hot_search_layout);
        mTagTextTitle = (GDTextView) findViewById(R.id.search_hot_text_title);

        mHistoryLayout = findViewById(R.id.search_history_layout);
        mHistoryList = (GDPageRecycleListView) findViewById(R.id.search_history_list);
        mHistoryTextTitle = (GDTextView) findViewById(R.id.search_history_head);
        mHistoryLine = findViewById(R.id.search_line);
        // The history list drops its loading footer and gets the clear-history foot view instead;
        // the clear button is looked up on mFootView rather than on the activity.
        mHistoryList.removeLoadingFooter();
        mFootView = new GDSearchHistoryFootView(this);
        mHistoryList.addFooterView(mFootView);
        mHistoryClear = (GDTextView) mFootView.findViewById(R.id.clear_search_history);
        mHistoryClear.setOnClickListener(this);
        mHistoryList.setLoadingHeaderEnable(false);

        // Starting state: history shown, while results and tags stay hidden until text is typed or
        // setTagData reports tags.
        mClearBtn.setVisibility(View.GONE);
        mSearchList.setVisibility(View.GONE);
        mHotTagLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.VISIBLE);
        mTagListView.setVisibility(View.GONE);
        mTagTextTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every result row on return to the screen; onStop calls shutdown on the same
        // adapter.
        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTagData(List<HotTopic> tagList) {
        // Kept so afterTextChanged can decide whether the tag block comes back when the box is
        // emptied; null or an empty list hides all three tag views.
        this.mHotTopic = tagList;
        if (tagList != null && tagList.size() > 0) {
            mHotTagLayout.setVisibility(View.VISIBLE);
            mTagListView.setVisibility(View.VISIBLE);
            mTagTextTitle.setVisibility(View.VISIBLE);
            mSearchTagAdapter.setTagContent(tagList, null);
            mSearchTagAdapter.expTag();
        } else {
            mHotTagLayout.setVisibility(View.GONE);
            mTagListView.setVisibility(View.GONE);
            mTagTextTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHistoryData(List<String> historyList) {
        // INVISIBLE rather than GONE keeps the space of the heading, divider and clear button in
        // the layout. The list is passed on even when null or empty, so the adapter receives the
        // new state either way.
        if (historyList != null && historyList.size() > 0) {
            mHistoryClear.setVisibility(View.VISIBLE);
            mHistoryTextTitle.setVisibility(View.VISIBLE);
            mHistoryLine.setVisibility(View.VISIBLE);
        } else {
            mHistoryClear.setVisibility(View.INVISIBLE);
            mHistoryTextTitle.setVisibility(View.INVISIBLE);
            mHistoryLine.setVisibility(View.INVISIBLE);
        }
        mHistoryAdapter.setData(historyList, this);
    }

    @Override
    public void notifyHistoryChange() {
        // Both callbacks reload history from the presenter so the list matches what is stored.
        mSearchPresenter.getHistoryData();
    }

    @Override
    public void clearHistorySuccess() {
        mSearchPresenter.getHistoryData();
    }

    @Override
    public void clickHistory(String word) {
        // setText fires mSearchWatch first, which switches to the result view, before the search
        // starts; empty words are ignored.
        if (!TextUtils.isEmpty(word)) {
            mEditSearch.setText(word);
            startSearch(word);
        }
    }

    @Override
    public void clickTag(String tag) {
        // Same flow as clickHistory, for a tapped hot tag.
        if (!TextUtils.isEmpty(tag)) {
            mEditSearch.setText(tag);
            startSearch(tag);
        }
    }

    @Override
    public void showProgressBar() {
        super.showProgress();
    }

    @Override
    public void hideProgressBar() {
        super.hideProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                hideKeyboard();
                // Emptying the box fires the watcher's empty branch, which hides and clears the
                // results and brings back history and any tags.
                mEditSearch.setText("");
                mClearBtn.setVisibility(View.GONE);
                break;
            case R.id.search_img_back:
                hideKeyboard();
                finish();
                break;
            case R.id.search_text: {
                hideKeyboard();
                // Trimmed, so input made only of spaces starts no search.
                String keyword = mEditSearch.getText().toString().trim();
                if (keyword.length() > 0) {
                    startSearch(keyword);
                }
                break;
            }
            case R.id.clear_search_history:
                hideKeyboard();
                // The history list is refreshed when clearHistorySuccess is called back.
                mSearchPresenter.clearAllHistory();
                break;
            default:
                break;
        }
    }

    private TextWatcher mSearchWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed text decides the mode, so a box holding only spaces counts as empty; for
            // example, two spaces trim to length 0 and bring history back.
            String keyword = s.toString().trim();
            if (keyword.length() > 0) {
                mClearBtn.setVisibility(View.VISIBLE);
                mSearchList.setVisibility(View.VISIBLE);
                mHotTagLayout.setVisibility(View.GONE);
                mHistoryLayout.setVisibility(View.GONE);
                // Uses the full text length, so the cursor stays after any trailing space.
                mEditSearch.setSelection(s.length());
            } else {
                mClearBtn.setVisibility(View.GONE);
                mSearchList.setVisibility(View.GONE);
                // Tags return only if setTagData last delivered a non-empty list.
                if (mHotTopic != null && mHotTopic.size() > 0) {
                    mHotTagLayout.setVisibility(View.VISIBLE);
                } else {
                    mHotTagLayout.setVisibility(View.GONE);
                }
                mHistoryLayout.setVisibility(View.VISIBLE);
                // Drops the old results so they are not shown again when the next text is typed.
                mSearchAdapter.clear();
            }
        }
    };

    private void startSearch(final String keyword) {
        // Saved so updateGlobal can repeat the search for the same word.
        mKeyword = keyword;
        // The word is added to history and the history list reloaded right away, before any
        // results come back.
        GDSearchHistoryManager.getInstance().addHistory(keyword);
        mSearchPresenter.getHistoryData();
        // One params map, holding the keyword under kw, serves both the statistics event and the
        // page event.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("kw", keyword);
        GDVegetaglass.instance().event("000010051", params);
        pageEvent("mogu://search", "mogu://search", params);

        showProgressBar();

        // The callback handles every page of this request: a first page replaces the adapter's
        // news, bloggers and flags, while later pages append only news. When a result has no
        // blogger list, no news list and no global part, the adapter keeps what it showed.
        pagePresenter.initRequest(GDPagePresenter.LIST_TYPE_SEATCH,new SearchByKeywordTask(keyword,mCityId).request(), new GDCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult searchResult) {
                hideProgressBar();
                if (searchResult.getBloggerList() != null || searchResult.getNewsList() != null || searchResult.hasGlobal()) {
                    if (searchResult.isFirstPage()) {
                        mSearchAdapter.setData(searchResult.getNewsList(), searchResult.getBloggerList(), keyword, searchResult.hasGlobal(), searchResult.hasMoreBlogger());
                    } else {
                        mSearchAdapter.addData(searchResult.getNewsList());
                    }
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                // On failure only the progress indicator is hidden; the list keeps its previous
                // contents.
                hideProgressBar();
            }
        }).start();
    }

    @Override
    public void updateGlobal() {
        // Repeats the last search with a null city id instead of mCityId, swapping only the
        // request so the callback from startSearch still handles the pages; nothing happens before
        // a first search.
        if (mSearchAdapter != null) {
            if (!TextUtils.isEmpty(mKeyword)) {
                pagePresenter.setPageRequest( new SearchByKeywordTask(mKeyword,null).request());
                pagePresenter.start();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes the history gathered during this screen through the manager.
        GDSearchHistoryManager.getInstance().saveHistory();
    }

    private void initData() {
        // City id and name come from query parameters of the intent's data URI; without a URI both
        // stay null.
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            mCityId = intent.getData().getQueryParameter("cityId");
            mCityName = intent.getData().getQueryParameter("cityName");
        }
    }

    @Override
    public void onLike(int operationType, String id, boolean isStateWork) {
        // operationType carries an OperationType ordinal; likes and subscriptions update the
        // matching row, other types are ignored.
        if (operationType == GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal()) {
            mSearchAdapter.updateLikeState(id, isStateWork);
        } else if (operationType == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
            mSearchAdapter.updateSubState(id, isStateWork);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the notifyDataSetChanged in onResume.
        if (mSearchAdapter != null) {
            mSearchAdapter.shutdown();
        }
    }
}
