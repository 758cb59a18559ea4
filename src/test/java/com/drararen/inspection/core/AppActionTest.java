/*
 * Calls AppActionImpl methods directly against the test server and checks the status code and data
 * in each HttpResult. Every request goes through call(), which subscribes a plain rx Subscriber,
 * waits until onNext or onError fills a one-slot array, and rethrows an error as an
 * AssertionError. In these replies "1" marks success and "0" a refusal, and a wrong reset code
 * gives "3". Tests that need a session log in first through the base class; token() then reads the
 * token that login stored in shared preferences.
 */
package com.drararen.inspection.core;

import com.drararen.inspection.AppTest;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.Editpwd;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LoginInfo;
import com.drararen.inspection.model.MessageCode;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.model.VisitorModel;
import com.drararen.inspection.util.MD5;
import com.drararen.inspection.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: the AppAction calls that no screen makes, and the server's refusals, through AppActionImpl. */
public class AppActionTest extends AppTest {
    /**
     * Used only by visitorLogin, which has a code sent to this number and then checks it.
     */
    private static final String NEW_PHONE = "13900000009";
    private AppActionImpl action;

    /** Made once the server runs, since it takes the server's address when made. */
    @Before
    public void makeAction() {
        action = new AppActionImpl();
    }

    /** Makes one request and waits on the main looper for its reply. */
    @SuppressWarnings("unchecked")
    private <R> R call(Consumer<Subscriber<R>> request) {
        // A one-element array, because the anonymous subscriber can only capture effectively final
        // locals; it ends up holding either the reply or the Throwable.
        final Object[] reply = new Object[1];
        request.accept(new Subscriber<R>() {
            public void onCompleted() {}
            public void onError(Throwable e) { reply[0] = e; }
            public void onNext(R r) { reply[0] = r; }
        });
        waitFor(() -> reply[0] != null);
        // A transport or parse error fails the test with the original cause attached.
        if (reply[0] instanceof Throwable) throw new AssertionError((Throwable) reply[0]);
        return (R) reply[0];
    }

    private String token() {
        return (String) SharedPreferencesUtils.get(app, "token", "");
    }

    private String loginStatus(String phone, String password) {
        // The password is sent as its MD5 hash, as in every password call in this class.
        HttpResult<LoginInfo> r = call(s -> action.Login(phone, MD5.GetMD5Code(password), s));
        return r.status;
    }

    @Test
    public void visitorLogin() {
        HttpResult<MessageCode> sent = call(s -> action.sendMessage(NEW_PHONE, s));
        assertEquals("1", sent.status);
        // The code comes from the base class's codeFor for the number that was just messaged; the
        // visitor reply's token is then enough to read the feed.
        HttpResult<VisitorModel> visitor = call(s -> action.visitorLogin(NEW_PHONE, codeFor(NEW_PHONE), s));
        assertEquals("1", visitor.status);
        HttpResult<List<DynamicModel>> feed = call(s -> action.getAllDynamic(visitor.data.token, 0, s));
        assertEquals("1", feed.status);
    }

    @Test
    public void editPwd() {
        loginAs(INSPECTOR);
        // A wrong old password is refused with "0". After the change the new password logs in and
        // the old one is refused.
        HttpResult<Editpwd> wrongOld = call(s -> action.editPwd(token(), MD5.GetMD5Code("000000"), MD5.GetMD5Code("654321"), s));
        assertEquals("0", wrongOld.status);
        HttpResult<Editpwd> edited = call(s -> action.editPwd(token(), MD5.GetMD5Code(PASSWORD), MD5.GetMD5Code("654321"), s));
        assertEquals("1", edited.status);
        assertEquals("1", loginStatus(INSPECTOR, "654321"));
        assertEquals("0", loginStatus(INSPECTOR, PASSWORD));
    }

    @Test
    public void loginOutEndsTheToken() {
        loginAs(INSPECTOR);
        HttpResult out = call(s -> action.loginOut(token(), s));
        assertEquals("1", out.status);
        // After logout the same token is refused with the re-login message.
        HttpResult<List<MyTaskModel>> tasks = call(s -> action.getAllMyTask_1(token(), s));
        assertEquals("0", tasks.status);
        assertEquals("请重新登录", tasks.info);
    }

    @Test
    public void submitTaskRecordsUntilTheTaskCloses() {
        loginAs(INSPECTOR);
        // Submits point 101 of task 1 with a comma-separated value and a remark. Afterwards only
        // point 102 is left in the task's point list, and the feed's newest post carries this
        // point's place, fault name and remark.
        HttpResult first = call(s -> action.submitTask(token(), "1", "101", "1,6", "灯不亮", s));
        assertEquals("1", first.status);
        HttpResult<List<MyTaskModel>> tasks = call(s -> action.getAllMyTask_1(token(), s));
        assertEquals(1, tasks.data.get(0).taskLocList.size());
        assertEquals("102", tasks.data.get(0).taskLocList.get(0).loc_id);
        HttpResult<List<DynamicModel>> feed = call(s -> action.getAllDynamic(token(), 0, s));
        DynamicModel row = feed.data.get(0);
        assertEquals("海月站/A出入口", row.locName);
        assertEquals("设备损坏", row.fault_name);
        assertEquals("灯不亮", row.remark);
        // Submitting the last point leaves the inspector with no open tasks, and a further
        // submission is refused.
        HttpResult last = call(s -> action.submitTask(token(), "1", "102", "6", "", s));
        assertEquals("1", last.status);
        tasks = call(s -> action.getAllMyTask_1(token(), s));
        assertTrue(tasks.data.isEmpty());
        // the task is closed now
        HttpResult again = call(s -> action.submitTask(token(), "1", "102", "6", "", s));
        assertEquals("0", again.status);
    }

    @Test
    public void uploadFileBecomesTheHead() throws Exception {
        loginAs(INSPECTOR);
        // A submission first, so the feed has a post whose head can be checked after the upload.
        HttpResult submitted = call(s -> action.submitTask(token(), "1", "101", "6", "", s));
        assertEquals("1", submitted.status);
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        Map<String, String> params = new HashMap<>();
        params.put("pic0", photo.getPath());
        // uploadFile reports through a toast rather than a subscriber, so the test waits for the
        // toast text.
        action.uploadFile("", params, app);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        HttpResult<List<DynamicModel>> feed = call(s -> action.getAllDynamic(token(), 0, s));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // Downloads the head URL and checks that the server serves back the uploaded bytes.
        try (InputStream in = new URL(feed.data.get(0).head).openStream()) {
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) > 0; ) served.write(buf, 0, n);
        }
        assertEquals("photo", served.toString("UTF-8"));
        photo.delete();
    }

    @Test
    public void serverRefusals() {
        // a token the server never gave, on a multipart call
        Map<String, String> noFiles = new HashMap<>();
        // An empty file map and a token the server never issued.
        HttpResult badToken = call(s -> action.submitTask_1(noFiles, "", "nosuchtoken", "1", "101", "6", "", s));
        assertEquals("0", badToken.status);
        assertEquals("请重新登录", badToken.info);
        // a wrong code leaves the password as it was
        HttpResult<MessageCode> sent = call(s -> action.forgetPWDSendMessage(INSPECTOR, s));
        assertEquals("1", sent.status);
        // Adds one to the sent code and wraps it to six digits, so it never matches: "123456"
        // becomes "123457", and "999999" becomes "000000" because %06d keeps the leading zeros.
        String wrong = String.format("%06d", (Integer.parseInt(codeFor(INSPECTOR)) + 1) % 1000000);
        HttpResult<Editpwd> reset = call(s -> action.Changepwd(INSPECTOR, MD5.GetMD5Code("654321"), wrong, s));
        assertEquals("3", reset.status);
        // The old password still logs in after the refused reset.
        assertEquals("1", loginStatus(INSPECTOR, PASSWORD));
    }
}
