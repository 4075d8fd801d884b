/*
 * Stores the last refresh time of each of three channel lists in a process-wide singleton.
 * setRefreshTime writes both the in-memory field and a preference under a per-channel key.
 * getRefreshTime reads memory when the network is connected and the preference otherwise. Memory
 * fields start at 0 in each process, so online reads return 0 until a time is set.
 */
package com.brivazo.channel.task.data;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;

public class RecommendUtil {
    public static final int  LISTTYPE_RECOMMEND = 0 ;   //推荐频道
    public static final int  LISTTYPE_NEWS = 1 ;   //日报频道
    public static final int  LISTTYPE_PRODUCT = 2 ;   //搭配单品频道

    private static RecommendUtil mInstance ;
    long tempTime;

    /**
     * In-memory copies, used only when the network is connected.
     */
    long mRecommendPreviousTime = 0;
    long mNewsPreviousTime = 0;
    long mProductPreviousTime = 0;

    private RecommendUtil() {
    }

    /**
     * Created lazily on first call and shared afterwards.
     */
    public static RecommendUtil get() {
        if(mInstance == null)
            mInstance = new RecommendUtil();
        return mInstance;
    }


    /**
     * An unknown listType updates no memory field but still writes the time to preferences.
     */
    public void setRefreshTime( int listType, long time)
    {
        String key = "";
        switch ( listType )
        {
            case LISTTYPE_RECOMMEND:
                key = "LISTTYPE_RECOMMEND";
                setRecommendPreviousTime(time);
                break;
            case LISTTYPE_NEWS:
                key = "LISTTYPE_NEWS";
                setNewsPreviousTime(time);
                break;
            case LISTTYPE_PRODUCT:
                key = "LISTTYPE_PRODUCT";
                setProductPreviousTime(time);
                break;
            default:
                break;
        }
        setPreferenceTime(key, time);
    }

    /**
     * For example, after setRefreshTime(LISTTYPE_NEWS, t) and a process restart, an online call
     * returns 0, while an offline call returns t from preferences.
     */
    public long getRefreshTime( int listType)
    {
        String key = "";
        long result = 0;
        if( MGInfo.isNetworkConnected(ApplicationContextGetter.instance().get())){
            switch ( listType )
            {
                case LISTTYPE_RECOMMEND:
                    result =  getRecommendPreviousTime();
                    break;
                case LISTTYPE_NEWS:
                    result = getNewsPreviousTime();
                    break;
                case LISTTYPE_PRODUCT:
                    result = getProductPreviousTime();
                    break;
                default:
                    break;
            }

        }else
        {
            switch ( listType )
            {
                case LISTTYPE_RECOMMEND:
                    key = "LISTTYPE_RECOMMEND";
                    break;
                case LISTTYPE_NEWS:
                    key = "LISTTYPE_NEWS";
                    break;
                case LISTTYPE_PRODUCT:
                    key = "LISTTYPE_PRODUCT";
                    break;
                default:
                    break;
            }
            result = getPreferenceTime(key);
        }

        return result;
    }



    private void setRecommendPreviousTime(long time)
    {
        mRecommendPreviousTime = time ;
    }

    private void setNewsPreviousTime( long time )
    {
        mNewsPreviousTime = time;
    }

    private void setProductPreviousTime( long time )
    {
        mProductPreviousTime = time ;
    }

    private long getRecommendPreviousTime()
    {
        return mRecommendPreviousTime ;
    }

    private long getNewsPreviousTime()
    {
        return mNewsPreviousTime;
    }

    private long getProductPreviousTime()
    {
        return mProductPreviousTime ;
    }

    private void setPreferenceTime( String key,  long time )
    {
        MGPreferenceManager.instance().setLong(key, time);
    }

    private long getPreferenceTime( String key )
    {
        // Missing keys read as 0.
        return MGPreferenceManager.instance().getLong(key, 0L);
    }

}
