/*
 * Application object set up in onCreate. It opens the package-named SharedPreferences, starts
 * Firebase and the image loader, and then serves static helpers to every screen. The static prefs
 * field is null until onCreate runs, so the preference helpers work only after the Application
 * exists. User and game data are saved field by field through reflection under a prefix. A single
 * static ProgressDialog is shared, so at most one spinner is tracked at a time.
 */
package com.lorranex.application;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.lorranex.model.GameData;
import com.lorranex.model.UserData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;

/**
 * The Application: image loading, stored user and page texts, popups, spinner and network checks.
 */
public class MyApp extends Application {
    /**
     * Both stay null until onCreate has run.
     */
    public static ImageLoader loader;
    public static DisplayImageOptions OPTIONS;
    private static SharedPreferences prefs;
    private static ProgressDialog spinner;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Firebase reads its settings from the string resources.
        FirebaseApp.initializeApp(this);
        loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(this));
        OPTIONS = DisplayImageOptions.createSimple();
    }

    /**
     * A key that was never written reads as the empty string. readUser and readGameData give null
     * for the same case.
     */
    public static String getSharedPrefString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * The whole string must match Android's email pattern, so an address with nothing after the @
     * fails.
     */
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void popMessage(String title, String msg, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("OK", null).show();
    }

    /** Like popMessage, but OK also closes the activity. */
    public static void popMessageFinish(String title, String msg, final Activity activity) {
        // Not cancelable, so the dialog only goes away through OK, which also finishes the
        // activity.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                    }
                }).show();
    }

    public static void writeUserData(UserData data) {
        write("user_", data);
    }

    public static UserData readUser() {
        // Fills a fresh UserData. Any field that was never written comes back null, which the
        // tests use to tell that no user is logged in.
        return read("user_", new UserData());
    }

    public static void writeGameData(GameData data) {
        write("game_", data);
    }

    public static GameData readGameData() {
        return read("game_", new GameData());
    }

    /** Keeps each String field under the prefix and its name. */
    private static void write(String prefix, Object data) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // getFields returns only public fields, inherited ones included. The cast needs every
            // one of them to be a String, and only IllegalAccessException is caught. For example,
            // UserData's balance is stored under "user_balance". A null field is passed as null,
            // which SharedPreferences treats as removing that key.
            for (Field field : data.getClass().getFields())
                editor.putString(prefix + field.getName(), (String) field.get(data));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new data.
        editor.apply();
    }

    /**
     * Sets every public field from the key that write used for it, with null for a missing key.
     * Returns the same object it was given, now filled.
     */
    private static <T> T read(String prefix, T data) {
        try {
            for (Field field : data.getClass().getFields())
                field.set(data, prefs.getString(prefix + field.getName(), null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static boolean isConnectingToInternet(Context context) {
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void spinnerStart(Context context, String msg) {
        // Any spinner still showing is dismissed first, so the static field never loses track of a
        // visible dialog.
        spinnerStop();
        // The dialog is indeterminate and not cancelable, so it stays up until spinnerStop is
        // called.
        spinner = ProgressDialog.show(context, "", msg, true, false);
    }

    public static void spinnerStop() {
        if (spinner != null && spinner.isShowing())
            spinner.dismiss();
        // Cleared even when nothing was showing, so the next spinnerStart begins fresh.
        spinner = null;
    }

    public static void hideKeyboard(Activity activity) {
        // Only a focused view's window token can close the keyboard. With no focused view, nothing
        // is done.
        View view = activity.getCurrentFocus();
        if (view != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
