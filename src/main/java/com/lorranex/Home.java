/*
 * The app's main screen after login. It sets up the side drawer and shows the stored user's name
 * and picture. It posts the user id to the home endpoint; the response sets the shared coin
 * balance in Constant.USER_COIN, fills a two-column grid of game results and saves six page texts
 * with MyApp.writeGameData. onClick later reads those texts back to open the text screens.
 * onResume schedules one delayed refresh through the handler, and onDestroy cancels it and resets
 * the balance.
 */
package com.lorranex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorranex.adapter.GameResultAdapter;
import com.lorranex.application.MyApp;
import com.lorranex.custom.CustomActivity;
import com.lorranex.model.GameData;
import com.lorranex.model.GameResultWrapper;
import com.lorranex.model.UserData;
import com.lorranex.utils.Constant;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends CustomActivity {
    private ImageView btn_play;
    /**
     * Each view passed to setTouchNClick is matched in onClick by reference. btn_home is
     * registered but has no branch, so clicking it only closes the drawer.
     */
    private TextView txt_date, btn_other_game, txt_user_name, btn_share, name1, name2, name3, name4, btn_record, btn_withdrawal, btn_purchase_coins, txt_blance, txt_result1, txt_result2, txt_result3, txt_result4, btn_disclaimer, btn_term_condition, btn_caution, btn_about, btn_messages, btn_notifications, btn_be_agent, btn_logout, btn_report_a_problem, btn_home, btn_guessing, btn_how_play, btn_month_record;
    private RoundedImageView image_user;
    private RecyclerView recycler_data;
    /**
     * Holds the one pending delayed refresh. getHomeData and onDestroy clear it with
     * removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUpUi();
    }

    private void setUpUi() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_menu);

        btn_play = findViewById(R.id.btn_play);

        txt_user_name = findViewById(R.id.txt_user_name);
        image_user = findViewById(R.id.image_user);
        txt_blance = findViewById(R.id.txt_blance);
        txt_date = findViewById(R.id.txt_date);
        recycler_data = findViewById(R.id.recycler_data);
        btn_guessing = findViewById(R.id.btn_guessing);


        btn_home = findViewById(R.id.btn_home);
        btn_share = findViewById(R.id.btn_share);
        btn_purchase_coins = findViewById(R.id.btn_purchase_coins);
        btn_withdrawal = findViewById(R.id.btn_withdrawal);
        btn_notifications = findViewById(R.id.btn_notifications);
        btn_messages = findViewById(R.id.btn_messages);
        btn_month_record = findViewById(R.id.btn_month_record);
        btn_record = findViewById(R.id.btn_record);
        btn_how_play = findViewById(R.id.btn_how_play);
        btn_be_agent = findViewById(R.id.btn_be_agent);
        btn_logout = findViewById(R.id.btn_logout);
        btn_other_game = findViewById(R.id.btn_other_game);

        btn_disclaimer = findViewById(R.id.btn_disclaimer);
        btn_term_condition = findViewById(R.id.btn_term_condition);
        btn_caution = findViewById(R.id.btn_caution);
        btn_about = findViewById(R.id.btn_about);
        btn_report_a_problem = findViewById(R.id.btn_report_a_problem);

        setTouchNClick(btn_play);
        setTouchNClick(btn_home);
        setTouchNClick(btn_purchase_coins);
        setTouchNClick(btn_withdrawal);
        setTouchNClick(btn_notifications);
        setTouchNClick(btn_messages);
        setTouchNClick(btn_month_record);
        setTouchNClick(btn_record);
        setTouchNClick(btn_how_play);
        setTouchNClick(btn_guessing);
        setTouchNClick(btn_be_agent);
        setTouchNClick(btn_disclaimer);
        setTouchNClick(btn_term_condition);
        setTouchNClick(btn_caution);
        setTouchNClick(btn_about);
        setTouchNClick(btn_report_a_problem);
        setTouchNClick(btn_logout);
        setTouchNClick(image_user);
        setTouchNClick(btn_other_game);
        setTouchNClick(btn_share);
        // readUser returns the user record that Login saved with writeUserData before it started
        // this screen.
        MyApp.loader.displayImage(MyApp.readUser().profileimage, image_user, MyApp.OPTIONS);
        txt_user_name.setText(MyApp.readUser().username);
        RequestParams params = new RequestParams();
        params.put("userid", MyApp.readUser().userId);

        // Starts the first load with a spinner. onResume also runs right after onCreate, so a
        // refresh one minute later is queued as well. This class's postCall ignores the request
        // code.
        postCall(Home.this, Constant.HOME_URL, params, "Getting data...", 1);
    }

    /**
     * Schedules a single, non-repeating refresh 60000 ms (one minute) after each call, in place of
     * any still pending. The empty message means the refresh shows no spinner.
     */
    private void getHomeData() {
        // Clearing before posting keeps at most one refresh pending. If the screen is resumed
        // twice within a minute, only the later schedule stays.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.put("userid", MyApp.readUser().userId);
                postCall(Home.this, Constant.HOME_URL, params, "", 1);
            }
        }, 60000);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Each text-page branch passes a title and the matching field of the last saved GameData.
        // Before the first successful home response, those fields hold whatever GameData was
        // stored earlier; logout stores an empty one.
        if (v == btn_play) {
            startActivity(new Intent(Home.this, GameList.class));
        } else if (v == btn_purchase_coins) {
            startActivity(new Intent(Home.this, CoinHome.class));
        } else if (v == btn_how_play) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title", "How to play").putExtra("data", MyApp.readGameData().howtoplay));
        } else if (v == btn_guessing) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title", "Guessing").putExtra("data", MyApp.readGameData().guessing));
        } else if (v == btn_disclaimer) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title", "Disclaimer").putExtra("data", MyApp.readGameData().disclaimer));
        } else if (v == btn_term_condition) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title", "Term & condition").putExtra("data", MyApp.readGameData().termsandcontsition));
        } else if (v == btn_about) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title", "About us").putExtra("data", MyApp.readGameData().about_us));
        } else if (v == btn_caution) {
            startActivity(new Intent(Home.this, Disclaimer.class).putExtra("title", "Caution").putExtra("data", MyApp.readGameData().caution));
        } else if (v == btn_notifications) {
            startActivity(new Intent(Home.this, Notification.class).putExtra("title", "Notification"));
        } else if (v == btn_messages) {
            startActivity(new Intent(Home.this, Notification.class).putExtra("title", "messages"));
        } else if (v == btn_record) {
            startActivity(new Intent(Home.this, UserRecord.class));
        } else if (v == image_user) {
            startActivity(new Intent(Home.this, UserProfile.class));
        } else if (v == btn_month_record) {
            startActivity(new Intent(Home.this, MonthRecord.class));
        } else if (v == btn_report_a_problem) {
            startActivity(new Intent(Home.this, ReportAnProblem.class));
        } else if (v == btn_withdrawal) {
            startActivity(new Intent(Home.this, HomeWithdraw.class));
        } else if (v == btn_be_agent) {
            startActivity(new Intent(Home.this, BeOurAgent.class));
        } else if (v == btn_other_game) {
            startActivity(new Intent(Home.this, OurOtherGame.class));
        } else if (v == btn_share) {
            // A plain-text ACTION_SEND is started directly, with no chooser wrapped around it.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out RRX Special app at: http://downloads.example/app/rrx.apk");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (v == btn_logout) {

            new AlertDialog.Builder(this)

                    .setMessage("Are you sure you want to logout?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Logout overwrites the stored user and page data with empty objects
                            // and unsubscribes. finishAffinity closes this task's activities so
                            // Back cannot return here once Login starts.
                            MyApp.writeUserData(new UserData());
                            MyApp.writeGameData(new GameData());
                            Constant.unSubscribeTopic();
                            finishAffinity();
                            startActivity(new Intent(Home.this, Login.class));
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();

        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The balance comes from the static Constant.USER_COIN. Other screens such as HomeWithdraw
        // update it, so returning here shows their value without waiting for the next refresh.
        getHomeData();
        txt_blance.setText("" + Constant.USER_COIN);
    }

    @Override
    protected void onDestroy() {
        // Resets the shared balance and drops any queued refresh, so the delayed runnable cannot
        // call postCall for a destroyed screen.
        Constant.USER_COIN = 0;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Replaces the base request handling. Results go straight into this screen's views rather than
     * through a ResponseCallback, and requestCode is not read.
     */
    @Override
    public void postCall(final Activity context, String url, RequestParams params, String msg,
                         int requestCode) {

        // When offline, a toast is shown and nothing is sent or started, so no spinner is left
        // running.
        if (!MyApp.isConnectingToInternet(context)) {
            Toast.makeText(context, "Internet Connection is not available", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Only a non-empty msg starts a spinner, but both success and failure handlers call
        // spinnerStop either way.
        if (!TextUtils.isEmpty(msg))
            MyApp.spinnerStart(context, msg);

        Log.e("URL", url);
        MyApp.hideKeyboard(context);

        final AsyncHttpClient client = new AsyncHttpClient();

        // Requests that get no answer within 30 × 1000 = 30000 ms end in a failure callback.
        client.setTimeout(30 * 1000);

        client.post(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // The balance is set before anything else is parsed. If a later key is
                    // missing, the exception leaves the new balance shown while the grid and the
                    // saved pages stay as they were.
                    Constant.USER_COIN = response.getInt("balance");
                    txt_blance.setText("" + Constant.USER_COIN);
                    ArrayList<GameResultWrapper> data = new ArrayList<>();


                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gamedata");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        GameResultWrapper model = new GameResultWrapper();
                        // Name and time are joined on two lines, so "A" and "10:00" display as
                        // "A\n10:00".
                        model.gameName = object.getString("gamename") + "\n" + object.getString("display_time");
                        model.winnerDigit = object.getString("winner_digit");
                        data.add(model);
                    }
                    // A new layout manager and adapter are set on every response. The grid is
                    // rebuilt from the fresh list each minute-refresh.
                    recycler_data.setLayoutManager(new GridLayoutManager(Home.this, 2));
                    recycler_data.setAdapter(new GameResultAdapter(Home.this, data));
                    // Page texts for the text pages.
                    JSONObject pages = response.getJSONObject("data");
                    // All six keys must be present: any missing one makes getString throw before
                    // writeGameData, so the earlier pages are kept.
                    GameData gameData = new GameData();
                    gameData.howtoplay = pages.getString("howtoplay");
                    gameData.guessing = pages.getString("guessing");
                    gameData.disclaimer = pages.getString("disclaimer");
                    gameData.termsandcontsition = pages.getString("termsandcontsition");
                    gameData.about_us = pages.getString("about_us");
                    gameData.caution = pages.getString("caution");
                    MyApp.writeGameData(gameData);


                } catch (Exception e) {
                    // Parse errors are only printed. The spinner is still stopped on the next line
                    // whatever happened.
                    e.printStackTrace();
                }
                MyApp.spinnerStop();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                // This variant handles a failure with a JSON error body; the one below handles a
                // non-JSON body. Both stop the spinner and toast the throwable's message.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                MyApp.spinnerStop();
                Log.d("error message:", "" + throwable.getMessage());
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyApp.spinnerStop();
                Log.d("error message:", "" + throwable.getMessage());
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
