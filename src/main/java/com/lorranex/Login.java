/*
 * Login screen. It checks the email format and a non-empty password, then posts them with the
 * stored device token. When the reply's "response" flag is true, it saves the returned user
 * fields, subscribes to the topic, opens Home and closes every activity of the task. Otherwise it
 * shows the server's message. Transport errors get a fixed retry message.
 */
package com.lorranex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorranex.application.MyApp;
import com.lorranex.custom.CustomActivity;
import com.lorranex.model.UserData;
import com.lorranex.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends CustomActivity implements CustomActivity.ResponseCallback {

    private TextView btn_login, btn_create, btn_forgot;
    private EditText user_email, edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUpUi();

    }

    private void setUpUi() {
        setResponseListener(this);

        btn_login = findViewById(R.id.btn_login);
        btn_create = findViewById(R.id.btn_create);
        user_email = findViewById(R.id.user_email);
        edt_password = findViewById(R.id.edt_password);
        btn_forgot = findViewById(R.id.btn_forgot);
        setTouchNClick(btn_login);
        setTouchNClick(btn_create);
        setTouchNClick(btn_forgot);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_login) {

            if (isValid()) {
                RequestParams params = new RequestParams();
                params.put("username", user_email.getText().toString());
                params.put("password", edt_password.getText().toString());
                // The device token is read from the shared preference under "TOKEN".
                params.put("device_token", MyApp.getSharedPrefString("TOKEN"));
                postCall(Login.this, Constant.LOGIN_URL, params, "Logging...", 1);
            }
        } else if (v == btn_create) {
            startActivity(new Intent(Login.this, Register.class));
        } else if (v == btn_forgot) {
            startActivity(new Intent(Login.this, ForgotPass.class));
        }
    }

    private boolean isValid() {
        // The email field is validated as an email but sent under the "username" key. Email is
        // checked first, so an empty password is flagged only once the email passes.
        if (!MyApp.isValidEmail(user_email.getText().toString())) {
            user_email.setError("Please enter a valid email!");
            return false;
        } else if (edt_password.length() == 0) {
            edt_password.setError("Please fill!");
            return false;
        }


        return true;
    }

    @Override
    public void onJsonObjectResponseReceived(JSONObject response, int requestCode) {
        try {

            if (response.getBoolean("response")) {
                UserData data = new UserData();
                JSONObject jsonObject = response.getJSONObject("data");
                // The integer balance is stored as a string, e.g. 250 becomes "250".
                data.balance = jsonObject.getInt("balance") + "";
                data.userId = jsonObject.getString("userId");
                data.mobile = jsonObject.getString("mobile");
                data.username = jsonObject.getString("username");
                data.email = jsonObject.getString("email");
                data.profileimage = jsonObject.getString("profileimage");
                // Must be written before Home starts, because Home's setUpUi reads this user for
                // its name, picture and request id.
                MyApp.writeUserData(data);
                Constant.subscribeTopic();
                startActivity(new Intent(Login.this, Home.class));
                // Runs after startActivity so Home is the only screen left and Back cannot return
                // to the login form.
                finishAffinity();
            } else
                MyApp.popMessage("", response.getString("msg"), Login.this);

        } catch (Exception e) {
            // A missing key in the reply is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonArrayResponseReceived(JSONArray response, int requestCode) {

    }

    @Override
    public void onErrorReceived(String msg) {
        MyApp.popMessage("", "Something went wrong.\nPlease try again!", Login.this);
    }
}
