/*
 * Starts the app as a user would and prints each screen reached, so the app can be run against the
 * StubServer from the command line. run logs in with a seeded account on the first start, follows
 * the login to home, lets two seconds pass, then starts the splash again to show where a second
 * start lands. firstScreenAfterSplash is shared with StartTest and expects Robot.pointAtServer to
 * have run.
 */
package com.alveno.salesman;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alveno.salesman.service.AutoLoginService;
import com.alveno.salesman.ui.login.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The program's start: `mvn -B test -Dtest=Start` starts the stand-in server, points the host
 * settings at it and launches SplashActivity under Robolectric, then walks the first start (guide
 * pages, login with the seeded account) and a second start, printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        Robot.pointAtServer();
        System.out.println("stand-in server on 127.0.0.1:" + Robot.server.port());
        Activity screen = firstScreenAfterSplash();
        System.out.println(Robot.screen(screen));
        Robot.type(screen, R.id.cet_phone_login, "13800138000");
        Robot.type(screen, R.id.cet_psd_login, "abc123");
        Robot.click(screen, R.id.rb_username_login);
        Robot.click(screen, R.id.btn_login);
        Activity login = screen;
        // The login screen finishing marks the server's answer; the intent it fired then opens
        // home.
        Robot.waitFor("the home screen", login::isFinishing);
        Activity home = Robot.follow(login);
        // Two seconds of looper time let home's first loads and delayed posts run before it is
        // printed.
        Robot.pass(Duration.ofSeconds(2));
        System.out.println(Robot.screen(home));
        System.out.println("second start: " + Robot.screen(firstScreenAfterSplash()));
    }

    /** Launches SplashActivity and the auto-login it starts, lets the fade run, and walks the guide pages when they show. */
    static Activity firstScreenAfterSplash() {
        SplashActivity splash = Robot.launch(SplashActivity.class, null);
        // The splash only records that it started AutoLoginService; Robolectric does not run
        // services on its own, so it is built and started here from that intent.
        Intent service = Shadows.shadowOf(splash).getNextStartedService();
        Robolectric.buildService(AutoLoginService.class, service).create().startCommand(0, 1);
        // Three seconds of looper time let the splash's fade finish before its screen is read.
        Robot.pass(Duration.ofSeconds(3));
        System.out.println(Robot.screen(splash));
        ViewPager pager = splash.findViewById(R.id.vp_splash);
        // The pager has an adapter only when the guide pages show; otherwise the splash goes
        // straight on.
        if (pager.getAdapter() != null) {
            // Jumps to the last page without animation and idles so it lays out, since btn_start
            // is looked up in the pager's last child.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            ShadowLooper.idleMainLooper();
            pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_start).performClick();
        }
        // Whatever the splash started next, login or home, is launched and returned.
        return Robot.follow(splash);
    }
}
