/*
 * Reads the country JSON asset once, finds the entry with code "1" and lists its children. A tap
 * records that row; if it is the first tap and the row has children, those are shown instead,
 * otherwise the records are returned and the screen finishes. mItems always holds the array on
 * screen, so a tap's position indexes the level just tapped.
 */
package com.brivazo.profile.myinfo.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.profile.myinfo.address.data.CountryMessageModel;
import com.brivazo.profile.utils.AppJsonFileReader;
import com.brivazo.profile.utils.ProfileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市选择 (China only): the provinces of country "1" in the country file, then the cities of the
 * chosen one. The result "selectArea" is the chosen province and city (each with its index in its
 * list) as a Serializable list.
 */
public class GDSelectAreaActivity extends GDBaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    /**
     * The array now on screen; it stays null until show runs, which happens only if an entry with
     * code "1" was found.
     */
    private JSONArray mItems;
    /**
     * One model per tap, in tap order: province first, then city.
     */
    private final ArrayList<CountryMessageModel> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        mTitleBar.getTitleV().setText(getResources().getString(R.string.select_country_area));
        mListView.setOnItemClickListener(this);
        try {
            JSONArray countries = new JSONArray(AppJsonFileReader.getJson(this, ProfileUtils.getAssetsName()));
            for (int i = 0; i < countries.length(); i++) {
                if ("1".equals(countries.getJSONObject(i).optString("code"))) {
                    show(countries.getJSONObject(i).optJSONArray("children"));
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged, leaving an empty screen with no adapter set.
            e.printStackTrace();
        }
    }

    private void show(JSONArray items) {
        // A missing children array shows as an empty list rather than failing.
        mItems = items != null ? items : new JSONArray();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < mItems.length(); i++) {
            names.add(mItems.optJSONObject(i).optString("name"));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject item = mItems.optJSONObject(position);
        CountryMessageModel model = new CountryMessageModel();
        model.setId(item.optString("code"));
        model.setName(item.optString("name"));
        // The position is kept as a string, for example "3" for the fourth row.
        model.setIndex(String.valueOf(position));
        mSelected.add(model);
        JSONArray children = item.optJSONArray("children");
        // Example: tapping a province at position 3 that has cities adds it and shows its cities;
        // tapping city 0 then makes the size 2 and falls through to finish. A province with no
        // cities ends after one entry.
        if (mSelected.size() == 1 && children != null && children.length() > 0) {
            show(children);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("selectArea", mSelected));
        finish();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
