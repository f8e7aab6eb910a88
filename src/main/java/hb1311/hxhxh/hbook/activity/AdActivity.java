/*
 * Shows a full-screen startup advert taken from the cached app init data, counts down about six
 * seconds, then sends the user on. With a stored user token it opens MainActivity; without one it
 * runs a guest login, and that result picks the profile setup screen or the main screen. Tapping
 * the skip label leaves at once. Tapping the image opens the advert link in an in-app web page or
 * in an external app. The shared mHasGotoWeb flag stops the countdown from navigating a second
 * time once either tap has already done so.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.LoginBean;
import hb1311.hxhxh.hbook.bean.appInitBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdActivity extends BaseActivity {

    @BindView(R.id.ad)
    ImageView ad;
    @BindView(R.id.tv_postdelay)
    TextView tvPostdelay;
    private List<String> list = new ArrayList<>();
    private String filePath;
    /**
     * Set by either click handler; once true, the countdown reaching zero starts nothing.
     */
    private boolean mHasGotoWeb = false;

    public static void action(Context context) {
        Intent intent = new Intent(context, AdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        // Hides the status bar so the advert fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad);
    }

    @Override
    protected void init() {
        // Read once here and captured by every callback below, so they all branch on the token as
        // it was when the screen opened.
        String user_token = (String) SPUtils.get("user_token", "");
        appInitBean appInitBean = (appInitBean) ACache.get(mContext).getAsObject("app_init");
        // With no advert image there is nothing to show, so the screen closes at once and does no
        // navigation of its own.
        if (TextUtils.isEmpty(appInitBean.getStartup_ad().getAdvert_image())) {
            finish();
            return;
        }
        Glide.with(mContext).load(new GlideUrl(appInitBean.getStartup_ad().getAdvert_image())).into(ad);
        // A one-element array lets the anonymous Runnable change the counter, since captured
        // locals must be effectively final. Starting at 6, the label reads 6, then 5, 4, 3, 2, 1
        // after each second, and the sixth tick reaches 0 and navigates.
        final int[] count = {6};
        tvPostdelay.setText("跳过(" + count[0] + ")");
        tvPostdelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                count[0]--;
                // The runnable posts itself again only while the count is above zero, so the timer
                // stops after it hits 0.
                if (count[0] == 0) {
                    if (!mHasGotoWeb) {
                        if (!TextUtils.isEmpty(user_token)) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            guestLogin();
                        }
                    }
                } else {
                    tvPostdelay.setText("跳过(" + count[0] + ")");
                    tvPostdelay.postDelayed(this, 1000);
                }
            }
        }, 1000);

        tvPostdelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks navigation as done so the countdown, which keeps ticking, does nothing
                // when it reaches zero.
                mHasGotoWeb = true;
                if (!TextUtils.isEmpty(user_token)) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    guestLogin();
                }
            }
        });

        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (appInitBean != null && appInitBean.getStartup_ad() != null) {
                    mHasGotoWeb = true;
                    appInitBean.StartupAdBean advertBean = appInitBean.getStartup_ad();
                    //type 0 无跳转 type 1 H5 type 2 浏览器
                    int type = advertBean.getAdvert_url_type();
                    String url = advertBean.getAdvert_url();
                    // Type 1 opens the link in WebViewActivity, type 2 sends it as a VIEW intent
                    // to whatever app handles the URI, and any other type starts nothing.
                    if (type == 1) {
                        if (!TextUtils.isEmpty(user_token)) {
                            // MainActivity is started before the web page so that leaving the page
                            // returns to it.
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                        } else {
                            guestLogin();
                        }
                        WebViewActivity.action(mContext, advertBean.getAdvert_title(), url);
                        finish();
                    } else if (type == 2) {
                        if (!TextUtils.isEmpty(user_token)) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                        } else {
                            guestLogin();
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 游客登陆
     */
    private void guestLogin() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Clipboard text that starts with "XHS" is sent as shareTraceId; otherwise the request
        // goes out with an empty map.
        if(AppUtils.getClipboardContent(mContext).startsWith("XHS")){
            hashMap.put("shareTraceId", AppUtils.getClipboardContent(mContext));
        }
        // Only success is handled here; any error handling is left to ProgressObserver.
        requestFactory.login_with_guest(hashMap, new ProgressObserver<>(new OnResponseListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                loginEvent(bean);
            }
        }, mContext, true));
    }

    /**
     * 登陆成功后的处理
     *
     * @param bean
     */
    private void loginEvent(LoginBean bean) {
        // A null bean shows a failure toast and keeps the user on this screen.
        if (bean != null) {
            // Drops the cached "imInit" entry before storing the new token and hash for later
            // requests.
            ACache.get(mContext).remove("imInit");
            SPUtils.put("user_token", bean.getUser_token());
            SPUtils.put("user_hash", bean.getUser_hash());

            // First-time guests go to the sex and birthday setup screen, and returning ones go
            // straight to the main screen.
            if (bean.isFirst_login()) {
                SexBirthdayActivity.action(mContext);
                finish();
            }else{
                MainActivity.toMain(mContext);
                finish();
            }
        } else {
            toast(getString(R.string.logout_failed));
        }
    }

}
