/*
 * Base activity of the app's screens. Views passed to setTouchNClick send their taps to onClick,
 * which is empty here so that subclasses override it. postCall first checks connectivity, then
 * optionally shows the shared spinner, hides the keyboard and POSTs the form. Every answer stops
 * the spinner and reaches the ResponseCallback set beforehand, tagged with the caller's
 * requestCode so that one listener can tell its requests apart.
 */
package com.lorranex.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lorranex.application.MyApp;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every screen: taps on registered views reach onClick, and postCall hands the server's
 * JSON answer to the listener set with setResponseListener.
 */
public class CustomActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receives postCall's outcome: either a JSON object or array with the requestCode passed to
     * postCall, or an error message.
     */
    public interface ResponseCallback {
        void onJsonObjectResponseReceived(JSONObject response, int requestCode);

        void onJsonArrayResponseReceived(JSONArray response, int requestCode);

        void onErrorReceived(String msg);
    }

    /**
     * Must be set before any postCall answer arrives, because the handlers call it with no null
     * check.
     */
    private ResponseCallback responseCallback;

    public void setResponseListener(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void setTouchNClick(View v) {
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    /** The same flow as Home's postCall, answering through the listener. */
    public void postCall(final Activity context, String url, RequestParams params, String msg,
                         final int requestCode) {

        // When offline, only a toast shows. There is no spinner, no request and no callback, so
        // the listener hears nothing.
        if (!MyApp.isConnectingToInternet(context)) {
            Toast.makeText(context, "Internet Connection is not available", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // A null or empty msg sends the request without a spinner.
        if (!TextUtils.isEmpty(msg))
            MyApp.spinnerStart(context, msg);

        Log.e("URL", url);
        MyApp.hideKeyboard(context);

        // A new client is made for each call, so the 30-second timeout applies to this request
        // only.
        final AsyncHttpClient client = new AsyncHttpClient();

        client.setTimeout(30 * 1000);

        // JsonHttpResponseHandler parses the body and calls the object or the array onSuccess,
        // depending on the top-level JSON type.
        client.post(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MyApp.spinnerStop();
                responseCallback.onJsonObjectResponseReceived(response, requestCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                MyApp.spinnerStop();
                responseCallback.onJsonArrayResponseReceived(response, requestCode);
            }

            // Both JSON failure variants forward to the String variant, so every failure ends in
            // one place that stops the spinner and reports the error.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                onFailure(statusCode, headers, "", throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONArray errorResponse) {
                onFailure(statusCode, headers, "", throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyApp.spinnerStop();
                // getMessage can be null when the throwable carries no message.
                responseCallback.onErrorReceived(throwable.getMessage());
            }
        });
    }
}
