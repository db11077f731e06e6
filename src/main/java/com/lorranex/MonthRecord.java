/*
 * Previous-results list. It posts the user id and expects data.gamedata as an array of arrays,
 * each inner array holding one game's entries. Each inner array is flattened into a header row
 * (viewType 1), copied from its first entry, followed by one row (viewType 2) per entry. Inner
 * arrays of sizes 3 and 2 give 1+3+1+2 = 7 rows.
 */
package com.lorranex;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;
import com.lorranex.adapter.LastRecordAdapter;
import com.lorranex.application.MyApp;
import com.lorranex.custom.CustomActivity;
import com.lorranex.model.LastRecordWrapper;
import com.lorranex.utils.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthRecord extends CustomActivity implements CustomActivity.ResponseCallback {

    /**
     * Made anew in setUpUi for each instance.
     */
    ArrayList<LastRecordWrapper> data;
    /**
     * Built over the same data list, which onJsonObjectResponseReceived refills and passes back
     * through updateData.
     */
    LastRecordAdapter adapter;
    private RecyclerView last_month_list;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Checkout.preload(getApplicationContext());
        setContentView(R.layout.activity_month_record);
        setUpUi();
    }

    private void setUpUi() {
        setResponseListener(this);
        Toolbar bar = findViewById(R.id.toolbar);
        setSupportActionBar(bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);

        last_month_list = findViewById(R.id.last_month_list);

        data = new ArrayList<>();
        adapter = new LastRecordAdapter(this, data);

        last_month_list.setLayoutManager(new LinearLayoutManager(this));
        last_month_list.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("userid", MyApp.readUser().userId);

        // The reply comes back through onJsonObjectResponseReceived, since
        // setResponseListener(this) ran first.
        postCall(MonthRecord.this, Constant.PREVIOUS_GAME, params, "Getting Record...", 1);

    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int requestCode) {
        LastRecordWrapper model;
        try {
            if (response.getBoolean("response")) {
                JSONArray mainArray = response.getJSONObject("data").getJSONArray("gamedata");
                // Clearing first keeps a second reply from appending to the rows of the first.
                data.clear();
                for (int i = 0; i < mainArray.length(); i++) {


                    JSONArray gameDataArray = mainArray.getJSONArray(i);

                    // An empty inner array adds no rows at all, not even a header.
                    for (int j = 0; j < gameDataArray.length(); j++) {

                        // the first entry of each game also adds a header row
                        if (j == 0) {
                            model = new LastRecordWrapper();
                            JSONObject jsonObject2 = gameDataArray.getJSONObject(j);
                            model.gamedate = jsonObject2.getString("gamedate");
                            model.winnerdigit = jsonObject2.getString("winnerdigit");
                            model.gamename = jsonObject2.getString("gamename");
                            model.viewType = 1;
                            data.add(model);
                        }
                        model = new LastRecordWrapper();
                        JSONObject jsonObject2 = gameDataArray.getJSONObject(j);
                        model.gamedate = jsonObject2.getString("gamedate");
                        model.winnerdigit = jsonObject2.getString("winnerdigit");
                        model.gamename = jsonObject2.getString("gamename");
                        model.viewType = 2;


                        data.add(model);
                    }

                }
                // Called only after every game parsed. If an exception occurs midway, the rows
                // already added stay in data but the adapter is not told.
                adapter.updateData(data);
            } else {
                // A false flag shows the server's message and leaves the list as it was.
                Snackbar.make(last_month_list, response.getString("msg"), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int requestCode) {

    }

    /**
     * Transport errors are ignored here, so the list just stays empty.
     */
    @Override
    public void onErrorReceived(String msg) {

    }
}
