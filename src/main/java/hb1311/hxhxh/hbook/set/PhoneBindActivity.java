/*
 * Lets the user bind or change a phone number by requesting an SMS code and then submitting the
 * number, area code and code. Text watchers on both inputs recolour the submit button as the user
 * types. Clicks go through onViewClick, which checks the input again before calling getCode or
 * updateMobile. The area code starts at 86 and is replaced when an EventBus message tagged
 * "number_success" arrives; that also clears the number and resets its length cap. After a
 * successful send, a 60-second countdown blocks repeat requests through mCountDownTill, and a
 * successful update stores the number in BookApplication.user_phone and closes the screen.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.NumberSelActivity;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.ClearEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机绑定 && 手机修改
 */

public class PhoneBindActivity extends BaseSwipeActivity {

    @BindView(R.id.tv_xyvg)
    TextView tv_xyvg;
    @BindView(R.id.phone_et)
    ClearEditText phone_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.phone_bind_tv)
    TextView phone_bind_tv;

    //网络请求手机号
    private String phone = "";
    /**
     * phone and code are read again from the inputs by changeLoginLL and by each click, so they
     * hold whatever text was last read; updateMobile sends them without reading the views.
     */
    private String code = "";
    /**
     * Stays 86 until a "number_success" event replaces it; the 11-character minimum checks apply
     * only while it equals "86".
     */
    private String phone_area_code = "86";
    /**
     * True while the resend countdown runs: each tick sets it and onFinish clears it, and
     * get_code_tv clicks return early while it is true.
     */
    private boolean mCountDownTill;

    /**
     * Used only to hide the soft keyboard before each of the two network requests.
     */
    private InputMethodManager imm;

    public static void action(Context context) {
        context.startActivity(new Intent(context, PhoneBindActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_phone_bind);
    }

    @Override
    protected void init() {
        // Paired with unregister in onDestroy; without this registration noteEvent never receives
        // the area-code selection.
        EventBus.getDefault().register(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both watchers call changeLoginLL after every edit, so the submit button's background
        // always reflects the current text.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginLL();
            }
        });
        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginLL();
            }
        });
    }

    /**
     * Only changes the button's look; a click is still checked in onViewClick. Example: phone
     * "13800000000" (11 chars) with code "123456" gives the highlighted shape, while a 5-character
     * code gives the grey one. The exact-11 test applies whatever the area code is.
     */
    private void changeLoginLL() {
        phone = phone_et.getText().toString();
        code = code_et.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code) && code.length() == 6) {
            phone_bind_tv.setBackground(getDrawable(R.drawable.shape_20_ff2442));
        } else {
            phone_bind_tv.setBackground(getDrawable(R.drawable.shape_20_e6e6e6));
        }
    }

    @OnClick({R.id.tv_xyvg, R.id.get_code_tv, R.id.phone_bind_tv, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_xyvg:
                NumberSelActivity.action(mContext);
                break;
            case R.id.get_code_tv:
                phone = phone_et.getText().toString();
                // && binds tighter than ||, so this rejects an empty number, or a number shorter
                // than 11 only while the area code is 86. With area code "852", "1234" passes.
                if (TextUtils.isEmpty(phone) || "86".equals(phone_area_code) && phone.length() < 11) {
                    toast("請輸入正確的手機號");
                    return;
                }
                // Ignores taps during the countdown so a second SMS is not requested.
                if (mCountDownTill) {
                    return;
                }
                imm.hideSoftInputFromWindow(get_code_tv.getWindowToken(), 0);
                getCode(phone_area_code, phone);
                break;
            case R.id.phone_bind_tv:
                phone = phone_et.getText().toString();
                code = code_et.getText().toString();
                // Same precedence as the get-code check: the length minimum applies only for area
                // code 86.
                if (TextUtils.isEmpty(phone) || "86".equals(phone_area_code) && phone.length() < 11) {
                    toast("請輸入正確的手機號");
                    return;
                }
                // Rejects an empty code or one shorter than 6 characters.
                if (TextUtils.isEmpty(code) || code.length() < 6) {
                    toast("請輸入驗證碼");
                    return;
                }
                imm.hideSoftInputFromWindow(phone_bind_tv.getWindowToken(), 0);
                // updateMobile sends the phone and code values just read above.
                updateMobile();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 登录短信验证码
     */
    private void getCode(String phone_area_code, String user_phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", user_phone);
        // The countdown starts only if the server reports success; otherwise the server's message
        // is shown and the button stays usable.
        requestFactory.loginSendSms(map, new ProgressObserver(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                // 设置按键点击之后的文本内容
                if (response.isSuccess()) {
                    // Runs 60 000 ms in 1 000 ms steps; onTick receives the remaining
                    // milliseconds, so 45 000 shows "(45s)" followed by the resend text.
                    new CountDownTimer(1000 * 60, 1000) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes the view updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event) { // 接收EventBus消息
        switch (event.getTag()) {
            case "number_success":
                phone_area_code = (String) event.getObj();
                tv_xyvg.setText("+" + phone_area_code);
                tv_xyvg.setTextColor(getResources().getColor(R.color.color_333333));
                // The number is cleared because the length rule depends on the new area code.
                phone_et.setText("");
                if ("86".equals(phone_area_code)) {
                    // setFilters replaces any earlier filters: for 86 input is capped at 11
                    // characters, and for other codes at Integer.MAX_VALUE, which is no real cap.
                    phone_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11) {
                    }});
                } else {
                    phone_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE) {
                    }});
                }
                break;
        }
    }

    /**
     * 修改手机号
     */
    private void updateMobile() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        map.put("sms_code", code);
        requestFactory.update_mobile(map, new ProgressObserver(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    // Stored in the application-wide field before finishing, so later readers of
                    // user_phone see the new number.
                    BookApplication.user_phone = phone;
                    finish();
                } else {
                    toast(response.message);
                }
            }
        }, mContext, false));
    }
}
