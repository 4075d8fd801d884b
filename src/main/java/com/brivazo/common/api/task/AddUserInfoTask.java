/*
 * Posts the user's gender and birthday, adding each parameter only when it holds a usable value,
 * and reports success as a Boolean through the callback.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 填写个人信息
 */
public class AddUserInfoTask extends GDRequestTask {
    private Callback<Boolean> callback;
    
    private String birthday;
    private int gender;
    
    public AddUserInfoTask(int gender, String birthday, Callback<Boolean> callback) {
        this.gender = gender;
        this.birthday = birthday;
        this.callback = callback;
    }
    
    @Override
    public Object request() {
        IRequest<BooleanData> req = createGDRequest("http://api.app.example/user/addUserInfo",
                BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter(), false);
        req.setMethod("post");
        // Only gender codes 1 to 3 are sent; 0, negatives, or 4 and above leave the parameter out,
        // so for example gender 0 sends the birthday alone.
        if (gender > 0 && gender < 4) {
            req.setParam("gender", String.valueOf(gender));
        }
        if (birthday != null) {
            req.setParam("birthday", String.valueOf(birthday));
        }
        req.request();
        return null;
    }
}
