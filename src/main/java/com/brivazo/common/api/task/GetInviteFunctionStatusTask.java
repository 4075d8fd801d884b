/*
 * Asks whether the invite feature is enabled. The BooleanData response is converted to a Boolean
 * for the callback set through setParams, and no request parameters are sent.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetInviteFunctionStatusTask extends GDRequestTask
{
    Callback<Boolean> callback;

    @Override
    public void setParams(SparseArray params)
    {
        // params must be non-null; only the entry under key 1000 is read.
        callback = (Callback<Boolean>) params.get(1000);
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object request()
    {
        IRequest request = createGDRequest("http://moguapp.brivazo.com/startup/needInvite",
                BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter(), true);

        request.request();
        return null;
    }
}
