/*
 * Shows a full-screen splash while three startup requests run in a fixed chain: app domains, then
 * app init, then IM init. Each step starts only from the success callback of the one before it and
 * only when that response is non-null. Otherwise the chain stops there and no screen is opened.
 * Each response is saved in ACache under its own key, and selected values are copied into static
 * fields of BookApplication and BookHelperUtils for other code to read. The app init step decides
 * whether the ad screen or the main screen comes next.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ImInitBean;
import hb1311.hxhxh.hbook.bean.appDomainBean;
import hb1311.hxhxh.hbook.bean.appInitBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.im.JWebSClientService;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {

    @Override
    protected void bindLayout() {
        // Full-screen flags are set on the window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void init() {
        appDomain();
    }

    private void appDomain() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.app_domain(map, new ProgressObserver<appDomainBean>(new OnResponseListener<appDomainBean>() {
            @Override
            public void onSuccess(appDomainBean data) {
                if (data != null) {
                    ACache.get(mContext).put("app_domain", data);
                    // With no upload domains in the response, the fixed fallback address is used;
                    // otherwise only the first domain in the list is kept.
                    if (data.getUpload_domains() == null || data.getUpload_domains().size() == 0) {
                        BookApplication.upload_domains = "https://app.example";
                    } else {
                        BookApplication.upload_domains = data.getUpload_domains().get(0);
                    }
                    // App init is requested only after the upload domain has been set.
                    appInit();
                }
            }
        }, mContext, false));
    }

    private void appInit() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.appInit(map, new ProgressObserver<appInitBean>(new OnResponseListener<appInitBean>() {
            @Override
            public void onSuccess(appInitBean data) {
                if (data != null) {
                    ACache.get(mContext).put("app_init", data);
                    // An advert flag of exactly 1 sends the user to the ad screen; any other
                    // value, or a missing startup ad, goes straight to the main screen.
                    if (data != null && data.getStartup_ad() != null && data.getStartup_ad().getAdvert_has() == 1) {
                        Log.i("showAD", "showAD++++++++++++++++++++");
                        AdActivity.action(mContext);
                        // The splash is finished on both paths so Back does not return to it.
                        finish();
                    } else {
                        Log.i("showAD", "showAD--------------------");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // Still runs after finish, because finish does not stop the rest of this
                    // callback, so the tab data and the IM request proceed either way.
                    BookHelperUtils.mNewTabBean = data.getNew_tab();

                    getImInit();
                }
            }
        }, mContext, false));
    }


    private void getImInit() {
        HashMap<String, String> map = new HashMap<>();
        // Uses the RequestFactory singleton directly instead of the inherited requestFactory
        // field.
        RequestFactory.getInstance().im_init(map, new ProgressObserver<ImInitBean>(new OnResponseListener<ImInitBean>() {
            @Override
            public void onSuccess(ImInitBean data) {
                if (data != null) {
                    ACache.get(mContext).put("imInit", data);
                    // Token and socket link are stored before the socket service is started, so
                    // they are in place when it starts.
                    BookApplication.token = data.getToken();
                    BookApplication.ws_link = data.getWs_link();
                    JWebSClientService.start();
                }
            }
        }, mContext, false));
    }


}
