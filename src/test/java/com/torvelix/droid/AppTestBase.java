/*
 * Common base for the Robolectric UI tests. Before each test it makes sure one Backend is running
 * on a free local port, shared by all tests through static fields. It also resets the app's base
 * URL, sign-in state and ButterKnife click guard. The helpers drive the UI by clicks, taps and
 * pulls, and advance the main looper in step with real time, so answers that arrive on real
 * network threads get delivered. post and signIn reach the backend directly or through the app's
 * login code.
 */
package com.torvelix.droid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.common.URLManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.presenters.LoginHelper;
import com.torvelix.droid.presenters.view.LoginView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import server.Backend;

/**
 * Starts the backend replacement once on a free port, points the proxy setting and the base URL at
 * it, and signs out before each test. Helpers run the main looper until the network has answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Created by the first test and kept for the rest of the run; port and base describe where it
     * listens.
     */
    protected static Backend server;
    protected static int port;
    protected static String base;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            // Binding port 0 makes the OS pick a free port; the socket is closed again so Backend
            // can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = Backend.start(port, "stubs/server/catalogue.txt");
            base = "http://127.0.0.1:" + port + "/";
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
        // A single entry, so every base URL the app picks is this backend.
        URLManager.setBaseUrlList(Collections.singletonList(base));
        // Clearing both models makes each test start signed out, whatever the previous test did.
        AccountModel.getInstance().clearCache();
        UserModel.getInstance().clearCache();
        // ButterKnife ignores clicks until a message it posted runs; a test's leftover one is gone
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target.
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 15 s. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        // The limit is wall-clock time; the looper's own clock moves 50 ms per round independently
        // of it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // idleFor advances the looper clock and runs what becomes due, such as postDelayed
                // ticks. The real sleep below gives network threads time to hand their answers to
                // the looper.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which is an Error, so it passes the catch below
                    // unwrapped; exceptions from the condition itself are wrapped instead.
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets queued work and answers that are already on their way run for a while. */
    protected static void settle() {
        // Ten rounds give about 1 s of looper time and at least 300 ms of real time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks that setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity the given one started, started for real. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second follow sees the
        // next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // Started with the recorded intent, so its extras reach the new activity.
        return start(expected, intent);
    }

    /** The fragment shown in a fragment-stack host. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F shown(FragmentActivity activity) {
        // The cast is unchecked; a wrong F only fails where the caller uses the result.
        return (F) activity.getSupportFragmentManager().findFragmentById(com.mengdie.bian.R.id.fl_container);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so handlers it posted have run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the row at the position, as the item-click listener sees it. */
    protected static void tapItem(RecyclerView list, int position) {
        // findViewByPosition returns null for rows that are not laid out, for example rows
        // scrolled off screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            fail("no row at " + position);
        }
        // The centre of the row in the list's coordinates, since getLeft and getTop are relative
        // to the parent list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 10 ms after a DOWN at the same point is a short tap, not a long press or a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pull on the SpringView around the list: down (refresh) or up (load more). */
    protected static void pull(RecyclerView list, boolean down) {
        View sv = list;
        // Climbs to the view whose parent is the SpringView, that is, its content; this is the
        // list itself if the list is the direct child.
        while (!(sv.getParent() instanceof SpringView)) {
            sv = (View) sv.getParent();
        }
        // Puts the content at its top for a refresh, or far down for load more, so the drag below
        // starts from the matching edge.
        sv.scrollTo(0, down ? 0 : 100000);
        // count(list) - 1 targets the last row.
        list.scrollToPosition(down ? 0 : count(list) - 1);
        settle();
        // pictures that arrived meanwhile may have grown the content
        sv.scrollTo(0, down ? 0 : 100000);
        // The drag is dispatched to the SpringView itself.
        sv = (View) sv.getParent();
        // All events share one timestamp. For down the finger moves from y 100 to 500, 400 px
        // downward; for up it moves from 100 to -300, 400 px upward.
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, down ? 300 : -100},
                {MotionEvent.ACTION_MOVE, down ? 500 : -300}, {MotionEvent.ACTION_UP, down ? 500 : -300}};
        for (int[] s : steps) {
            sv.dispatchTouchEvent(MotionEvent.obtain(t, t, s[0], 10, s[1], 0));
        }
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        // null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in by phone through the app's own login presenter (captcha and SMS from the backend). */
    protected static void signIn(String phone) throws IOException {
        // Asks the backend for a captcha first, so lastCaptcha() below is the fresh one, then
        // requests the SMS code for the phone with it.
        post("api/message/verify", "");
        post("api/message/get_phone_code", "{\"phone\":\"" + phone + "\",\"type\":\"login\",\"verify_code\":\""
                + server.lastCaptcha() + "\"}");
        // A one-element array, because the anonymous LoginView can only change the contents of a
        // final variable.
        final boolean[] done = new boolean[1];
        new LoginHelper(new LoginView() {
            @Override
            public void loginSucc() {
                done[0] = true;
            }

            @Override
            public void loginFail() {
                fail("login failed");
            }
        }).doMDLogin(phone, server.lastSms(phone));
        // Returns once loginSucc has run; loginFail fails the test instead.
        waitUntil("login", () -> done[0]);
    }

    /** A request of the test's own, as a person would make by hand, with the cached token. */
    protected static String post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Sent only when signed in; before signIn no token header goes out.
        if (AccountModel.getInstance().getToken() != null) {
            connection.setRequestProperty("token", AccountModel.getInstance().getToken());
        }
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        // getInputStream throws IOException when the backend answers with an HTTP error status, so
        // a failed call surfaces in the test.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }
}
