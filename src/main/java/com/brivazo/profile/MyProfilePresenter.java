/*
 * Loads and saves the signed-in user's profile through two request models and reports each outcome
 * to the view. A fetched user's location is reshaped from a flat object into a
 * country/province/city array before the view sees it, and a saved user's location is reshaped
 * back the other way. The models are built on first use unless setModel supplies them first. In
 * getUserData and updateUserData, every path that shows the progress bar later hides it, through a
 * success callback, showError or onUpdateFailed. Avatar upload decodes a local image file and
 * posts the bitmap.
 */
package com.brivazo.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.common.api.GDApiUtil;
import com.brivazo.common.api.task.GetUserInfoTask;
import com.brivazo.common.api.task.UpdateUserInfoTask;
import com.brivazo.common.data.GDUser;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.profile.utils.ProfileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfilePresenter extends BasePresenter {

	private Context mContext;
	private IMyProfileView mProfileView;
	private IModel mProfileModel;
	private IModel mUpdateModel;
	

	public MyProfilePresenter(IMyProfileView view,Context context){
		this.mProfileView = view;
		this.mContext = context;
	}
	
	/**
	 * A request is made only when a user is logged in and has a non-empty uid; both other cases
	 * fall through to showError. The profile model is created once and reused on later calls.
	 */
	public void getUserData(){
		mProfileView.showProgressBar();
		if(!GDUserManager.getInstance().isLogin()){
			showError();
		}else{
			String uid = GDUserManager.getInstance().getUid();
			if(!TextUtils.isEmpty(uid)){
				if(mProfileModel != null){
					mProfileModel.request();
				}else{
					initDefaultProfileModel();
					mProfileModel.request();
				}
				return;
			}
			showError();
		}
	}
	

    private void initDefaultProfileModel(){
    	// On success the user's location is rewritten in place from object form to array form
    	// before setUserView, so the view always gets the array shape.
    	mProfileModel = new GetUserInfoTask(new Callback<GDUser>() {

			@Override
			public void onSuccess(GDUser data) {
				mProfileView.hideProgressBar();
				String location = data.getLocation();
				// For example {"countryCode":"1","countryName":"A"} becomes
				// [{"id":"1","name":"A","index":""}].
				location = getJsonToArray(location);
				data.setLocation(location);
				mProfileView.setUserView(data);
			}

			@Override
			public void onFailure(int statusCode, String msg) {
				showError();
			}
		});
    }
    
    private void showError(){
    	mProfileView.hideProgressBar();
		mProfileView.setErrNotice(mContext.getResources().getString(
				R.string.network_error));
    }
    
	/**
	 * The location is converted before name validation, so the passed user is changed even when
	 * validation fails and nothing is sent. A missing uid is filled from the logged-in user.
	 */
	public void updateUserData(GDUser user){
    	String location = user.getLocation();
    	location = getArrayToJson(location);    	
    	user.setLocation(location);
    	boolean flag = ProfileUtils.validateUserName(mProfileView,
				mContext, user.getName());
		if (flag) {
			mProfileView.showProgressBar();
			GDUserManager um = GDUserManager.getInstance();
			if(TextUtils.isEmpty(user.getUid())){
				user.setUid(um.getUid());
			}
			if(null == user){
				onUpdateFailed("");
			}else if(TextUtils.isEmpty(user.getUid())){
				onUpdateFailed("");
			}else{
				if(mUpdateModel == null){
					initDefaultUpdateModel();
				}
				// The task gets the user under key 1 and the result callback under key 2, and
				// setParams must come before request.
				SparseArray<Object> updateParams = new SparseArray<Object>(2);
				updateParams.put(1, user);
				updateParams.put(2, new Callback<Boolean>() {
					
					@Override
					public void onSuccess(Boolean data) {
						mProfileView.updateUserInfoSuccess();	
						mProfileView.hideProgressBar();
					}
					
					@Override
					public void onFailure(int statusCode, String msg) {
						onUpdateFailed(msg);
					}
				});
				mUpdateModel.setParams(updateParams);
				mUpdateModel.request();
			}
		}
    }
    
    private void initDefaultUpdateModel(){
    	mUpdateModel = new UpdateUserInfoTask();
    }
    
    /**
     * An empty message is replaced by the generic modify-failed string.
     */
    private void onUpdateFailed(String msg){
    	mProfileView.hideProgressBar();
		if (TextUtils.isEmpty(msg)) {
			msg = mContext.getResources().getString(
					R.string.profile_modify_fail);
		}
		mProfileView.setErrNotice(msg);
    }
    
	/**
	 * If the file cannot be decoded into a bitmap, nothing happens and no error is shown. A
	 * successful upload with an empty URL is also ignored.
	 */
	public void upLoadAvartar(String filepath) {
    	Bitmap bm = BitmapFactory.decodeFile(filepath);
    	if(bm != null){
    		GDApiUtil.postImage(bm, new Callback<String>() {
				
				@Override
				public void onSuccess(String s) {
					if(! TextUtils.isEmpty(s)){
						mProfileView.upLoadAvartSuccess(s);
					}
				}
				
				@Override
				public void onFailure(int statusCode, String msg) {
					mProfileView.setErrNotice(mContext.getResources().getString(
							R.string.upload_failed));
				}
			});
    	}
		
	}
	
	/**
	 * Element 0 fills the country keys, with countryIndex always empty, element 1 fills the
	 * province keys and element 2 fills the city keys. Any further elements are ignored. For
	 * example [{"id":"1","name":"A"},{"id":"2","name":"B","index":"3"}] becomes
	 * {"countryCode":"1","countryName":"A","countryIndex":"","provinceCode":"2","provinceName":"B","provinceIndex":"3"}.
	 * Empty input, or a parse error such as a province entry without "index", yields "".
	 */
	private String getArrayToJson(String location) {
		JSONArray array = null;
		JSONObject json = new JSONObject();
		if (!TextUtils.isEmpty(location)) {
			try {
				array = new JSONArray(location);
				for (int i = 0; i < array.length(); i++) {
					if (i == 0) {
						json.put("countryCode", array.getJSONObject(i).get(
								"id"));
						json.put("countryName", array.getJSONObject(i).get(
								"name"));
						json.put("countryIndex", "");
					}
					if (i == 1) {
						json.put("provinceCode", array.getJSONObject(i).get(
								"id"));
						json.put("provinceName", array.getJSONObject(i).get(
								"name"));
						json.put("provinceIndex", array.getJSONObject(i).get(
								"index"));
					}
					if (i == 2) {
						json.put("cityCode",
								array.getJSONObject(i).get("id"));
						json.put("cityName",
								array.getJSONObject(i).get("name"));
						json.put("cityIndex", array.getJSONObject(i).get(
								"index"));
					}
				}
				location = json.toString();
				return location;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * The country keys are required, and a missing countryCode throws, so "" is returned. The
	 * province and city entries are added only when their code key is present and non-empty. The
	 * country entry always gets an empty index.
	 */
	private String getJsonToArray(String location) {
		JSONObject json = null;
		if (!TextUtils.isEmpty(location)) {
			try {
				json = new JSONObject(location);
				JSONArray array = new JSONArray();
				JSONObject temp;
				if (!TextUtils.isEmpty(json.getString("countryCode"))) {
					temp = new JSONObject();
					temp.put("id", json.getString("countryCode"));
					temp.put("name", json.getString("countryName"));
					temp.put("index", "");
					array.put(temp);
				}

				if (json.has("provinceCode")
						&& !TextUtils.isEmpty(json
								.getString("provinceCode"))) {
					temp = new JSONObject();
					temp.put("id", json.getString("provinceCode"));
					temp.put("name", json.getString("provinceName"));
					temp.put("index",
							json.getString("provinceIndex"));
					array.put(temp);
				}
				if (json.has("cityCode")
						&& !TextUtils.isEmpty(json.getString("cityCode"))) {
					temp = new JSONObject();
					temp.put("id", json.getString("cityCode"));
					temp.put("name", json.getString("cityName"));
					temp.put("index", json.getString("cityIndex"));
					array.put(temp);
				}

				location = array.toString();
				return location;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	
	/**
	 * Both models are replaced only when exactly two are passed, in the order profile model then
	 * update model. Any other count leaves the current models unchanged.
	 */
	@Override
	public void setModel(IModel... models) {
		if (models != null && models.length == 2) {
			mProfileModel = models[0];
			mUpdateModel = models[1];
		}
	
	}


}
