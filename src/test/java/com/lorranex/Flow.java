/*
 * Shared base of the Robolectric screen tests. Its static block starts GameServer on a free port
 * and sets the server property before any test touches Constant, whose URLs are fixed when it
 * loads. The helpers log in through the launcher screen, build Home from the intent that Login
 * starts, and poll the main looper until the asynchronous HTTP answers have been handled.
 */
package com.lorranex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubs.GameServer;

/** Base of the screen tests: starts the server stand-in and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class Flow {
    static {
        try {
            // Port 0 lets the system pick a free port. The trailing slash is needed because
            // Constant appends paths such as "login" directly after it.
            System.setProperty("lorranex.server", "http://localhost:" + GameServer.start(0).getAddress().getPort() + "/");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the launcher's Login. */
    static Login login(String email, String password) throws Exception {
        // The launcher activity is expected to be Login; the cast fails otherwise.
        Login login = (Login) Start.launch();
        ((EditText) login.findViewById(R.id.user_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes Login and a failed one shows a popup, so either result ends
        // the wait.
        await(() -> login.isFinishing() || popup() != null);
        return login;
    }

    /** Logs in and starts the Home that Login opens, once its data is shown. */
    static ActivityController<Home> home() throws Exception {
        // Home is built from the intent that Login started, so it gets whatever extras Login put
        // on it.
        ActivityController<Home> home = Robolectric.buildActivity(Home.class,
                shadowOf(login("vikram@example.com", "secret2")).getNextStartedActivity()).setup();
        RecyclerView grid = home.get().findViewById(R.id.recycler_data);
        // The grid gets its adapter only once the home request has been answered, which marks the
        // data as shown.
        await(() -> grid.getAdapter() != null);
        return home;
    }

    /** Runs the main looper until done, five seconds at most. */
    static void await(Callable<Boolean> done) throws Exception {
        // Sleeping gives the HTTP thread time to answer, and idling then runs the callbacks it
        // posted to the main looper. On timeout the loop just ends without failing, so the
        // caller's own asserts report the problem.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class of the activity that the given one started last. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // newer start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The latest popup, not the spinner. */
    static AlertDialog popup() {
        // ProgressDialog extends the platform AlertDialog, not the androidx one checked here, so
        // the spinner never counts as a popup.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    static CharSequence popupMessage() {
        return ((TextView) popup().findViewById(android.R.id.message)).getText();
    }
}
