/*
 * Shared driver for the Robolectric tests. pointAtServer readies a fresh app state and one
 * StubServer per JVM, and the other helpers act as a user and as the system would: launching
 * activities from the intents the app fired, clicking, typing, touching, and running the main
 * looper until a condition holds. Tests call pointAtServer first, since it drops calls and
 * singletons an earlier test left, then move from screen to screen with logIn, follow and waitFor.
 * server is created on the first call and reused, so its port stays the same for the rest of the
 * JVM.
 */
package com.alveno.salesman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.salesman.utils.SharedPreferencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the program under Robolectric the way a user does: one stand-in server per test JVM, the
 * host settings pointed at it, activities started from the intents the app fires, clicks, waits.
 */
public class Robot {
    /**
     * Null until the first pointAtServer; tests read it for the port and for the SMS codes the
     * server logged.
     */
    public static StubServer server;

    /**
     * Starts the stand-in server once and points the app's host settings at it. Each test is a new
     * process for the app, so the singletons an earlier test filled are emptied first.
     */
    public static void pointAtServer() {
        // Calls an earlier test left running would otherwise answer into this one: they are cancelled,
        // and the answers already on their way run now, against that test's leftovers, and are dropped.
        try {
            // HttpClient keeps its OkHttpClient private, so the field is read by reflection to
            // reach the client's dispatcher.
            java.lang.reflect.Field client = com.alveno.salesman.network.HttpClient.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(com.alveno.salesman.network.HttpClient.getInstance())).dispatcher();
            calls.cancelAll();
            // Polls for up to 5 seconds until the cancelled calls leave the dispatcher; if some
            // are still running then, setup carries on anyway.
            for (long end = System.currentTimeMillis() + 5000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        // Idles the main looper at most 100 times, because a callback may post more work; the cap
        // keeps a looper that never goes idle from hanging setup.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException stale) {
                // an earlier test's answer meeting this test's empty state
            }
        }
        // Drops intents an earlier test fired but never followed, so follow reads only this
        // test's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        set(com.alveno.salesman.db.UserDbHelper.class, null, "instance", null);
        set(com.alveno.salesman.utils.UserPrefs.class, null, "instance", null);
        set(com.alveno.salesman.utils.UserPrefs.class, null, "prefs", null);
        set(App.class, App.getInstance(), "userInfo", null);
        // Runs the app's own OkGo setup again on the cleared state.
        App.getInstance().initOkGo();
        if (server == null) {
            // Started only once; the port actually used is read back with port() below.
            server = StubServer.start(0);
        }
        String host = "http://127.0.0.1:" + server.port() + "/";
        SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "sp_host", host);
        SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "sp_java_host", host);
        SharedPreferencesHelper.putString(RuntimeEnvironment.getApplication(), "sp_h5Host", host + "h5/");
    }

    /** Logs in with phone and password on LoginActivity; returns the intent it opened the home screen with. */
    public static Intent logIn(String phone, String password) {
        // launch drives the activity to resumed before the fields are filled.
        Activity login = launch(com.alveno.salesman.ui.login.activity.LoginActivity.class, null);
        click(login, R.id.rb_username_login);
        type(login, R.id.cet_phone_login, phone);
        type(login, R.id.cet_psd_login, password);
        click(login, R.id.btn_login);
        // LoginActivity finishes once the server has answered; the intent it fired for the next
        // screen is returned without being started.
        waitFor("the login", login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Requests an SMS code from the screen and returns the code the server logged for the phone. */
    public static String requestCode(Activity activity, int button, String phone) {
        // Clearing toasts first means an earlier 验证码已发出 cannot satisfy the wait.
        org.robolectric.shadows.ShadowToast.reset();
        click(activity, button);
        waitFor("the code", () -> "验证码已发出".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The code comes from what the server logged for the phone.
        return server.lastSmsCode(phone);
    }

    /** Sets a field the app keeps to itself (a static one when target is null). */
    private static void set(Class<?> owner, Object target, String field, Object value) {
        // A missing field throws AssertionError, so a renamed app field fails the test at once.
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the tab at this index of HomeActivity's bottom bar: 0 home, 1 clients, 2 orders, 3 mine. */
    public static void selectTab(Activity home, int index) {
        ((ViewGroup) home.findViewById(R.id.bn_home)).getChildAt(index).performClick();
    }

    /** Starts the activity that the given one last asked for, as the system would. */
    public static Activity follow(Activity from) {
        // Takes one started intent off Robolectric's record, so each start is followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            // The intent's component class decides which activity runs, and the intent itself is
            // passed so its extras reach the new screen.
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, letting time pass, until the condition holds (the server answers on its own threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock time, because server replies arrive on other threads and looper time cannot
        // speed them up.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round moves the main looper's clock 100 ms ahead, running delayed posts, then
            // sleeps 10 ms so network threads can deliver.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the condition's change posted, so callers see the screen
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pass(Duration time) {
        // Moves the paused main looper's clock ahead and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in " + activity.getClass().getSimpleName());
        }
        // Resets ButterKnife's static debounce flag before each click, or a click after one that
        // closed a screen would be dropped.
        rearmButterKnife();
        view.performClick();
        // Idling afterwards runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife drops a click until a runnable posted by the last one runs; a screen closed by that click never runs it. */
    static void rearmButterKnife() {
        set(butterknife.internal.DebouncingOnClickListener.class, null, "enabled", true);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Empty texts are left out, so a test's indexOf(label) - 1 counts only texts that
            // show.
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String screen(Activity activity) {
        // Prefixed with the activity's class name, so a failed assertion names the screen it was
        // on.
        return activity.getClass().getSimpleName() + ": " + shownTexts(activity.getWindow().getDecorView());
    }

    /** A finger dragged vertically by dy pixels across the middle of the view (down when positive), then lifted. */
    public static void pull(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        // A 50 px move in the drag's direction comes before the jump to the full distance dy.
        touch(view, android.view.MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 50, 0);
        touch(view, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0);
        touch(view, android.view.MotionEvent.ACTION_UP, x, y + dy, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the middle of the child of the list (a RecyclerView or other ViewGroup) at this index. */
    public static void tap(ViewGroup list, int index) {
        // The centre is taken in the list's coordinates because the events go to the list, not the
        // child; index counts laid-out children, not adapter positions.
        View child = list.getChildAt(index);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        touch(list, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        touch(list, android.view.MotionEvent.ACTION_UP, x, y, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event on the view, sent at once but stamped delay ms after its down time. */
    static void touch(View view, int action, float x, float y, long delay) {
        long now = android.os.SystemClock.uptimeMillis();
        // delay only changes the event's time stamp; nothing waits.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + delay, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched.
        event.recycle();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity to, Activity from) {
        // A result is handed back only from a screen that has finished.
        org.junit.Assert.assertTrue(from.isFinishing());
        // Delivers from's result code and data to to as the reply to the intent from was started
        // with.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Clicks the button and checks the toast it shows. */
    public static void expect(Activity screen, int button, String toast) {
        org.robolectric.shadows.ShadowToast.reset();
        click(screen, button);
        // Only the latest toast counts; the reset before the click makes a missing toast compare
        // as null.
        org.junit.Assert.assertEquals(toast, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** How many SMS inbox observers the screens have registered. */
    public static int smsObservers() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(android.net.Uri.parse("content://sms/")).size();
    }
}
