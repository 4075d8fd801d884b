/*
 * Edits the signed-in user's profile: name, gender, avatar, birthday with constellation, job and
 * country/area location. A GDUser comes either from saved state or from MyProfilePresenter through
 * setUserView. Its clone, mTempUser, collects the pending edits from pickers, sub-activity results
 * and the name field, while mUser serves as the baseline for change detection. Leaving by the back
 * button or back key compares the two and asks whether to save. Saving hands mTempUser to the
 * presenter, and its success callback closes the screen. Location is kept as a JSON array string
 * in mLocation; a background thread resolves names from a bundled asset, then posts to a handler
 * that renders them on the main thread.
 */
package com.brivazo.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.MGPreferenceManager;
import com.bellano.api.BaseApi;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.data.GDUser;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.framework.utils.GDDialog;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gduikit_text.GDEditText;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.profile.data.CountryMessageModel;
import com.brivazo.profile.data.CountryModel;
import com.brivazo.profile.utils.AppJsonFileReader;
import com.brivazo.profile.utils.ProfileUtils;
import com.brivazo.profile.widget.ImagePick;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends GDBaseActivity implements IMyProfileView, View.OnClickListener {
    private MyProfilePresenter mPresenter;
    private GDImageView mImgAvatar;
    private GDTextView mTextGender;
    private GDEditText mEditName;
    private GDTextView mBirth;
    private GDTextView mJob;
    /**
     * Zero-based index into mSexList; gender value 1 maps to 0 and gender value 2 maps to 1.
     */
    private int mSexCursor;
    private ImageView mImgBack;
    private GDTextView mSave;
    private GDDialog mDialog;
    /**
     * Null until setUserView runs, so the click and result handlers check it before touching user
     * data.
     */
    private GDUser mUser;
    /**
     * Starts as mUser.clone() and receives every pending edit; updateUserData sends it to the
     * presenter.
     */
    private GDUser mTempUser;
    /**
     * Once getIsSave sets this flag it stays true; only updateUserInfoSuccess clears it.
     */
    private boolean mModify = false;
    private int mConstellationCursor;
    private ImagePick mImagePick;
    /**
     * Holds the last uploaded avatar URL until an empty-URL upload callback writes it into
     * GDUserManager's login user.
     */
    private String tempUrl;
    /**
     * Index into mJobList, passed to MyJobActivity as the current choice.
     */
    private int mJobCursor;
    private RelativeLayout mLayoutJob;
    private RelativeLayout mLayoutGender;
    private RelativeLayout mLayoutBirth;
    private RelativeLayout mLayoutCountry;
    private String[] mConstellationList;
    private String[] mJobList;
	private String[] mSexList;
	private RelativeLayout mProfileAvatarLayout;
	private ImageView mArrowImage;
	/**
	 * JSON array of location entries, each read for "id" and "name"; setCountryAndArea decides how
	 * one, two or three entries are displayed.
	 */
	private String mLocation;
	private TextView mTextCountry;
	/**
	 * Built with the no-argument Handler while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views. Any message it receives re-renders mLocation.
	 */
	Handler dataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setCountryAndArea(mLocation);
		}

	};
	
    /**
     * Request codes for the sub-activities; onActivityResult leaves codes 1 to 3 to the image
     * picker.
     */
    static final int BIRTHDAY_CODE = 4;
    static final int COUNTRY_AREA_CODE = 5;
    static final int JOB_CODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_my_layout);
        mPresenter = new MyProfilePresenter(this,this);
        // initView and initInfo must run before any setUserView call, because it writes into the
        // views and indexes mSexList and mJobList.
        initView();
        initInfo();
        initDialog();

        // A user saved by onSaveInstanceState is shown directly; the presenter fetch is the
        // fallback when nothing was saved.
        if(savedInstanceState != null)  {
            GDUser user = (GDUser) savedInstanceState.getSerializable("user");
            if(user!=null) {
                setUserView(user);
            } else {
                mPresenter.getUserData();
            }
        } else {
            mPresenter.getUserData();
        }
        
    }

    /**
     * Builds the save prompt shown on back. OK cancels the dialog and saves, and the screen closes
     * later in updateUserInfoSuccess. Not saving finishes at once and drops the edits.
     */
    private void initDialog() {
        GDDialog.DialogBuilder builder =  new GDDialog.DialogBuilder(this);
        builder.setTitleText(getResources().getString(R.string.is_dialog_save_profile));
        builder.setPositiveButtonText(getResources().getString(R.string.dialog_save));
        builder.setNegativeButtonText(getResources().getString(R.string.dialog_not_save));
        mDialog = builder.build();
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

    /**
     * Binds the views and routes every click to onClick, which dispatches on the view id.
     */
    private void initView() {
    	mImgBack = (ImageView)findViewById(R.id.profile_img_back);
        mSave = (GDTextView)findViewById(R.id.text_save);
        mImgAvatar = (GDImageView)findViewById(R.id.img_avatar);
        mTextGender = (GDTextView)findViewById(R.id.text_gender);
        mEditName = (GDEditText)findViewById(R.id.edit_name);
        mBirth = (GDTextView)findViewById(R.id.text_birthday);
        mJob = (GDTextView)findViewById(R.id.text_job);
        mLayoutJob = (RelativeLayout)findViewById(R.id.layout_job);
        mLayoutGender = (RelativeLayout)findViewById(R.id.layout_gender);
        mLayoutBirth = (RelativeLayout)findViewById(R.id.layout_birthday);
        mLayoutCountry = (RelativeLayout)findViewById(R.id.layout_country);
        mTextCountry = (TextView)findViewById(R.id.text_country);
        mProfileAvatarLayout = (RelativeLayout)findViewById(R.id.profile_avatar_layout);
        mArrowImage = (ImageView)findViewById(R.id.arrow);
        
        mProfileAvatarLayout.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mImgAvatar.setOnClickListener(this);
        mEditName.setOnClickListener(this);
        mArrowImage.setOnClickListener(this);
        mLayoutJob.setOnClickListener(this);
        mLayoutGender.setOnClickListener(this);
        mLayoutBirth.setOnClickListener(this);
        mLayoutCountry.setOnClickListener(this);
    }

    @Override
    public void setUserView(GDUser user) {
        if(user != null) {
            mUser = user;
            mTempUser = mUser.clone();

            mEditName.setText(mUser.getName());
            // Gender 1 or 2 becomes cursor 0 or 1. Any other value falls back to the stored
            // "key_gender" preference minus one. A stored 2 gives cursor 1, and a stored 0 gives
            // -1, which is out of range, so the cursor resets to 0 and the "not added" text shows.
            if(mUser.getGender() == 2 || mUser.getGender() == 1) {
                mSexCursor = mUser.getGender()-1;
                mTextGender.setText(mSexList[mSexCursor]);
            } else {
                mSexCursor = MGPreferenceManager.instance().getInt("key_gender") - 1;
                if (mSexCursor >= 0 && mSexCursor <= mSexList.length - 1) {
                    mTextGender.setText(mSexList[mSexCursor]);
                } else {
                    mSexCursor = 0;
                    mTextGender.setText(getResources().getString(R.string.not_add));
                }
            }

            if(!TextUtils.isEmpty(mUser.getAvatar())) {
            	mImgAvatar.setDefaultResId(R.drawable.home_mine_head_icon);
                 mImgAvatar.setCircleImageUrl(mUser.getAvatar());
            } else {
                mImgAvatar.setImageUrl(null);
                mImgAvatar.setDefaultResId(R.drawable.home_mine_head_icon);
                mImgAvatar.setImageResource(R.drawable.home_mine_head_icon);
            }

            if (TextUtils.isEmpty(mUser.getBirthday())) {
                mBirth.setText(getResources().getString(R.string.not_add));
            } else {
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    mBirth.setText(mUser.getBirthday());
                } else {
                    mBirth.setText(ProfileUtils.changeToEngDate(mUser.getBirthday()));
                }
            }

            int jobID = mUser.getJobId();
            // Job id 0 is treated as not set. For example, id 3 with ten job names shows
            // mJobList[3] and becomes the cursor.
            if (jobID > 0 && jobID < mJobList.length) {
                mJobCursor = mUser.getJobId();
                mJob.setText(mJobList[mJobCursor]);
            } else {
                mJob.setText(getResources().getString(R.string.not_add));
            }
            if(TextUtils.isEmpty(mUser.getLocation())) {
            	mTextCountry.setText(getResources().getString(R.string.profile_country_area_add));
            } else {
            	// The location text is filled in asynchronously: DataThread resolves the entry
            	// names, then dataHandler calls setCountryAndArea.
            	mLocation = mUser.getLocation().toString();
            	try {
            		new DataThread().start();
				} catch (Exception e) {
				}
            }

        }
    }

	/**
	 * With one entry it shows that entry's name, or the add prompt when the name is empty. With
	 * two entries it shows only the second. With three it joins the second and third, so province
	 * "A" and city "B" display as "A-B". Any other length leaves the text unchanged, and a parse
	 * error is only logged.
	 */
	private void setCountryAndArea(String responseString) {
		if(TextUtils.isEmpty(responseString)) {
    		mTextCountry.setText(getResources().getString(R.string.profile_country_area_add));
    	} else {
    		try {
    			JSONArray array = new JSONArray(responseString);
        		int num = array.length();
        		if(num == 1) {
        			String country = setCountryOrAreaName(getModel(0,array));
        			if(TextUtils.isEmpty(country)) {
        				mTextCountry.setText(getResources().getString(R.string.profile_country_area_add));
        			} else {
        				mTextCountry.setText(country);
        			}
        		}
        		if(num == 2) {
        			String area = setCountryOrAreaName(getModel(1,array));
        			mTextCountry.setText(area);
        		}
        		if(num == 3) {
        			String provice = setCountryOrAreaName(getModel(1,array));
        			String city = setCountryOrAreaName(getModel(2,array));
        			mTextCountry.setText(provice + "-" + city);
        		}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		
    	}
	}
    
	/**
	 * Serializes the entry at the given index back to text and maps it to CountryMessageModel with
	 * the shared Gson instance.
	 */
	private CountryMessageModel getModel(int positon,JSONArray array) throws JSONException {
		return BaseApi.getInstance().getGson().fromJson(array.get(positon).toString(), CountryMessageModel.class);
	}
	
	private String setCountryOrAreaName(CountryMessageModel model) {
		return model.getName();
	}
	
    @Override
    public void updateUserInfoSuccess() {
        // The saved clone becomes the new baseline and the change flag is cleared before the
        // screen closes.
        mModify = false;
        mUser = mTempUser;
        GDToast.showMsg(this,getResources().getString(R.string.change_success));
        finish();
    }

    @Override
    public void invalidateUsername(boolean isInvalidate) {
        // A false argument means the presenter rejected the name, so only that case shows a toast.
        if(!isInvalidate) {
            GDToast.showMsg(this,getResources().getString(R.string.username_not_legal));
        }
    }

    @Override
    public void setErrNotice(String errNotice) {
        if(!TextUtils.isEmpty(errNotice)) {
            GDToast.showMsg(this,errNotice);
        }
    }

    /**
     * Returns false when no user is loaded, so back simply finishes. The name is compared live
     * from the edit field and copied into mTempUser on a difference. A birthday counts only when
     * mTempUser has one. Location counts when mLocation is set and checkCountryAndArea reports a
     * difference.
     */
    private boolean getIsSave() {
        if(mUser == null) return false;
        if(!((mEditName.getText().toString()).equals(mUser.getName()))) {
            mTempUser.setName(mEditName.getText().toString());
            mModify = true;
        }
        if(mTempUser.getGender() != mUser.getGender()) mModify =  true;
        if(mTempUser.getBirthday() != null && !(mTempUser.getBirthday().equals(mUser.getBirthday())))
            mModify =  true;
        if(mTempUser.getConstellationId()!= mUser.getConstellationId()) mModify = true;
        if(mTempUser.getJobId() != mUser.getJobId()) mModify = true;
        if(mLocation != null) {
        	if(!checkCountryAndArea()) {
        		mModify = true;
        	}
        }
        return mModify;
    }
    
    /**
     * Returns true when mLocation matches mTempUser's location. An empty stored location matches
     * only an empty mLocation, and arrays of different length differ. Otherwise ids are compared
     * index by index, skipping empty ids in mLocation. For example, ids a,b against a,c return
     * false at index 1. A JSON error is logged and the locations are reported as matching.
     */
    private boolean checkCountryAndArea() {
    	try {
			if(TextUtils.isEmpty(mTempUser.getLocation())) {
				return TextUtils.isEmpty(mLocation);
			}
			JSONArray array = new JSONArray(mLocation);
			JSONArray array1 = new JSONArray(mTempUser.getLocation());
			if(array.length() != array1.length()) {
				return false;
			}
	    	for(int i = 0; i < array.length();i++) {
	    		String backId = array.getJSONObject(i).getString("id");
	    		String clickId = array1.getJSONObject(i).getString("id");
	    		if(!TextUtils.isEmpty(backId) && !(backId.equals(clickId))) {
	    			return false;
	    		}
	    	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return true; 
    }

    /**
     * Copies the current name and mLocation into mTempUser right before the request, so both are
     * sent even if getIsSave never ran. The outcome comes back through the view callbacks.
     */
    private void updateUserData() {
        if (!(((mEditName.getText().toString()).equals(mUser.getName())))) {
            mTempUser.setName(mEditName.getText().toString());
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

    /**
     * A non-empty URL is shown and written into both users and stashed in tempUrl. A later call
     * with an empty URL commits the stash to GDUserManager's login user, shows the success toast
     * and clears the stash. Without a stash, an empty URL does nothing.
     */
    @Override
    public void upLoadAvartSuccess(String url) {
        if (!TextUtils.isEmpty(url)) {
            tempUrl = url;
            mImgAvatar.setCircleImageUrl(tempUrl);
            mTempUser.setAvatar(tempUrl);
            mUser.setAvatar(url);
        } else {
            if (!TextUtils.isEmpty(tempUrl)) {
                GDLoginUser user = GDUserManager.getInstance().getUserData();
                user.setAvatar(tempUrl);
                GDUserManager.getInstance().updateLoginUser(user);
                GDToast.showMsg(this, getResources().getString(R.string.change_pwd_success));
                tempUrl = "";
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the mUser check, so it works before data loads. Every other click
        // hides the name cursor, and only a click on the name field shows it again.
        if(v.getId() == R.id.profile_img_back) {
            if(getIsSave()) {
                mDialog.show();
            } else {
                finish();
            }
        }
        mEditName.setCursorVisible(false);
        if(mUser != null) {
            switch (v.getId()) {
                case R.id.img_avatar:
                	hideKeyboard();
                	if(!TextUtils.isEmpty(mUser.getAvatar())) {
                		GDRouter.toBigImageAct(this,mUser.getAvatar());
                	} else {
                		GDRouter.toUriAct(this,"mogu://imageGallery?key_type=3&local_res_id=2130837795");
                	}
                    break;
                case R.id.text_save:
                	hideKeyboard();
                    updateUserData();
                    break;
                case R.id.profile_avatar_layout:
                	hideKeyboard();
                    clickAvatar();
                    break;
                case R.id.edit_name:
                    mEditName.setCursorVisible(true);
                    break;
                case R.id.layout_gender:
                case R.id.arrow:
                	hideKeyboard();
                    clickGender();
                    break;
                case R.id.layout_birthday:
                    // MyBirthDayActivity gets the current birthday and constellation from mUser,
                    // and its result returns under BIRTHDAY_CODE.
                    Intent intent = new Intent(this, MyBirthDayActivity.class);
                    intent.putExtra("birthday", mUser.getBirthday());
                    intent.putExtra("constellation",mUser.getConstellationId());
                    startActivityForResult(intent, BIRTHDAY_CODE);
                    break;
                case R.id.layout_job:
                    Intent intentJob = new Intent(this, MyJobActivity.class);
                    intentJob.putExtra("job", mJobCursor);
                    startActivityForResult(intentJob, JOB_CODE);
                    break;
                case R.id.layout_country:
                	Intent intentContry = new Intent(this, GDCountryAndAreaActivity.class);
                	// The current mLocation is passed only when the user already has a location,
                	// so the picker starts empty otherwise.
                	if(mUser.getLocation() != null) {
                		intentContry.putExtra("countryAndArea", mLocation);
                	}
                	startActivityForResult(intentContry, COUNTRY_AREA_CODE);
                	break;
                default:
                    break;
            }
        }
    }

    /**
     * A new ImagePick is kept in mImagePick so onActivityResult can forward its codes. A chosen
     * file shows locally at once while the presenter uploads it; upLoadAvartSuccess reports the
     * URL.
     */
    private void clickAvatar() {
        mImagePick =  new ImagePick(this, new ImagePick.OnPickListener() {
            @Override
            public void onSuccess(String filepath) {
                if (!TextUtils.isEmpty(filepath)) {
                    mImgAvatar.setCircleImagePath(filepath);
                    mPresenter.upLoadAvartar(filepath);
                }
            }

            @Override
            public void cancel() {

            }
        });
        mImagePick.showDialog();
    }

    /**
     * The checked item is the current cursor, or index 1 when the cursor is outside 0 to 2.
     * Choosing index which stores gender which + 1, so the second item stores gender 2.
     */
    private void clickGender() {
        int sex = 1;
        if (mSexCursor >= 0 && mSexCursor <= 2) {
            sex = mSexCursor;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(mSexList, sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSexCursor = which;
                mTempUser.setGender(which + 1);
                mTextGender.setText(mSexList[which]);
                dialog.dismiss();
            }
        });
        
        Dialog d = builder.create();
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        d.getWindow().setAttributes(lp);
        d.show();
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results that arrive before a user is loaded are ignored, since both users are written
    	// below.
    	if(mTempUser == null || mUser == null ) return;
        if (requestCode == BIRTHDAY_CODE && data != null) {
            String birthday = data.getStringExtra("birthday");
            // Missing extras fall back to -1, which fails the range check, and to an empty
            // birthday, which is skipped; either field can update on its own.
            int constellation = data.getIntExtra("constellation", -1);
            if(!TextUtils.isEmpty(birthday)) {
                mTempUser.setBirthday(birthday);
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    mBirth.setText(birthday);
                } else {
                    mBirth.setText(ProfileUtils.changeToEngDate(birthday));
                }
            }
            if(constellation >= 0 && constellation < mConstellationList.length) {
                mConstellationCursor = constellation;
                mTempUser.setConstellationId(constellation);
            }
        } else if(requestCode == JOB_CODE && data != null) {
            // A missing job extra defaults to index 0, and an empty job name leaves the current
            // choice untouched.
            int job = data.getIntExtra("job",0);
            String jobName = mJobList[job];
            if(!TextUtils.isEmpty(jobName)) {
                mJobCursor = job;
                mJob.setText(jobName);
                mTempUser.setJobId(job);
            }
        } else {
            // Request codes 1-3 belong to the image picker
            if ((requestCode == 1 || requestCode == 2 || requestCode == 3)
                    && mImagePick != null) {
                mImagePick.OnActivityResult(requestCode, resultCode, data);
            }
            // Image-picker codes fall through to this check as well, so they also reach super. A
            // picked location is rendered at once and written into mUser as well as mLocation.
            if(requestCode == COUNTRY_AREA_CODE && data != null) {
            	mLocation = data.getStringExtra("selectCountryAndArea");
            	setCountryAndArea(mLocation);
            	mUser.setLocation(mLocation);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Index 0 is male and index 1 female, matching gender value minus one in setUserView and
     * clickGender.
     */
    private void initInfo() {
        mConstellationList = getResources().getStringArray(R.array.constellation_list);
        mJobList = getResources().getStringArray(R.array.job_list);
        mSexList = new String[2];
        mSexList[0] = getResources().getString(R.string.profile_male);
        mSexList[1] = getResources().getString(R.string.profile_female);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen whenever the user is no longer logged in, including on return from a
        // sub-activity.
        if(!GDUserManager.getInstance().isLogin()) finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mUser is saved; onCreate restores it and skips the presenter fetch.
        outState.putSerializable("user",mUser);
    }

    // Fills in location names from the bundled country/area JSON, then refreshes the view
    class DataThread extends Thread{
		@Override
		public void run() {
			// Reads the bundled JSON asset and maps location id to display name. Each entry of
			// mLocation gets its "name" replaced by looking up its id. An empty array returns
			// without posting, and in every other case the handler is notified even when parsing
			// fails.
			String str = AppJsonFileReader.getJson(getBaseContext(), ProfileUtils.getAssetsName());
			Map<String,String> map1 = AppJsonFileReader.getListCountryAndArea(str);
			if(!TextUtils.isEmpty(mLocation)) {
				try {
					JSONArray array = new JSONArray(mLocation);
					if(array.length() <= 0) return;
					for(int i = 0;i < array.length();i++) {
						String countryName = map1.get(getModel(i,array).getId());
						JSONObject obj = array.getJSONObject(i);
						obj.put("name", countryName);
						array.put(i, obj);
					}
					mLocation = array.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			dataHandler.sendMessage(dataHandler.obtainMessage());
		}
	}
	
	private void setLocation() {
		boolean isNull = TextUtils.isEmpty(mLocation);
		try {
			if(isNull ) return;
			JSONArray array = new JSONArray(mLocation);
			if(array.length() <= 0) return;
			String countryCode = getModel(0,array).getId();
			for(int i = 0; i < countryRawList .size();i++) {
				if(countryCode.equals(countryRawList.get(i).getCode())) {
					getModel(0,array).setName(countryRawList.get(i).getName());
					break;
				}
			}
			mLocation = BaseApi.getInstance().getGson().toJson(array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static List<CountryModel> countryRawList;
	
	/**
	 * The back key follows the same path as the back button. It returns without calling super, so
	 * default handling does not finish the activity while the save dialog is open.
	 */
	@Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(getIsSave()) {
                mDialog.show();
            } else {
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
		// obtainMessage() uses what 0, so this drops a pending render posted by DataThread before
		// it can reach the destroyed activity's views.
		if(dataHandler != null) dataHandler.removeMessages(0);
	}
}
