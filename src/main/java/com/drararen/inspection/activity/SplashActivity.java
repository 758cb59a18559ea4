/*
 * Decides where the app goes at startup, using flags kept in shared preferences. A first launch
 * goes to WelcomeActivity. A saved login state starts an automatic login with the stored
 * credentials. Otherwise the user is sent to LoginActivity. The automatic login calls
 * mAppAction.Login with an RxJava Subscriber, which shows a loading view while the request runs.
 * On success it rewrites the session values and opens MainActivity; on an error or a non-"1"
 * status it falls back to LoginActivity. Each of these navigations is followed by finish(), so
 * pressing back does not return to this screen.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.widget.Toast;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LoginInfo;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class SplashActivity extends BaseActivity {
    /**
     * Credentials read in initData and sent by login(); on success the same values are written
     * back to preferences unchanged.
     */
    private String rf_name, rf_password;
    private boolean loginState;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }
    @Override
    protected void initView() {
    }
    @Override
    protected void initData() {
        // The default true makes a fresh install take the welcome path; this class never stores
        // false, so that flag must be cleared elsewhere.
        boolean firstLaunch = (boolean) SharedPreferencesUtils.get(SplashActivity.this, "firstLaunch", true);
        if (firstLaunch) {
            //如果是第一次加载show引导页界面
            Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // With no stored flag the default false sends the user straight to LoginActivity.
            loginState = (boolean) SharedPreferencesUtils.get(SplashActivity.this, "loginState", false);
            L.d("lqp", "loginState=SplashActivity" + loginState);
            if (loginState) {
                //登陆状态自动登陆
                rf_name = (String) SharedPreferencesUtils.get(SplashActivity.this, "username", "");
                rf_password = (String) SharedPreferencesUtils.get(SplashActivity.this, "password", ""); // 登录时存的是密码的MD5
                L.d("lqp", "SplashActivity  rf_name=" + rf_name);
                // login() only subscribes and returns, so finish() is deliberately not called
                // here; the subscriber callbacks navigate and finish later.
                login();
            } else {
                //非登陆状态直接进入Login界面
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }


        }
    }
    /**
     * Requires rf_name and rf_password to be set first, which initData does just before calling
     * this.
     */
    public void login() {

        // Callback order: onStart runs on subscribe, then either onNext followed by onCompleted,
        // or onError alone.
        Subscriber<HttpResult<LoginInfo>> subscriber = new Subscriber<HttpResult<LoginInfo>>() {
            @Override
            public void onCompleted() {
                L.d("lqp", "onCompleted=SplashActivity");
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                // onCompleted does not run after an error, so the loading view must be hidden here
                // as well.
                hideLoadView();
                // Only timeouts and refused or dropped connections get a toast; any other error is
                // just logged. Every case still ends on LoginActivity.
                if (e instanceof SocketTimeoutException) {
                    Toast.makeText(SplashActivity.this, "请求超时，请重新登录", Toast.LENGTH_SHORT).show();
                } else if (e instanceof ConnectException) {
                    Toast.makeText(SplashActivity.this, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                }else {
                    L.d("lqp","=="+e.getMessage());
                }
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);

                startActivity(intent);
                finish();
            }

            @Override
            public void onNext(HttpResult<LoginInfo> loginInfoHttpResult) {
                L.d("lqp", "onNext=SplashActivity" + loginInfoHttpResult.status);
                // Only status "1" counts as success; any other status is treated as wrong
                // credentials.
                if (loginInfoHttpResult.status.equals("1")) {
                    L.d("lqp", "token=SplashActivity" + loginInfoHttpResult.data.token);
                    SharedPreferencesUtils.put(SplashActivity.this, "username", rf_name);
                    SharedPreferencesUtils.put(SplashActivity.this, "password", rf_password);
                    // Setting loginState true again means the next cold start repeats this
                    // automatic login.
                    SharedPreferencesUtils.put(SplashActivity.this, "loginState", true);
                    SharedPreferencesUtils.put(SplashActivity.this, "token", loginInfoHttpResult.data.token);
                    SharedPreferencesUtils.put(SplashActivity.this, "role_id", loginInfoHttpResult.data.role_id);
                    SharedPreferencesUtils.put(SplashActivity.this, "name", loginInfoHttpResult.data.name);
                    SharedPreferencesUtils.put(SplashActivity.this, "user_id", loginInfoHttpResult.data.user_id);


                    // The token and role_id are passed as extras ("new_token", "role_id") as well
                    // as stored, so MainActivity gets them directly from its intent.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    String token = loginInfoHttpResult.data.token;
                    intent.putExtra("new_token", token);
                    intent.putExtra("role_id",loginInfoHttpResult.data.role_id);
                    startActivity(intent);
                    finish();


                } else {
                    // Shown for every non-"1" status, whatever the server's actual reason was.
                    ToastUtils.showToast(SplashActivity.this, "账号或者密码错误,请重新登录", 2000);
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);

                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onStart() {
                // Keep Subscriber's own onStart work before showing the loading view, which
                // appears before the request is sent.
                super.onStart();
                showLoadView();
            }
        };
        mAppAction.Login(rf_name, rf_password, subscriber);

    }
}
