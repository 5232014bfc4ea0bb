/*
 * Exercises the profile pages that ProfileActivity opens by JumpType: renaming from the account
 * info page, the account page's bindings and logout, and binding a phone to an account signed in
 * without one. The p field holds the page the current test opened, and the type and shows helpers
 * read it, so page must be called before them. Events is created before any action so it records
 * every event class posted during the test.
 */
package com.torvelix.droid.module.user;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mengdie.bian.R;
import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.event.NameEvent;
import com.torvelix.droid.event.QuitEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.account.LoginTest.Events;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.module.user.fragment.AccountFragment;
import com.torvelix.droid.module.user.fragment.AccountInfoFragment;
import com.torvelix.droid.module.user.fragment.ModifyNameFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTestBase {

    private ProfileActivity p;

    private ProfileActivity page(JumpType type) {
        // Assigns p as a side effect, so the later helpers act on this page.
        return p = start(ProfileActivity.class, ProfileActivity.newInstance(RuntimeEnvironment.getApplication(), type));
    }

    private void type(int id, String s) {
        ((EditText) p.findViewById(id)).setText(s);
    }

    private boolean shows(int id) {
        return p.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void accountInfoShowsTheNicknameAndANewNameReplacesIt() throws Exception {
        Events events = new Events();
        signIn("13800000721");
        page(JumpType.USERINFO);
        waitUntil("the nickname", () -> text(p, R.id.tv_profile_name).equals("用户0721"));
        click(p, R.id.rl_profile_name);
        View save = shown(p).getView().findViewById(R.id.tv_title_right);
        assertTrue(shown(p) instanceof ModifyNameFragment);
        // Saving with an empty name field is refused with a toast and keeps the rename fragment
        // shown.
        save.performClick();
        assertEquals("请输入您的昵称", lastToast());
        type(R.id.et_name_modify, "新名字");
        save.performClick();
        // A successful save returns to the info fragment. The request must carry the new
        // nick_name, and a NameEvent must have been posted, before the shown name is checked.
        waitUntil("the info page", () -> shown(p) instanceof AccountInfoFragment);
        assertTrue(server.lastRequestBody("pretend/setting/set_user_info").contains("\"nick_name\":\"新名字\""));
        assertTrue(events.got.contains(NameEvent.class));
        waitUntil("the new name", () -> text(p, R.id.tv_profile_name).equals("新名字"));
    }

    @Test
    public void accountPageShowsTheBindingsBindsQqAndLogsOut() throws Exception {
        Events events = new Events();
        signIn("13800000722");
        // The token is read before logout because logout clears it.
        String token = AccountModel.getInstance().getToken();
        page(JumpType.ACCOUNT);
        assertEquals("13800000722", text(p, R.id.tv_account_phone));
        // A fresh phone sign-in has neither binding.
        assertTrue(shows(R.id.tv_account_no_qq) && shows(R.id.tv_account_no_wechat));
        assertEquals("Version 1.0", text(p, R.id.tv_account_version));
        click(p, R.id.rl_account_qq);
        waitUntil("the QQ binding", () -> shows(R.id.tv_account_qq));
        assertEquals("QQ用户", text(p, R.id.tv_account_qq));
        assertTrue(server.lastRequestBody("api/common/bind_platform").contains("\"qq\""));
        // Logging out must send the saved token to quit, close the page, clear both the account
        // and user models, and post a QuitEvent.
        click(p, R.id.tv_login_out);
        waitUntil("the page to close", p::isFinishing);
        assertTrue(server.lastRequestBody("api/common/quit").contains(token));
        assertFalse(AccountModel.getInstance().isLogin());
        assertNull(AccountModel.getInstance().getToken());
        assertNull(UserModel.getInstance().getPhone());
        assertTrue(events.got.contains(QuitEvent.class));
    }

    @Test
    public void bindingAPhoneCachesTheNumber() {
        // Signing in through tv_login_wechat leaves the account without a phone, so the phone row
        // offers binding.
        click(start(LoginActivity.class, null), R.id.tv_login_wechat);
        waitUntil("the login", () -> AccountModel.getInstance().isLogin());
        page(JumpType.ACCOUNT);
        assertTrue(shows(R.id.tv_account_no_phone));
        click(p, R.id.rl_account_phone);
        // The captcha image loads asynchronously, and its answer is taken from server.lastCaptcha.
        waitUntil("the captcha", () -> ((ImageView) p.findViewById(R.id.iv_pic_code)).getDrawable() != null);
        String phone = "13800000723";
        type(R.id.et_phone_num, phone);
        type(R.id.et_pic_code, server.lastCaptcha());
        click(p, R.id.bt_phoen_code);
        // The SMS code is read from the server once it has been issued for this number.
        waitUntil("the SMS code", () -> server.lastSms(phone) != null);
        type(R.id.et_phone_code, server.lastSms(phone));
        // The title's right control submits the binding. Success returns to AccountFragment with
        // the number cached and shown.
        shown(p).getView().findViewById(R.id.tv_title_right).performClick();
        waitUntil("the account page", () -> shown(p) instanceof AccountFragment);
        assertEquals(phone, UserModel.getInstance().getPhone());
        assertEquals(phone, text(p, R.id.tv_account_phone));
    }
}
