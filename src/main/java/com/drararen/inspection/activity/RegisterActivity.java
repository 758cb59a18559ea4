/*
 * Runs the phone-number registration screen: the user requests an SMS verification code, then
 * submits the phone number, the code and a password entered twice. initView prepares a Handler
 * that redraws the get-code button and ties that button's focusability to whether the phone field
 * has text. initData builds the one Subscriber that interprets registration replies. onClick is
 * the single entry point for the four bound clickable views, and each path validates input locally
 * before calling AppAction. A successful code request starts a one-second Timer whose ticks,
 * posted through the Handler, count the button down and then re-enable it; onDestroy cancels that
 * timer.
 */
package com.drararen.inspection.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.inspection.R;
import com.drararen.inspection.base.BaseActivity;
import com.drararen.inspection.core.AppAction;
import com.drararen.inspection.core.AppActionImpl;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.MessageCode;
import com.drararen.inspection.model.Register;
import com.drararen.inspection.util.CheckNumberUtils;
import com.drararen.inspection.util.DoubleClickUtils;
import com.drararen.inspection.util.L;
import com.drararen.inspection.util.MD5;
import com.drararen.inspection.util.ToastUtils;
import com.drararen.inspection.view.EditTextDelete;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.observers.Subscribers;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.regist_iv_left)
    ImageView mRegistIvLeft;
    @BindView(R.id.regist_tv_title)
    TextView mRegistTvTitle;
    @BindView(R.id.headview_iv_right)
    ImageView mHeadviewIvRight;
    @BindView(R.id.regist_et_phonenumber)
    EditTextDelete mRegistEtPhonenumber;
    @BindView(R.id.regist_btn_getcode)
    Button mRegistBtnGetcode;
    @BindView(R.id.regist_btn_sure)
    Button mRegistBtnSure;
    @BindView(R.id.regist_checkbox)
    CheckBox registCheckbox;
    @BindView(R.id.regist_detal)
    TextView registDetal;
    @BindView(R.id.regist_et_again_pwd)
    EditTextDelete registEtAgainPwd;
    @BindView(R.id.regist_tv_terms_of_service)
    TextView mRegistTvTermsOfService;
    @BindView(R.id.regist_et_pwd)
    EditText mRegistEtPwd;
    @BindView(R.id.regist_et_code)
    EditText mRegistEtCode;
    @BindView(R.id.regist_tv_deal)
    TextView registTvDeal;
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private Subscriber<HttpResult<Register>> subscriber;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Remaining countdown seconds, decremented on the timer thread and set back to 60 when a
     * countdown ends so the next one starts full.
     */
    private int j = 60; //60秒倒计时
    private Handler mHandler; //用于倒计时

    private AppAction mAppAction = new AppActionImpl();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Created without a Looper argument, the Handler belongs to the thread running initView,
        // so updates sent from the Timer thread are applied there. For example, obj 59 disables
        // the button and shows "59 s", while obj 0 re-enables it, turns the text white and shows
        // the retry text.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                // obj is always a boxed Integer because startTime is the only sender in this
                // class; what is set by the sender but never read here.
                int temp = (int) msg.obj;
                L.d("TAG", temp + "");
                if (temp > 0) {
                    mRegistBtnGetcode.setClickable(false);//不可点
                    mRegistBtnGetcode.setTextColor(Color.BLACK); //改变按钮的颜色
                    mRegistBtnGetcode.setText(temp + " s");
                } else {
                    mRegistBtnGetcode.setClickable(true); //可点击
                    mRegistBtnGetcode.setTextColor(Color.WHITE);
                    mRegistBtnGetcode.setText("重新获取");
                }
            }
        };
        // Both branches pass hascontent straight through, so the get-code button is focusable
        // exactly while the phone field reports content.
        mRegistEtPhonenumber.setEdittextcontentListener(new EditTextDelete.EdittextcontentListener() {
            @Override
            public void contentistrue(boolean hascontent) {
                L.d("lqp", "register-" + hascontent);
                if (hascontent) {
                    mRegistBtnGetcode.setFocusable(hascontent);
                } else {
                    mRegistBtnGetcode.setFocusable(hascontent);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Built once and reused; each submit wraps it with Subscribers.from, so replies from every
        // attempt end up in these callbacks.
        subscriber = new Subscriber<HttpResult<Register>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(RegisterActivity.this, e.toString(), 2000);
            }

            @Override
            public void onNext(HttpResult<Register> registerHttpResult) {
                L.d("lqp", "注册成功返回=" + registerHttpResult.toString());
                // Status "1" means success and closes the screen, "3" means a wrong verification
                // code, and "0" shows the server's info text; any other status gives no feedback.
                if (registerHttpResult.status.equals("1")) {
                    ToastUtils.showToast(RegisterActivity.this, "注册成功", 2000);
                    finish();
                } else if (registerHttpResult.status.equals("3")) {
                    ToastUtils.showToast(RegisterActivity.this, "验证码不正确", 2000);
                } else if (registerHttpResult.status.equals("0")) {
                    ToastUtils.showToast(RegisterActivity.this, registerHttpResult.info, 2000);
                }

            }
        };


    }

    /**
     * Checks that the phone number is non-empty, then checks its format via CheckNumberUtils,
     * showing a toast on either failure; only a valid number leads to sendMessage.
     */
    private void getCode(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            //判断手机号格式
            if (CheckNumberUtils.phoneNumber(userName)) {
                L.d("lqp", "phone is legal" + "userName=" + userName);
                //请求获取验证码
                Subscriber<HttpResult<MessageCode>> subscriber1 = new Subscriber<HttpResult<MessageCode>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(RegisterActivity.this, e.toString(), 1500);
                    }

                    @Override
                    public void onNext(HttpResult<MessageCode> httpResult) {
                        L.d("lqp", "验证码返回=" + httpResult.data.toString());
                        // The countdown starts only when the server answers status "1", not when
                        // the request is sent; "2" and "3" both show the server's info, and any
                        // other status is ignored.
                        if (httpResult.status.equals("1")) {
                            startTime();
                        } else if (httpResult.status.equals("3")) {
                            ToastUtils.showToast(RegisterActivity.this, httpResult.info, 1500);
                        } else if (httpResult.status.equals("2")) {
                            ToastUtils.showToast(RegisterActivity.this, httpResult.info, 1500);
                        }


                    }
                };
                mAppAction.sendMessage(userName, subscriber1);
            } else {
                L.d("lqp", "phone is illegal");
                ToastUtils.showToast(this, "手机号码格式不正确", 1500);
            }
        } else {
            L.d("lqp", "username is null");
            ToastUtils.showToast(this, "手机号码不能为空", 1500);
        }

    }

    /**
     * 发送验证码之后，按钮显示60秒计时
     */
    public void startTime() {
        // Runs once immediately and then every 1000 ms. Trace: the first run takes j from 60 to 59
        // and shows "59 s", and the 59th run shows "1 s". The 60th run drops j to 0, resets it to
        // 60, cancels this timer and sends 0 to restore the button, so a full countdown lasts
        // about 59 seconds.
        mTimerTask = new TimerTask() {
            public void run() {
                j--;
                if (j > 0) {  // 倒计时时间 >0
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = j;
                    mHandler.sendMessage(message);
                } else {
                    j = 60;  //重新设置时间
                    mTimer.cancel(); //取消定时任务
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = 0;
                    mHandler.sendMessage(message);
                }
            }

            ;
        };
        if (mTimer != null) {
            mTimer.cancel(); // 再次获取验证码时先停掉上一个计时器，免得两个一起倒数
        }
        // A daemon timer (true) whose thread does not keep the process alive; a cancelled Timer
        // cannot schedule again, which is why each countdown gets a new one.
        mTimer = new Timer(true); //创建计时器
        mTimer.schedule(mTimerTask, 0, 1000);


    }

    @OnClick({R.id.regist_iv_left, R.id.regist_btn_sure, R.id.regist_btn_getcode, R.id.regist_detal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_iv_left:
                finish();
                break;
            case R.id.regist_btn_getcode:
                if (DoubleClickUtils.isDoubleClick()) {
                    // The phone text is passed here untrimmed, whereas the submit branch trims it.
                    getCode(mRegistEtPhonenumber.getText().toString());
                }
                break;
            case R.id.regist_detal:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.regist_btn_sure:
                if (DoubleClickUtils.isDoubleClick()) {
                    String phoneNumber = mRegistEtPhonenumber.getText().toString().trim();
                    String password = mRegistEtPwd.getText().toString().trim();
                    String code = mRegistEtCode.getText().toString().trim();
                    String againPassword = registEtAgainPwd.getText().toString().trim();
                    // Validation runs in this order: all four fields non-empty and the agreement
                    // box ticked, then the two passwords equal, then
                    // CheckNumberUtils.passwordMethord. The first failing check picks the toast.
                    // Inputs are trimmed first, so a password made only of spaces counts as empty.
                    if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(againPassword) && registCheckbox.isChecked()) {
                        if (password.equals(againPassword)) {
                            // The server receives MD5.GetMD5Code(password), not the typed text;
                            // the repeated password is used only for the equality check above.
                            if (CheckNumberUtils.passwordMethord(password)) {

                                // 每次请求包一层新的 Subscriber：用过的已被退订，再传入不会发出请求
                                mAppAction.Register(phoneNumber, MD5.GetMD5Code(password), code, Subscribers.from(subscriber));
                            } else {
                                ToastUtils.showToast(RegisterActivity.this, "您密码格式有误", 2000);
                            }

                        } else {
                            ToastUtils.showToast(RegisterActivity.this, "您输入的密码不一致", 2000);
                        }


                    } else {
                        ToastUtils.showToast(RegisterActivity.this, "请您填写完整的信息", 2000);

                    }


                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the screen is destroyed; if the countdown had already finished,
        // its timer was cancelled inside the task, and cancelling again has no effect.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and installs the click bindings through
        // RegisterActivity$$ViewBinder; the fields that initView and onClick use depend on this
        // call.
        ButterKnife.bind(this);
    }
}
