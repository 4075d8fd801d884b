/*
 * Requests a phone verification code for the forgotten-password flow. setParams reads the account,
 * area code and callback from a SparseArray; request() then sends them with forget set to "1" and
 * returns null.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.api.PhoneVcodeData;
import com.brivazo.common.data.result.PhoneVcodeResult;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetForgetPhoneCodeTask extends GDRequestTask
{
    /**
     * Keys under which callers store the account and the area code in the array given to
     * setParams.
     */
    public final static int ACCOUNT = 1;
    public final static int AREACODE = 2;

    String account;
    String areaCode;

    Callback<PhoneVcodeResult> callback;

    @Override
    public void setParams(SparseArray params)
    {
        // params must be non-null here. Keys missing from the array leave the matching field null.
        account = (String) params.get(GetForgetPhoneCodeTask.ACCOUNT);
        areaCode = (String) params.get(GetForgetPhoneCodeTask.AREACODE);
        callback = (Callback<PhoneVcodeResult>) params.get(1000);
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object request()
    {
        IRequest request = createGDRequest("http://moguapp.brivazo.com/reg/getVcode",
                PhoneVcodeData.class, callback, null);
        request.setParam("account", account);
        request.setParam("areaCode", areaCode);
        request.setParam("forget", "1"); //是否是忘记密码判断
        request.request();
        return null;
    }
}
