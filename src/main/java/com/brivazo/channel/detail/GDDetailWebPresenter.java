/*
 * Runs a news detail screen that shows an article either as its origin web page in a WebView or as
 * a local HTML template filled with the article's JSON (the Mogu source). requestDetailData hands
 * callbacks to the base presenter's request; the resulting NewsDetail goes through setDetailInfo,
 * which builds both source models on the first call and only refreshes their URLs afterwards.
 * switchSource flips between the two views, animates the Mogu layout in or out, and persists the
 * choice. Static state is shared by every presenter: the list of open detail views, capped by
 * finishing the oldest, and the first-run flag that controls a one-time delay screen over the
 * origin page.
 */
package com.brivazo.channel.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.ScreenTools;
import com.bellano.api.BaseApi;
import com.brivazo.R;
import com.brivazo.channel.detail.model.DataSuccessListener;
import com.brivazo.channel.detail.model.GDDetailSourceManager;
import com.brivazo.common.data.result.NewsDetail;
import com.brivazo.framework.utils.GDDebug;
import com.brivazo.framework.webcontainer.GDCustomWebView;
import com.brivazo.framework.webcontainer.GDWebViewHelper;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.HtmlRequest;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.LangUtils;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class GDDetailWebPresenter extends GDDetailBasePresenter implements DataSuccessListener {
	/**
	 * Preference key that switchSource writes the current source choice to.
	 */
	private static final String PREF_KEY_USE_MOGU_SOURCE = "use_mogu_source";
	private static final String PREF_KEY_SHOW_SLOW = "show_slow_view";
	/**
	 * When more detail views than this are alive, checkDetailCount finishes the oldest ones.
	 */
	private static final int MAX_DETAIL_COUNT = 4;
	/**
	 * Upper bound of the random step in the simulated progress. Each step adds 1 plus up to 10,
	 * truncated to an int, so a step is 1 to 10.
	 */
	private static final int AUTO_VALUE_2_ADD = 10;
	private static final int FULL_PROGRESS = 100;
	/**
	 * Static list in creation order, oldest first. Each constructor appends its view and onDestroy
	 * removes it.
	 */
	private static List<IDetailWebView> sDetailActivityList;
	/**
	 * Read from preferences once, when the class loads. It is cleared both in memory and in
	 * preferences the first time the origin layout shows its delay view.
	 */
	private static boolean sFirstApp = MGPreferenceManager.instance().getBoolean(PREF_KEY_SHOW_SLOW, true);

	private String mDailyTime;
	private IModel mDetailModel;
	/**
	 * Guards against overlapping detail requests. It is cleared in the success callback, and in
	 * the failure callback either at once or after a delay.
	 */
	private boolean mIsDetailRequesting;
	/**
	 * Set at the end of each setDetailInfo call with data. After that, new data only refreshes the
	 * models, and failures no longer show the error view.
	 */
	private boolean mHasUsingCacheData;
	private int mFromDaily;

	private OriginSourceModel mOriginSourceModel;
	private MoguSourceModel mMoguSourceModel;
	private IDetailWebView mDetailView;
	private String mNewsId;
	private boolean mIsUsingMoguSource;
	/**
	 * Makes pageEvent report only once per presenter.
	 */
	private boolean mHasPagedEvent;
	/**
	 * Holds the last flag passed to handleHtmlRequestResult. When it is true, empty HTML does not
	 * raise the error view.
	 */
	private boolean mIsNeedReloadMoguHtmlFrame = false;
	
	private static boolean IS_DEBUG = false;

	/**
	 * The source manager holds one static listener, so the newest presenter replaces any earlier
	 * one. checkDetailCount runs after the new view is added, so the new screen counts toward the
	 * limit.
	 */
	@UiThread
	GDDetailWebPresenter(Context context, IDetailWebView detailView, int fromDaily, String rcm) {
		super(context, detailView, rcm);
		mContext = context;
		mDetailView = detailView;
		mFromDaily = fromDaily;
		GDDetailSourceManager.setListener(this);
		if (sDetailActivityList == null) {
			sDetailActivityList = new ArrayList<>(1);
		}
		sDetailActivityList.add(mDetailView);
		checkDetailCount();
	}

	public void setDailyTime(String dailyTime) {
		this.mDailyTime = dailyTime;
	}

	/**
	 * The listener is cleared only when this presenter's view is the newest entry. Destroying an
	 * older screen therefore does not unhook a newer presenter. The view removed is the argument
	 * passed in, not mDetailView.
	 */
	public void onDestroy(IDetailWebView detailWebView) {
		if (sDetailActivityList == null || sDetailActivityList.isEmpty()
				|| sDetailActivityList.get(sDetailActivityList.size() - 1) == mDetailView) {
			GDDetailSourceManager.setListener(null);
		}
		if (mMoguSourceModel != null) {
			mMoguSourceModel.onDestroy();
		}
		if (mOriginSourceModel != null) {
			mOriginSourceModel.onDestroy();
		}
		if (sDetailActivityList != null) {
			sDetailActivityList.remove(detailWebView);
		}
	}

	/**
	 * Example: with 6 views, 6 - 4 = 2, so the views at indexes 0 and 1 are finished. They stay in
	 * the list until their own onDestroy removes them.
	 */
	private void checkDetailCount() {
		if (sDetailActivityList.size() > MAX_DETAIL_COUNT) {
			for (int index = 0; index < sDetailActivityList.size() - MAX_DETAIL_COUNT; index++) {
				IDetailWebView activity = sDetailActivityList.get(index);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * mNewsId is updated even when a request is already running; only the request itself is
	 * skipped. mDetailModel must already be set through setModel.
	 */
	void requestDetailData(String newsId, boolean isSpiderSource, long date) {
		mNewsId = newsId;
		if (!mIsDetailRequesting) {
			mIsDetailRequesting = true;
			if (mDetailView != null) {
				mDetailView.showProgress();
			}
			com.brivazo.gdsdk.api.Callback<NewsDetail> callback = new com.brivazo.gdsdk.api.Callback<NewsDetail>() {
				@Override
				public void onSuccess(NewsDetail data) {
					mIsDetailRequesting = false;
					// The error view appears only when the data is null and nothing has been shown
					// yet.
					if (!(setDetailInfo(data)) && !mHasUsingCacheData) {
						mDetailView.showErrorView();
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					log("onFailure callback");
					if (mHasUsingCacheData) {
						mIsDetailRequesting = false;
					} else {
						// Waits 800 ms before clearing the flag and showing the error. The flag is
						// checked again inside the runnable in case data arrived during the delay.
						mDetailView.postDelay(new Runnable() {
							@Override
							public void run() {
								mIsDetailRequesting = false;
								if (!mHasUsingCacheData) {
									mDetailView.showErrorView();
								}
							}
						}, 800L);
                    }
				}
			};
			// The cache callback only logs; the cached data is not applied here.
			CacheCallback<NewsDetail> cacheCallback = new CacheCallback<NewsDetail>() {
				@Override
				public void onGetDataDone(NewsDetail data, String string) {
					log("cache callback");
				}
			};
            // The base request reads the result callback from key 1000 and the cache callback from
            // key 1001.
            SparseArray<Object> params = new SparseArray<>();
            params.put(1000, callback);
            params.put(1001, cacheCallback);

			request(mDetailModel, params);
		}
	}

	/**
	 * Called through DataSuccessListener. It rebuilds the Mogu HTML on the UI thread with
	 * needReload false, so an empty result shows the error view.
	 */
	@Override
	public void onSuccess() {
		mDetailView.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mMoguSourceModel != null){
					mMoguSourceModel.handleHtmlRequestResult(false);
				}
			}
		});
	}

	@Override
	public boolean setDetailInfo(NewsDetail data) {
		if (data == null) {
			return false;
		}
		mNewsDetail = data;
		if (!TextUtils.isEmpty(mDailyTime)) {
			mNewsDetail.setDailyNewsTime(mDailyTime);
		}
		mDetailView.setActionBarVisible(true);

		String lang = LangUtils.getSystemLocaleString();
		mNewsDetail.setLang(lang);
		mNewsDetail.setCityLang(MGPreferenceManager.instance().getString("key_font"));
		mNewsDetail.setDaily(mFromDaily);
		setActionBar();
		if (mNewsDetail.getVideoInfo() != null) {
			mDetailView.setIsVideo(true);
		}

		// The first call with data builds the models; later calls only reload the ones whose URL
		// changed.
		boolean result;
		if (!mHasUsingCacheData) {
			result = initAllRequest();
		} else {
			result = refreshRequest();
		}
		pageEvent();
		mHasUsingCacheData = true;
		return result;
	}

	public boolean isFromAudit() {
		if (mNewsDetail != null) {
			return mNewsDetail.isFromAudit();
		}
		return false;
	}

	@Override
	public void setModel(IModel... iModels) {
		if (iModels != null) {
			mDetailModel = iModels[0];
		}
	}

	@Override
	public String makeShareLink() {
		String link = "";
		if (!TextUtils.isEmpty(mNewsDetail.getShareUrl())) {
			link = mNewsDetail.getShareUrl() + "&lang=" + mNewsDetail.getLang() + "&daily="
					+ mFromDaily + "&city_lang=" + MGPreferenceManager.instance().getString(
							"key_font");
		}
		return link;
	}

	/**
	 * Code 2 means the article has no origin source, 0 means the origin page is showing, and 1
	 * means the Mogu view is showing. The event is sent at most once.
	 */
	private void pageEvent() {
		int code = 1;
		if (!mHasPagedEvent) {
			mHasPagedEvent = true;
			if (!hasOriginSource()) {
				code = 2;
			} else if (!mIsUsingMoguSource) {
				code = 0;
			}
			HashMap<String, Object> extra = new HashMap<>();
			extra.put("code", code);
			mDetailView.pageDetailEvent(extra);
		}
	}

	/**
	 * Reloads a model only when its stored URL is non-null and differs from the new detail's URL.
	 * It always returns true.
	 */
	private boolean refreshRequest() {
		updateLayout();
		if (mOriginSourceModel != null && hasOriginSource() && mOriginSourceModel.getUrl() != null
				&& !mOriginSourceModel.getUrl().equals(mNewsDetail.getSource())) {
			mOriginSourceModel.setUrl(mNewsDetail.getSource());
			mOriginSourceModel.request(true);
		}
		if (mMoguSourceModel != null && mMoguSourceModel.getUrl() != null
				&& !mMoguSourceModel.getUrl().equals(mNewsDetail.getContentUrl())) {
			mMoguSourceModel.setUrl(mNewsDetail.getContentUrl());
			mMoguSourceModel.request();
		}
		return true;
	}
	
	/**
	 * With an origin source, it creates the origin model, starts loading it and attaches its
	 * layout. Without one, only the address bar and switch button are set. The Mogu model is then
	 * created and requested in both cases.
	 */
	private boolean initAllRequest() {
	    boolean initOrignResult = true;
		boolean initMoguResult = true;
		boolean showOriginLayout = true;
		if (hasOriginSource()) {
			initOrignResult = initOriginRequest();
			mIsUsingMoguSource = true;
			mOriginSourceModel.setNeedDelay(!isForeignSource() && !mIsUsingMoguSource);
			mDetailView.visibleAddressBar(true, mNewsDetail.hasTopImg());
			updateLayout();
			if (mOriginSourceModel != null) {
				mDetailView.addOriginView(mOriginSourceModel.getLayout());
			}
		} else {
			mDetailView.visibleAddressBar(false, mNewsDetail.hasTopImg());
			updateLayout();
			mIsUsingMoguSource = true;
		}
		initMoguResult = initMoguRequest(hasOriginSource());

		// Example: with an origin model on the first run, mIsUsingMoguSource becomes false and the
		// origin layout is shown, which starts its delay screen. Otherwise the Mogu layout is
		// shown with mIsUsingMoguSource still true.
		if (mOriginSourceModel != null && sFirstApp) {
			mIsUsingMoguSource = !sFirstApp;
			mOriginSourceModel.show(mIsUsingMoguSource ? false : showOriginLayout);
		} else {
			mMoguSourceModel.show(mIsUsingMoguSource);
		}

		return initOrignResult && initMoguResult;
	}

	private void checkPopView(){
	}

	private boolean isForeignSource() {
		return mNewsDetail.isForeign();
	}

	public void setOriginWebViewScrollListener(GDWebViewHelper.OnScrollListener listener){
		if (mOriginSourceModel != null){
			mOriginSourceModel.setScrollListener(listener);
		}
	}
	
	private boolean initOriginRequest() {
		log("initOriginRequest");
		if (mOriginSourceModel == null) {
			mOriginSourceModel = new OriginSourceModel(mNewsDetail.getSource());
		}
		mOriginSourceModel.request(true);
		return true;
	}

	private boolean initMoguRequest(boolean needProgressBar) {
		log("initMoguRequest");
		if (mMoguSourceModel == null) {
			mMoguSourceModel = new MoguSourceModel(mNewsDetail.getContentUrl(), mDetailView.getMoguLayout(), needProgressBar);
		}
		mMoguSourceModel.request();
		return true;
	}

	private boolean isUseMoguSource() {
		return MGPreferenceManager.instance().getBoolean(PREF_KEY_USE_MOGU_SOURCE, true);
	}

	/**
	 * Source types 1 and 2 mean there is no origin page. With no detail loaded, the result is
	 * false.
	 */
	public boolean hasOriginSource() {
		boolean result = false;
		if (mNewsDetail != null) {
			result = mNewsDetail.getSourceType() != 1
					&& mNewsDetail.getSourceType() != 2;
		}
		return result;
	}

	/**
	 * Both models must exist. Showing Mogu slides it in from the right or drops it from the top,
	 * depending on isRightIn; hiding it always collapses it upward. The origin layout's visibility
	 * is set from the animation listeners. Going back to origin reloads the origin URL only if the
	 * page has left it.
	 */
	public void switchSource(boolean isRightIn) {
		mIsUsingMoguSource = !mIsUsingMoguSource;
		saveUsingMoguSource(mIsUsingMoguSource);
		updateLayout();
		mMoguSourceModel.show(mIsUsingMoguSource, isRightIn);
		if (!mIsUsingMoguSource) {
			mOriginSourceModel.back2OriginUrl();
		}
		
		eventSwitchAction();
	}
	
	/**
	 * Sends an event with the article id and code 1 for Mogu or 0 for origin.
	 */
	private void eventSwitchAction(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("entityId", mNewsId);
		map.put("code", mIsUsingMoguSource ? 1 : 0);
		GDVegetaglass.instance().event("000010056", map);
	}

	/**
	 * The address shows the host of the source URL when an origin page exists, and the title
	 * otherwise. The else branch needs mNewsDetail to be non-null.
	 */
	private void updateLayout() {
		if (mNewsDetail != null && hasOriginSource()) {
			mDetailView.updateAddress(getHost(mNewsDetail.getSource()));
		} else {
			mDetailView.updateAddress(mNewsDetail.getTitle());
		}
		mDetailView.setSwitchBtnState(mIsUsingMoguSource);
	}

	private void saveUsingMoguSource(boolean isUseMoguSource) {
		MGPreferenceManager.instance().setBoolean(PREF_KEY_USE_MOGU_SOURCE, isUseMoguSource);
	}

	private String getHost(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				url = uri.getHost();
			} catch (Exception e) {
				// ignore
			}
		}
		return url;
	}

	/**
	 * With no detail yet, it requests it in full. Otherwise it reloads only the active source and
	 * re-applies both visibilities. force2OriginIndex true reloads the origin URL; false reloads
	 * whatever page the WebView is on.
	 */
	public void refreshData(String newsId, boolean isSpiderSource, boolean force2OriginIndex, long date) {
		if (mNewsDetail == null) {
			requestDetailData(newsId, isSpiderSource, date);
		} else {
			if (mIsUsingMoguSource) {
				mMoguSourceModel.request();
			} else {
				mOriginSourceModel.request(force2OriginIndex);
			}
			mMoguSourceModel.show(mIsUsingMoguSource);
			if (mOriginSourceModel != null) {
				mOriginSourceModel.show(!mIsUsingMoguSource);
			}
		}
	}

	/**
	 * Owns the origin WebView, its progress bar, its error view and a delay view shown once on the
	 * first run.
	 */
	class OriginSourceModel extends SourceModel {
		ViewGroup mLayout;
		GDCustomWebView mWebView;
		ProgressBar mProgressBar;
		View mErrorView;
		View mDelayView;
		String mRedirectUrl;
		/**
		 * Random per instance, from 20 to 49. Real progress below it is raised to it, so the bar
		 * jumps ahead once loading starts.
		 */
		int MIN_PROGRESS = 20 + (int) (Math.random() * 30);
		int mProgress;
		/**
		 * False until the first intercepted navigation. Before that, a navigation with no tapped
		 * target is recorded as a redirect.
		 */
		boolean mLoaded;
		boolean mHasDelayed;
		boolean mNeedDelay;
		final int INIT_PROGRESS = 5;
		final int DURATION_DELAY = 3000;
		final int DURATION_PROGRESS_DELAY_DISMISS = 800;

		OriginSourceModel(String url) {
			super(url);
			init();
		}

		View getLayout() {
			return mLayout;
		}

		/**
		 * On the first show while sFirstApp is true, it shows the delay view, sets the bar to 5
		 * and persists that the delay was seen. After 3000 ms it switches to Mogu if origin is
		 * still showing, then shows the real progress kept in mProgress.
		 */
		@Override
		void show(boolean isShow) {
			super.show(isShow);
			mLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
			if (!mHasDelayed && isShow && sFirstApp) {
				mHasDelayed = true;
				mDelayView.setVisibility(View.VISIBLE);
				GDDebug.d("GDDetailWebPresenter", "setProgress:" + MIN_PROGRESS);
				mProgressBar.setProgress(INIT_PROGRESS);
				mProgressBar.setVisibility(View.VISIBLE);
				MGPreferenceManager.instance().setBoolean(PREF_KEY_SHOW_SLOW, false);
				sFirstApp = false;
				// The bar is set to 100 here only if loading finished during the delay; in that
				// case the bar is hidden after a short wait.
				mDelayView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!mIsUsingMoguSource) {
							switchSource(true);
							GDDebug.d("GDDetailWebPresenter", "setProgress:" + mProgress);
							mProgressBar.setProgress(mProgress);
							if (mProgress == FULL_PROGRESS) {
								delayFinishProgress();
							}
						}
					}
				}, DURATION_DELAY);
			} else {
				mDelayView.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onDestroy() {
			// The views are removed before destroy so the WebView is detached from the layout
			// first.
			if (mWebView != null) {
				mLayout.removeAllViews();
				mWebView.destroy();
			}
		}

		void setNeedDelay(boolean needDelay) {
			mNeedDelay = needDelay;
		}

		@SuppressWarnings("deprecation")
		private void initWebView() {
			// A horizontal fling on the origin page switches to Mogu, sliding it in from the
			// right. The fling is ignored while Mogu is already showing.
			mWebView.setHorizontalFlingListener(new GDCustomWebView.OnHorizontalFlingListener() {
				@Override
				public void onFling() {
					if (!mIsUsingMoguSource) {
						switchSource(true);
					}
				}
			});
			mWebView.setInitialScale(0);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (!mLoaded) {
						WebView.HitTestResult hit = view.getHitTestResult();
						if (hit != null && hit.getExtra() == null) {
							// remember the target of an automatic redirect on the first load
							mRedirectUrl = url;
							log("mRedirectUrl = " + mRedirectUrl);
						}
					}
					view.loadUrl(url);
					mLoaded = true;
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Network images blocked in request are unblocked once a page finishes.
					view.getSettings().setBlockNetworkImage(false);
				}
			});
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Only rising values are handled. While the delay view is visible, mProgress
					// keeps the real value but the bar only creeps upward by 1 to 10, capped at
					// MIN_PROGRESS. Example: MIN_PROGRESS 30, bar at 5, real value 60: mProgress
					// becomes 60 and the bar moves to somewhere from 6 to 15.
					if (newProgress > mProgress) {
						if (newProgress < MIN_PROGRESS) {
							newProgress = MIN_PROGRESS;
						}
						mProgress = newProgress;
						mProgressBar.setVisibility(View.VISIBLE);
						if (mDelayView.getVisibility() == View.VISIBLE) {
							newProgress = mProgressBar.getProgress();
							newProgress += 1 + Math.random() * AUTO_VALUE_2_ADD;
							if (newProgress > MIN_PROGRESS) {
								newProgress = MIN_PROGRESS;
							}
						}
						GDDebug.d("GDDetailWebPresenter", "setProgress:" + newProgress);
						mProgressBar.setProgress(newProgress);
						if (newProgress == FULL_PROGRESS) {
							delayFinishProgress();
						}
                    }
                }
			});
			WebSettings settings = mWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			// enable nav dump on old HTC devices via reflection
			try {
				Method method = WebSettings.class.getMethod("setNavDump",
						new Class[] { boolean.class });
				String manufacturer = android.os.Build.MANUFACTURER;
				Log.d("AndroidWebView", "CordovaWebView is running on device made by: "
						+ manufacturer);
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB
						&& android.os.Build.MANUFACTURER.contains("HTC")) {
					method.invoke(settings, true);
				}
			} catch (NoSuchMethodException e) {
				Log.d("AndroidWebView",
						"We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
			} catch (IllegalArgumentException e) {
				Log.d("AndroidWebView", "Doing the NavDump failed with bad arguments");
			} catch (IllegalAccessException e) {
				Log.d("AndroidWebView",
						"This should never happen: IllegalAccessException means this isn't Android anymore");
			} catch (InvocationTargetException e) {
				Log.d("AndroidWebView",
						"This should never happen: InvocationTargetException means this isn't Android anymore.");
			}

			settings.setSaveFormData(false);
			settings.setSavePassword(false);

			// One private app directory serves as the path for the web database, geolocation data
			// and app cache.
			String databasePath = mContext.getApplicationContext().getDir("database",
					Context.MODE_PRIVATE).getPath();
			settings.setDatabaseEnabled(true);
			settings.setDatabasePath(databasePath);
			settings.setGeolocationDatabasePath(databasePath);

			settings.setDomStorageEnabled(true);
			settings.setGeolocationEnabled(true);
			// App cache is capped at 5 × 1048576 bytes (5 MiB).
			settings.setAppCacheMaxSize(5 * 1048576);
			settings.setAppCachePath(databasePath);
			settings.setAppCacheEnabled(true);
			settings.getUserAgentString();
		}

		/**
		 * Hides the bar 800 ms later only if it is still at 100, so a load started in the meantime
		 * keeps the bar visible.
		 */
		private void delayFinishProgress() {
			mProgressBar.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mProgressBar.getProgress() == FULL_PROGRESS) {
						mProgressBar.setVisibility(View.INVISIBLE);
					}
				}
			}, DURATION_PROGRESS_DELAY_DISMISS);
		}

		void init() {
			// Inflated without a parent and kept GONE. The presenter attaches it through
			// addOriginView and reveals it with show.
			mLayout = (ViewGroup) View.inflate(mContext, R.layout.detail_origin_webview_layout, null);
			mLayout.setVisibility(View.GONE);
			mProgressBar = (ProgressBar) mLayout.findViewById(R.id.web_progressbar);
			mDelayView = mLayout.findViewById(R.id.delay_view);
			mWebView = (GDCustomWebView) mLayout.findViewById(R.id.origin_webview);
			initWebView();
		}

		/**
		 * If the WebView has moved away from mUrl, it reloads mUrl. The exception is when the
		 * current page is the recorded redirect target, which counts as being on the origin page.
		 */
		void back2OriginUrl() {
			String originUrl = mUrl;
			if (TextUtils.isEmpty(mUrl)) {
				return;
			}
			if (!originUrl.equals(mWebView.getUrl())) {
				log("back check: " + mWebView.getUrl() + " ===" + mRedirectUrl);
				// no reload when the web view sits on the page it was redirected to
				if (TextUtils.isEmpty(mRedirectUrl) || !mRedirectUrl.equals(mWebView.getUrl())) {
					request(true);
				}
			}
		}

		/**
		 * Inflated once and laid over the WebView at full size. Tapping it hides it and reloads
		 * mUrl.
		 */
		void showErrorView() {
			if (mErrorView == null) {
				mErrorView = View.inflate(mContext, R.layout.recycle_list_empty_view, null);
				TextView emptyText = (TextView) mErrorView.findViewById(R.id.text);
				ImageView emptyIcon = (ImageView) mErrorView.findViewById(R.id.icon);
				TextView emptyBtn = (TextView) mErrorView.findViewById(R.id.btn);
				emptyIcon.setImageResource(R.drawable.icon_empty_net_error);
				emptyText.setText(R.string.list_empty_net_error);
				emptyBtn.setText(R.string.list_empty_net_error_btn_text);
				emptyBtn.setVisibility(View.VISIBLE);
				mErrorView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						hideErrorView();
						request(true);
					}
				});
				mErrorView.setBackgroundColor(Color.parseColor("#ffffff"));
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mLayout.addView(mErrorView, params);
			}
			if (mErrorView.getVisibility() == View.GONE) {
				mErrorView.setVisibility(View.VISIBLE);
			}
			mProgressBar.setVisibility(View.INVISIBLE);
		}

		void hideErrorView() {
			if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
				mErrorView.setVisibility(View.GONE);
			}
		}

		/**
		 * Hides the presenter's own progress first. Images stay blocked until onPageFinished, and
		 * progress restarts at 5. Passing false reloads the current page, which may not be mUrl.
		 */
		void request(boolean force2Index) {
			mDetailView.hideProgress();
			if (TextUtils.isEmpty(mUrl)) {
				showErrorView();
			} else {
				mWebView.getSettings().setBlockNetworkImage(true);
				mProgress = INIT_PROGRESS;
				mProgressBar.setProgress(INIT_PROGRESS);
				mProgressBar.setVisibility(View.VISIBLE);
				if (force2Index || TextUtils.isEmpty(mWebView.getUrl())) {
					log("origin request:" + mUrl);
					mWebView.loadUrl(mUrl);
				} else {
					mWebView.reload();
				}
			}
		}

		public void setScrollListener(GDWebViewHelper.OnScrollListener listener) {
			mWebView.setScrollListener(listener);
		}

		public void detectFling(MotionEvent event) {
			mWebView.detectFling(event);
		}
	}

	/**
	 * Base for both sources: it holds the URL and the requested visibility. Subclasses apply that
	 * visibility to their views.
	 */
	abstract class SourceModel {
		protected String mUrl;
		protected boolean mShow;

		SourceModel(String url) {
			mUrl = url;
		}

		String getUrl() {
			return mUrl;
		}

		void show(boolean isShow) {
			mShow = isShow;
		}

		public abstract void onDestroy();

		public void setUrl(String url) {
			mUrl = url;
		}
	}

	/**
	 * Renders the article in the Mogu layout by filling a template from GDDetailSourceManager. An
	 * HtmlRequest fetches the content HTML, and a Handler drives a simulated progress bar up to
	 * 90.
	 */
	class MoguSourceModel extends SourceModel {
		View mMoguLayout;
		ProgressBar mProgressBar;
		Handler mProgressHandler;
		View mDelayView;
		private String mMoguHtml;
		HtmlRequest mRequest;
		private ObjectAnimator mTopInAnim;
		private ObjectAnimator mTopOutAnim;
		private ObjectAnimator mRightInAnim;
		int mProgress;
		final int MAX_AUTO_PROGRESS = 90;
		final int AUTO_UPDATE_INTERNAL = 60;
		final int DURATION_PROGRESS_DELAY_DISMISS = 300;
		final int DURATION_FLING_ANIMATION = 300;
        /**
         * Passed to the HtmlRequest so the response is reduced to its body field before the
         * callback runs.
         */
        private Converter<String, String> mConverter = new Converter<String, String>() {
            @Override
            public String convert(String source) {
                return convert2FormatString(source);
            }
        };

		/**
		 * The progress handler is created only when needProgress is true, which is when an origin
		 * source exists. The layout stays GONE until show.
		 */
		MoguSourceModel(String url, View layout, boolean needProgress) {
			super(url);
			mMoguLayout = layout;
			mMoguLayout.setVisibility(View.GONE);
			mProgressBar = (ProgressBar) layout.findViewById(R.id.web_progressbar);
			mProgressBar.setVisibility(needProgress ? View.VISIBLE : View.INVISIBLE);
			if (needProgress) {
				// The no-argument Handler binds to the current thread's Looper, so this
				// constructor must run on a thread that has one.
				mProgressHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						playProgressAnim();
					}
				};
			}
			initAnim();
			init();
		}

		private void initAnim() {
			// Example: screen 1920 px, status bar 72 px and 48 dp at density 3 (144 px) give 1704
			// px as the full animated height.
			final int height = ScreenTools.instance().getScreenHeight()
					- ScreenTools.instance().getStatusBarHeight()
					- ScreenTools.instance().dip2px(48);
			// Makes the layout visible when a show animation starts. When it ends or is cancelled,
			// the origin layout is set to the opposite of mIsUsingMoguSource.
			Animator.AnimatorListener showListener = new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					mMoguLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					mMoguLayout.clearAnimation();
					mOriginSourceModel.show(!mIsUsingMoguSource);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					mMoguLayout.clearAnimation();
					mOriginSourceModel.show(!mIsUsingMoguSource);
				}
			};
			mRightInAnim = ObjectAnimator.ofFloat(mMoguLayout, "translationX",
					ScreenTools.instance().getScreenWidth(), 0);
			mRightInAnim.setDuration(DURATION_FLING_ANIMATION);
			mRightInAnim.addListener(showListener);

			ViewGroup.LayoutParams params = mMoguLayout.getLayoutParams();
			mTopInAnim = ObjectAnimator.ofFloat(params, "height", 0, height);
			mTopInAnim.setDuration(DURATION_FLING_ANIMATION);
			mTopInAnim.addListener(showListener);
			// Each frame recomputes the height from the animated fraction and re-applies the
			// params so the layout re-measures.
			mTopInAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = animation.getAnimatedFraction();
					ViewGroup.LayoutParams params = mMoguLayout.getLayoutParams();
					params.height = (int) (height * value);
					mMoguLayout.setLayoutParams(params);
				}
			});

			// Once the collapse ends, the full height is restored, so a later show without
			// animation has the correct size.
			mTopOutAnim = ObjectAnimator.ofFloat(params, "height", params.height, 0);
			mTopOutAnim.setDuration(DURATION_FLING_ANIMATION);
			mTopOutAnim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Shows the origin page at the start, so it is already beneath while the Mogu
					// layout shrinks.
					mOriginSourceModel.show(!mIsUsingMoguSource);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					mMoguLayout.setVisibility(View.INVISIBLE);
					ViewGroup.LayoutParams params = mMoguLayout.getLayoutParams();
					params.height = height;
					mMoguLayout.setLayoutParams(params);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			mTopOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = 1 - animation.getAnimatedFraction();
					ViewGroup.LayoutParams params = mMoguLayout.getLayoutParams();
					params.height = (int) (height * value);
					mMoguLayout.setLayoutParams(params);
				}
			});
		}

		/**
		 * The HTML request callbacks pass true and the source manager listener passes false. With
		 * true, an empty page hides the error view; with false, it shows it.
		 */
		private void handleHtmlRequestResult(boolean needReloadHtmlFrame) {
            mIsNeedReloadMoguHtmlFrame = needReloadHtmlFrame;
			parseMoguContent(needReloadHtmlFrame);
			mDetailView.showContent(mMoguHtml);
			if (TextUtils.isEmpty(mMoguHtml) && !mIsNeedReloadMoguHtmlFrame) {
				mDetailView.showErrorView();
			} else {
				mDetailView.hideProgress();
				mDetailView.hideErrorView();
			}
			mMoguLayout.setVisibility(mShow ? View.VISIBLE : View.GONE);
		}

		@Override
		void show(boolean isShow) {
			super.show(isShow);
			mMoguLayout.clearAnimation();
			mMoguLayout.setVisibility(mShow ? View.VISIBLE : View.GONE);
		}

		/**
		 * A running collapse is cancelled before the right-in slide so the two animations do not
		 * drive the same layout.
		 */
		void show(boolean isShow, boolean isRightIn) {
			super.show(isShow);
			if (isShow) {
				if (isRightIn) {
					mTopOutAnim.cancel();
					mRightInAnim.start();
				} else {
					mTopInAnim.start();
				}
			} else {
				mTopOutAnim.start();
			}
		}

		@Override
		public void onDestroy() {
			if (mProgressHandler != null) {
				// Drops pending progress ticks, which are always sent with what 0.
				mProgressHandler.removeMessages(0);
			}
		}

		void init() {
			// With no URL, mRequest stays null and request returns at once.
			if (mUrl == null) {
				mDetailView.showErrorView();
				return;
			}
			mRequest = new HtmlRequest(mContext, mUrl);
			mRequest.setCallback(new HtmlRequestCallback());
		}

		/**
		 * Example: at 85 with a step of 8, the value reaches 93 and is clamped to 90, after which
		 * no further tick is scheduled. At exactly 100 nothing changes.
		 */
		private void playProgressAnim() {
			if (mProgressHandler == null) {
				mProgressHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						playProgressAnim();
					}
				};
			}
			if (mProgress != 100) {
				mProgressBar.setVisibility(View.VISIBLE);
				mProgress += 1 + Math.random() * AUTO_VALUE_2_ADD;
				if (mProgress > MAX_AUTO_PROGRESS) {
					mProgress = MAX_AUTO_PROGRESS;
				}
				mProgressBar.setProgress(mProgress);
				if (mProgress != MAX_AUTO_PROGRESS) {
					mProgressHandler.sendEmptyMessageDelayed(0, AUTO_UPDATE_INTERNAL);
				}
			}
		}

		/**
		 * Parses a JSON object and returns its body field, so {"body":"<p>x</p>"} gives
		 * "<p>x</p>". An empty source, a parse error or a missing field gives "".
		 */
		private synchronized String convert2FormatString(String source) {
			try {
				if (!TextUtils.isEmpty(source)) {
					Body body = BaseApi.getInstance().getGson().fromJson(source, Body.class);
					if (body != null && body.body != null) {
						return body.body;
					}
				}
			} catch (Exception e) {
			}
			return "";
		}

		/**
		 * The two placeholder comments in the template become an ARTICLE_INFO script and a font
		 * style block. When the template is null, mMoguHtml keeps its previous value.
		 */
		private void parseMoguContent(boolean needReload) {
			if (mNewsDetail != null) {
				log("parseMoguContent:" + needReload);
				String sourceHtmlContent = GDDetailSourceManager.getDetailSourceContent(mContext, needReload);
				if (sourceHtmlContent != null) {
					sourceHtmlContent = sourceHtmlContent.replace("<!-- APP_Detail -->",
							buildScript(mNewsDetail.toJson()));
					sourceHtmlContent = sourceHtmlContent.replace("<!-- fontStyle -->",
							buildStyle());
					mMoguHtml = sourceHtmlContent;
					log("parseMoguContent html:" + mMoguHtml);
				}
			}
		}

		/**
		 * Produces "<script>\nvar ARTICLE_INFO=" followed by the JSON and "\n</script>".
		 */
		private String buildScript(String json) {
			StringBuilder scriptBuilder = new StringBuilder();
			scriptBuilder
			.append("<script>\n")
			.append("var ARTICLE_INFO=")
			.append(json)
			.append("\n</script>");
			return scriptBuilder.toString();
		}

		/**
		 * Declares three font families backed by font files in the app's assets.
		 */
		private String buildStyle() {
			StringBuilder scriptBuilder = new StringBuilder();
			scriptBuilder.append("<style>")
						.append("   \n@font-face {  ")
						.append(" \n    font-family: Times_News_Roman_Regular;  ")
						.append(" \n    src: url('file:///android_asset/fonts/Times_New_Roman_Regular.ttf');  ")
						.append(" \n} ")
						.append(" \n@font-face {  ")
						.append(" \n    font-family: Times_News_Roman_Italic;  ")
						.append(" \n    src: url('file:///android_asset/fonts/Times_News_Roman_Italic.ttf');  ")
						.append(" \n} ")
						.append(" \n@font-face {  ")
						.append(" \n    font-family: Pingfang;  ")
						.append(" \n    src: url('file:///android_asset/fonts/SongTi.ttf');  ")
						.append(" \n} ")
						.append(" \n</style>");
			return scriptBuilder.toString();
		}

		class Body {
			String body;
		}

		/**
		 * When a handler exists, the simulated progress restarts from 0. For audit articles the
		 * converter is not set, so the response is used as returned.
		 */
		void request() {
			if (mRequest == null) {
				return;
			}
			if (mProgressHandler != null) {
				mProgress = 0;
				mProgressHandler.sendEmptyMessage(0);
				mDetailView.hideProgress();
			}
			if (mNewsDetail != null && !mNewsDetail.isFromAudit()) {
				mRequest.setConverter(mConverter);
			}
			mRequest.request();
		}

		class HtmlRequestCallback implements IRequest.ICallback<String> {
			@Override
			public void onSuccess(String data) {
				// The HTML is stored in the detail before rendering, so the JSON built in
				// parseMoguContent includes it. After 1 s the bar jumps to 100, and 300 ms later
				// it hides if still at 100.
				mNewsDetail.setContentHtml(data);
				handleHtmlRequestResult(true);
				mMoguLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mProgressHandler != null) {
							mProgress = FULL_PROGRESS;
							mProgressBar.setProgress(mProgress);
							mMoguLayout.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mProgressBar != null) {
										if (mProgressBar.getProgress() == FULL_PROGRESS) {
											mProgressBar.setVisibility(View.INVISIBLE);
										}
									}
								}
							}, DURATION_PROGRESS_DELAY_DISMISS);
						}
					}
				}, 1000);
			}

			@Override
			public void onFailure(int code, String msg) {
				// Stores empty content and re-renders with true, which hides the error view
				// instead of showing it.
				mNewsDetail.setContentHtml("");
				handleHtmlRequestResult(true);
			}
		}
	}
	
	/**
	 * Writes a debug log only while IS_DEBUG is true.
	 */
	private static void log(String msg){
		if(IS_DEBUG){
			Log.d("GDDetailWebPresenter", msg);
		}
	}

	/**
	 * Passes touches to the origin WebView's fling detection; before the origin model exists they
	 * are ignored.
	 */
	public void dispatchTouchEvent(MotionEvent event) {
		if (mOriginSourceModel != null ){
			mOriginSourceModel.detectFling(event);
		}
	}
}
