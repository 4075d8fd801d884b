/*
 * Shows and edits the signed-in user's profile. The presenter loads a GDUser, or the one saved in
 * the instance state is reused, and setUserView fills the widgets. Edits go into mTempUser, a
 * clone, while mUser keeps the loaded values for comparison. Birthday, job and country/area come
 * back from child activities through onActivityResult; gender is picked in a dialog and the avatar
 * through ImagePick. Leaving runs getIsSave and may ask through mDialog whether to save, which
 * hands mTempUser to the presenter; location names are filled in on a background thread and shown
 * through dataHandler.
 */
package com.brivazo.profile.myinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.MGPreferenceManager;
import com.bellano.api.BaseApi;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.common.ui.GDDialog;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gduikit_text.GDEditText;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.profile.myinfo.address.GDCountryAndAreaActivity;
import com.brivazo.profile.myinfo.address.data.CountryMessageModel;
import com.brivazo.profile.myinfo.address.data.CountryModel;
import com.brivazo.profile.myinfo.birthday.MyBirthDayActivity;
import com.brivazo.profile.myinfo.data.GDUser;
import com.brivazo.profile.myinfo.job.MyJobActivity;
import com.brivazo.profile.myinfo.presenter.MyProfilePresenter;
import com.brivazo.profile.myinfo.view.IMyProfileView;
import com.brivazo.profile.utils.AppJsonFileReader;
import com.brivazo.profile.utils.ProfileUtils;
import com.brivazo.profile.widget.ImagePick;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息设置页面
 * 
 */
public class MyProfileActivity extends GDBaseActivity implements
		IMyProfileView, View.OnClickListener {

	/**
	 * Created in onCreate with this activity passed twice; it loads, saves and uploads, and
	 * reports back through the IMyProfileView methods implemented here.
	 */
	private MyProfilePresenter mPresenter;
	/**
	 * Baseline that getIsSave compares edits against; null until setUserView runs, so onClick and
	 * getIsSave stop early while it is null.
	 */
	private GDUser mUser;
	/**
	 * Clone of mUser that collects every edit; it is what the presenter receives on save, and it
	 * becomes mUser after a successful update.
	 */
	private GDUser mTempUser;
	private GDEditText mEditName;
	private GDEditText mEditLastName;
	private GDTextView mBirth;
	private GDTextView mJob;				// 教育程度
	private GDTextView mTextGender;			// 性別
	private GDImageView mImgAvatar;			// 头像
	private TextView mTextCountry;			// 国家州省
	private ImageView mArrowImage;			// 国家州省 箭头
	private GDTextView mFirstTextTip;		// 昵称
	private GDTextView mSecondTextTip;		// 姓氏
	private RelativeLayout mLayoutLastName;
	private RelativeLayout mLayoutJob;
	private RelativeLayout mLayoutGender;
	private RelativeLayout mLayoutBirth;
	private RelativeLayout mLayoutCountry;
	private RelativeLayout mProfileAvatarLayout;	// 照片布局
	
	//记录性别星座等对应的下标
	private int mSexCursor;
	/**
	 * Zero-based index into mSexList equal to gender minus one, so gender 1 gives 0 and gender 2
	 * gives 1.
	 */
	private int mConstellationCursor;
	/**
	 * Index into mJobList, or -1 when the user's job id is out of range; it is sent to
	 * MyJobActivity as the current choice.
	 */
	private int mJobCursor;
	
	/**
	 * Two entries, male then female, built in initInfo.
	 */
	private String[] mSexList;
	private String[] mJobList;
	private String[] mConstellationList;
	
	/**
	 * Created anew on each avatar click and null before the first one, which onActivityResult
	 * checks before forwarding image results.
	 */
	private ImagePick mImagePick;				// 头像上传
	
	/**
	 * Sticky: getIsSave only ever sets it to true, and only updateUserInfoSuccess clears it.
	 */
	private boolean mModify = false;
	
	private GDDialog mDialog;
	
	/**
	 * JSON array string with one object per level (country, province, city), each read by its "id"
	 * and given a "name" by DataThread.
	 */
	private String mLocation;
	
	/**
	 * Last uploaded avatar path; an upload callback with an empty path copies it into the login
	 * user and then clears it.
	 */
	private String tempUrl;
	/**
	 * Request codes for the child activities, kept apart from codes 1 to 3, which onActivityResult
	 * forwards to ImagePick.
	 */
	public static final int BIRTHDAY_CODE = 0x4;
	public static final int COUNTRY_AREA_CODE = 0x5;
	public static final int JOB_CODE = 0x6;
	/**
	 * Static, so shared by all instances; setLocation matches the first location entry's id
	 * against each entry's code.
	 */
	public static List<CountryModel> countryRawList;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.profile_my_layout);
		mPresenter = new MyProfilePresenter(this, this);
		initView();
		// Must run before setUserView below, which indexes mSexList and mJobList.
		initInfo();
		initDialog();
		// On re-creation the user stored by onSaveInstanceState is shown directly; if it is
		// missing, or on a fresh start, the presenter fetches the data instead.
		if(bundle != null){
			GDUser user = (GDUser) bundle.getSerializable("user");
			if(user != null){
				setUserView(user);
			}else{
				mPresenter.getUserData();
			}
		}else{
			mPresenter.getUserData();
		}
	}
	
	/**
	 * 初始化保存Dialog
	 */
	private void initDialog(){
	    final GDDialog.DialogBuilder builder = new GDDialog.DialogBuilder(this);
	    builder.setTitleText(getResources().getString(R.string.is_dialog_save_profile));
	    builder.setPositiveButtonText(getResources().getString(R.string.dialog_save));
	    builder.setNegativeButtonText(getResources().getString(R.string.dialog_not_save));
	    mDialog = builder.build();
	    // OK closes the dialog and saves; Cancel discards the edits by finishing.
	    mDialog.setOnButtonClickListener(new GDDialog.OnButtonClickListener() {
			
			@Override
			public void onOKButtonClick(GDDialog dialog) {
				mDialog.cancel();
				updateUserData();
			}
			
			@Override
			public void onCancelButtonClick(GDDialog dialog) {
				finish();
			}
		});
	}
	
	
	private void initView() {
	    
	    mTitleBar.getTitleV().setText(R.string.edit_presonal_info);
	    mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
	    mTitleBar.getRightBtn().setText(R.string.profile_save);
	    
		mImgAvatar = (GDImageView) findViewById(R.id.img_avatar);
		mTextGender = (GDTextView)findViewById(R.id.text_gender);
		mEditName = (GDEditText) findViewById(R.id.edit_name);
		mBirth = (GDTextView) findViewById(R.id.text_birthday);
		mJob = (GDTextView)findViewById(R.id.text_job);
		mTextCountry = (TextView) findViewById(R.id.text_country);
		mArrowImage = (ImageView) findViewById(R.id.arrow);
		mEditLastName = (GDEditText) findViewById(R.id.edit_last_name);
		mFirstTextTip = (GDTextView) findViewById(R.id.txt_tip_username);
		mSecondTextTip = (GDTextView) findViewById(R.id.txt_tip_last_name);
		mLayoutJob = (RelativeLayout) findViewById(R.id.layout_job);
		mLayoutGender = (RelativeLayout)findViewById(R.id.layout_gender);
		mLayoutBirth = (RelativeLayout)findViewById(R.id.layout_birthday);
		mLayoutCountry = (RelativeLayout) findViewById(R.id.layout_country);
		mProfileAvatarLayout = (RelativeLayout) findViewById(R.id.profile_avatar_layout);
		mLayoutLastName = (RelativeLayout) findViewById(R.id.layout_last_name);
		
		mProfileAvatarLayout.setOnClickListener(this);
		mTitleBar.getRightBtn().setOnClickListener(this);
		mTitleBar.getLeftBtn().setOnClickListener(this);
		mImgAvatar.setOnClickListener(this);
		mEditName.setOnClickListener(this);
		mEditLastName.setOnClickListener(this);
		mArrowImage.setOnClickListener(this);
		mLayoutJob.setOnClickListener(this);
		mLayoutGender.setOnClickListener(this);
		mLayoutBirth.setOnClickListener(this);
		mLayoutCountry.setOnClickListener(this);
		
		// China users get one name field labelled as username; all others get separate first-name
		// and last-name fields.
		if(GDLoginManager.instance().isChinaUser()){
			mLayoutLastName.setVisibility(View.GONE);
			mFirstTextTip.setText(R.string.profile_username);
		}else{
			mLayoutLastName.setVisibility(View.VISIBLE);
			mFirstTextTip.setText(R.string.profile_fistname);
			mSecondTextTip.setText(R.string.profile_lastname);
		}
	}
	
	/**
	 * 根据data数据设置view显示
	 * 
	 * @param    user
	 */
	@Override
	public void setUserView(GDUser user) {
		if(user == null){
			return;
		}
		mUser = user;
		
		// Edits go to the clone so that mUser stays unchanged as the baseline for change
		// detection.
		mTempUser = mUser.clone();
		
		mEditName.setText(mUser.getName());
		mEditLastName.setText(mUser.getSecondName());
		
		//性别默认值为保密，本地数据第一次时保密
		if(mUser.getGender() == 2 || mUser.getGender() == 1){	
			mSexCursor = mUser.getGender() - 1;
			mTextGender.setText(mSexList[mSexCursor]);
		}else{
			//这儿从本地数据读取上次选择的增别，作为默认显示内容
			mSexCursor = MGPreferenceManager.instance().getInt("key_gender") - 1;
			//判断性别不是保密，更改了本地缓存的数据或数据错误，置为保密
			if(mSexCursor<0 || mSexCursor>mSexList.length-1){
				mSexCursor = 0;
				mTextGender.setText(getResources().getString(R.string.not_add));
			}else{
				mTextGender.setText(mSexList[mSexCursor]);
			}
		}
		// With a URL the avatar is drawn as a circle; otherwise the URL is cleared and the default
		// head icon is shown.
		if(!TextUtils.isEmpty(mUser.getAvatar())){
			mImgAvatar.setDefaultResId(R.drawable.home_mine_head_icon);
			mImgAvatar.setCircleImageUrl(mUser.getAvatar());
		}else {
			mImgAvatar.setImageUrl(null);
			mImgAvatar.setDefaultResId(R.drawable.home_mine_head_icon);
			mImgAvatar.setImageResource(R.drawable.home_mine_head_icon);
		}
		if(TextUtils.isEmpty(mUser.getBirthday())){
			mBirth.setText(getResources().getString(R.string.not_add));
		}else{
			if(CityUtils.isChinese()){
				mBirth.setText(mUser.getBirthday());
			}else{
				mBirth.setText(ProfileUtils.changeToEngDate(mUser.getBirthday()));
			}
		}
		//教育程度
		int jobId = mUser.getJobId();
		// The job id is used directly as an array index, so it is checked against the list bounds
		// first.
		if(jobId>=0 && jobId<mJobList.length){
			mJobCursor = mUser.getJobId();
			mJob.setText(mJobList[mJobCursor]);
		}else{
			mJobCursor = -1;
			mJob.setText(getResources().getString(R.string.not_add));
		}
		
		//国家&州省
		if(TextUtils.isEmpty(mUser.getLocation())){
			mTextCountry.setText(getResources().getString(R.string.profile_country_area_add));
		}else{
			// The text is not set here; DataThread fills in the names and then posts to
			// dataHandler, which displays them.
			mLocation = mUser.getLocation().toString();
			try {
				new DataThread().start();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Created on the main thread when the activity is built, so handleMessage runs there and may
	 * update views.
	 */
	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setCountryAndArea(mLocation);
		}
	};
	
	/**
	 * 标识用户所在国家
	 * @param countryAndArea
	 */
	private void setCountryAndArea(String countryAndArea){
		
		// One entry shows the country name; two entries show only the second; three show
		// "province-city", e.g. ["c","P","C"] gives "P-C". Other lengths, and parse errors, leave
		// the text unchanged.
		if(TextUtils.isEmpty(countryAndArea)){
			mTextCountry.setText(getResources().getString(R.string.profile_country_area_add));
		}else{
			try {
				JSONArray jArray = new JSONArray(countryAndArea);
				int len = jArray.length();
				if(len ==1){//国家
					String country = setCountryOrAreaName(getModel(0,jArray));
					if(TextUtils.isEmpty(country)){
						mTextCountry.setText(getResources().getString(R.string.profile_country_area_add));
					}else{
						mTextCountry.setText(country);
					}
				}
				if(len ==2){//省
					String city = setCountryOrAreaName(getModel(1,jArray));
					mTextCountry.setText(city);
				}
				if(len ==3){//省 + 市
					String province = setCountryOrAreaName(getModel(1,jArray));
					String city = setCountryOrAreaName(getModel(2,jArray));
					mTextCountry.setText(province + "-" + city);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses the element at index with the shared Gson; a missing index throws JSONException to
	 * the caller.
	 */
	private CountryMessageModel getModel(int index,JSONArray jArray) throws JSONException{
		return BaseApi.getInstance().getGson().fromJson(jArray.get(index).toString(), CountryMessageModel.class);
	}
	
	private String setCountryOrAreaName(CountryMessageModel model){
		return model.getName();
	}
	
	@Override
	public void updateUserInfoSuccess() {
		mModify = false;
		mUser = mTempUser;
		GDToast.showMsg(this,getResources().getString(R.string.change_success));
		finish();
	}
	
	@Override
	public void invalidateUsername(boolean result) {
		if(result == false){
			GDToast.showMsg(this,getResources().getString(R.string.username_not_legal));
		}
	}
	
	@Override
	public void setErrNotice(String msg) {
		if(!TextUtils.isEmpty(msg)){
			GDToast.showMsg(this,msg);
		}
	}
	
	/**
	 * Each field is compared with the baseline; for example, editing the name from "Ann" to "Anna"
	 * copies it into mTempUser and sets mModify.
	 */
	private boolean getIsSave() {
		if(mUser == null){
			return false;
		}
		
		if(!mEditName.getText().toString().equals(mUser.getName())) {
			mTempUser.setName(mEditName.getText().toString());
			mModify = true;
		}
		// An empty last-name field is skipped, so clearing the last name alone does not count as a
		// change.
		if(!TextUtils.isEmpty(mEditLastName.getText().toString())) {
			if(!mEditLastName.getText().toString().equals(mUser.getSecondName())) {
				mTempUser.setSecondName(mEditLastName.getText().toString());
				mModify = true;
			}
		}
		if(mTempUser.getGender() != mUser.getGender()){
			mModify = true;
		}
		// A null birthday in the edited copy counts as unchanged.
		if(mTempUser.getBirthday() ==null){
		}else if(!mTempUser.getBirthday().equals(mUser.getBirthday())){
			mModify = true;
		}
		if(mTempUser.getConstellationId() != mUser.getConstellationId()){
			mModify = true;
		}
		if(mTempUser.getJobId() != mUser.getJobId()){
			mModify = true;
		}
		// Location is compared only once one exists; checkCountryAndArea returns false when it
		// differs.
		if(mLocation != null) {
			if (!checkCountryAndArea()) {
				mModify = true;
			}
		}
		return mModify;
	}
	
	/**
	 * Returns false (changed) when the edited copy has no location, the array lengths differ, or
	 * an id differs. For example, [{"id":"A"}] against [{"id":"B"}] gives false. Entries whose own
	 * id is empty are skipped.
	 */
	private boolean checkCountryAndArea() {
		boolean result = false;
		String originLocation;
		String tempLocation;
		try {
			JSONArray jsonArray = new JSONArray(mLocation);
			if(TextUtils.isEmpty(mTempUser.getLocation())){
				return result;
			}
			JSONArray mTempJsonArray = new JSONArray(mTempUser.getLocation());
			if(jsonArray.length() != mTempJsonArray.length()){
				return result;
			}
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject tempObject = jsonArray.getJSONObject(i);
				// getString throws when "id" is absent, which ends in the catch and the final
				// true.
				originLocation = tempObject.getString("id");
				JSONObject tempObject2 = mTempJsonArray.getJSONObject(i);
				tempLocation = tempObject2.getString("id");
				if(!TextUtils.isEmpty(originLocation)) {
					if(!originLocation.equals(tempLocation)) {
						return result;
					}
				}
				
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		// 解析失败时视为未修改
		return true;
	}
	
	/**
	 * Unlike getIsSave, this copies the last name even when it is empty, and it always overwrites
	 * the location with mLocation before handing the copy to the presenter.
	 */
	private void updateUserData() {	
		
		if(!mEditName.getText().toString().equals(mUser.getName())) {
			mTempUser.setName(mEditName.getText().toString());
		}
		if(!mEditLastName.getText().toString().equals(mUser.getSecondName())) {
			mTempUser.setSecondName(mEditLastName.getText().toString());
		}
		mTempUser.setLocation(mLocation);
		mPresenter.updateUserData(mTempUser);
	}
	
	@Override
	public void showProgressBar() {
		super.showProgress();
	}
	
	@Override
	public void hideProgressBar() {
		super.hideProgress();
	}
	
	@Override
	public void upLoadAvartSuccess(String filePath) {
		// A non-empty path updates the view and both user objects; an empty path commits the
		// pending tempUrl to the stored login user. ImagePick's files are deleted in both cases.
		if(!TextUtils.isEmpty(filePath)){
			tempUrl = filePath;
			mImgAvatar.setCircleImageUrl(tempUrl);
			mTempUser.setAvatar(tempUrl);
			mUser.setAvatar(filePath);
		}else{
			if(!TextUtils.isEmpty(tempUrl)){
				GDLoginUser userData = GDUserManager.getInstance().getUserData();
				userData.setAvatar(tempUrl);
				GDUserManager.getInstance().updateLoginUser(userData);
				GDToast.showMsg(this,getResources().getString(R.string.change_pwd_success));
				tempUrl = "";
			}
		}
		mImagePick.deleteImageFiles();
	}
	
	@Override
	public void onClick(View v) {
		
		// Handled before the mUser check so the page can be left before data loads, since
		// getIsSave returns false while mUser is null; control still goes on to the switch below.
		if(v.getId() == mTitleBar.getLeftBtn().getId()){
			if(getIsSave()){
				mDialog.show();
			}else{
				finish();
			}
		}
		// Cursors are hidden on every click and turned back on only for the tapped text field, or
		// the last-name field after the avatar action.
		mEditName.setCursorVisible(false);
		mEditLastName.setCursorVisible(false);
		// Every action below reads mUser, so nothing happens until the user is loaded.
		if(mUser == null){
			return;
		}
		switch (v.getId()) {
		
		case R.id.right_btn://保存个人信息
			hideKeyboard();
			updateUserData();
			break;
			
		case R.id.img_avatar://大图浏览
			hideKeyboard();
			if(!TextUtils.isEmpty(mUser.getAvatar())) {
				GDRouter.toBigImageAct(this, mUser.getAvatar());
			} else {
				// Without an avatar, a fixed gallery route is opened instead of the large-image
				// view.
				GDRouter.toUriAct(this, "mogu://imageGallery?key_type=3&local_res_id=2130837835");
			}
			break;
		case R.id.profile_avatar_layout://选择头像上传
			hideKeyboard();
			clickAvatar();
			mEditLastName.setCursorVisible(true);
			break;
		case R.id.layout_gender:
		// The arrow and the gender row both open the gender dialog.
		case R.id.arrow:
			hideKeyboard();
			clickGender();
			break;
		case R.id.layout_birthday://选择生日星座
			{
				Intent intent = new Intent(MyProfileActivity.this,MyBirthDayActivity.class);
				// The current birthday and constellation id are passed so the picker can preselect
				// them; the result returns under BIRTHDAY_CODE.
				intent.putExtra("birthday", mUser.getBirthday());
				intent.putExtra("constellation", mUser.getConstellationId());
				startActivityForResult(intent, BIRTHDAY_CODE);
			}
			break;
			
		case R.id.layout_job:
			{
				Intent intentJob = new Intent(MyProfileActivity.this,MyJobActivity.class);
				intentJob.putExtra("job", mJobCursor);
				startActivityForResult(intentJob, JOB_CODE);
			}
			break;
			
		case R.id.layout_country://国家和州省选择
			{
				Intent intentContry = new Intent(MyProfileActivity.this,GDCountryAndAreaActivity.class);
				// The previous selection is passed only when the user already has a location.
				if(mUser.getLocation() != null){
					intentContry.putExtra("countryAndArea", mLocation);
				}
				startActivityForResult(intentContry, COUNTRY_AREA_CODE);
			}
			break;
		case R.id.edit_last_name:
			mEditLastName.setCursorVisible(true);
			break;
		case R.id.edit_name:
			mEditName.setCursorVisible(true);
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * 选择头像点击事件
	 */
	private void clickAvatar(){
		// The picked file is shown at once from its local path and then uploaded; the presenter
		// reports back through upLoadAvartSuccess.
		mImagePick = new ImagePick(this, new ImagePick.OnPickListener() {
			@Override
			public void onSuccess(String filePath) {
				if(!TextUtils.isEmpty(filePath)){
					mImgAvatar.setCircleImagePath(filePath);
					mPresenter.upLoadAvartar(filePath);
				}
			}
			
			@Override
			public void cancel() {
				
			}
			
		});
		mImagePick.showDialog();
	}
	
	/**
	 * 性别的点击事件
	 */
	private void clickGender(){
		// Defaults to index 1; otherwise the current cursor preselects the dialog item.
		int selectedSex = 1;
		if(mSexCursor >=0 && mSexCursor <=2){
 			selectedSex = mSexCursor;
		}
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is 0-based while gender is 1-based, so choosing the second item stores
				// gender 2.
				mSexCursor = which;	
				mTempUser.setGender(which + 1);
				mTextGender.setText(mSexList[which]);
				dialog.dismiss();
			}
		};
		builder.setSingleChoiceItems(mSexList, selectedSex, listener);
		android.app.Dialog d = builder.create();
		// The dialog is centred by changing its window gravity before it is shown.
		android.view.WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER;
		d.getWindow().setAttributes(wmlp);
		d.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before the user has loaded are dropped.
		if(mTempUser == null || mUser == null){//为保证不出现空指针 异常
			return;
		}
		if(requestCode == BIRTHDAY_CODE && data != null){
			String mBirthStr = data.getStringExtra("birthday");
			// The -1 default fails the range check below, so a missing constellation leaves the
			// current value.
			int constellation = data.getIntExtra("constellation", -1);
			if(!TextUtils.isEmpty(mBirthStr)){
				mTempUser.setBirthday(mBirthStr);
				if(CityUtils.isChinese()){
					mBirth.setText(mBirthStr);
				}else{
					mBirth.setText(ProfileUtils.changeToEngDate(mBirthStr));
				}
			}
			if(constellation >= 0 && constellation < mConstellationList.length) {
				mConstellationCursor = constellation;
				mTempUser.setConstellationId(constellation);
			}
			
		}else if(requestCode == JOB_CODE && data != null) {
			// A missing extra defaults to index 0.
			int index = data.getIntExtra("job", 0);
			String job = mJobList[index];
			if(!TextUtils.isEmpty(job)) {
				mJobCursor = index;
				mJob.setText(job);
				mTempUser.setJobId(index);
			}
		}else{
			// 图片选择的回调交给 ImagePick 处理
			if((requestCode == 1 || requestCode == 2 || requestCode == 3) && mImagePick != null) {
				mImagePick.OnActivityResult(requestCode, resultCode, data);
			}
			if(requestCode == COUNTRY_AREA_CODE && data != null) {
				mLocation = data.getStringExtra("selectCountryAndArea");
				setCountryAndArea(mLocation);
				// The baseline gets the new location too, but getIsSave still spots the change
				// because checkCountryAndArea compares mLocation with mTempUser's location.
				mUser.setLocation(mLocation);
			}else{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * 初始化配置文件，获取星座数组
	 */
	private void initInfo() {
		
		mConstellationList = getResources().getStringArray(R.array.constellation_list);
		mJobList = getResources().getStringArray(R.array.job_list);
		// Only two choices exist; gender codes 1 and 2 map to these indexes plus one.
		mSexList = new String[2];
		mSexList[0] = getResources().getString(R.string.profile_male);
		mSexList[1] = getResources().getString(R.string.profile_female);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the page if the user logged out while it was in the background.
		if(!GDUserManager.getInstance().isLogin()){
			finish();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the baseline user is saved; edits held in mTempUser are not kept across
		// re-creation.
		outState.putSerializable("user", mUser);
	}
	
	/**
	 * Reads the bundled country/area JSON into an id-to-name map and writes each entry's mapped
	 * name into it. For example, [{"id":"X"}] with X→"Xland" becomes [{"id":"X","name":"Xland"}].
	 * An id with no match gives null, and JSONObject.put with null removes the key.
	 */
	class DataThread extends Thread {

		@Override
		public void run() {
			String jsonContent = AppJsonFileReader.getJson(getBaseContext(), ProfileUtils.getAssetsName()); 
			Map<String, String> maps = AppJsonFileReader.getListCountryAndArea(jsonContent);
			if(!TextUtils.isEmpty(mLocation)) {
				try {
					JSONArray array = new JSONArray(mLocation);
					// An empty array returns without posting, so the country text is never set; a
					// parse error still posts below.
					if(array.length() <= 0) {
						return;
					}
					for(int i = 0; i < array.length(); i++) {
						String name = maps.get(getModel(i,array).getId());
						JSONObject mObject = array.getJSONObject(i);
						mObject.put("name",name);
						array.put(i,mObject);
					}
					mLocation = array.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// obtainMessage uses what 0, which onDestroy removes.
			dataHandler.sendMessage(dataHandler.obtainMessage());
		}
		
	}

	
	/**
	 * Parses mLocation, looks up the first entry's id among the country codes and writes the array
	 * back through Gson; it does nothing when mLocation is empty.
	 */
	private void setLocation() {
		try {
			if (!TextUtils.isEmpty(mLocation)) {
				JSONArray array = new JSONArray(mLocation);
				if (array.length() > 0) {
					String selectCountryCode = getModel(0,array).getId();
					for (int i = 0; i < countryRawList.size(); i++) {
						if (selectCountryCode.equals(countryRawList.get(i).getCode())) {
							getModel(0,array).setName(countryRawList.get(i).getName());
							break;
						}
					}
					mLocation = BaseApi.getInstance().getGson().toJson(array);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same save check as the left title button; super is not called, so
        // the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(getIsSave()){
				mDialog.show();
			}else{
				finish();
			}
        	return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dataHandler != null) {
			// Drops a pending DataThread message so that setCountryAndArea does not run after the
			// activity is destroyed.
			dataHandler.removeMessages(0);
		}
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}
}
