/*
 * Collects per-item exposure parameters for one event id, counting each key once, and reports them
 * through GDVegetaglass in batches of at most 30 under item_exp; shutdown sends whatever is left.
 */
package com.brivazo.gdstatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GDVegetaglassExp {

    private final int UPLOAD_SIZE = 30;
    private final String UPLOAD_KEY = "item_exp";

    private String mEventID;
    private Set<String> mItemId;
    private List<Map> mParams;

    public GDVegetaglassExp (String eventID) {
        mEventID = eventID;
        mItemId = new HashSet<String>();
        mParams = new ArrayList<Map>();
    }

    public void add(String key ,Map<String, Object> params) {
        // Keys stay in mItemId until shutdown, so an item seen earlier is ignored even after its
        // batch was sent.
        if(!mItemId.contains(key)) {

            //超过设定数目 就统计
            if(mParams.size() >= UPLOAD_SIZE) {
                Map<String, Object> uploadData = new HashMap<String,Object>();
                uploadData.put(UPLOAD_KEY,mParams.toArray());

                GDVegetaglass.instance().event(mEventID,uploadData);
                mParams.clear();
            }

            mItemId.add(key);
            mParams.add(params);
        }
    }

    public void shutdown() {
        if(mParams.size() > 0) {
            Map<String, Object> uploadData = new HashMap<String,Object>();
            uploadData.put(UPLOAD_KEY,mParams.toArray());

            GDVegetaglass.instance().event(mEventID,uploadData);
            mParams.clear();
        }

        // Clearing the keys lets items be counted again after shutdown.
        mItemId.clear();
        mParams.clear();
    }
}
