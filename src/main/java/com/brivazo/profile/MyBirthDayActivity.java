/*
 * Lets the user view and pick a birthday, and shows the zodiac sign that matches it. initInfo
 * reads a dash-separated year-month-day string and a sign index from the Intent, and loads the
 * sign names. initView then parses that string to seed the picker and derive the sign, so it must
 * run after initInfo. Each date picked in the dialog updates the stored string, the displayed text
 * and the sign index. The back arrow and the back key both return the birthday and the sign index
 * under result code 4.
 */
package com.brivazo.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.profile.utils.ProfileUtils;

public class MyBirthDayActivity extends GDBaseActivity implements View.OnClickListener {

    private String mBirthDay;

    private String[] mConstellationList;

    /**
     * Index into mConstellationList; -1 means no sign is known yet.
     */
    private int mConstellationIndex = -1;

    /**
     * The year, month and day default to 1990-01-01 to seed the picker when no birthday was
     * passed; mMonth is 1-based.
     */
    private int mYear = 1990;

    private int mMonth = 1;

    private int mDay = 1;

    private GDTextView mBirth;


    private View mBirthSelect;

    private GDTextView mConstellation;

    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_birthday_layout);
        initInfo();
        initView();
        pageEvent("mogu://birthday");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        //隐藏软键盘
        try {
            imm.hideSoftInputFromWindow(
                          getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void initView(){
        mBirth = (GDTextView)findViewById(R.id.text_birthday);
        mBirthSelect = findViewById(R.id.birthday_view);
        mConstellation = (GDTextView)findViewById(R.id.text_constellation);
        mBack = (ImageView)findViewById(R.id.birthday_img_back);

        mBirthSelect.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Chinese phones show the stored string as is; other phones get
        // ProfileUtils.changeToEngDate of it.
        if(!TextUtils.isEmpty(mBirthDay)){
            if(GDPhoneInfoUtils.isPhoneChinese()) {
                mBirth.setText(mBirthDay);
            }else{
                mBirth.setText(ProfileUtils.changeToEngDate(mBirthDay));
            }
            // For example, "1995-07-20" splits into 1995, 7 and 20. A string with any other number
            // of parts leaves the 1990-01-01 defaults in place.
            String[] splitArray = mBirthDay.split("-");
            if(splitArray.length == 3){
                mYear = Integer.parseInt(splitArray[0]);
                mMonth = Integer.parseInt(splitArray[1]);
                mDay = Integer.parseInt(splitArray[2]);
            }
            // A sign is derived here only when the Intent gave none and the month and day are in
            // calendar range, so a passed-in index wins.
            if(mConstellationIndex < 0 && mMonth <= 12
                    && mMonth > 0 && mDay > 0 && mDay <= 31){
                mConstellationIndex = TimeUtils.getConstellationIndexByDate(mMonth, mDay);
                mConstellation.setText( mConstellationList[mConstellationIndex]);
            }
        }else{
            mBirth.setText(getResources().getString(R.string.not_add));
        }
        // A passed-in index is shown only if it falls inside the loaded sign array.
        if(mConstellationIndex>= 0 && mConstellationIndex < mConstellationList.length)
            mConstellation.setText(mConstellationList[mConstellationIndex]);
    }

    private void initInfo(){
        if(getIntent() != null) {
            mBirthDay = getIntent().getStringExtra("birthday");
            mConstellationIndex = getIntent().getIntExtra("constellation", -1) ;
        }
        mConstellationList = getResources().getStringArray(R.array.constellation_list);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id, since this activity is the listener for both views.
        if(v.getId() == mBirthSelect.getId()){
            clickBirth();
        }else if(v.getId() == mBack.getId()){
            Intent intent = new Intent();
            intent.putExtra("birthday", mBirthDay);
            intent.putExtra("constellation", mConstellationIndex);
            // Result code 4 is sent even if nothing changed, so the caller always gets back the
            // current values.
            setResult(4, intent);
            finish();
        }
    }

    private void clickBirth() {

        // DatePicker months run from 0, so the stored 1-based month is lowered by one to seed the
        // dialog and raised by one on return. Picking July gives monthOfYear 6 and stores mMonth
        // 7.
        DatePickerDialog datePicker = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mMonth = monthOfYear + 1;
                mYear = year;
                mDay =  dayOfMonth;
                mBirthDay = TimeUtils.getStringFromYMD(mYear, mMonth, mDay);
                if(GDPhoneInfoUtils.isPhoneChinese()) {
                    mBirth.setText(mBirthDay);
                }else{
                    mBirth.setText(ProfileUtils.changeToEngDate(mBirthDay));
                }
                // Each pick recomputes the sign from the new date, replacing any index that came
                // from the Intent.
                mConstellationIndex = TimeUtils.getConstellationIndexByDate(mMonth, mDay);
                mConstellation.setText( mConstellationList[mConstellationIndex]);
            }
        },mYear,mMonth-1,mDay);
        // Setting the maximum date to now keeps future birthdays from being chosen.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    @Override
    public void onBackPressed() {
        // Sends the same result as the back arrow, so leaving either way returns the latest
        // values.
        Intent intent = new Intent();
        intent.putExtra("birthday",mBirthDay);
        intent.putExtra("constellation",mConstellationIndex);
        setResult(4,intent);
        finish();
    }
}
