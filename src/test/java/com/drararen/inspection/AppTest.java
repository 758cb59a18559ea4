package com.drararen.inspection;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.dbpresenter.TaskDBService;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LoginInfo;
import com.drararen.inspection.server.InspectionServer;
import com.drararen.inspection.util.MD5;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: a fresh server stand-in on 127.0.0.1 for each test with the app pointed
 * at it, waiting on the main looper for replies, logging in as the app does, and the codes that the
 * server's SMS gateway prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String LEADER = "13800000001", INSPECTOR = "13800000002", PASSWORD = "123456";
    protected InspectionServer server;
    protected Application app;
    /** The last screen that start() opened, to take it through its lifecycle. */
    protected ActivityController<?> controller;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startServer() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8") {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                stdout.write(b, off, len);
            }
        });
        server = new InspectionServer(0);
        server.start();
        System.setProperty("inspection.api", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // the draft database's singleton would keep the session of an earlier test's application
        Field drafts = TaskDBService.class.getDeclaredField("instance");
        drafts.setAccessible(true);
        drafts.set(null, null);
    }

    @After
    public void stopServer() {
        // runs what the test left queued, such as ButterKnife's re-enabling of clicks
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.setOut(stdout);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected void waitFor(Callable<Boolean> condition) {
        long until = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Logs in as the app does and stores what SplashActivity and the login screen store. */
    protected void loginAs(final String phone) {
        final HttpResult<LoginInfo>[] reply = new HttpResult[1];
        new AppActionImpl().Login(phone, MD5.GetMD5Code(PASSWORD), new Subscriber<HttpResult<LoginInfo>>() {
            public void onCompleted() {}
            public void onError(Throwable e) { throw new AssertionError(e); }
            public void onNext(HttpResult<LoginInfo> r) { reply[0] = r; }
        });
        waitFor(() -> reply[0] != null);
        LoginInfo info = reply[0].data;
        SharedPreferencesUtils.put(app, "username", phone);
        SharedPreferencesUtils.put(app, "password", MD5.GetMD5Code(PASSWORD));
        SharedPreferencesUtils.put(app, "loginState", true);
        SharedPreferencesUtils.put(app, "token", info.token);
        SharedPreferencesUtils.put(app, "role_id", info.role_id);
        SharedPreferencesUtils.put(app, "name", info.name);
        SharedPreferencesUtils.put(app, "user_id", info.user_id);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        shadowOf(Looper.getMainLooper()).idle();
        return started.get();
    }

    /** A finger on the view's centre, lifted after holdMillis, dispatched through its parent. */
    protected static void touch(View view, long holdMillis) {
        View parent = (View) view.getParent();
        float x = view.getLeft() + view.getWidth() / 2f - parent.getScrollX();
        float y = view.getTop() + view.getHeight() / 2f - parent.getScrollY();
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        parent.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** The next activity that the given one started, which must be of the given class. */
    protected Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        return next;
    }

    /** A field of the screen that no view shows. */
    protected static Object field(Object screen, String name) throws Exception {
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /** The last verification code that the server's SMS gateway printed for the phone. */
    protected String codeFor(String phone) {
        Matcher m = Pattern.compile(phone + "\\D+(\\d{6})").matcher(new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no code printed for " + phone, code);
        return code;
    }
}
