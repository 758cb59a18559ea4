/*
 * Drives SplashActivity from a launcher intent under three stored states and checks which screen
 * each one opens. With nothing stored, the splash opens the welcome screen, whose button opens
 * login and sets firstLaunch to false. With a stored login, the splash waits for the server's
 * reply and then opens either the main screen with the new token and role, or login with an error
 * toast. storeLogin writes the preferences that the splash reads, so it must run before start.
 */
package com.drararen.inspection;

import android.content.Intent;

import com.drararen.inspection.activity.LoginActivity;
import com.drararen.inspection.activity.MainActivity;
import com.drararen.inspection.activity.SplashActivity;
import com.drararen.inspection.activity.WelcomeActivity;
import com.drararen.inspection.util.MD5;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: where a launch of SplashActivity leads. */
public class StartTest extends AppTest {

    /**
     * This is the intent a home-screen launcher sends: the MAIN action with the LAUNCHER category,
     * pointed at the splash screen.
     */
    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
    }

    /**
     * Writes what a past login leaves behind. The password goes in as its MD5 digest, so a wrong
     * plain password here gives a digest that the server turns down.
     */
    private void storeLogin(String phone, String password) {
        SharedPreferencesUtils.put(app, "firstLaunch", false);
        SharedPreferencesUtils.put(app, "loginState", true);
        SharedPreferencesUtils.put(app, "username", phone);
        SharedPreferencesUtils.put(app, "password", MD5.GetMD5Code(password)); // as the login screen stores it
    }

    @Test
    public void firstLaunchShowsWelcomeThenLogin() {
        SplashActivity splash = start(SplashActivity.class, launcher());
        WelcomeActivity welcome = start(WelcomeActivity.class, started(splash, WelcomeActivity.class));
        welcome.findViewById(R.id.welcome_btn).performClick();
        started(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
        assertEquals(false, SharedPreferencesUtils.get(app, "firstLaunch", true));
    }

    @Test
    public void storedLoginReachesMain() {
        storeLogin(INSPECTOR, PASSWORD);
        final SplashActivity splash = start(SplashActivity.class, launcher());
        // The stored login is checked by a request, so the next screen opens only after the reply
        // arrives; waiting first lets started see it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = started(splash, MainActivity.class);
        assertEquals(SharedPreferencesUtils.get(app, "token", ""), main.getStringExtra("new_token"));
        assertEquals("4", main.getStringExtra("role_id"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedStoredLoginLandsOnLogin() {
        storeLogin(INSPECTOR, "654321");
        final SplashActivity splash = start(SplashActivity.class, launcher());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        started(splash, LoginActivity.class);
        assertEquals("账号或者密码错误,请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
