/*
 * Collects a real name, bank name, account number and an SMS code sent to the phone passed in,
 * then submits them to one of two settle-account endpoints chosen by the isGold extra. The
 * countDownTimer field both drives the 60-second resend label and acts as the lock against sending
 * another code. It is cleared when the countdown ends or when the send request reports failure,
 * and it is cancelled in onDestroy. A successful bind posts bind_account_success on EventBus and
 * closes the page.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.EventMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定/修改结算银行卡：短信验证绑定手机后提交（金币钱包与游戏钱包各一个接口）
 */
public class BindAccountActivity extends BaseSwipeActivity {

    @BindView(R.id.real_name_ed)
    EditText real_name_ed;
    @BindView(R.id.bank_name_ed)
    EditText bank_name_ed;
    @BindView(R.id.bank_account_ed)
    EditText bank_account_ed;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.code_ed)
    EditText code_ed;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;

    /**
     * Replaced by the extra in init and sent as user_phone when a code is requested.
     */
    private String phone = "";
    /**
     * Defaults to true, the same fallback init uses when the extra is missing.
     */
    private boolean mIsGold = true;
    private CountDownTimer countDownTimer;

    public static void action(Context context, String realName, String phone, boolean isGold) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("realName", realName);
        intent.putExtra("phone", phone);
        intent.putExtra("isGold", isGold);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    protected void init() {
        mIsGold = getIntent().getBooleanExtra("isGold", true);
        phone = getIntent().getStringExtra("phone");
        real_name_ed.setText(getIntent().getStringExtra("realName"));
        phone_tv.setText(phone);
    }

    @OnClick({R.id.get_code_tv, R.id.bind_sure_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // While a countdown runs, taps on the label are ignored.
                if (countDownTimer == null) {
                    getCode();
                }
                break;
            case R.id.bind_sure_tv:
                submit();
                break;
        }
    }

    private void getCode() {
        // The countdown starts before the request is sent, so repeat taps are blocked while it is
        // in flight; ticks show whole seconds left, e.g. 42 500 ms shows 42s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_code_tv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                get_code_tv.setText("获取验证码");
                // Nulling the timer here is what lets the next tap on get_code_tv send another
                // code.
                countDownTimer = null;
            }
        }.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_phone", phone);
        requestFactory.simple_send_sms(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // A failed send stops the countdown at once and re-enables the label; a successful
                // send leaves the countdown running.
                if (!responseBean.isSuccess()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    get_code_tv.setText("获取验证码");
                    toast(responseBean.message);
                }
            }
        }, mContext, false));
    }

    private void submit() {
        String real_name = real_name_ed.getText().toString().trim();
        String bank_name = bank_name_ed.getText().toString().trim();
        String bank_account = bank_account_ed.getText().toString().trim();
        String sms_code = code_ed.getText().toString().trim();
        // The bank fields are checked before the code, so an empty form reports the missing card
        // details first.
        if (TextUtils.isEmpty(real_name) || TextUtils.isEmpty(bank_name) || TextUtils.isEmpty(bank_account)) {
            toast("请填写完整的银行卡信息");
            return;
        }
        if (TextUtils.isEmpty(sms_code)) {
            toast("请输入验证码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("real_name", real_name);
        map.put("bank_name", bank_name);
        map.put("bank_account", bank_account);
        map.put("sms_code", sms_code);
        // One observer serves both endpoints; the endpoint is picked only after the parameters are
        // built.
        ProgressObserver<ResponseBean> observer = new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    toast("绑定成功");
                    // Posted before finish; subscribers match on this tag string.
                    EventBus.getDefault().post(new EventMessage("bind_account_success"));
                    finish();
                } else {
                    toast(responseBean.message);
                }
            }
        }, mContext, true);
        if (mIsGold) {
            requestFactory.wallet_settle_account_update(map, observer);
        } else {
            requestFactory.box_wat_settle_account_update(map, observer);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the label of a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
