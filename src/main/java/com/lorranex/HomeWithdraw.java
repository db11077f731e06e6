/*
 * Withdrawal form. It checks that coin amount, phone and address are filled, then posts them with
 * the user id as a cash withdrawal. The base class delivers the JSON reply to
 * onJsonObjectResponseReceived through the listener set in setUpUi. The reply's message is shown
 * and its balance is stored in Constant.USER_COIN, which Home displays on resume.
 */
package com.lorranex;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorranex.application.MyApp;
import com.lorranex.custom.CustomActivity;
import com.lorranex.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWithdraw extends CustomActivity implements CustomActivity.ResponseCallback {
    private EditText user_coin, user_address, user_phone;
    private TextView btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_withdraw);
        setUpUi();
    }

    private void setUpUi() {
        // Registers the callback before any postCall so replies reach this screen.
        setResponseListener(this);
        user_coin = findViewById(R.id.user_coin);
        user_address = findViewById(R.id.user_address);
        user_phone = findViewById(R.id.user_phone);
        btn_submit = findViewById(R.id.btn_submit);
        setTouchNClick(btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit) {
            if (isValid()) {

                RequestParams params = new RequestParams();
                params.put("withdrawl_type", "cash");
                // The amount is sent as typed; only emptiness is checked, not its number or range.
                params.put("point", user_coin.getText().toString());
                params.put("mobile", user_phone.getText().toString());
                params.put("address", user_address.getText().toString());
                params.put("userid", MyApp.readUser().userId);

                postCall(HomeWithdraw.this, Constant.WITHDRAWAL_REQUEST, params, "Processing...", 1);

            }
        }

    }

    private boolean isValid() {
        // Fields are checked in the order coin, phone, address. Only the first empty one gets an
        // error. Text made only of spaces counts as filled.
        if (user_coin.length() == 0) {
            user_coin.setError("Please fill!");
            return false;
        } else if (user_phone.length() == 0) {
            user_phone.setError("Please fill!");
            return false;
        } else if (user_address.length() == 0) {
            user_address.setError("Please fill!");
            return false;
        }

        return true;
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int requestCode) {


        try {
            // If "msg" is missing, getString throws before the balance is read, so the shared
            // balance is left unchanged and nothing is shown. If only "balance" is missing, the
            // message still appears.
            MyApp.popMessageFinish("", response.getString("msg"), HomeWithdraw.this);
            Constant.USER_COIN = response.getInt("balance");
        } catch (Exception e) {

        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int requestCode) {

    }

    @Override
    public void onErrorReceived(String msg) {

    }
}
