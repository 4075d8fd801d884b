/*
 * Sends a POST that saves the edited profile fields of one GDUser and reports a Boolean result.
 * setParams must run before request, because request reads the stored user directly; the presenter
 * passes the user and the callback in a SparseArray keyed by the two constants. UserCallback sits
 * between the network result and the caller's callback. It copies the saved fields into the cached
 * login user when the server answers true.
 */
package com.brivazo.profile.myinfo.task;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.profile.myinfo.data.GDUser;

public class UpdateUserInfoTask extends GDRequestTask {
    public static final int PARAMS_USER = 1;
    public static final int PARAMS_CALLBACK = 2;

    private GDUser user;
    private Callback<Boolean> callback;

    @Override
    public void setParams(SparseArray params) {
        // A key absent from the array leaves its field null.
        user = (GDUser) params.get(PARAMS_USER);
        callback = (Callback<Boolean>) params.get(PARAMS_CALLBACK);
    }

    @Override
    public IRequest request() {

        IRequest<BooleanData> req = createGDRequest("https://profile-api.example/user/update", BooleanData.class, new UserCallback(callback, user),
                new BooleanData.BooleanResult.BooleanConverter(), true);
        req.setMethod("post");
        req.setHandleTokenExpire(true);

        // Only set fields are sent: null strings are skipped, gender is sent only for 1 to 3, and
        // -1 marks constellation and job as unset. For example, gender 0 sends no gender
        // parameter.
        String avatar = user.getAvatar();
        if (avatar != null) {
            req.setParam("avatar", avatar);
        }

        String name = user.getName();
        if (name != null) {
            req.setParam("username", name);
        }

        String secondName = user.getSecondName();
        if (secondName != null) {
            req.setParam("secondName", secondName);
        }

        String location = user.getLocation();
        if (location != null) {
            req.setParam("address", location);
        }

        int gender = user.getGender();
        if (gender > 0 && gender < 4) {
            req.setParam("gender", String.valueOf(gender));
        }

        String email = user.getMail();
        if (email != null) {
            req.setParam("email", email);
        }

        String birthday = user.getBirthday();
        if (birthday != null) {
            req.setParam("birthday", String.valueOf(birthday));
        }

        int constellationId = user.getConstellationId();
        if (constellationId != -1) {
            req.setParam("constellation", String.valueOf(constellationId));
        }

        int jobId = user.getJobId();
        if (jobId != -1) {
            req.setParam("occupation", String.valueOf(jobId));
        }

        req.request();

        return req;
    }

    class UserCallback implements Callback<Boolean> {
        private GDUser mUser;
        private Callback<Boolean> mCallback;

        UserCallback(Callback<Boolean> callback, GDUser user) {
            mCallback = callback;
            mUser = user;
        }

        @Override
        public void onSuccess(Boolean data) {
            // With no caller callback nothing happens, not even the cache update. A true result
            // copies name, avatar, gender, mail and location into the login user before the caller
            // is told; false is only forwarded.
            if (mCallback != null) {
                if (data) {
                    GDLoginUser loginUser = GDUserManager.getInstance().getUserData();
                    loginUser.setUname(mUser.getName());
                    loginUser.setAvatar(mUser.getAvatar());
                    loginUser.setSex(mUser.getGender());
                    loginUser.setMail(mUser.getMail());
                    loginUser.setLocation(mUser.getLocation());
                    GDUserManager.getInstance().updateLoginUser(loginUser);
                }

                mCallback.onSuccess(data);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (mCallback != null) {
                mCallback.onFailure(code, msg);
            }
        }
    }
}
