package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.appInitBean;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;

/**
 * 关于：启动时 app/init 下发的 app_about（版权、图片、社区规范、隐私政策、用户协议）
 */
public class AboutUsActivity extends BaseSwipeActivity {

    @BindView(R.id.app_name_tv)
    TextView app_name_tv;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.about_iv)
    ImageView about_iv;
    @BindView(R.id.copyright_1_tv)
    TextView copyright_1_tv;
    @BindView(R.id.copyright_2_tv)
    TextView copyright_2_tv;

    private appInitBean.AppAboutBean aboutBean;

    public static void action(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void init() {
        // Defaults are set first so the screen still shows a name and version when no cached init
        // data exists.
        app_name_tv.setText(getString(R.string.app_name));
        version_tv.setText("版本 " + AppUtils.getVersionName(mContext));
        // "app_init" is the cache key of the init response, and a missing or unreadable entry
        // reads as null.
        appInitBean initBean = (appInitBean) ACache.get(mContext).getAsObject("app_init");
        if (initBean == null || initBean.getApp_about() == null) {
            return;
        }
        aboutBean = initBean.getApp_about();
        // An empty server name keeps the default from resources.
        if (!TextUtils.isEmpty(aboutBean.getApp_name())) {
            app_name_tv.setText(aboutBean.getApp_name());
        }
        copyright_1_tv.setText(aboutBean.getApp_copyright_1());
        copyright_2_tv.setText(aboutBean.getApp_copyright_2());
        // Without an image URL, about_iv keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(aboutBean.getApp_about_image_url())) {
            Glide.with(mContext).load(new GlideUrl(aboutBean.getApp_about_image_url())).into(about_iv);
        }
    }

    @OnClick({R.id.about_iv, R.id.norms_tv, R.id.privacy_tv, R.id.terms_tv})
    public void onViewClick(View view) {
        // aboutBean stays null when init returned early, so all four taps are ignored in that
        // case.
        if (aboutBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.about_iv:
                // The image link opens with an empty title.
                open("", aboutBean.getApp_about_image_link());
                break;
            case R.id.norms_tv:
                open("社区规范", aboutBean.getApp_norms_url());
                break;
            case R.id.privacy_tv:
                open("隐私政策", aboutBean.getApp_privacy_policy_url());
                break;
            case R.id.terms_tv:
                open("用户协议", aboutBean.getApp_terms_url());
                break;
        }
    }

    private void open(String title, String url) {
        // Null or empty URLs are ignored, so a link the server did not send does nothing.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.action(mContext, title, url);
        }
    }
}
