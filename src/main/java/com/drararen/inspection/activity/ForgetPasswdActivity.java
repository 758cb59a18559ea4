/*
 * Runs the forgotten-password flow: the user enters a phone number, requests an SMS code, types a
 * new password twice and submits. The get-code button checks the number and calls
 * forgetPWDSendMessage; a status of "1" starts a countdown in which a Timer thread sends the
 * remaining seconds as Messages to mHandler, which sets the button's text and clickability. The
 * confirm button checks the four inputs and sends the phone, the MD5 hash of the password and the
 * code through Changepwd, finishing the screen on status "1". onDestroy cancels the timer.
 * ButterKnife.bind in onCreate fills the view fields.
 */
package com.drararen.inspection.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.model.Editpwd;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.MessageCode;
import com.drararen.inspection.util.CheckNumberUtils;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.MD5;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.EditTextDelete;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * 忘记密码*/

public class ForgetPasswdActivity extends BaseActivity {

    private static final String TAG = ForgetPasswdActivity.class.getSimpleName();

    @BindView(R.id.forgetpwd_iv_left)
    ImageView mforgetpwdIvLeft;
    @BindView(R.id.forgetpwd_tv_title)
    TextView mforgetpwdTvTitle;
    @BindView(R.id.forgetpwd_iv_right)
    ImageView mforgetpwdIvRight;
    @BindView(R.id.forgetpwd_et_phonenumber)
    EditTextDelete mforgetpwdEtPhonenumber;
    @BindView(R.id.forgetpwd_et_code)
    EditTextDelete mforgetpwdEtCode;
    @BindView(R.id.forgetpwd_btn_getcode)
    Button mforgetpwdBtnGetcode;
    @BindView(R.id.forgetpwd_et_pwd)
    EditTextDelete mforgetpwdEtPwd;
    @BindView(R.id.forgetpwd_btn_sure)
    Button mforgetpwdBtnSure;
    @BindView(R.id.forgetpwd_et_again_pwd)
    EditTextDelete forgetpwdEtAgainPwd;
    /**
     * Replaced on each countdown start and cancelled when the countdown ends or the screen is
     * destroyed; null until the first successful code request.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;
    private String code;
    private String pwd_again;
    private String userName;
    private String pwd;
    /**
     * Seconds left in the countdown, written by the timer thread; it is decremented before each
     * send and put back to 60 when it reaches zero, ready for the next request.
     */
    private int j = 60;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forget_passwd;
    }

    @Override
    protected void initView() {

        // The timer thread cannot touch views, so it posts here and the Handler runs this on its
        // looper's thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj holds a boxed Integer, so the cast unboxes it; any positive value is
                // shown as a countdown such as "59s" with the button disabled, and 0 re-enables it
                // with the retry label.
                int temp = (int)msg.obj;
                L.d("TAG", "" + temp);

                if (temp > 0) {
                    mforgetpwdBtnGetcode.setClickable(false);
                    mforgetpwdBtnGetcode.setText(temp + "s");
                } else {
                    mforgetpwdBtnGetcode.setClickable(true);
                    mforgetpwdBtnGetcode.setText("重新获取");
                }
            }
        };
        mforgetpwdEtPhonenumber.setEdittextcontentListener(new EditTextDelete.EdittextcontentListener() {

            @Override
            public void contentistrue(boolean hascontent) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The password is hashed with MD5 before it is passed on, so the plain text is not what
     * Changepwd receives.
     */
    private void changePwd(String phone,String pwd,String msg_code){

        Subscriber<HttpResult<Editpwd>> subscriber = new Subscriber<HttpResult<Editpwd>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Request failures show the exception's text to the user and leave the screen
                // open.
                ToastUtils.showToast(ForgetPasswdActivity.this,e.toString(),2000);
            }

            @Override
            public void onNext(HttpResult<Editpwd> editpwdHttpResult) {
                L.d("lqp","forgetPwd="+editpwdHttpResult.info);

                // Status "1" means success: the server's info message is shown and the screen
                // closes; any other status shows the same message field and leaves the inputs for
                // another try.
                if(editpwdHttpResult.status.equals("1")){
                    ToastUtils.showToast(ForgetPasswdActivity.this,editpwdHttpResult.info,2000);
                    finish();
                }else {
                    ToastUtils.showToast(ForgetPasswdActivity.this,editpwdHttpResult.info,2000);
                }

            }
        };
        mAppAction.Changepwd(phone,MD5.GetMD5Code(pwd),msg_code,subscriber);
    }

    /**
     * Reads the phone field again at call time, rejects an empty value, then a value failing
     * CheckNumberUtils.phoneNumber, each with its own toast, and only then sends the request.
     */
    private void getCode() {
        userName = mforgetpwdEtPhonenumber.getText().toString().trim();
        if (!TextUtils.isEmpty(userName)) {
            if(CheckNumberUtils.phoneNumber(userName)){
                L.d("lqp","phone is legaluserName="+userName);
                Subscriber<HttpResult<MessageCode>> subscriber1 = new Subscriber<HttpResult<MessageCode>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(ForgetPasswdActivity.this,e.toString(),1500);
                    }

                    @Override
                    public void onNext(HttpResult<MessageCode> httpResult) {
                        L.d("lqp","忘记密码返回值="+httpResult.status);
                        // The countdown starts only after the server accepts the request, so the
                        // button stays clickable after a rejected one.
                        if(httpResult.status.equals("1")){
                            statrTime();

                        }else{
                            ToastUtils.showToast(ForgetPasswdActivity.this,httpResult.info,1500);
                        }
                    }
                };

                mAppAction.forgetPWDSendMessage(userName,subscriber1);

            }else{
                L.d("lqp","phone is illegal");
                ToastUtils.showToast(this,"手机号码格式不正确",1500);
            }

        } else {
            L.d("lqp","username is null");
            ToastUtils.showToast(this, "手机号码不能为空", 1500);
        }

    }


    /**
     * Example: with j at 60 the first run is immediate and sends 59, later runs send 58 down to 1
     * once a second, and the sixtieth run finds j at 0, resets it to 60, cancels the timer and
     * sends 0 to re-enable the button.
     */
    public void statrTime() {

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                j--;

                if(j>0){
                    Message message = new Message();
                    message.what = 1;
                    message.obj = j;
                    mHandler.sendMessage(message);
                }else {
                    j = 60;
                    mTimer.cancel();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = 0;
                    mHandler.sendMessage(message);
                }
            }
        };

        if (mTimer != null) {
            mTimer.cancel(); // 再次获取验证码时先停掉上一个计时器，免得两个一起倒数
        }
        // A daemon Timer, so its thread does not keep the process alive; its task runs off the UI
        // thread, which is why updates go through mHandler.
        mTimer = new Timer(true);
        mTimer.schedule(mTimerTask, 0, 1000); // 立即执行，每1000ms执行一次
    }

    /**
     * One handler for all three clickable views, chosen by view id; the generated binder routes
     * every one of them here.
     */
    @OnClick({R.id.forgetpwd_iv_left, R.id.forgetpwd_btn_sure, R.id.forgetpwd_btn_getcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpwd_iv_left:
                finish();
                break;
            case R.id.forgetpwd_btn_getcode:
                getCode();
                break;
            case R.id.forgetpwd_btn_sure:

                // These fields are filled for the log line below; the validation reads the inputs
                // again into locals.
                userName = mforgetpwdEtPhonenumber.getText().toString().trim();
                pwd = mforgetpwdEtPwd.getText().toString().trim();
                code = mforgetpwdEtCode.getText().toString().trim();
                pwd_again = forgetpwdEtAgainPwd.getText().toString().trim();

                L.d("lqp","changePwd:name="+ userName +"|code="+ code);

                // Submission goes ahead only when DoubleClickUtils.isDoubleClick() returns true;
                // otherwise the tap does nothing.
                if (DoubleClickUtils.isDoubleClick()) {
                    String phone = mforgetpwdEtPhonenumber.getText().toString().trim();
                    String pwd_1 = mforgetpwdEtPwd.getText().toString().trim();
                    String msg_code = mforgetpwdEtCode.getText().toString().trim();
                    String pwd_2 = forgetpwdEtAgainPwd.getText().toString().trim();

                    // Checks run in order: all four fields filled, phone format, both passwords
                    // equal, password format; only the first failure is reported, so a bad phone
                    // with mismatched passwords shows only the phone message.
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd_1) ||
                            TextUtils.isEmpty(pwd_2) || TextUtils.isEmpty(msg_code)) {
                        ToastUtils.showToast(this, "请您填写完整的信息", 2000);
                    }else{
                        if(CheckNumberUtils.phoneNumber(phone)){
                            if(pwd_1.equals(pwd_2)){
                                if(CheckNumberUtils.passwordMethord(pwd_1)){

                                    changePwd(phone,pwd_1,msg_code);
                                }else{
                                    ToastUtils.showToast(this,"您密码格式有误",2000);
                                }
                            }else {
                                ToastUtils.showToast(this,"您输入的密码不一致",2000);
                            }
                        }else {
                            ToastUtils.showToast(this,"您输入的手机号格式有误",2000);
                        }

                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further Messages to mHandler after the screen is gone; the check is
        // needed because no timer exists until a code was sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the views up in the activity's content, so binding must follow
        // whatever call inflates the layout.
        ButterKnife.bind(this);



    }
}
