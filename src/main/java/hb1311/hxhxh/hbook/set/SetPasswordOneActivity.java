/*
 * Second step of a password change. It shows the phone number passed in the launching intent, asks
 * the server for an SMS code as soon as the screen initialises, and lets the user request another
 * once a 60-second countdown ends. The title bar's right action checks that six characters were
 * typed and sends area code, phone and code for verification. A success reply opens
 * SetPasswordActivity and closes this screen. The countdown flag is shared by the resend click
 * handler and the timer, and keeps resends blocked while the timer runs.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

public class SetPasswordOneActivity extends BaseSwipeActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.code_ed)
    EditText code_ed;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    /**
     * Both defaults are replaced in init by the intent extras. If an extra is absent,
     * getStringExtra returns null and null replaces the default.
     */
    private String phone_area_code = "86";
    private String phone = "";

    /**
     * Holds the code typed when the next action was tapped. verifyCode sends this field, so it
     * must be set before that call.
     */
    private String code = "";
    /**
     * True from the first timer tick until onFinish. While it is true, taps on the resend label
     * are ignored.
     */
    private boolean mCountDownTill;

    /**
     * Start the screen through this method, since init reads back these two extra keys; it expects
     * no other extras.
     */
    public static void action(Context context, String phone_code, String phone) {
        Intent intent = new Intent(context, SetPasswordOneActivity.class);
        intent.putExtra("phone_code", phone_code);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_set_password_one);
    }

    @Override
    protected void init() {
        title_bar.setRightViewText("下一步");
        title_bar.showRightView(true);
        phone_area_code = getIntent().getStringExtra("phone_code");
        phone = getIntent().getStringExtra("phone");
        // Example: area code 86 and number 5550100 display as "+86 5550100".
        phone_tv.setText("+" + phone_area_code + " " + phone);
        // The first SMS is requested on opening, without any tap.
        getCode(phone_area_code, phone);

        get_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCountDownTill) {
                    return;
                }
                getCode(phone_area_code, phone);
            }
        });


        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = code_ed.getText().toString();
                // Only a non-empty entry of exactly six characters goes to the server. Anything
                // else shows a prompt and sends nothing.
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    toast("請輸入驗證碼");
                } else {
                    verifyCode();
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code. Only a success reply starts the countdown; otherwise
     * the server message is shown and the label stays tappable.
     */
    private void getCode(String area_code, String user_phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", area_code);
        map.put("user_phone", user_phone);
        requestFactory.simple_send_sms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    // The timer runs 60000 ms with 1000 ms ticks. The label shows whole seconds
                    // left by integer division, so 59500 ms left reads "59s". The label is greyed
                    // while counting and turns red again on finish.
                    new CountDownTimer(60000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            mCountDownTill = true;
                            get_code_tv.setText(SetPasswordOneActivity.this.getString(R.string.send_code_btn_re) + "(" + millisUntilFinished / 1000 + "s)");
                            get_code_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
                        }

                        @Override
                        public void onFinish() {
                            mCountDownTill = false;
                            get_code_tv.setText(SetPasswordOneActivity.this.getString(R.string.send_code_btn_re));
                            get_code_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                        }
                    }.start();
                } else {
                    toast(responseBean.message);
                }
            }
        }, mContext, false));
    }

    /**
     * Sends the stored area code, phone and code together, so the number checked is the same one
     * the code was sent to.
     */
    private void verifyCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_area_code", phone_area_code);
        map.put("user_phone", phone);
        map.put("sms_code", code);
        requestFactory.simple_verify_sms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    SetPasswordActivity.action(mContext);
                    // finish removes this screen, so Back from the next step does not return to
                    // it.
                    finish();
                } else {
                    toast(responseBean.message);
                }
            }
        }, mContext, false));
    }

}
