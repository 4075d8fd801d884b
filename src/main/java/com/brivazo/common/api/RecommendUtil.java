/*
 * Keeps the last refresh time for three list types, recommend, news and product, both in memory
 * and in a preference store. setRefreshTime writes both copies. getRefreshTime reads the in-memory
 * copy while the network is connected and the persisted copy when offline. One instance is shared
 * through get(), so the in-memory times last as long as that instance.
 */
package com.brivazo.common.api;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;

public class RecommendUtil {
    
    /**
     * List type codes; getRefreshTime's connected branch matches them as the literals 0, 1 and 2,
     * so these values must stay in step with those cases.
     */
    public static final int LISTTYPE_RECOMMEND = 0;
    public static final int LISTTYPE_NEWS = 1;
    public static final int LISTTYPE_PRODUCT = 2;

    /**
     * In-memory times start at 0, so a connected read returns 0 for a type until setRefreshTime
     * has been called for it in this instance.
     */
    long mRecommendPreviousTime = 0;
    long mNewsPreviousTime = 0;
    long mProductPreviousTime = 0;

    long tempTime;
    
    private static RecommendUtil mInstance;
    private RecommendUtil() {}
    
    /**
     * Creates the one shared instance on the first call and returns it afterwards.
     */
    public static RecommendUtil get(){
        if(mInstance == null){
            mInstance = new RecommendUtil();
        }
        return mInstance;
    }
    
    
    public void setRefreshTime(int listType,long refreshTime){
        // The preference key is the constant's name, for example LISTTYPE_NEWS for type 1, and
        // getRefreshTime's offline branch must build the same key to read it back.
        String key = "";
        switch (listType) {
        case LISTTYPE_RECOMMEND:
            key = "LISTTYPE_RECOMMEND";
            setRecommendPreviousTime(refreshTime);
            break;
        case LISTTYPE_NEWS:
            key = "LISTTYPE_NEWS";
            setNewsPreviousTime(refreshTime);
            break;
        case LISTTYPE_PRODUCT:
            key = "LISTTYPE_PRODUCT";
            setProductPreviousTime(refreshTime);
            break;
        }
        setPreferenceTime(key, refreshTime);
    }
    
    public long getRefreshTime(int listType){
        long recommendTime = 0;
        if(MGInfo.isNetworkConnected(ApplicationContextGetter.instance().get())){
            switch (listType) {
            case 0:
                recommendTime = getRecommendPreviousTime();
                break;
            case 1:
                recommendTime = getNewsPreviousTime();
                break;
            case 2:
                recommendTime = getProductPreviousTime();
                break;
            }
        }
        else{
            // offline: fall back to the persisted time
            String key = "";
            switch (listType) {
            case LISTTYPE_RECOMMEND:
                key = "LISTTYPE_RECOMMEND";
                break;
            case LISTTYPE_NEWS:
                key = "LISTTYPE_NEWS";
                break;
            case LISTTYPE_PRODUCT:
                key = "LISTTYPE_PRODUCT";
                break;
            }
            // Reads the persisted value, defaulting to 0 when nothing was ever saved under the
            // key.
            recommendTime = getPreferenceTime(key);
        }   
        
        return recommendTime;
    }
    
    private void setRecommendPreviousTime(long time){
        this.mRecommendPreviousTime = time;
    }
    
    private void setNewsPreviousTime(long time){
        this.mNewsPreviousTime = time;
    }
    
    private void setProductPreviousTime(long time){
        this.mProductPreviousTime = time;
    }
    
    private long getRecommendPreviousTime(){
        return mRecommendPreviousTime;
    }
    
    private long getNewsPreviousTime(){
        return mNewsPreviousTime;
    }
    
    private long getProductPreviousTime(){
        return mProductPreviousTime;
    }
    
    private void setPreferenceTime(String key,long time){
        MGPreferenceManager.instance().setLong(key, time);
    }
    
    private long getPreferenceTime(String key){
        return MGPreferenceManager.instance().getLong(key, 0L);
    }
}
