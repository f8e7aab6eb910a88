/*
 * Password-reset step: the user enters the SMS code sent to a phone number passed in the intent,
 * which logs them in and then opens password setup. init shows the number, keeps the go button
 * disabled until the code view reports a complete entry, and requests the first SMS at once. A
 * resend is allowed only after the 60-second countdown ends. A successful login saves the token
 * and hash, clears the task, and opens the home or profile screen with the password screen on top.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.LoginBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.set.SetPasswordActivity;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.VerifyCodeView;

import java.util.HashMap;

/**
 * 忘记密码：输入短信验证码，验证码登录后设置新密码
 */
public class InputCodeActivity extends BaseSwipeActivity {

    @BindView(R.id.code_phone_tv)
    TextView code_phone_tv;
    @BindView(R.id.code_go_tv)
    TextView code_go_tv;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.code_view)
    VerifyCodeView verifyCodeView;

    /**
     * Both defaults are overwritten in init by the intent extras, which are null if the caller did
     * not pass them.
     */
    private String phone_area_code = "86";
    private String phone = "";
    /**
     * True while the resend countdown is running; set on each tick and cleared in onFinish.
     */
    private boolean mCountDownTill;
    /**
     * Kept so onDestroy can cancel the latest timer before its ticks touch the views of a
     * destroyed screen.
     */
    private CountDownTimer countDownTimer;

    public static void action(Context context, String phone_area_code, String phone) {
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra("phone_area_code", phone_area_code);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_input_code);
    }

    @Override
    protected void init() {
        phone_area_code = getIntent().getStringExtra("phone_area_code");
        phone = getIntent().getStringExtra("phone");
        // Shown as a plus sign, the area code, a space and the number.
        code_phone_tv.setText("+" + phone_area_code + " " + phone);
        // The button starts disabled and then follows the code view: enabled on a complete entry,
        // disabled again when the content becomes invalid.
        code_go_tv.setEnabled(false);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                code_go_tv.setEnabled(true);
            }

            @Override
            public void invalidContent() {
                code_go_tv.setEnabled(false);
            }
        });
        getCode();
    }

    @OnClick({R.id.code_go_tv, R.id.get_code_tv, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.get_code_tv:
                // Taps during the countdown are ignored, so a new SMS can be requested from this
                // screen only after the countdown finishes.
                if (!mCountDownTill) {
                    getCode();
                }
                break;
            case R.id.code_go_tv:
                // A second check besides the button state: a code shorter than 6 characters only
                // produces a toast.
                if (verifyCodeView.getEditContent().length() < 6) {
                    toast("请输入验证码");
                    return;
                }
                login(verifyCodeView.getEditContent());
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void getCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        requestFactory.loginSendSms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    // The timer runs 60,000 ms with a tick every 1,000 ms; integer division
                    // truncates, so 59,400 ms left shows "(59s)".
                    countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                        @Override
                        public void onTick(long l) {
                            mCountDownTill = true;
                            get_code_tv.setText("(" + l / 1000 + "s)" + getString(R.string.send_code_btn_re));
                        }

                        @Override
                        public void onFinish() {
                            mCountDownTill = false;
                            get_code_tv.setText(getString(R.string.send_code_btn_re));
                        }
                    }.start();
                } else {
                    // On failure no timer starts, so the resend button stays usable.
                    toast(response.message);
                }
            }
        }, mContext, false));
    }

    /**
     * 验证码登录，成功后进入首页并打开设置新密码
     */
    private void login(String sms_code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        map.put("sms_code", sms_code);
        requestFactory.phoneLogin(map, new ProgressObserver<>(new OnResponseListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // A null result is treated as a failure with a toast, and the user can try again.
                if (loginBean == null) {
                    toast(getString(R.string.logout_failed));
                    return;
                }
                // Removes the cached imInit entry before the new credentials are stored, so
                // anything that reads it finds it unset after this login.
                ACache.get(mContext).remove("imInit");
                SPUtils.put("user_token", loginBean.getUser_token());
                SPUtils.put("user_hash", loginBean.getUser_hash());
                // 首次登录先填写资料，否则进入首页；清掉下面的登录页面，再在上面打开设置新密码
                Intent home = new Intent(mContext, loginBean.isFirst_login() ? SexBirthdayActivity.class : MainActivity.class);
                // The flags are set on the first intent only. NEW_TASK with CLEAR_TASK finishes
                // every activity in the task before the home screen starts, and the password
                // screen is then placed above it, so pressing back from it lands on the home
                // screen.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivities(new Intent[]{home, new Intent(mContext, SetPasswordActivity.class)});
                // Clearing the task would end this activity anyway; finish ends it explicitly.
                finish();
            }
        }, mContext, true));
    }

    @Override
    protected void onDestroy() {
        // Null while no SMS request has succeeded yet.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
