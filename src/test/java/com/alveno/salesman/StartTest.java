/*
 * Checks where the app starts: the first start leads through the guide to LoginActivity with its
 * login button shown, and after a login with the seeded account the next start opens HomeActivity
 * directly.
 */
package com.alveno.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alveno.salesman.ui.home.activity.HomeActivity;
import com.alveno.salesman.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartGuidesToLoginAndAStoredUserStartsAtHome() {
        Robot.pointAtServer();
        Activity first = Start.firstScreenAfterSplash();
        assertTrue(first instanceof LoginActivity);
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_login).getVisibility());
        Robot.logIn("13800138000", "abc123");
        assertTrue(Start.firstScreenAfterSplash() instanceof HomeActivity);
    }
}
