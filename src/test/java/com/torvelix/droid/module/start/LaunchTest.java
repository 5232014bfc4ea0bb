/*
 * Starts LauncherActivity and checks where launch leads. It should reach the main page with the
 * home tab shown, log in by token when a signed-in account is cached, move past an unreachable
 * base URL, or show a retry dialog when no URL answers. cdnListing runs a second Backend on a free
 * port, reached through the HTTP proxy setting, which serves the list of base URLs the launcher
 * tries. The last test checks that a server-side logout makes the next user-info call clear the
 * cached account.
 */
package com.torvelix.droid.module.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.BaseCallback;
import com.torvelix.droid.api.remote.UserApi;
import com.torvelix.droid.common.URLManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.main.fragment.HomeFragment;
import com.torvelix.droid.module.start.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

import server.Backend;

public class LaunchTest extends AppTestBase {

    private Activity launch() {
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private void waitForMainPage(Activity launcher) {
        // The launcher counts as done once it has started an activity and is finishing. peek
        // leaves that intent queued for follow.
        waitUntil("the main page", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertTrue(launcher.isFinishing());
    }

    /** A CDN whose server list is the given one, reached through the proxy setting. */
    private Backend cdnListing(String... baseUrls) throws IOException {
        int cdnPort;
        // Binding port 0 makes the OS pick a free port. The socket is closed at once so Backend
        // can listen on that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            cdnPort = socket.getLocalPort();
        }
        // The proxy port system property points HTTP traffic at that port, where Backend serves
        // the catalogue stub together with the given base URLs.
        System.setProperty("http.proxyPort", String.valueOf(cdnPort));
        return Backend.start(cdnPort, "stubs/server/catalogue.txt", baseUrls);
    }

    @Test
    public void launchReachesTheMainPageWithTheHomeTab() {
        Activity launcher = launch();
        waitForMainPage(launcher);
        assertFalse(AccountModel.getInstance().isLogin());
        MainActivity main = follow(launcher, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab2").isVisible());
    }

    @Test
    public void aSignedInCacheLogsInByToken() throws IOException {
        signIn("13800000011");
        String token = AccountModel.getInstance().getToken();
        Activity launcher = launch();
        waitForMainPage(launcher);
        // The token is read before launch, and it must be the one sent to token_login.
        assertTrue(server.lastRequestBody("api/common/token_login").contains(token));
        assertTrue(AccountModel.getInstance().isLogin());
    }

    @Test
    public void anUnreachableBaseUrlMovesToTheNextOne() throws IOException {
        // The first listed URL is on port 1 and refuses connections. The launcher must fall back,
        // so base, the only working URL, is the one kept.
        Backend cdn = cdnListing("http://127.0.0.1:1/", base);
        try {
            Activity launcher = launch();
            waitForMainPage(launcher);
            assertEquals(base, URLManager.getBaseUrlRandom());
        } finally {
            // The Backend is stopped in finally so a failing assertion does not leave it running.
            cdn.stop();
        }
    }

    @Test
    public void whenEveryBaseUrlFailsTheRetryDialogShows() throws IOException {
        Backend cdn = cdnListing("http://127.0.0.1:1/", "http://127.0.0.1:2/");
        try {
            Activity launcher = launch();
            waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("线路升级中,请稍后重试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // While the dialog shows, no activity is started.
            assertNull(shadowOf(launcher).peekNextStartedActivity());
        } finally {
            cdn.stop();
        }
    }

    @Test
    public void anExpiredSessionClearsTheCachedAccount() throws IOException {
        signIn("13800000012");
        // Quitting on the server with the cached token ends that session while the app still holds
        // the account as signed in.
        post("api/common/quit", "{\"token_id\":\"" + AccountModel.getInstance().getToken() + "\"}");
        // A one-element array gives the anonymous callback a flag it can set, since a captured
        // local must stay effectively final.
        final boolean[] answered = new boolean[1];
        UserApi.getUserInfo(new BaseCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onSucc(BaseResponse<UserEntity> rs) {
                answered[0] = true;
            }

            @Override
            public void onError(okhttp3.Response response, Exception exception) {
                // super.onError runs first so the base callback's error handling, which the
                // asserts below expect to clear the account, still happens. Either outcome sets
                // the flag so the wait ends.
                super.onError(response, exception);
                answered[0] = true;
            }
        }, "user");
        waitUntil("the answer", () -> answered[0]);
        assertFalse(AccountModel.getInstance().isLogin());
        assertNull(AccountModel.getInstance().getToken());
        assertNull(UserModel.getInstance().getPhone());
    }
}
