/*
 * The city list is fetched once, when the screen opens. Its reply fills both views from the same
 * request list, the grid from a filtered copy of it. A tap on either view goes through choose,
 * which writes both preferences before returning RESULT_OK. The header shows the saved city when
 * one is stored.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.hamster.adapter.CityAdapter;
import com.telnotix.hamster.adapter.CityListAdapter;
import com.telnotix.hamster.model.TelnoTix_CITY;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Chooses the city the user shops in (shop/city): the hot cities above, all cities below by the
 * first letter of their pinyin. The chosen city is kept as JSON under userInfo/localString, where
 * the home page reads it, and its id under location/area_id, which the requests send.
 */
public class TelnoTixChooseCityActivity extends BaseActivity implements ResponseListener {

    private AddressListRequest cityRequest;
    /**
     * Holds only the cities flagged hot, in the order of the full list; the grid's positions index
     * this list.
     */
    private final ArrayList<TelnoTix_CITY> hotCities = new ArrayList<TelnoTix_CITY>();
    private ListView cityList;
    private GridView hotGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        findViewById(R.id.choosecity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String current = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("localString", "");
        // With nothing saved yet, the header stays as laid out; a stored value that fails to parse
        // is logged and also leaves it unchanged.
        if (!TextUtils.isEmpty(current)) {
            try {
                ((TextView) findViewById(R.id.city_tip)).setText(getString(R.string.city_current) + TelnoTix_CITY.fromJson(new org.json.JSONObject(current)).getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cityList = (ListView) findViewById(R.id.city_item);
        hotGrid = (GridView) findViewById(R.id.cityitem_top);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list adapter is built on this same list, so a row's position is its index
                // here.
                choose(cityRequest.cities.get(position));
            }
        });
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(hotCities.get(position));
            }
        });
        // Created after the listeners above, but taps can only come once a reply has set the
        // adapters, and by then this field is set.
        cityRequest = new AddressListRequest(this);
        cityRequest.addResponseListener(this);
        cityRequest.requestCities();
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // Replies for other URLs or with a failed status change nothing, which leaves both views
        // empty.
        if (!"shop/city".equals(url) || status.getSucceed() != 1) {
            return;
        }
        // Cleared first so that a second reply doesn't add every hot city twice.
        hotCities.clear();
        for (TelnoTix_CITY city : cityRequest.cities) {
            if ("1".equals(city.getIshot())) {
                hotCities.add(city);
            }
        }
        hotGrid.setAdapter(new CityAdapter(this, hotCities));
        cityList.setAdapter(new CityListAdapter(this, cityRequest.cities));
    }

    private void choose(TelnoTix_CITY city) {
        try {
            // If the city can't be written as JSON, the error is logged and the area id below is
            // still saved.
            getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("localString", city.toJson().toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("area_id", city.getId()).apply();
        // The caller gets RESULT_OK with no data; the choice travels only through the two
        // preferences.
        setResult(RESULT_OK);
        finish();
    }
}
