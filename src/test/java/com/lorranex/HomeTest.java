/*
 * Robolectric tests of Home against GameServer. They check the user data and results shown after
 * login, a refresh a minute later, the screen and title each button opens, back closing the drawer
 * first, the logout confirmation, and that going offline sends nothing.
 */
package com.lorranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranex.application.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends Flow {

    @Test
    public void showsUserBalanceAndResultsAndRefreshesAMinuteLater() throws Exception {
        Home home = home().get();
        assertEquals("Vikram Das", ((TextView) home.findViewById(R.id.txt_user_name)).getText());
        // The balance label must match the balance that was stored at login.
        assertEquals(MyApp.readUser().balance, ((TextView) home.findViewById(R.id.txt_blance)).getText().toString());
        RecyclerView grid = home.findViewById(R.id.recycler_data);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Measuring and laying out by hand makes the RecyclerView create child views that can be
        // read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Child 2 is the third cell. Its name text holds the game name and its display time on two
        // lines, followed by the digit.
        assertEquals("[Night\n09:00 PM, 7]", Start.texts(grid.getChildAt(2)).toString());

        RecyclerView.Adapter first = grid.getAdapter();
        // Moving the main looper clock 61 seconds forward fires Home's delayed refresh. The new
        // answer installs a new adapter, and that change is how the refresh is detected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> grid.getAdapter() != first);
        assertNotSame(first, grid.getAdapter());
    }

    @Test
    public void eachButtonOpensItsScreenAndBackClosesTheDrawerFirst() throws Exception {
        Home home = home().get();
        Object[][] screens = {
            {R.id.btn_play, "Games"},
            {R.id.btn_purchase_coins, "Purchase coins"},
            {R.id.btn_how_play, "How to play"},
            {R.id.btn_guessing, "Guessing"},
            {R.id.btn_disclaimer, "Disclaimer"},
            {R.id.btn_term_condition, "Term & condition"},
            {R.id.btn_about, "About us"},
            {R.id.btn_notifications, "Notification"},
            {R.id.btn_messages, "messages"},
            {R.id.btn_record, "Record"},
            {R.id.image_user, "Profile"},
            {R.id.btn_month_record, "Month record"},
            {R.id.btn_report_a_problem, "Report a problem"},
            {R.id.btn_withdrawal, "Withdrawal"},
            {R.id.btn_be_agent, "Be our agent"},
            {R.id.btn_other_game, "Other game"},
            {R.id.btn_caution, "Caution"},
        };
        // Holds the last screen opened, Caution, whose body is checked after the loop.
        Activity screen = null;
        for (Object[] row : screens) {
            home.findViewById((Integer) row[0]).performClick();
            // Each click's started intent is built into a real activity so its title can be
            // compared with the expected one.
            screen = Start.open(shadowOf(home).getNextStartedActivity());
            assertEquals(row[1], screen.getTitle());
        }
        // The Caution screen's only text is the caution page from the home answer.
        assertEquals("[Play within your means.]", Start.texts(screen.findViewById(android.R.id.content)).toString());
        home.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out"));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it and Home stays. Once the drawer is closed,
        // back finishes Home.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutAsksAndYesLeavesOnlyLogin() throws Exception {
        Home home = home().get();
        home.findViewById(R.id.btn_logout).performClick();
        // The negative button leaves Home open; only the positive one logs out.
        popup().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());
        home.findViewById(R.id.btn_logout).performClick();
        popup().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        assertEquals(Login.class.getName(), started(home));
        // Logout clears both stored records, so their fields read back null.
        assertNull(MyApp.readUser().userId);
        assertNull(MyApp.readGameData().caution);
    }

    @Test
    public void offlineShowsToastAndSendsNothing() throws Exception {
        // Logging in needs the network, so connectivity is removed only afterwards, just before
        // Home is built.
        Intent intent = shadowOf(login("vikram@example.com", "secret2")).getNextStartedActivity();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        // postCall's offline branch shows only this toast.
        assertEquals("Internet Connection is not available", ShadowToast.getTextOfLatestToast());
        // Half a second plus an idle would let any request that had been sent come back. The grid
        // still has no adapter, which shows that nothing was sent.
        Thread.sleep(500);
        idle();
        assertNull(((RecyclerView) home.findViewById(R.id.recycler_data)).getAdapter());
    }
}
