/*
 * Drives the third tab of MainActivity under Robolectric and checks what its rows show and open,
 * both signed in and signed out. profileTab starts MainActivity, clicks tab child 2 and settles,
 * and stores the activity in the shared field main, so tap and every assertion on main only work
 * after profileTab has run. tap clicks a view and returns the Intent that MainActivity started, so
 * each row is checked by where it leads and not by the page it shows. The about test follows the
 * started ProfileActivity instead and reads its views.
 */
package com.torvelix.droid.module.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.mengdie.bian.R;
import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.user.activity.ProfileActivity;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;

public class ProfileTest extends AppTestBase {

    private MainActivity main;

    private MainActivity profileTab() {
        main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tl_main_tab)).getChildAt(2).performClick();
        settle();
        return main;
    }

    private Intent tap(int id) {
        click(main, id);
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each tap returns
        // only the intent it caused; null when nothing was started, which fails the caller at
        // getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void profileTabShowsTheNicknameClearsTheCacheAndOpensThePages() throws Exception {
        signIn("13800000711");
        // A 2048-byte file gives the cache row a known size, 2048 / 1024 = 2.00KB as asserted
        // below, so the cache dir must hold nothing else when the tab opens.
        try (RandomAccessFile f = new RandomAccessFile(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk"), "rw")) {
            f.setLength(2048);
        }
        profileTab();
        // The nickname is polled rather than asserted at once; its expected text ends in 0711, the
        // last four digits of the number signed in above.
        waitUntil("the nickname", () -> text(main, R.id.tv_three_name).equals("用户0711"));
        assertEquals("2.00KB", text(main, R.id.tv_three_cache));
        click(main, R.id.rl_three_cache);
        assertEquals("0K", text(main, R.id.tv_three_cache));
        assertEquals("缓存清除完毕", lastToast());
        int[] rows = {R.id.rl_three_info, R.id.rl_three_account, R.id.rl_three_collect, R.id.rl_three_about};
        JumpType[] pages = {JumpType.USERINFO, JumpType.ACCOUNT, JumpType.COLLECT_LIST, JumpType.ABOUT};
        // rows and pages are parallel arrays: row i must start ProfileActivity with pages[i] as
        // its jump_type extra.
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(rows[i]);
            assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getSerializableExtra("jump_type"));
        }
    }

    @Test
    public void signedOutTheAccountRowsOpenTheLoginPage() {
        profileTab();
        assertEquals("立即登录", text(main, R.id.tv_three_name));
        // Signed out, even the name text leads to LoginActivity; the about row is left out because
        // it still opens ProfileActivity, as the next test shows.
        for (int id : new int[] {R.id.tv_three_name, R.id.rl_three_info, R.id.rl_three_account, R.id.rl_three_collect}) {
            assertEquals(LoginActivity.class.getName(), tap(id).getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsCompanyAndQqFromTheBackendAndTheVersion() {
        profileTab();
        click(main, R.id.rl_three_about);
        ProfileActivity about = follow(main, ProfileActivity.class);
        // Only the company text is waited for, so the QQ value must already be set by the time it
        // appears.
        waitUntil("the about info", () -> text(about, R.id.tv_about_company).equals("示例工作室"));
        assertEquals("123456789", text(about, R.id.tv_about_qq));
        assertEquals("v1.0", text(about, R.id.tv_about_version));
    }
}
