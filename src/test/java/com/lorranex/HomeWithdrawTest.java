/*
 * Tests HomeWithdraw. A valid request lowers the shared coin count, and the balance Home shows
 * after it resumes. Blank fields stop the form at the first empty one, and no request is sent.
 */
package com.lorranex;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.lorranex.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeWithdrawTest extends Flow {

    /**
     * Fills the three fields in order and taps submit; an empty string leaves that field blank.
     */
    static void submit(HomeWithdraw withdraw, String coin, String phone, String address) {
        ((EditText) withdraw.findViewById(R.id.user_coin)).setText(coin);
        ((EditText) withdraw.findViewById(R.id.user_phone)).setText(phone);
        ((EditText) withdraw.findViewById(R.id.user_address)).setText(address);
        withdraw.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void withdrawingPartClosesOnOkAndHomeShowsNewBalance() throws Exception {
        // Home is paused so that resuming it later runs its resume step again, after the
        // withdrawal.
        ActivityController<Home> home = home().pause();
        // The coin count as set after Home loaded, used as the baseline for the deduction.
        int before = Constant.USER_COIN;
        HomeWithdraw withdraw = Robolectric.buildActivity(HomeWithdraw.class).setup().get();
        submit(withdraw, "10", "9800000002", "2 Hill Road");
        await(() -> popup() != null);
        assertEquals("Your request for 10 coins is received.", popupMessage());
        // USER_COIN drops by exactly the 10 coins requested.
        assertEquals(before - 10, Constant.USER_COIN);

        popup().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(withdraw.isFinishing());
        home.resume();
        // After resuming, Home's balance label shows the lowered count as plain digits.
        assertEquals("" + (before - 10), ((TextView) home.get().findViewById(R.id.txt_blance)).getText());
    }

    @Test
    public void firstEmptyFieldGetsTheErrorAndNothingIsSent() {
        HomeWithdraw withdraw = Robolectric.buildActivity(HomeWithdraw.class).setup().get();
        submit(withdraw, "", "", "");
        // Each submit fills one more field, so the error moves from coin to phone to address.
        assertEquals("Please fill!", ((EditText) withdraw.findViewById(R.id.user_coin)).getError());
        submit(withdraw, "10", "", "");
        assertEquals("Please fill!", ((EditText) withdraw.findViewById(R.id.user_phone)).getError());
        submit(withdraw, "10", "9800000002", "");
        assertEquals("Please fill!", ((EditText) withdraw.findViewById(R.id.user_address)).getError());
        // No dialog of any kind, not even the spinner, appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
