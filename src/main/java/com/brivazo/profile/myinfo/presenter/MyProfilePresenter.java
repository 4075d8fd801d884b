/*
 * Drives the my-profile screen: it loads the signed-in user's profile, validates and submits
 * edits, and uploads an avatar image, reporting progress and errors through the view. Loading and
 * saving go through two IModel tasks. Each is created lazily on first use unless setModel has
 * injected it beforehand. On the screen side, location is a JSON array of {id, name, index}
 * entries; on the server side it is one flat JSON object. getJsonToArray converts server data
 * before it reaches the view, and getArrayToJson converts edits before they are sent.
 */
package com.brivazo.profile.myinfo.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.utils.GDApiUtil;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.profile.myinfo.data.GDUser;
import com.brivazo.profile.myinfo.task.GetUserInfoTask;
import com.brivazo.profile.myinfo.task.UpdateUserInfoTask;
import com.brivazo.profile.myinfo.view.IMyProfileView;
import com.brivazo.profile.utils.ProfileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfilePresenter extends BasePresenter {
    private Context mContext;
    private IMyProfileView mProfileView;
    private IModel mProfileModel;
    private IModel mUpdateModel;

    public MyProfilePresenter(IMyProfileView view, Context context) {
        mProfileView = view;
        mContext = context;
    }

    /**
     * Shows the progress bar first, so every exit path must hide it. The not-logged-in and
     * empty-uid cases do this through showError, and the request outcome does it through the
     * callbacks built in initDefaultProfileModel.
     */
    public void getUserData() {
        mProfileView.showProgressBar();
        if (!GDUserManager.getInstance().isLogin()) {
            showError();
            return;
        }

        String uid = GDUserManager.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            showError();
            return;
        }

        if (mProfileModel == null) {
            initDefaultProfileModel();
        }

        mProfileModel.request();
    }

    private void initDefaultProfileModel() {
        mProfileModel = new GetUserInfoTask(new Callback<GDUser>() {
            @Override
            public void onSuccess(GDUser data) {
                mProfileView.hideProgressBar();
                // The server's flat location object is rewritten into array form inside the same
                // GDUser before the view sees it. If parsing fails, it becomes an empty string.
                String location = data.getLocation();
                data.setLocation(getJsonToArray(location));
                mProfileView.setUserView(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                showError();
            }
        });
    }

    private void showError() {
        mProfileView.hideProgressBar();
        mProfileView.setErrNotice(mContext.getResources().getString(
                R.string.network_error));
    }


    /**
     * The location is rewritten into the server's flat form before validation, so the caller's
     * object is already changed if a validation step returns early. Validation failures return
     * without showing the progress bar.
     */
    public void updateUserData(final GDUser user) {
        String location = getArrayToJson(user.getLocation());
        user.setLocation(location);
        // 验证用户名
        if (GDLoginManager.instance().isChinaUser()) {
            // Users flagged as China users get one user-name check; all others get the name and
            // second-name checks below.
            if (!ProfileUtils.validateUserName(mProfileView, mContext, user.getName())) {
                return;
            }
        } else {
            if (!ProfileUtils.validateName(mProfileView, mContext, user.getName(), 1)) {
                return;
            }

            // 验证姓氏
            if (!ProfileUtils.validateName(mProfileView, mContext, user.getSecondName(), 2)) {
                return;
            }
        }

        mProfileView.showProgressBar();

        GDUserManager um = GDUserManager.getInstance();
        // A missing uid is filled from the logged-in session. If it is still empty, onUpdateFailed
        // gets an empty string and so shows the generic failure message.
        if (TextUtils.isEmpty(user.getUid())) {
            user.setUid(um.getUid());
        }
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            onUpdateFailed("");
            return;
        }

        if (mUpdateModel == null) {
            initDefaultUpdateModel();
        }

        // The task reads the user and callback back out of this array in setParams, so the keys
        // must be UpdateUserInfoTask's constants.
        SparseArray<Object> params = new SparseArray<Object>(2);
        params.put(UpdateUserInfoTask.PARAMS_USER, user);
        params.put(UpdateUserInfoTask.PARAMS_CALLBACK, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mProfileView.updateUserInfoSuccess();
                mProfileView.hideProgressBar();
                // This runs for any Boolean the server returns, including false. It refreshes the
                // cached login user's name and avatar; when the answer was true, the task's
                // UserCallback has already written these and more fields.
                GDLoginUser loginUser = GDUserManager.getInstance().getUserData();
                loginUser.setUname(user.getName());
                loginUser.setAvatar(user.getAvatar());
                GDUserManager.getInstance().updateLoginUser(loginUser);
            }

            @Override
            public void onFailure(int code, String msg) {
                onUpdateFailed(msg);
            }
        });

        mUpdateModel.setParams(params);
        mUpdateModel.request();
    }

    private void initDefaultUpdateModel() {
        mUpdateModel = new UpdateUserInfoTask();
    }

    /**
     * An empty message falls back to the generic modify-failed string. This covers both the uid
     * check and a failure without text.
     */
    private void onUpdateFailed(String msg) {
        mProfileView.hideProgressBar();

        if (TextUtils.isEmpty(msg)) {
            msg = mContext.getResources().getString(
                    R.string.profile_modify_fail);
        }

        mProfileView.setErrNotice(msg);
    }

    /**
     * If BitmapFactory cannot decode the file, the bitmap is null; nothing is uploaded and the
     * view gets no notice. On success, an empty returned string is ignored.
     */
    public void upLoadAvartar(String filepath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filepath);
        if (bitmap != null) {
            GDApiUtil.postImage(bitmap, new Callback<String>() {
                @Override
                public void onFailure(int code, String msg) {
                    mProfileView.setErrNotice(mContext.getResources().getString(
                            R.string.upload_failed));
                }

                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        mProfileView.upLoadAvartSuccess(data);
                    }
                }
            });
        }
    }

    // Turns a [country, province, city] array of {id, name, index} into one object with prefixed keys.
    private String getArrayToJson(String location) {
        // Returns an empty string for empty input, malformed JSON or an entry lacking a read key.
        // Entries past the third are ignored, and countryIndex is always empty. Example:
        // [{"id":"1","name":"A","index":"0"},{"id":"2","name":"B","index":"3"}] gives countryCode
        // 1, countryName A, countryIndex "", provinceCode 2, provinceName B and provinceIndex 3.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(location)) {
            try {
                JSONArray array = new JSONArray(location);
                for (int i = 0; i < array.length(); i++) {
                    if (i == 0) {
                        jsonObject.put("countryCode", array.getJSONObject(i).get("id"));
                        jsonObject.put("countryName", array.getJSONObject(i).get("name"));
                        jsonObject.put("countryIndex", "");
                    }
                    if (i == 1) {
                        jsonObject.put("provinceCode", array.getJSONObject(i).get("id"));
                        jsonObject.put("provinceName", array.getJSONObject(i).get("name"));
                        jsonObject.put("provinceIndex", array.getJSONObject(i).get("index"));

                    }
                    if (i == 2) {
                        jsonObject.put("cityCode", array.getJSONObject(i).get("id"));
                        jsonObject.put("cityName", array.getJSONObject(i).get("name"));
                        jsonObject.put("cityIndex", array.getJSONObject(i).get("index"));

                    }
                }
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    // Inverse of getArrayToJson: object with prefixed keys back to a [country, province, city] array.
    private String getJsonToArray(String location) {
        if (!TextUtils.isEmpty(location)) {
            try {
                // countryCode is read with no has check, so an object lacking it throws and the
                // result is "". An empty countryCode only skips the country entry. Province and
                // city entries are added only when their code exists and is non-empty, and their
                // name and index keys must then exist. Example:
                // {"countryCode":"1","countryName":"A","provinceCode":""} gives
                // [{"id":"1","name":"A","index":""}].
                JSONObject jsonObject = new JSONObject(location);
                JSONArray array = new JSONArray();
                if (!TextUtils.isEmpty(jsonObject.getString("countryCode"))) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", jsonObject.getString("countryCode"));
                    obj.put("name", jsonObject.getString("countryName"));
                    obj.put("index", "");
                    array.put(obj);
                }
                if (jsonObject.has("provinceCode") && !TextUtils.isEmpty(jsonObject.getString("provinceCode"))) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", jsonObject.getString("provinceCode"));
                    obj.put("name", jsonObject.getString("provinceName"));
                    obj.put("index", jsonObject.getString("provinceIndex"));
                    array.put(obj);
                }
                if (jsonObject.has("cityCode") && !TextUtils.isEmpty(jsonObject.getString("cityCode"))) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", jsonObject.getString("cityCode"));
                    obj.put("name", jsonObject.getString("cityName"));
                    obj.put("index", jsonObject.getString("cityIndex"));
                    array.put(obj);
                }

                return array.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void setModel(IModel... models) {
        // Needs exactly two models, the profile loader and then the updater. Any other count
        // leaves both fields as they were, so the lazy defaults still apply.
        if (models != null && models.length == 2) {
            mProfileModel = models[0];
            mUpdateModel = models[1];
        }
    }
}
