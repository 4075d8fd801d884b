/*
 * Sends one toggle request. request builds a GDRequest for the given URL, with the callback and a
 * converter from BooleanData results to Boolean, adds objectId as a parameter, starts it and
 * returns it.
 */
package com.brivazo.gdsdk.feature.operation;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GDFeatureTask extends GDRequestTask {

    private String url;
    private String objectId;
    private Callback<Boolean> callback;

    public GDFeatureTask(final String url, final String objectId, final Callback<Boolean> callback){
        this.url = url;
        this.objectId = objectId;
        this.callback = callback;
    }
    
    @SuppressWarnings({
        "unchecked", "rawtypes"
    })
    @Override
    public IRequest request() {
        Converter<BooleanData.BooleanResult,Boolean> converter = new BooleanData.BooleanResult.BooleanConverter();
        IRequest request = 
        		createGDRequest(this.url, BooleanData.class, this.callback, converter)
                .setParam("objectId", this.objectId);
        request.request();

        return request;        
    }

}
