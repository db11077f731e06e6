/*
 * Tests Login against GameServer's accounts. The right credentials store the user and open Home,
 * and a wrong password shows the server's msg. Invalid input is stopped before anything is sent,
 * and the two links open Register and ForgotPass.
 */
package com.lorranex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lorranex.application.MyApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends Flow {

    @Test
    public void rightPasswordStoresUserAndOpensHome() throws Exception {
        Login login = login("vikram@example.com", "secret2");
        assertEquals(Home.class.getName(), started(login));
        // On success, Login both starts Home and finishes itself.
        assertTrue(login.isFinishing());
        assertEquals("Vikram Das", MyApp.readUser().username);
    }

    @Test
    public void wrongPasswordShowsServerMsg() throws Exception {
        assertFalse(login("vikram@example.com", "wrong").isFinishing());
        assertEquals("Wrong email or password.", popupMessage());
        // A failed login stores nothing, so userId reads back null.
        assertNull(MyApp.readUser().userId);
    }

    @Test
    public void badEmailAndEmptyPasswordSendNothing() throws Exception {
        Login login = (Login) Start.launch();
        EditText email = login.findViewById(R.id.user_email);
        EditText password = login.findViewById(R.id.edt_password);
        // The email is checked before the password. An address with nothing after the @ fails the
        // email pattern.
        email.setText("vikram@");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter a valid email!", email.getError());
        email.setText("vikram@example.com");
        password.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please fill!", password.getError());
        // No dialog, not even the spinner, appeared, so neither kind of invalid input reached the
        // server.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksOpenRegisterAndForgotPass() throws Exception {
        Login login = (Login) Start.launch();
        login.findViewById(R.id.btn_create).performClick();
        assertEquals(Register.class.getName(), started(login));
        login.findViewById(R.id.btn_forgot).performClick();
        assertEquals(ForgotPass.class.getName(), started(login));
    }
}
