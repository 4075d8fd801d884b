/*
 * Lets the user view and change a stored location: a country and, for the CHINA_CODE country, a
 * province and an optional city. The location travels as a JSON array string. setLocation reads it
 * from the "countryAndArea" extra into the mSelect* fields and the labels. GDSelectCountryActivity
 * and GDSelectAreaActivity update those fields through onActivityResult, and saveArea rebuilds the
 * array into mLocation. The title bar's left button and onKeyDown both call saveArea before
 * putting mLocation under "selectCountryAndArea" with result code COUNTRY_CODE, so the returned
 * extra holds the latest selection.
 */
package com.brivazo.profile.myinfo.address;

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
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.profile.myinfo.address.data.CountryMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GDCountryAndAreaActivity extends GDBaseActivity implements View.OnClickListener{

    /**
     * Serves as the request code for the country picker and as the result code that this screen
     * and GDSelectCountryAdapter return.
     */
    static final int COUNTRY_CODE = 5;

    /**
     * Request code for the area picker; onActivityResult tells the two picker results apart by it.
     */
    static final int AREA_CODE = 6;

    private RelativeLayout mLayoutarea;

    private RelativeLayout mLayoutcountry;

    private TextView mTextCounty;

    private TextView mTextArea;

    private TextView mTextRegion;

    private ImageView mJumpArrow;

    private String mLocation;

    /**
     * Placeholder name that saveArea and the area label treat like an empty name, so an entry with
     * this name is neither saved nor shown.
     */
    private String EMPTY = "----";

    private String mSelectProviceCode;

    private String mSelectCityCode;

    private String mSelectProvice;

    private String mSelectCity;

    /**
     * Positions of the chosen province and city. They are carried in the JSON array as strings and
     * parsed back with Integer.parseInt, and clearAreaData resets them to 0.
     */
    private int mSelectProviceIndex;

    private int mSelectCityIndex;

    private String mSelectCountry;

    private String mSelectCountryCode;

    /**
     * Country id compared with the country's id; the area row is enabled only for this id, and
     * GDSelectAreaActivity opens only when the saved array's first entry has it.
     */
    private String CHINA_CODE = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_select_country_area);
        pageEvent("mogu://countryRegion");

        mLayoutarea = (RelativeLayout)findViewById(R.id.layout_area);
        mLayoutcountry = (RelativeLayout)findViewById(R.id.layout_country);
        mTextCounty = (TextView)findViewById(R.id.text_country);
        mTextArea = (TextView)findViewById(R.id.text_area);
        mTextRegion = (TextView)findViewById(R.id.text_region);
        mJumpArrow = (ImageView)findViewById(R.id.jump_arrow);

        mLayoutarea.setOnClickListener(this);
        mLayoutcountry.setOnClickListener(this);

        mTitleBar.getTitleV().setText(getResources().getString(R.string.select_country_area));
        // Must run after the views are looked up above, since it writes to mTextCounty and
        // mTextArea.
        setLocation();
        mTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                saveArea();
                intent.putExtra("selectCountryAndArea", mLocation);
                setResult(COUNTRY_CODE ,intent);
                finish();
            }
        });
    }

    /**
     * Always writes the country first, without an index, then adds the province and the city only
     * when their names are non-empty and not EMPTY. The array therefore has one to three entries
     * in country, province, city order, the order setLocation reads. Example: a CHINA_CODE country
     * with a province chosen and the city cleared gives a two-entry array.
     */
    private void saveArea(){
        List<CountryMessageModel> list = new ArrayList<>();
        CountryMessageModel model = new CountryMessageModel();
        model.setId(mSelectCountryCode);
        model.setName(mSelectCountry);
        list.add(model);

        if (!TextUtils.isEmpty(mSelectProvice) && !EMPTY.equals(mSelectProvice)) {
            CountryMessageModel model1 = new CountryMessageModel();
            model1.setId(mSelectProviceCode);
            model1.setName(mSelectProvice);
            model1.setIndex(mSelectProviceIndex+"");
            list.add(model1);
        }

        if (!TextUtils.isEmpty(mSelectCity) && !EMPTY.equals(mSelectCity)) {
            CountryMessageModel model1 = new CountryMessageModel();
            model1.setId(mSelectCityCode);
            model1.setName(mSelectCity);
            model1.setIndex(mSelectCityIndex+"");
            list.add(model1);
        }
        mLocation = BaseApi.getInstance().getGson().toJson(list);
    }

    /**
     * Reads entries by position: 0 is the country, 1 the province, 2 the city. Length 2 fills only
     * the province and length 3 fills both; a length-1 array leaves the area fields unset. A
     * missing or empty extra shows the add prompt and disables the area row, because
     * mSelectCountryCode is still null.
     */
    private void setLocation() {
        mLocation = getIntent().getStringExtra("countryAndArea");
        if (!TextUtils.isEmpty(mLocation)) {
            JSONArray json = null;
            String country = null;
            String area = null;
            String city = null;
            try {
                json = new JSONArray(mLocation);
                int len = json.length();
                country = setCountryOrAreaName(getModel(0, json));
                mSelectCountryCode = getModel(0, json).getId();
                mSelectCountry = getModel(0, json).getName();
                // Runs before the area label is filled. For the CHINA_CODE country it puts the add
                // prompt into mTextArea, and the branches below overwrite that when the array also
                // holds a province.
                setRegionColorAndArrow();
                if(TextUtils.isEmpty(country)) {
                    mTextCounty.setText(getResources().getString(R.string.profile_country_area_add));
                } else {
                    mTextCounty.setText(country);
                }

                if (len == 2) {
                    area = setCountryOrAreaName(getModel(1, json));
                    mSelectProvice = getModel(1, json).getName();
                    mSelectProviceCode = getModel(1, json).getId();
                    mSelectProviceIndex = Integer.parseInt(getModel(1, json).getIndex());
                    mTextArea.setText(area );
                }

                if (len == 3) {
                    mSelectProvice = getModel(1, json).getName();
                    mSelectProviceCode = getModel(1, json).getId();
                    mSelectProviceIndex = Integer.parseInt(getModel(1, json).getIndex());
                    mSelectCity = getModel(2, json).getName();
                    mSelectCityCode = getModel(2, json).getId();
                    mSelectCityIndex = Integer.parseInt(getModel(2, json).getIndex());

                    area = setCountryOrAreaName(getModel(1, json));
                    city = setCountryOrAreaName(getModel(2, json));
                    // Example: province "P" and city "C" show as "P-C".
                    mTextArea.setText(area + "-" + city);
                }
            } catch (JSONException e) {
                // Only JSONException is caught, so on malformed JSON the labels keep whatever was
                // set before the failure.
                e.printStackTrace();
            }
        } else {

            mTextCounty.setText(getResources().getString(R.string.profile_country_area_add));
            setRegionColorAndArrow();
        }
    }

    /**
     * Any country id other than CHINA_CODE, including null, clears the area label, greys the
     * region title and shows the disabled arrow.
     */
    private void setRegionColorAndArrow(){
        if(!CHINA_CODE.equals(mSelectCountryCode)){
            mTextArea.setText("");
            mTextRegion.setTextColor(getResources().getColor(R.color.color_e2e2e2));
            mJumpArrow.setImageResource(R.drawable.disable_jump);
        }else{
            mTextRegion.setTextColor(getResources().getColor(R.color.color_333333));
            mTextArea.setText(getResources().getString(R.string.profile_country_area_add));
            mJumpArrow.setImageResource(R.drawable.base_right_arrow);
        }

    }

    /**
     * Re-parses the array element through Gson on each call, so each call returns a new model; it
     * throws JSONException when position is past the end.
     */
    private CountryMessageModel getModel(int position, JSONArray json) throws JSONException {
        return  BaseApi.getInstance().getGson().fromJson(json.get(position).toString(), CountryMessageModel.class);
    }

    private String setCountryOrAreaName(CountryMessageModel model) {
        return model.getName();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until mLocation holds an array, which is after an incoming extra or a
        // country pick. The country check reads the saved array, not mSelectCountryCode; the two
        // agree once saveArea has run.
        if (v.getId() == R.id.layout_area &&mLocation!=null) {

            JSONArray array ;
            try {
                array = new JSONArray(mLocation);
                if(CHINA_CODE.equals(getModel(0,array).getId())){

                    Intent intent = new Intent(this, GDSelectAreaActivity.class);
                    intent.putExtra("selectArea", mLocation);
                    startActivityForResult(intent, AREA_CODE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (v.getId() == R.id.layout_country) {
            Intent intent = new Intent(this, GDSelectCountryActivity.class);
            intent.putExtra("selectCounrtyCode",mSelectCountryCode);
            startActivityForResult(intent, COUNTRY_CODE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires a non-null data intent, so leaving a picker without one changes nothing here.
        if(requestCode == COUNTRY_CODE && data != null){
            //选择国家
            mSelectCountry = data.getStringExtra("selectCountry");
            //区号
            mSelectCountryCode = data.getStringExtra("selectCode");
            mTextCounty.setText(mSelectCountry);
            setRegionColorAndArrow();
            // A new country drops the old province and city before saveArea runs, so the saved
            // array then holds only the country entry.
            clearAreaData();

            saveArea();
        }
        if( requestCode ==AREA_CODE && data != null){
            // The picker returns zero to three models; each size branch below sets the fields and
            // builds the label text in buffer.
            List<CountryMessageModel> list = (List<CountryMessageModel>) data.getSerializableExtra("selectArea");
            StringBuffer buffer = new StringBuffer();

            if(list.size() ==0){
                clearAreaData();
            }

            if (list.size() == 1) {
                mSelectProvice = list.get(0).getName();
                mSelectProviceCode = list.get(0).getId();
                // One entry means a province only, so the city fields are cleared and saveArea
                // leaves the city out.
                mSelectCity = "";
                mSelectCityCode = "";
                mSelectCityIndex = 0;
                mSelectProviceIndex = Integer.parseInt(list.get(0).getIndex());
                if (!TextUtils.isEmpty(mSelectProvice) && !EMPTY.equals(mSelectProvice)) {
                    buffer.append(mSelectProvice);
                }
            }

            if (list.size() == 2) {
                mSelectProvice = list.get(0).getName();
                mSelectProviceCode = list.get(0).getId();
                mSelectProviceIndex = Integer.parseInt(list.get(0).getIndex());
                buffer.append(mSelectProvice);
                mSelectCity = list.get(1).getName();
                mSelectCityCode = list.get(1).getId();
                mSelectCityIndex = Integer.parseInt(list.get(1).getIndex());
                if (!TextUtils.isEmpty(mSelectCity) && !EMPTY.equals(mSelectCity)) {
                    buffer.append("-");
                    buffer.append(mSelectCity);
                }
            }

            if (list.size() == 3) {
                buffer.append(list.get(0));
                buffer.append("-");
                buffer.append(list.get(1));
                buffer.append("-");
                buffer.append(list.get(2));
            }
            // An empty buffer, for example from an empty list or a province named EMPTY, shows the
            // add prompt instead.
            if (TextUtils.isEmpty(buffer.toString())) {
                mTextArea.setText(getResources().getString(R.string.profile_country_area_add));
            } else {
                mTextArea.setText(buffer.toString());
            }

            // Rebuilds mLocation so that the next area click and the returned result both see the
            // new selection.
            saveArea();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses empty strings, which saveArea skips through TextUtils.isEmpty just as it would skip
     * null.
     */
    private void clearAreaData(){
        mSelectProvice = "";
        mSelectProviceCode = "";
        mSelectProviceIndex = 0;
        mSelectCity = "";
        mSelectCityCode = "";
        mSelectCityIndex = 0;
    }

    /**
     * Any key-down is handled like the title bar's left button: it saves, returns mLocation with
     * result code COUNTRY_CODE and finishes. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        Intent intent = new Intent();
        saveArea();
        intent.putExtra("selectCountryAndArea",mLocation);
        setResult(COUNTRY_CODE ,intent);
        this.finish();
        return false;
    }
}
