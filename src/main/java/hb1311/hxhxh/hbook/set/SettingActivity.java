/*
 * Settings menu screen. Seven clickable rows all go through onViewClick: six open another settings
 * or help screen and one signs the user out. Logout wipes stored login data and the disk cache
 * except one kept entry, resets a connection flag, and restarts at the login splash screen in a
 * fresh task. init builds the about label from two string resources.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.HelpAndCustomeServiceActivity;
import hb1311.hxhxh.hbook.activity.LoginSplashActivity;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.SPUtils;

public class SettingActivity extends BaseSwipeActivity {
    @BindView(R.id.logout_account_ll)
    TextView logout_account_ll;
    @BindView(R.id.about_red_book)
    TextView about_red_book;

    public static void action(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void init() {
        // The label is the about_red_book string followed directly by the app name, with no
        // separator.
        about_red_book.setText(getResources().getString(R.string.about_red_book) + getResources().getString(R.string.app_name));
    }

    /**
     * One handler serves every listed row, and the switch picks the destination by the clicked
     * view's id.
     */
    @OnClick({R.id.privacy_setting_ll, R.id.logout_account_ll, R.id.about_ll, R.id.account_and_security_ll, R.id.help_service_ll, R.id.notification_settings_ll, R.id.general_settings_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.account_and_security_ll:
                AccountSecurityActivity.action(mContext);
                break;
            case R.id.about_ll:
                AboutUsActivity.action(mContext);
                break;
            case R.id.general_settings_ll:
                GeneralSettingActivity.action(mContext);
                break;
            case R.id.notification_settings_ll:
                NotifiSettingActivity.action(mContext);
                break;
            case R.id.logout_account_ll:
                logout();
                break;
            case R.id.help_service_ll:
                HelpAndCustomeServiceActivity.action(mContext);
                break;
            case R.id.privacy_setting_ll:
                PrivacySettingActivity.action(mContext);
                break;
        }
    }

    /**
     * Clears the token and hash keys, then the whole preferences store. Order does not change the
     * outcome, since clear comes after both removals.
     */
    private void logout() {
        SPUtils.remove(mContext, "user_token");
        SPUtils.remove(mContext, "user_hash");
        SPUtils.clear(mContext);
        // Resets the static flag on BookApplication, so other code reading it sees no connection
        // after sign-out.
        BookApplication.imConnected = false;
        // The "adurl" entry is read before the cache is cleared and written back after, so it is
        // the one cache value kept across sign-out.
        String adUrl = ACache.get(mContext).getAsString("adurl");
        ACache.get(mContext).clear();
        ACache.get(mContext).put("adurl",adUrl);
        Intent intent = new Intent();
        intent.setClass(mContext, LoginSplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity of the task, so Back from the
        // login splash cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
