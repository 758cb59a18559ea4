/*
 * Handles the login screen. It checks the phone and password fields, then sends the MD5 hash of
 * the password through mAppAction.Login. When the reply has status "1", it stores the account and
 * session data in shared preferences and opens MainActivity with the token and role. Any other
 * outcome shows a toast. The register and forgot-password links only open their own screens.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.listener.TitlebarListener;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LoginInfo;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.MD5;
import com.drararen.inspection.util.SharedPreferencesUtils;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.TitleBarView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 登录界面：登录成功后保存账号信息（与SplashActivity的自动登录相同）并进入MainActivity
 */
public class LoginActivity extends BaseActivity implements TitlebarListener, View.OnClickListener {
    private TitleBarView titleBar;
    private EditText loginEtPhone, loginEtPwd;
    /**
     * These keep the trimmed input from the last button press, because login and the asynchronous
     * onNext both read it later.
     */
    private String rf_name, rf_password;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitlebarListener(this);
        titleBar.setTitle("登录");
        loginEtPhone = (EditText) findViewById(R.id.login_et_phone);
        loginEtPwd = (EditText) findViewById(R.id.login_et_pwd);
        ((Button) findViewById(R.id.login_btn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.login_tv_register)).setOnClickListener(this);
        ((TextView) findViewById(R.id.login_tv_forget)).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The input is trimmed first, so a field holding only spaces counts as empty.
                rf_name = loginEtPhone.getText().toString().trim();
                rf_password = loginEtPwd.getText().toString().trim();
                // The phone number is checked first; if both fields are empty, only the phone
                // prompt is shown.
                if (TextUtils.isEmpty(rf_name)) {
                    ToastUtils.showToast(this, "请输入手机号", 2000);
                } else if (TextUtils.isEmpty(rf_password)) {
                    ToastUtils.showToast(this, "请输入密码", 2000);
                } else {
                    login();
                }
                break;
            case R.id.login_tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_tv_forget:
                startActivity(new Intent(this, ForgetPasswdActivity.class));
                break;
        }
    }

    private void login() {
        // Callback order: onStart shows the loading view before the request. Then onNext runs for
        // the reply, and after that either onCompleted or onError hides the view.
        Subscriber<HttpResult<LoginInfo>> subscriber = new Subscriber<HttpResult<LoginInfo>>() {
            @Override
            public void onCompleted() {
                hideLoadView();
            }

            @Override
            public void onError(Throwable e) {
                hideLoadView();
                L.d("lqp", "LoginActivity e=" + e.getMessage());
                // Picks a message by exception type: a timeout, a failed connection, or a generic
                // failure for anything else.
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showToast(LoginActivity.this, "请求超时，请重新登录", 2000);
                } else if (e instanceof ConnectException) {
                    ToastUtils.showToast(LoginActivity.this, "网络中断，请检查您的网络状态", 2000);
                } else {
                    ToastUtils.showToast(LoginActivity.this, "登录失败", 2000);
                }
            }

            @Override
            public void onNext(HttpResult<LoginInfo> loginInfoHttpResult) {
                // Success is the string "1"; any other status is treated as a wrong phone number
                // or password.
                if (loginInfoHttpResult.status.equals("1")) {
                    // The key names must match what other screens read; for example, "token" is
                    // read back with SharedPreferencesUtils.get in TaskDetailActivity and
                    // TaskReleasePeopleActivity.
                    SharedPreferencesUtils.put(LoginActivity.this, "username", rf_name);
                    SharedPreferencesUtils.put(LoginActivity.this, "password", MD5.GetMD5Code(rf_password)); // 只存请求所用的MD5，不存明文
                    SharedPreferencesUtils.put(LoginActivity.this, "loginState", true);
                    SharedPreferencesUtils.put(LoginActivity.this, "token", loginInfoHttpResult.data.token);
                    SharedPreferencesUtils.put(LoginActivity.this, "role_id", loginInfoHttpResult.data.role_id);
                    SharedPreferencesUtils.put(LoginActivity.this, "name", loginInfoHttpResult.data.name);
                    SharedPreferencesUtils.put(LoginActivity.this, "user_id", loginInfoHttpResult.data.user_id);

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // The token and role are passed as extras as well as saved, so MainActivity
                    // can read them from its intent.
                    intent.putExtra("new_token", loginInfoHttpResult.data.token);
                    intent.putExtra("role_id", loginInfoHttpResult.data.role_id);
                    startActivity(intent);
                    // Finishing removes the login screen, so Back from the main screen does not
                    // return to it.
                    finish();
                } else {
                    ToastUtils.showToast(LoginActivity.this, "账号或者密码错误,请重新登录", 2000);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadView();
            }
        };
        // The same MD5 hash sent here is the one saved on success.
        mAppAction.Login(rf_name, MD5.GetMD5Code(rf_password), subscriber);
    }

    /**
     * The title bar here only sets a title, so its callbacks have nothing to do.
     */
    @Override
    public void Left(View view) {
    }

    @Override
    public void Mid(View v) {
    }

    @Override
    public void Right(View v) {
    }
}
