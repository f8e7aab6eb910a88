/*
 * Shows the account and security settings. Each time the page resumes it reads the bound phone
 * number, first from BookApplication.user_phone and then from the cached user info, and shows it
 * or "未绑定". The phone row always opens the bind screen. The two password rows also open the bind
 * screen for a user with no phone, as AppUtils.isTourist judges it, and otherwise open the
 * SMS-based set-password flow or the change-password screen.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.ChangePwdActivity;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;

/**
 * 账号与安全：手机号绑定/修改、短信验证后设置密码、修改密码
 */
public class AccountSecurityActivity extends BaseSwipeActivity {

    @BindView(R.id.phone_tv)
    TextView phone_tv;

    private String phone = "";

    public static void action(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_account_security);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        // Reading in onResume rather than init makes the number refresh when the user comes back
        // from PhoneBindActivity.
        super.onResume();
        // 绑定手机号后 PhoneBindActivity 会更新 BookApplication.user_phone
        phone = BookApplication.user_phone;
        // The cached userInfoData is consulted only when the in-memory number is empty.
        if (TextUtils.isEmpty(phone)) {
            UserInfoData userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
            if (userInfoData != null && userInfoData.getUser_info() != null) {
                phone = userInfoData.getUser_info().getUser_phone();
            }
        }
        phone_tv.setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
    }

    @OnClick({R.id.phone_ll, R.id.set_pwd_ll, R.id.change_pwd_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.phone_ll:// 手机号
                PhoneBindActivity.action(mContext);
                break;
            case R.id.set_pwd_ll:// 设置密码：先短信验证
                // isTourist repeats the same two-step phone lookup, so this redirect fires exactly
                // when phone_tv shows "未绑定".
                if (AppUtils.isTourist()) {
                    PhoneBindActivity.action(mContext);
                    return;
                }
                // "86" goes in as the country code, together with the number read in the last
                // onResume.
                SetPasswordOneActivity.action(mContext, "86", phone);
                break;
            case R.id.change_pwd_ll:// 修改密码
                if (AppUtils.isTourist()) {
                    PhoneBindActivity.action(mContext);
                    return;
                }
                ChangePwdActivity.action(mContext);
                break;
        }
    }
}
