/*
 * Shows and edits the user's birthday and the zodiac sign derived from it, then hands both back to
 * the calling screen. initInfo reads the birthday string and sign index from the launching intent
 * and loads the sign names, which initView indexes, so it must run first. initView displays them
 * and seeds the picker date. Picking a date in clickBirth rewrites the birthday, its display and
 * the sign index. The back button and the title-bar left button both return these values with
 * result code 4.
 */
package com.brivazo.profile.myinfo.birthday;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.profile.utils.ProfileUtils;

/**
 * 我的生日页控制相关
 */
public class MyBirthDayActivity extends GDBaseActivity implements View.OnClickListener {

    private GDTextView mBirth;
    private View mBirthSelect;
    private GDTextView mConstellation;

    private String mBirthDay;
    private int mConstellationIndex = -1;
    private String[] mConstellationList;
    /**
     * Picker start date used when no usable birthday is passed; mMonth is 1-based, unlike
     * DatePicker months.
     */
    private int mYear = 1990, mMonth = 1, mDay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_birthday_layout);
        mTitleBar.getTitleV().setGDText(getResources().getString(R.string.edit_birth));
        mTitleBar.getLeftBtn().setOnClickListener(this);
        initInfo();
        initView();
        pageEvent("mogu://birthday");
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 收起键盘
     */
    @Override
    public void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus, and the catch swallows the
        // resulting exception.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void initView() {
        mBirth = (GDTextView) findViewById(R.id.text_birthday);
        mBirthSelect = findViewById(R.id.birthday_view);
        mConstellation = (GDTextView) findViewById(R.id.text_constellation);
        mBirthSelect.setOnClickListener(this);
        // Display follows locale: Chinese shows the stored string as is, and other locales get
        // ProfileUtils.changeToEngDate's form.
        if (!TextUtils.isEmpty(mBirthDay)) {
            if (CityUtils.isChinese()) {
                mBirth.setText(mBirthDay);
            } else {
                mBirth.setText(ProfileUtils.changeToEngDate(mBirthDay));
            }

            // A year-month-day string such as "1995-5-1" yields mYear 1995, mMonth 5, mDay 1; any
            // other part count keeps the defaults.
            String[] datas = mBirthDay.split("-");
            if (datas.length == 3) {
                mYear = Integer.parseInt(datas[0]);
                mMonth = Integer.parseInt(datas[1]);
                mDay = Integer.parseInt(datas[2]);
            }

            // The sign is computed from the date only when the intent carried none (-1) and month
            // and day are in range, so an index passed in the intent takes precedence.
            if (mConstellationIndex < 0 && mMonth <= 12 && mMonth > 0
                    && mDay > 0 && mDay <= 31) {
                mConstellationIndex = TimeUtils.getConstellationIndexByDate(mMonth, mDay);
                mConstellation.setText(mConstellationList[mConstellationIndex]);
            }
        } else {
            mBirth.setText(getResources().getString(R.string.not_add));
        }

        // The bounds check keeps an index passed in the intent from running past the end of the
        // sign names.
        if (mConstellationIndex >= 0 && mConstellationIndex < mConstellationList.length) {
            mConstellation.setText(mConstellationList[mConstellationIndex]);
        }
    }

    private void initInfo() {
        if (getIntent() != null) {
            mBirthDay = getIntent().getStringExtra("birthday");
            mConstellationIndex = getIntent().getIntExtra("constellation", -1);
        }
        mConstellationList = getResources().getStringArray(R.array.constellation_list);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == mBirthSelect.getId()) {
            clickBirth();
        } else if (v.getId() == mTitleBar.getLeftBtn().getId()) {
            Intent intent = new Intent();
            intent.putExtra("birthday", mBirthDay);
            intent.putExtra("constellation", mConstellationIndex);
            // The caller reads result code 4 with the "birthday" and "constellation" extras;
            // onBackPressed sends the same.
            setResult(4, intent);
            finish();
        }
    }

    private void clickBirth() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are 0-based, so picking May gives 4, which is stored as 5; the
                // dialog's start month subtracts 1 back.
                mMonth = month + 1;
                mYear = year;
                mDay = day;
                mBirthDay = TimeUtils.getStringFromYMD(mYear, mMonth, mDay);
                if (CityUtils.isChinese()) {
                    mBirth.setText(mBirthDay);
                } else {
                    mBirth.setText(ProfileUtils.changeToEngDate(mBirthDay));
                }
                mConstellationIndex = TimeUtils.getConstellationIndexByDate(mMonth, mDay);
                mConstellation.setText(mConstellationList[mConstellationIndex]);
            }
        }, mYear, mMonth - 1, mDay);
        // Caps selection at the current time, so a future birthday cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("birthday", mBirthDay);
        intent.putExtra("constellation", mConstellationIndex);
        setResult(4, intent);
        finish();
    }
}
