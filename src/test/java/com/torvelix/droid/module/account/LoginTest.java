/*
 * Tests phone login end to end on LoginActivity against the backend. Captcha and SMS codes are
 * taken from the backend's record and typed in. The tests check the stored token and user, the
 * posted LoginEvent, the QQ and WeChat buttons, and the order of validation before an SMS is
 * requested. open() waits for the first captcha, so the backend's last captcha is the one on
 * screen.
 */
package com.torvelix.droid.module.account;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mengdie.bian.R;
import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.event.LoginEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.account.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTestBase {

    /** Records the classes of the events posted while it is registered. */
    public static class Events {
        /**
         * Event classes in posting order; duplicates are kept.
         */
        public final List<Class<?>> got = new ArrayList<>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Object event) {
            got.add(event.getClass());
        }
    }

    private LoginActivity a;

    private LoginActivity open() {
        a = start(LoginActivity.class, null);
        // The page loads a captcha picture on opening; its drawable appearing means the backend's
        // lastCaptcha is current.
        waitUntil("the captcha", () -> ((ImageView) a.findViewById(R.id.iv_login_verify)).getDrawable() != null);
        return a;
    }

    /**
     * Sets the text directly, without key events; text watchers still fire.
     */
    private void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void logInByPhoneWithCaptchaAndSmsCode() {
        Events events = new Events();
        open();
        String phone = "13800000701";
        type(R.id.et_login_phone, phone);
        // The captcha the backend issued last, which is the one open() waited for.
        type(R.id.et_login_verify, server.lastCaptcha());
        click(a, R.id.iv_login_code);
        TextView button = (TextView) a.findViewById(R.id.iv_login_code);
        // Disabled means the countdown started; its first tick already shows "60s".
        waitUntil("the countdown", () -> !button.isEnabled());
        assertEquals("60s", button.getText().toString());
        type(R.id.et_login_code, server.lastSms(phone));
        click(a, R.id.tv_login_submit);
        // A successful login finishes the activity.
        waitUntil("the login", a::isFinishing);
        assertTrue(AccountModel.getInstance().isLogin());
        assertNotNull(AccountModel.getInstance().getToken());
        assertEquals(phone, UserModel.getInstance().getPhone());
        // The login must also have been announced on the EventBus.
        assertTrue(events.got.contains(LoginEvent.class));
    }

    @Test
    public void qqAndWeChatLogInThroughThePlatformSignIn() {
        for (int id : new int[] {R.id.tv_login_qq, R.id.tv_login_wechat}) {
            // Signed out again, so the second button also logs in from scratch.
            AccountModel.getInstance().clearCache();
            click(open(), id);
            waitUntil("the login", a::isFinishing);
            assertTrue(AccountModel.getInstance().isLogin());
            boolean qq = id == R.id.tv_login_qq;
            // The backend saw the platform name in the third-party login request.
            assertTrue(server.lastRequestBody("api/common/third_login").contains(qq ? "\"qq\"" : "\"weixin\""));
            assertNotNull(qq ? UserModel.getInstance().getQqId() : UserModel.getInstance().getWxId());
        }
    }

    @Test
    public void codeRequestChecksPhoneThenFormatThenCaptchaAndAFailedLoginGetsANewCaptcha() {
        open();
        String phone = "13800000702";
        // Each case passes the previous check and fails the next: an empty phone, a phone that is
        // too short, then a valid phone with no captcha typed.
        String[][] cases = {{"", "请输入手机号"}, {"1380000", "请输入正确的手机格式"}, {phone, "请输入图形验证码"}};
        for (String[] c : cases) {
            type(R.id.et_login_phone, c[0]);
            click(a, R.id.iv_login_code);
            assertEquals(c[1], lastToast());
        }
        // Gives any request sent by mistake time to reach the backend before checking that no SMS
        // went out.
        settle();
        assertNull(server.lastSms(phone));
        // Still enabled, so no countdown was started.
        assertTrue(a.findViewById(R.id.iv_login_code).isEnabled());

        String captcha = server.lastCaptcha();
        // A wrong SMS code.
        type(R.id.et_login_code, "000000");
        click(a, R.id.tv_login_submit);
        waitUntil("the failure", () -> "登录失败".equals(lastToast()));
        // After the failure the page fetches a new captcha, so the backend's record changes.
        waitUntil("a new captcha", () -> !captcha.equals(server.lastCaptcha()));
        assertFalse(AccountModel.getInstance().isLogin());
        // The activity stays open for another try.
        assertFalse(a.isFinishing());
    }
}
