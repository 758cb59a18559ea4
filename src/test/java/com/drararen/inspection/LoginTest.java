/*
 * Drives the login screen through its views. A good login must open MainActivity with the token
 * and role, and store the session in shared preferences. Empty fields and a wrong password must
 * instead show toasts and leave loginState false.
 */
package com.drararen.inspection;

import android.content.Intent;
import android.widget.EditText;

import com.drararen.inspection.activity.LoginActivity;
import com.drararen.inspection.activity.MainActivity;
import com.drararen.inspection.util.MD5;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the login screen. */
public class LoginTest extends AppTest {

    /** Fills phone and password and taps 登录, as the user does. */
    static void login(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
        // performClick runs the click listener at once, so local checks are done on return, while
        // a server reply still needs waitFor.
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void goodLoginReachesMainWithPrefsStored() {
        final LoginActivity login = start(LoginActivity.class);
        login(login, INSPECTOR, PASSWORD);
        // peek rather than get, so that started() can still take the intent afterwards.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = started(login, MainActivity.class);
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        assertTrue(token.length() > 0);
        assertEquals(token, main.getStringExtra("new_token"));
        // The INSPECTOR account is expected to carry role 4, both in the extra and in preferences.
        assertEquals("4", main.getStringExtra("role_id"));
        assertEquals(INSPECTOR, SharedPreferencesUtils.get(app, "username", ""));
        // only the MD5 that the login request sends is kept, never the password itself
        assertEquals(MD5.GetMD5Code(PASSWORD), SharedPreferencesUtils.get(app, "password", ""));
        assertEquals(true, SharedPreferencesUtils.get(app, "loginState", false));
        assertEquals("4", SharedPreferencesUtils.get(app, "role_id", ""));
        assertEquals("李明", SharedPreferencesUtils.get(app, "name", ""));
        assertEquals("2", SharedPreferencesUtils.get(app, "user_id", ""));
        // The login screen closes itself once it has opened the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsGiveToasts() {
        LoginActivity login = start(LoginActivity.class);
        login(login, "", PASSWORD);
        // Checked without waiting: empty fields are refused before any request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(login, INSPECTOR, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(login, INSPECTOR, "654321");
        waitFor(() -> "账号或者密码错误,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // get rather than peek: no activity was started at all.
        assertNull(shadowOf(login).getNextStartedActivity());
        // false is also the default for a missing key, so this holds whether the key was never
        // written or was written as false.
        assertEquals(false, SharedPreferencesUtils.get(app, "loginState", false));
    }
}
