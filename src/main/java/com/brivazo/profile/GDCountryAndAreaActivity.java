/*
 * Lets the user edit a location held as a JSON array of CountryMessageModel entries in the order
 * country, province, city. setLocation parses the array from the countryAndArea extra into the
 * selection fields. GDSelectCountryActivity and GDSelectAreaActivity return new choices to
 * onActivityResult, and saveArea writes every change back into mLocation. The area picker opens
 * only when the stored country id equals CHINA_CODE. Leaving by the title back button or by any
 * key returns mLocation under selectCountryAndArea.
 */
package com.brivazo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellano.api.BaseApi;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.profile.data.CountryMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GDCountryAndAreaActivity extends GDBaseActivity implements View.OnClickListener{
    private ImageView mJumpArrow;
    private RelativeLayout mLayoutarea,mLayoutcountry;
    private TextView mTextCounty,mTextArea,mTextRegion;
    /**
     * Used both as the request code for the country picker and as the result code this screen
     * returns to its caller.
     */
    static final int COUNTRY_CODE = 5;
    static final int AREA_CODE =6;
    /**
     * These fields are the current selection that saveArea serialises, so they must be updated
     * before it runs. An empty or EMPTY province or city means no area is chosen.
     */
    private String mSelectCountry,mSelectCountryCode,mSelectProvice,mSelectProviceCode,mSelectCity,mSelectCityCode;
    private int mSelectProviceIndex,mSelectCityIndex;
    private String  mLocation;
    /**
     * Placeholder name treated as no selection. saveArea skips entries with this name, and the
     * area result leaves it out of the displayed text.
     */
    private String EMPTY = "----";
    /**
     * Compared with mSelectCountryCode and with the id of the stored first entry to decide whether
     * area selection is enabled.
     */
    private String CHINA_CODE = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_select_country_area);
        pageEvent("mogu://countryRegion");

        mLayoutarea = (RelativeLayout) findViewById(R.id.layout_area);
        mLayoutcountry = (RelativeLayout) findViewById(R.id.layout_country);
        mTextCounty = (TextView) findViewById(R.id.text_country);
        mTextArea = (TextView)findViewById(R.id.text_area);
        mTextRegion = (TextView) findViewById(R.id.text_region);
        mJumpArrow = (ImageView)findViewById(R.id.jump_arrow);
        mLayoutarea.setOnClickListener(this);
        mLayoutcountry.setOnClickListener(this);
        mTitleBar.getTitleV().setText(getResources().getString(R.string.select_country_area));
        // Must run after the views are found, because it fills mTextCounty and mTextArea.
        setLocation();


        mTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                // saveArea rebuilds mLocation from the fields first, so the returned JSON reflects
                // the latest picks.
                saveArea();
                intent1.putExtra("selectCountryAndArea", mLocation);
                setResult(COUNTRY_CODE, intent1);
                finish();

            }
        });
    }

    /**
     * Builds a list of country, then optional province, then optional city, and serialises it with
     * the shared Gson. The country entry is always added, even with null fields. Province and city
     * are added only when non-empty and not EMPTY, with their indices stored as strings. For
     * example, country id 1 with province index 3 and no city gives a two-entry array.
     */
    private void saveArea() {
        List<CountryMessageModel> list = new ArrayList<>();
        CountryMessageModel model = new CountryMessageModel();
        model.setId(mSelectCountryCode);
        model.setName(mSelectCountry);
        list.add(model);
        if (!TextUtils.isEmpty(mSelectProvice)) {
            if (!EMPTY.equals(mSelectProvice)){
                CountryMessageModel province = new CountryMessageModel();
                province.setId(mSelectProviceCode);
                province.setName(mSelectProvice);
                province.setIndex("" + mSelectProviceIndex);
                list.add(province);
            }
        }
        if (!TextUtils.isEmpty(mSelectCity)) {
            if (!EMPTY.equals(mSelectCity)){
                CountryMessageModel city = new CountryMessageModel();
                city.setId(mSelectCityCode);
                city.setName(mSelectCity);
                city.setIndex("" + mSelectCityIndex);
                list.add(city);
            }

        }
        mLocation = BaseApi.getInstance().getGson().toJson(list);
    }

    /**
     * A count of 1 fills only the country, 2 adds the province, and 3 adds province and city shown
     * as Province-City. Each stored index must parse as an integer; only JSONException is caught.
     */
    private void setLocation() {
        mLocation = getIntent().getStringExtra("countryAndArea");
        if (!TextUtils.isEmpty(mLocation)) {
            try {
                JSONArray array = new JSONArray(mLocation);
                int count = array.length();
                String country = setCountryOrAreaName(getModel(0, array));
                mSelectCountryCode = getModel(0, array).getId();
                mSelectCountry = getModel(0, array).getName();
                // Called before the area text is set because it overwrites mTextArea with an empty
                // string or the add prompt. The count branches below then replace that text.
                setRegionColorAndArrow();
                if (TextUtils.isEmpty(country)){
                    mTextCounty.setText(getResources().getString(R.string.profile_country_area_add));
                } else {
                    mTextCounty.setText(country);
                }
                if (count == 2) {
                    String Province = setCountryOrAreaName(getModel(1, array));
                    mSelectProvice = getModel(1, array).getName();
                    mSelectProviceCode = getModel(1, array).getId();
                    mSelectProviceIndex = Integer.parseInt(getModel(1, array).getIndex());
                    mTextArea.setText(Province);
                }
                if (count == 3) {
                    mSelectProvice = getModel(1, array).getName();
                    mSelectProviceCode = getModel(1, array).getId();
                    mSelectProviceIndex = Integer.parseInt(getModel(1, array).getIndex());
                    mSelectCity = getModel(2, array).getName();
                    mSelectCityCode = getModel(2, array).getId();
                    mSelectCityIndex = Integer.parseInt(getModel(2, array).getIndex());
                    String Province = setCountryOrAreaName(getModel(1, array));
                    String City = setCountryOrAreaName(getModel(2, array));
                    mTextArea.setText(Province + "-" + City);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mTextCounty.setText(getResources().getString(R.string.profile_country_area_add));
            setRegionColorAndArrow();
        }
    }

    /**
     * For any country other than CHINA_CODE, this greys the region row, shows the disabled arrow
     * and clears the area text. For CHINA_CODE it restores the normal colour and arrow and sets
     * the area text to the add prompt.
     */
    private void setRegionColorAndArrow(){
        if (!CHINA_CODE.equals(mSelectCountryCode)){
            mTextArea.setText("");
            mTextRegion.setTextColor(getResources().getColor(R.color.color_e2e2e2));
            mJumpArrow.setImageResource(R.drawable.disable_jump);
        } else {
            mTextRegion.setTextColor(getResources().getColor(R.color.color_333333));
            mTextArea.setText(getResources().getString(R.string.profile_country_area_add));
            mJumpArrow.setImageResource(R.drawable.base_right_arrow);
        }
    }
    /**
     * Converts element n to its string form and parses it with Gson, so every call parses that
     * entry again.
     */
    private CountryMessageModel getModel(int n, JSONArray array) throws JSONException {
        return BaseApi.getInstance().getGson().fromJson(array.get(n).toString(), CountryMessageModel.class);
    }

    /**
     * Both branches return the stored name, so the phone language does not change the text.
     */
    private String setCountryOrAreaName(CountryMessageModel model){

        if (GDPhoneInfoUtils.isPhoneChinese()){
            return model.getName();
        } else {
            return model.getName();
        }

    }


    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The area picker reads the country from mLocation, not from mSelectCountryCode, so
        // saveArea must have run after a country change; onActivityResult does that. A null
        // mLocation or another country makes the tap do nothing.
        if (v.getId() == R.id.layout_area && mLocation != null) {
            try {
                JSONArray array = new JSONArray(mLocation);
                if (CHINA_CODE.equals(getModel(0, array).getId())) {
                    Intent intent = new Intent(GDCountryAndAreaActivity.this, GDSelectAreaActivity.class);
                    intent.putExtra("selectArea", mLocation);
                    startActivityForResult(intent, AREA_CODE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.layout_country) {
            Intent intent = new Intent(GDCountryAndAreaActivity.this, GDSelectCountryActivity.class);
            intent.putExtra("selectCounrtyCode", mSelectCountryCode);
            // GDSelectCountryActivity hands this code to its adapter as the selected country.
            startActivityForResult(intent, COUNTRY_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // resultCode is not checked, so any result with data applies. A new country resets the
            // region row, clears province and city, and then rewrites mLocation.
            if (requestCode == COUNTRY_CODE && data != null){
                mSelectCountry = data.getStringExtra("selectCountry");
                mSelectCountryCode = data.getStringExtra("selectCode");
                mTextCounty.setText(mSelectCountry);
                setRegionColorAndArrow();
                clearAreaData();
                saveArea();
            }

        if (requestCode == AREA_CODE && data != null){

                // The area picker returns 0 to 3 entries. Zero clears the area and one sets the
                // province and clears the city. Two set both and show, for example,
                // Zhejiang-Hangzhou, leaving out the city when it is empty or EMPTY.
                List<CountryMessageModel> list = (List<CountryMessageModel>) data.getSerializableExtra("selectArea");
                StringBuffer hasCompleteAddress = new StringBuffer();
                if (list.size() == 0){
                    clearAreaData();
                }
                if (list.size() == 1) {
                    mSelectProvice = list.get(0).getName();
                    mSelectProviceCode = list.get(0).getId();
                    mSelectCity = "";
                    mSelectCityCode = "";
                    mSelectCityIndex = 0;
                    mSelectProviceIndex = Integer.parseInt(list.get(0).getIndex());
                    if (!TextUtils.isEmpty(mSelectProvice)){
                        if (!EMPTY.equals(mSelectProvice)){
                            hasCompleteAddress.append(mSelectProvice);
                        }
                    }

                }
                if (list.size() == 2) {
                    mSelectProvice = list.get(0).getName();
                    mSelectProviceCode = list.get(0).getId();
                    mSelectProviceIndex = Integer.parseInt(list.get(0).getIndex());
                    hasCompleteAddress.append(mSelectProvice);
                    mSelectCity = list.get(1).getName();
                    mSelectCityCode = list.get(1).getId();
                    mSelectCityIndex = Integer.parseInt(list.get(1).getIndex());
                    if (!TextUtils.isEmpty(mSelectCity)){
                        if (!EMPTY.equals(mSelectCity)){
                            hasCompleteAddress.append("-");
                            hasCompleteAddress.append(mSelectCity);
                        }
                    }

                }
                // With three entries, the text is built from the entries' own string forms and the
                // selection fields keep their previous values.
                if (list.size() == 3) {
                    hasCompleteAddress.append(list.get(0));
                    hasCompleteAddress.append("-");
                    hasCompleteAddress.append(list.get(1));
                    hasCompleteAddress.append("-");
                    hasCompleteAddress.append(list.get(2));
                }
                // An empty result, including a single province equal to EMPTY, shows the add
                // prompt.
                if (TextUtils.isEmpty(hasCompleteAddress.toString())){
                    mTextArea.setText(getResources().getString(R.string.profile_country_area_add));
                } else  {
                    mTextArea.setText(hasCompleteAddress.toString());
                }

                // Serialised after every area result so that mLocation matches the fields.
                saveArea();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty strings rather than null, so the isEmpty checks in saveArea drop province and city.
     */
    private void clearAreaData() {
        mSelectProvice = "";
        mSelectProviceCode = "";
        mSelectProviceIndex = 0;
        mSelectCity = "";
        mSelectCityCode = "";
        mSelectCityIndex = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent1 = new Intent();
        saveArea();
        intent1.putExtra("selectCountryAndArea",mLocation);
        setResult(5, intent1);
        finish();
        return false;
    }
}
