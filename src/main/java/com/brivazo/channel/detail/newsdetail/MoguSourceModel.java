/*
 * Loads an article's body over HTTP and places it into a local HTML template for the in-app source
 * view. request stores the detail and its JSON, starts a fake progress animation and fires an
 * HtmlRequest; unless the detail is from audit, the response is first reduced to its "body" field.
 * onSuccess or onFailure then stores the content on the NewsDetail and calls
 * handleHtmlRequestResult, which fills the template placeholders and hands the HTML to the
 * registered SourceModelLoadListener. The layout stays hidden until mShow is applied by show or by
 * that handler.
 */
package com.brivazo.channel.detail.newsdetail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.ixronex.utils.MGPreferenceManager;
import com.bellano.api.BaseApi;
import com.brivazo.R;
import com.brivazo.base.log.GDDebug;
import com.brivazo.biz.utils.LangUtils;
import com.brivazo.channel.detail.newsdetail.utils.GDDetailSourceManager;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.HtmlRequest;
import com.brivazo.gdapi.IRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MoguSourceModel extends SourceModel implements IRequest.ICallback<String>{
    private Context mContext;
    private String mDetailJson;
    private NewsDetail mNewsDetail;
    private String mDailyTime;
    private int mFromDaily;
    private boolean mIsNeedReloadMoguHtmlFrame;
    private SourceModelLoadListener mListener;
    private String mMoguHtml;
    
    View mMoguLayout;
    
    HtmlRequest mRequest;
    int mProgress;
    ProgressBar mProgressBar;
    Handler mProgressHandler;
    /**
     * Runs on each response body and reduces it through convert2FormatString. It is attached only
     * for non-audit details.
     */
    private Converter<String, String> mConverter = new Converter<String, String>() {
        
        @Override
        public String convert(String source) {
            return convert2FormatString(source);
        }
    };
    
    public MoguSourceModel(String url, View layout, boolean showProgress, String dailyTime,
            int fromDaily) {
        super(url);
        mMoguLayout = layout;
        // The layout starts hidden and becomes visible only once mShow is true, through show or
        // handleHtmlRequestResult.
        mMoguLayout.setVisibility(View.GONE);
        mProgressBar = (ProgressBar)layout.findViewById(R.id.web_progressbar);
        mProgressBar.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
        mContext = layout.getContext();
        mDailyTime = dailyTime;
        mFromDaily = fromDaily;
        
        // Without showProgress no handler is created here, so request skips the fake progress
        // animation.
        if (showProgress) {
          mProgressHandler = new Handler() {
              
              @Override
              public void handleMessage(Message msg) {
                  super.handleMessage(msg);
                  // Each message advances the bar one step, and playProgressAnim schedules the
                  // next step until the cap is reached.
                  playProgressAnim();
              }
          };  
        }
        init();
    }
    
    private void init() {
        // With a null URL, mRequest stays null.
        if (mUrl != null) {
            mRequest = new HtmlRequest(mContext, mUrl);
            mRequest.setCallback(this);
        }
    }
    
    public void registerDataListener(SourceModelLoadListener listener) {
        mListener = listener;
    }
    
    public void unregisterDataListener() {
        mListener = null;
    }
    
    /**
     * Order matters. The HTML is built first and then passed to loadDataSuccess, and it may be null
     * if no template was found. The error view is shown only when the HTML is empty and no frame
     * reload was asked for.
     */
    public void handleHtmlRequestResult(boolean reloadHtmlFrame) {
        mIsNeedReloadMoguHtmlFrame = reloadHtmlFrame;
        parseMoguContent(reloadHtmlFrame);
        if (mListener != null) {
            mListener.loadDataSuccess(mMoguHtml);
        }
        // Both callbacks in this class pass true, so on those paths the else branch runs even when
        // the HTML is empty.
        if (TextUtils.isEmpty(mMoguHtml) && !mIsNeedReloadMoguHtmlFrame) {
            if (mListener != null) {
                mListener.showErrorView();
            }
        } else {
            if (mListener != null) {
                mListener.hideProgress();
                mListener.hideErrorView();
            }
        }
        // Reapplies mShow so that a model already shown becomes visible once the content is in
        // place.
        mMoguLayout.setVisibility(mShow ? View.VISIBLE : View.GONE);
    }

    public void request(NewsDetail newsDetail, String json) {
        // A missing detail or empty JSON returns before any state changes, so the previous
        // article's data stays in place.
        if (newsDetail == null || TextUtils.isEmpty(json)) {
            return;
        }
        mNewsDetail = newsDetail;
        mDetailJson = json;
        if (mProgressHandler != null) {
            // Resetting to 0 and posting message 0 starts the animation loop in playProgressAnim.
            mProgress = 0;
            mProgressHandler.sendEmptyMessage(0);
            if (mListener != null) {
                mListener.hideProgress();
            }
        }
        // Audit details skip the converter, so their raw response text becomes the content.
        if (mNewsDetail != null && !mNewsDetail.isFromAudit()) {
            mRequest.setConverter(mConverter);
        }
        mRequest.request();
    }
    
    @Override
    public void show(boolean show) {
        super.show(show);
        // Stops any running view animation before the visibility change.
        mMoguLayout.clearAnimation();
        mMoguLayout.setVisibility(mShow ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void onDestroy() {
        if (mProgressHandler != null) {
            // Dropping pending message 0 stops the animation loop from touching the bar after
            // destroy.
            mProgressHandler.removeMessages(0);
        }
    }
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
        
        // Once onSuccess sets FULL_PROGRESS, the loop stops advancing.
        if (mProgress != FULL_PROGRESS) {
            mProgressBar.setVisibility(View.VISIBLE);
            // The compound assignment truncates back to int, so each step adds 1 to 10. For
            // example, from 85 a random 0.64 gives 85 + 7.4, stored as 92; the next check clamps
            // it to 90, and the loop stops rescheduling.
            mProgress += Math.random() * AUTO_VALUE_2_ADD + 1;
            if (mProgress > MAX_AUTO_PROGRESS) {
                mProgress = MAX_AUTO_PROGRESS;
            }
            mProgressBar.setProgress(mProgress);
            if (mProgress != MAX_AUTO_PROGRESS) {
                // Steps are 60 ms apart, so going from 0 to 90 takes between 9 and 90 steps,
                // roughly 0.5 to 5.4 seconds.
                mProgressHandler.sendEmptyMessageDelayed(0, 60);
            }
        }
    }
    
    /**
     * Expects a JSON object with a string "body" field and returns that field. Empty input, a
     * missing body or any parse exception all yield "".
     */
    private synchronized String convert2FormatString(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        try {
            Body body = BaseApi.getInstance().getGson().fromJson(source, Body.class);
            if (body != null && body.body != null) {
                return body.body;
            }

        } catch (Exception e) {
            return "";
        }
        return "";
    }
    
    private void parseMoguContent(boolean needHtmlFrame) {
        String sourceHtmlContent = GDDetailSourceManager.getDetailSourceContent(mContext,
                needHtmlFrame);
        // A null template leaves mMoguHtml at its previous value, which is null on the first load,
        // and handleHtmlRequestResult passes that value on.
        if (sourceHtmlContent != null) {
            // 支持页面json数据
            if (!TextUtils.isEmpty(mDetailJson)) {
                // Inserts the detail JSON into the page as a global ARTICLE_INFO variable.
                sourceHtmlContent = sourceHtmlContent.replace("<!-- APP_Detail -->",
                        buildScript(mDetailJson));
            }
            // 支持页面style样式
            sourceHtmlContent = sourceHtmlContent.replace("<!-- fontStyle -->", buildStyle());
        
            mMoguHtml = sourceHtmlContent;
        }
    }
    
    /**
     * detailJson is inserted verbatim, so it has to be a literal that is valid JavaScript for the
     * script to run.
     */
    private String buildScript(String detailJson) {
        return "<script>\n" + "var ARTICLE_INFO=" + detailJson + "\n" + "</script>";
    }
    
    private String buildStyle() {
        return "<style>   \n" + "@font-face {   \n"
                + "    font-family: Times_News_Roman_Regular;   \n"
                + "    src: url('file:///android_asset/fonts/Times_New_Roman_Regular.ttf');   \n"
                + "}  \n" + "@font-face {   \n" + "    font-family: Times_News_Roman_Italic;   \n"
                + "    src: url('file:///android_asset/fonts/Times_News_Roman_Italic.ttf');   \n"
                + "}  \n" + "@font-face {   \n" + "    font-family: Pingfang;   \n"
                + "    src: url('file:///android_asset/fonts/SongTi.ttf');   \n" + "}  \n"
                + "</style>";
    }
    
    private void putExtraJsonData(String dailyTime, String lang, String cityLang, int daily,
            String content) {
        // Without existing JSON nothing is added. On a parse failure, mDetailJson is left
        // unchanged and only a debug line is logged.
        if (!TextUtils.isEmpty(mDetailJson)) {
            try {
                JSONObject object = new JSONObject(mDetailJson);
                object.put("dailyNewsTime", dailyTime);
                object.put("lang", lang);
                object.put("city_lang", cityLang);
                object.put("daily", daily);
                // The content key carries the fetched article text, so the page receives the text
                // and its metadata in one object.
                object.put("content", content);
                mDetailJson = object.toString();
                GDDebug.d("GDDetailWebPresenter", mDetailJson);
            } catch (JSONException e) {
                GDDebug.d("parse error");
            }
        }
    }
    
    /**
     * Gson target for the response; only its body field is read.
     */
    class Body {
        String body;
    }
    
    @Override
    public void onSuccess(String data) {
        // The content is stored first because putExtraJsonData reads it back for the content key.
        mNewsDetail.setContentHtml(data);
        String lang = LangUtils.getSystemLocaleString();
        String cityLang = MGPreferenceManager.instance().getString("key_font");
        putExtraJsonData(mDailyTime, lang, cityLang, mFromDaily, mNewsDetail.getContentHtml());
        handleHtmlRequestResult(true);
        // One second later the bar jumps to 100. It is hidden after
        // DURATION_PROGRESS_DELAY_DISMISS, which is 300 ms from SourceModel, provided it still
        // reads 100 then.
        mMoguLayout.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                if (mProgressHandler != null) {
                    mProgress = FULL_PROGRESS;
                    mProgressBar.setProgress(mProgress);
                    mMoguLayout.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (mProgressBar != null && mProgressBar.getProgress() == FULL_PROGRESS) {
                                mProgressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, DURATION_PROGRESS_DELAY_DISMISS);
                }
            }
        }, 1000);
    }

    @Override
    public void onFailure(int code, String msg) {
        // On failure the content is cleared, and the template is still built from the detail JSON
        // without the extra fields.
        mNewsDetail.setContentHtml("");
        handleHtmlRequestResult(true);
    }
}
