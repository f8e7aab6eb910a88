/*
 * Collects a phone number and an international dialing code for password recovery, then hands both
 * to InputCodeActivity and closes. The code starts as "86" and changes only through an EventBus
 * message tagged "number_success" whose payload is the new code. The activity registers on the bus
 * in init() and unregisters in onDestroy(), so it receives that message only while it exists.
 * Tapping tv_xyvg opens NumberSelActivity.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdPhoneActivity extends BaseSwipeActivity {

    @BindView(R.id.phone_et)
    ClearEditText phone_et;
    @BindView(R.id.tv_xyvg)
    TextView tv_xyvg;

    /**
     * Holds the current dialing code; with "86" an 11-digit minimum is enforced on submit and an
     * 11-character limit on input.
     */
    private String phone_area_code="86";

    public static void action(Context mContext) {
        mContext.startActivity(new Intent(mContext, ForgetPwdPhoneActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_forget_pwd_phone);
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.go_code_tv, R.id.tv_xyvg,R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_xyvg:
                NumberSelActivity.action(mContext);
                break;

            case R.id.go_code_tv:

                String phone =  phone_et.getText().toString();
                // Example: with "86", "1381234" has 7 characters and is rejected with a toast.
                // With "44", any non-empty text passes.
                if(TextUtils.isEmpty(phone) || ("86".equals(phone_area_code) && phone.length()<11)){
                    toast(getString(R.string.please_input_corrent_num));
                    return;
                }

                //隐藏键盘
                AppUtils.closeKeyboard(phone_et);

                // Passes the code and number on, then finish() removes this screen from the back
                // stack.
                InputCodeActivity.action(mContext,phone_area_code,phone);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage eventMessage){
        if (eventMessage.getTag().equals("number_success")) {
            // The payload is cast to String, so the sender must post the code as a String.
            phone_area_code = (String)eventMessage.getObj();
            tv_xyvg.setText("+"+phone_area_code);
            tv_xyvg.setTextColor(getResources().getColor(R.color.color_333333));
            // Clears the field because the number typed so far may not fit the new length rule.
            phone_et.setText("");
            if("86".equals(phone_area_code)){
                //限制输入手机号长度
                InputFilter[] filters = {new InputFilter.LengthFilter(11) {}};
                phone_et.setFilters(filters);
            }else{
                //限制输入手机号长度
                InputFilter[] filters = {new InputFilter.LengthFilter(Integer.MAX_VALUE) {}};
                phone_et.setFilters(filters);
            }
        }
    }
}
