/*
 * Runs the pre-login screen: an endlessly scrolling list of splash items, letter-spaced tagline
 * text, and the login choices. Each time the screen resumes, it asks the server whether guest
 * login is allowed and shows or hides the guest entry. Phone login hands off to
 * PhoneLoginActivity. Guest login posts to the server and passes the reply to loginEvent, which
 * saves the tokens and then opens either profile setup or the main screen.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.SplashAdapter;
import hb1311.hxhxh.hbook.bean.BeforeLoginCheckBean;
import hb1311.hxhxh.hbook.bean.LoginBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.LetterSpacingTextView;
import hb1311.hxhxh.hbook.view.scroll.ScollLinearLayoutManager;

import java.util.HashMap;

public class LoginSplashActivity extends BaseActivity {

    @BindView(R.id.rlv_login_sp)
    RecyclerView mRecyclerView;
    @BindView(R.id.letter_spacing_tv)
    LetterSpacingTextView textView;
    @BindView(R.id.guest_login_tv)
    TextView guest_login_tv;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_login_splash);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        mRecyclerView.setAdapter(new SplashAdapter(this));
        mRecyclerView.setLayoutManager(new ScollLinearLayoutManager(this));
        // Targets position 1073741823 (half of Integer.MAX_VALUE) so the smooth scroll keeps
        // running for a long time; how far it actually travels depends on the adapter's item count
        // and the scroll layout manager.
        mRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE / 2);
        textView.setSpacing(35f);
        String string = getResources().getString(R.string.login_splash1);
        textView.setText(string);
    }

    @OnClick({R.id.guest_login_tv, R.id.phone_login_ll, R.id.gl_login_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Phone login closes the splash right after starting so Back does not return here;
            // guest login instead waits for the server reply before leaving.
            case R.id.phone_login_ll:
                PhoneLoginActivity.action(mContext);
                finish();
                break;
            case R.id.guest_login_tv:// 游客登录
                guestLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录后的判断
     */
    private void loginEvent(LoginBean loginBean) {
        // A null bean leaves the stored tokens untouched and only shows a toast. Otherwise the
        // cached "imInit" entry is cleared before the new user_token and user_hash are saved, and
        // first_login chooses between the sex and birthday form and the main screen; both paths
        // finish this activity.
        if (loginBean != null) {
            ACache.get(mContext).remove("imInit");
            SPUtils.put("user_token", loginBean.getUser_token());
            SPUtils.put("user_hash", loginBean.getUser_hash());
            if (loginBean.isFirst_login()) {
                // 设置性别和生日页面(填写资料)
                SexBirthdayActivity.action(mContext);
                finish();
            } else {
                // 进入首页
                MainActivity.toMain(mContext);
                finish();
            }
        } else {
            toast(getString(R.string.logout_failed));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 登录前检测
        beforeLoginCheck();
    }

    /**
     * Because this runs from onResume, the guest entry's visibility is refreshed each time the
     * screen comes back to the foreground. Only flag 0 shows it; any other flag or a null bean
     * makes it INVISIBLE, which keeps its layout space.
     */
    private void beforeLoginCheck() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.before_login_check(params, new ProgressObserver<>(new OnResponseListener<BeforeLoginCheckBean>() {

            @Override
            public void onSuccess(BeforeLoginCheckBean bean) {
                if (bean != null) {
                    if (bean.getFlag() == 0) {
                        guest_login_tv.setVisibility(View.VISIBLE);
                    } else {
                        guest_login_tv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    guest_login_tv.setVisibility(View.INVISIBLE);
                }
            }

        }, mContext, false));
    }

    private void guestLogin() {
        HashMap<String, String> params = new HashMap<>();
        // When the clipboard text starts with "XHS", the whole text is sent as shareTraceId;
        // otherwise the request carries no parameters.
        if (AppUtils.getClipboardContent(mContext).startsWith("XHS")) {
            params.put("shareTraceId", AppUtils.getClipboardContent(mContext));
        }
        requestFactory.login_with_guest(params, new ProgressObserver<>(new OnResponseListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                loginEvent(bean);
            }

        }, mContext, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
