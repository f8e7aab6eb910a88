/*
 * Signs a user in with a phone number, using either an SMS code or a password. The isCodeLogin
 * flag picks the mode, and changeLoginType turns it into which input row is visible. getCode
 * requests an SMS code and starts a 60-second countdown that blocks further requests. login
 * validates the input and sends one of two requests built from a shared map of area code and phone
 * number. A successful response reaches loginEvent, which stores the returned token and hash and
 * opens either profile setup or the home screen. The area code arrives over EventBus from
 * NumberSelActivity, so init registers and onDestroy unregisters.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.LoginBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.ClearEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号登录：验证码登录 / 密码登录
 */
public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.tv_xyvg)
    TextView tv_xyvg;
    @BindView(R.id.phone_et)
    ClearEditText phone_et;
    @BindView(R.id.code_ll)
    LinearLayout code_ll;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.pwd_ll)
    LinearLayout pwd_ll;
    @BindView(R.id.pwd_et)
    ClearEditText pwd_et;
    @BindView(R.id.login_type_tv)
    TextView login_type_tv;

    /**
     * Area code sent with every request and shown in tv_xyvg. The value "86" also enables the
     * 11-digit rule in checkPhone and the 11-character input cap in noteEvent.
     */
    private String phone_area_code = "86";
    //true 验证码登录，false 密码登录
    private boolean isCodeLogin = true;
    /**
     * True while the SMS countdown is running. The timer's ticks set it and onFinish clears it,
     * and the get-code click checks it before requesting again.
     */
    private boolean mCountDownTill;
    /**
     * Kept so onDestroy can cancel a running countdown. It is null until the first successful code
     * request.
     */
    private CountDownTimer countDownTimer;

    public static void action(Context context) {
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_phone_login);
    }

    @Override
    protected void init() {
        // Registered first so the area-code event can reach noteEvent. Because isCodeLogin starts
        // true, changeLoginType then shows the code row and hides the password row.
        EventBus.getDefault().register(this);
        changeLoginType();
    }

    @OnClick({R.id.iv_back, R.id.tv_xyvg, R.id.get_code_tv, R.id.login_tv, R.id.login_type_tv, R.id.forget_pwd_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Routed through onBackPressed so the on-screen back button also returns to
                // LoginSplashActivity.
                onBackPressed();
                break;
            case R.id.tv_xyvg:// 区号
                NumberSelActivity.action(mContext);
                break;
            case R.id.get_code_tv:
                // Ignores the tap while a countdown is active, so no second code is requested
                // within the 60 seconds.
                if (mCountDownTill) {
                    return;
                }
                String phone = phone_et.getText().toString();
                if (!checkPhone(phone)) {
                    return;
                }
                AppUtils.closeKeyboard(phone_et);
                getCode(phone);
                break;
            case R.id.login_tv:
                login();
                break;
            case R.id.login_type_tv:// 切换登录方式
                isCodeLogin = !isCodeLogin;
                changeLoginType();
                break;
            case R.id.forget_pwd_tv:// 忘记密码
                ForgetPwdPhoneActivity.action(mContext);
                break;
        }
    }

    private void changeLoginType() {
        if (isCodeLogin) {
            code_ll.setVisibility(View.VISIBLE);
            pwd_ll.setVisibility(View.GONE);
            // The label names the other mode, the one the next tap on login_type_tv switches to.
            login_type_tv.setText("密码登录");
        } else {
            code_ll.setVisibility(View.GONE);
            pwd_ll.setVisibility(View.VISIBLE);
            login_type_tv.setText("验证码登录");
        }
    }

    private boolean checkPhone(String phone) {
        // Only area code 86 has a minimum length. A 10-digit entry is rejected under 86 but
        // accepted under any other code, where only an empty field fails.
        if (TextUtils.isEmpty(phone) || ("86".equals(phone_area_code) && phone.length() < 11)) {
            toast(getString(R.string.please_input_corrent_num));
            return false;
        }
        return true;
    }

    private void login() {
        String phone = phone_et.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        // Both login paths send the same area code and phone entries. Only the credential key
        // differs: sms_code or user_password.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        // The observer is built before the credential checks. If a check fails, it is simply never
        // handed to a request.
        ProgressObserver<LoginBean> observer = new ProgressObserver<>(new OnResponseListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                loginEvent(bean);
            }
        }, mContext, true);
        if (isCodeLogin) {
            String code = code_et.getText().toString();
            // Codes shorter than 6 characters are rejected locally; anything of 6 or more is sent
            // as typed.
            if (TextUtils.isEmpty(code) || code.length() < 6) {
                toast("请输入验证码");
                return;
            }
            AppUtils.closeKeyboard(code_et);
            map.put("sms_code", code);
            requestFactory.phoneLogin(map, observer);
        } else {
            String pwd = pwd_et.getText().toString();
            // The same 6-character minimum applies to the password, with its own message.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                toast(getString(R.string.please_input_pwd));
                return;
            }
            AppUtils.closeKeyboard(pwd_et);
            map.put("user_password", pwd);
            requestFactory.passwordLogin(map, observer);
        }
    }

    /**
     * 登录短信验证码
     */
    private void getCode(String user_phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", user_phone);
        requestFactory.loginSendSms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    // Started only when the server reports success; on failure its message is
                    // shown and the button stays usable. The timer runs 60,000 ms with a tick
                    // every 1,000 ms. l / 1000 truncates, so 59,400 ms remaining shows as (59s).
                    countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                        @Override
                        public void onTick(long l) {
                            mCountDownTill = true;
                            get_code_tv.setText("(" + l / 1000 + "s)" + getString(R.string.send_code_btn_re));
                        }

                        @Override
                        public void onFinish() {
                            mCountDownTill = false;
                            get_code_tv.setText(getString(R.string.get_verification_code));
                        }
                    }.start();
                } else {
                    toast(response.message);
                }
            }
        }, mContext, false));
    }

    /**
     * 登录后的判断
     */
    private void loginEvent(LoginBean loginBean) {
        if (loginBean != null) {
            // Removing this entry means no imInit value cached in an earlier session survives into
            // the new login.
            ACache.get(mContext).remove("imInit");
            // Token and hash are saved before navigation, so the next screen already finds them.
            SPUtils.put("user_token", loginBean.getUser_token());
            SPUtils.put("user_hash", loginBean.getUser_hash());
            // The server's first_login flag picks the next screen: profile setup for a new
            // account, the home screen otherwise.
            if (loginBean.isFirst_login()) {
                // 设置性别和生日页面(填写资料)
                SexBirthdayActivity.action(mContext);
            } else {
                // 进入首页
                MainActivity.toMain(mContext);
            }
            // Runs after either route, so this screen is removed from the back stack.
            finish();
        } else {
            toast(getString(R.string.logout_failed));
        }
    }

    /**
     * 登录页打开本页时已关闭自己，返回时重新打开
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, LoginSplashActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to get_code_tv after the activity is gone. The
        // timer is null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event) {
        // Only NUMBER_SUCCESS events are handled. The payload is cast to String, so any other
        // payload type under that tag throws ClassCastException.
        if (NumberSelActivity.NUMBER_SUCCESS.equals(event.getTag())) {
            phone_area_code = (String) event.getObj();
            tv_xyvg.setText("+" + phone_area_code);
            // The field is emptied because a number typed for the previous area code may not fit
            // the new code's length rules.
            phone_et.setText("");
            if ("86".equals(phone_area_code)) {
                // setFilters replaces the field's filter array. For 86 input is capped at 11
                // characters; other codes lift the cap with Integer.MAX_VALUE.
                phone_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                phone_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            }
        }
    }
}
