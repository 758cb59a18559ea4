/*
 * Walks the register and forgotten-password screens, reached through the login screen's links,
 * against the test server. Codes are requested with each screen's own button and read from what
 * the server prints. Screens opened here are destroyed after each test, and JUnit runs that before
 * the base class's @After stops the server. The tests cover a wrong code and then the right one,
 * an unreachable server, unequal passwords, and a reset after which the new password logs in.
 */
package com.drararen.inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drararen.inspection.activity.ForgetPasswdActivity;
import com.drararen.inspection.activity.LoginActivity;
import com.drararen.inspection.activity.MainActivity;
import com.drararen.inspection.activity.RegisterActivity;
import com.drararen.inspection.util.DoubleClickUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: registering and resetting a forgotten password, both reached from the login screen's links. */
public class RegisterTest extends AppTest {
    /**
     * A phone that is neither LEADER nor INSPECTOR, used for the account being registered.
     */
    private static final String NEW_PHONE = "13900000009";
    /**
     * Controllers of the screens opened by open(), destroyed in destroyOpened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen that runs a countdown timer, so that it can be destroyed (timer cancelled) after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void destroyOpened() {
        // JUnit runs this before AppTest's stopServer, so the screens are gone before the looper
        // is idled and the server stopped.
        for (ActivityController<?> c : opened) c.destroy();
    }

    /** A tap as a user makes it: far enough from the last one for the app's double-click guards. */
    private void tap(Activity activity, int id) {
        // Runs queued work first, so the effects of the previous tap have settled.
        shadowOf(Looper.getMainLooper()).idle();
        // Resets the recorded last-click time, so this tap counts even right after another one.
        DoubleClickUtils.initLastClickTime();
        activity.findViewById(id).performClick();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code by the screen's button; the code is in once the button counts down. */
    private String askCode(final Activity activity, int phoneId, final int buttonId, String phone) {
        type(activity, phoneId, phone);
        tap(activity, buttonId);
        // Matches digits followed by an optional space and "s", such as "59s" or "59 s".
        waitFor(() -> ((TextView) activity.findViewById(buttonId)).getText().toString().matches("\\d+ ?s"));
        // codeFor takes the last code printed for this phone.
        return codeFor(phone);
    }

    private RegisterActivity openRegister(LoginActivity login) {
        login.findViewById(R.id.login_tv_register).performClick();
        // Opens the register screen with the intent the login screen itself started.
        return open(RegisterActivity.class, started(login, RegisterActivity.class));
    }

    private void fillRegister(RegisterActivity register, String code, String password, String again) {
        type(register, R.id.regist_et_code, code);
        type(register, R.id.regist_et_pwd, password);
        type(register, R.id.regist_et_again_pwd, again);
        ((CheckBox) register.findViewById(R.id.regist_checkbox)).setChecked(true);
        tap(register, R.id.regist_btn_sure);
    }

    private void loginReachesMain(final LoginActivity login, String phone, String password) {
        LoginTest.login(login, phone, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        started(login, MainActivity.class);
    }

    @Test
    public void registerAfterWrongCodeThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity register = openRegister(login);
        String code = askCode(register, R.id.regist_et_phonenumber, R.id.regist_btn_getcode, NEW_PHONE);
        // Adds one modulo a million and pads the result to six digits, so it always differs from
        // the real code: 123456 gives 123457, and 999999 gives 000000.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        fillRegister(register, wrong, "abc123", "abc123");
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the screen open, so the retry uses the same screen.
        assertFalse(register.isFinishing());
        // the same screen sends the corrected request
        fillRegister(register, code, "abc123", "abc123");
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.isFinishing());
        // The new account must log in with the password it was registered with.
        loginReachesMain(login, NEW_PHONE, "abc123");
    }

    @Test
    public void unreachableServerIsShownForCodeAndRegister() {
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity register = openRegister(login);
        // Stopped once the screen is up, so only the requests fail.
        server.stop();
        type(register, R.id.regist_et_phonenumber, NEW_PHONE);
        tap(register, R.id.regist_btn_getcode);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        // Cleared so that the next wait sees only the register request's toast.
        ShadowToast.reset();
        fillRegister(register, "123456", "abc123", "abc123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void differentPasswordsRefused() {
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity register = openRegister(login);
        String code = askCode(register, R.id.regist_et_phonenumber, R.id.regist_btn_getcode, NEW_PHONE);
        fillRegister(register, code, "abc123", "abc124");
        // Read without waiting: unequal passwords are refused before any request is sent.
        assertEquals("您输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // The refused form created no account, so logging in with that phone fails.
        LoginTest.login(login, NEW_PHONE, "abc123");
        waitFor(() -> "账号或者密码错误,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordReset() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_tv_forget).performClick();
        ForgetPasswdActivity forget = open(ForgetPasswdActivity.class, started(login, ForgetPasswdActivity.class));
        // The password reset is for the INSPECTOR account.
        String code = askCode(forget, R.id.forgetpwd_et_phonenumber, R.id.forgetpwd_btn_getcode, INSPECTOR);
        type(forget, R.id.forgetpwd_et_code, code);
        type(forget, R.id.forgetpwd_et_pwd, "654321");
        type(forget, R.id.forgetpwd_et_again_pwd, "654321");
        tap(forget, R.id.forgetpwd_btn_sure);
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.isFinishing());
        // The new password must reach MainActivity.
        loginReachesMain(login, INSPECTOR, "654321");
    }
}
