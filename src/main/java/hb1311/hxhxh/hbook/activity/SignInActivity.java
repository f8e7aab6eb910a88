/*
 * Runs the daily sign-in screen, which shows a seven-slot sign-in grid, the user's coin balance
 * and sign-in count, and an ad banner. init sets up the translucent status bar and title bar,
 * resolves the grid views into three parallel arrays and builds the image transformation. It then
 * builds the banner from the ad data cached in BookHelperUtils.vodAdasBean, or fetches that data
 * first. Last it requests the sign-in data, which getData stores in sigDataBean and setDataInfo
 * draws into the grid. The cached ad data is a static field, so it is shared with other screens
 * and survives this activity.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.SigDataBean;
import hb1311.hxhxh.hbook.bean.SigDataInfo;
import hb1311.hxhxh.hbook.bean.VodAdasBean;
import hb1311.hxhxh.hbook.bean.VodAdsData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;
import hb1311.hxhxh.hbook.utils.ChangeViewUtils;
import hb1311.hxhxh.hbook.utils.StatusBarUtil;
import hb1311.hxhxh.hbook.view.TitleBar;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 签到
 */
public class SignInActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.sign_in_top_view)
    View topView;

    @BindView(R.id.sign_in_me_coins_tv)
    TextView mMeCoinsTv;

    @BindView(R.id.sign_in_num_tv)
    TextView numTv;
    @BindView(R.id.banner)
    Banner mBanner;

    /**
     * Slot containers for the seven sign-in days; index i of this array and of the two text arrays
     * below refer to the same day, and setDataInfo indexes all three by list position, so it needs
     * at most seven entries.
     */
    private LinearLayout[] sigInLys = new LinearLayout[7];
    private TextView[] sigInNumTvs = new TextView[7];

    private TextView[] sigInCoinsTvs = new TextView[7];

    private int selectPosition = 1;

    private List<String> images = new ArrayList<>(); //图片地址集合

    /**
     * Banner image transformation: a center crop, then 8dp rounded corners on all sides;
     * GlideImageLoader reads it, so it must be set before the banner starts.
     */
    private MultiTransformation<Bitmap> multiLeft;

    @BindView(R.id.sign_in_data_ly)
    LinearLayout signInDataLy;

    private SigDataBean sigDataBean;

    /**
     * Starts this screen from any context.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_sign_in_layout);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        // The status bar is translucent, so content draws beneath it; this spacer is given the
        // status bar's height to push the content below it.
        ChangeViewUtils.setViewLayoutParam(topView, statusBarHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        titleBar.setBackImg(R.drawable.ic_back3)
                .setTitleColor(getResources().getColor(R.color.white)).setBgColor(R.color.transparent)
        ;

        // Built before the banner is set up, because the banner's image loader applies it to every
        // image it loads.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL));

        initView();

        // The banner is built straight away from cached ad data; otherwise vodAdsInfo fetches the
        // data, caches it and builds the banner itself.
        if (BookHelperUtils.vodAdasBean != null && BookHelperUtils.vodAdasBean.getSign_up() != null) {
            initBanner();
        } else {
            vodAdsInfo();
        }

        // The sign-in request runs whichever banner path was taken; the two results fill separate
        // views.
        getData();
    }


    private void initView() {

        sigInLys[0] = findViewById(R.id.sign_in_first_ly);
        sigInLys[1] = findViewById(R.id.sign_in_sec_ly);
        sigInLys[2] = findViewById(R.id.sign_in_thirds_ly);
        sigInLys[3] = findViewById(R.id.sign_in_four_ly);
        sigInLys[4] = findViewById(R.id.sign_in_five_ly);
        sigInLys[5] = findViewById(R.id.sign_in_six_ly);
        sigInLys[6] = findViewById(R.id.sign_in_seventh_ly);

        sigInNumTvs[0] = findViewById(R.id.sign_in_first_tv);
        sigInNumTvs[1] = findViewById(R.id.sign_in_sec_tv);
        sigInNumTvs[2] = findViewById(R.id.sign_in_thirds_tv);
        sigInNumTvs[3] = findViewById(R.id.sign_in_four_tv);
        sigInNumTvs[4] = findViewById(R.id.sign_in_five_tv);
        sigInNumTvs[5] = findViewById(R.id.sign_in_six_tv);
        sigInNumTvs[6] = findViewById(R.id.sign_in_seventh_tv);

        sigInCoinsTvs[0] = findViewById(R.id.sign_in_first_coins_tv);
        sigInCoinsTvs[1] = findViewById(R.id.sign_in_sec_coins_tv);
        sigInCoinsTvs[2] = findViewById(R.id.sign_in_thirds_coins_tv);
        sigInCoinsTvs[3] = findViewById(R.id.sign_in_four_coins_tv);
        sigInCoinsTvs[4] = findViewById(R.id.sign_in_five_coins_tv);
        sigInCoinsTvs[5] = findViewById(R.id.sign_in_six_coins_tv);
        sigInCoinsTvs[6] = findViewById(R.id.sign_in_six_seventh_tv);

        // Slot width is a quarter of the screen width after 100dp of margins; at 1080px wide and
        // density 3 that is (1080 - 300) / 4 = 195px. Only the last three slots are resized here:
        // slots 4 and 5 are 80dp by 195px, and slot 6 spans two slots plus a 12dp gap, 2 * 195 +
        // 36 = 426px.
        int itemW = (AppUtils.getDisplayWidth() - AppUtils.dip2px(100)) / 4;
        ChangeViewUtils.setViewLayoutParam(sigInLys[4], AppUtils.dip2px(80), itemW);
        ChangeViewUtils.setViewLayoutParam(sigInLys[5], AppUtils.dip2px(80), itemW);
        ChangeViewUtils.setViewLayoutParam(sigInLys[6], AppUtils.dip2px(80), itemW * 2 + AppUtils.dip2px(12));

    }

    @OnClick({R.id.sign_in_me_recharge_tv})
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_me_recharge_tv) {
            PlacePageActivity.action(mContext, true);
        }
    }

    /**
     * Highlights the slot at selectPosition with the selected background and white text, and
     * resets every other slot to the normal background and dark text.
     */
    private void changSelectView() {
        for (int i = 0; i < sigInLys.length; i++) {
            if (i == selectPosition) {
                sigInLys[i].setBackgroundResource(R.drawable.shape_sign_in_item_select_bg);
                sigInNumTvs[i].setTextColor(getResources().getColor(R.color.white));
                sigInCoinsTvs[i].setTextColor(getResources().getColor(R.color.white));
            } else {
                sigInLys[i].setBackgroundResource(R.drawable.shape_sign_in_item_normal_bg);
                sigInNumTvs[i].setTextColor(getResources().getColor(R.color.color_333333));
                sigInCoinsTvs[i].setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    /**
     * Rebuilds the banner from the cached sign-up ads; nothing happens when there is no cache or
     * the list is empty.
     */
    private void initBanner() {
        if (BookHelperUtils.vodAdasBean != null) {
            List<VodAdsData> listData = BookHelperUtils.vodAdasBean.getSign_up();
            if (listData != null && listData.size() > 0) {
                // Cleared first so a repeat call replaces the image URLs instead of appending
                // duplicates.
                images.clear();
                for (VodAdsData data : listData) {
                    images.add(data.getImage());
                }
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setImages(images);

                mBanner.setBannerAnimation(Transformer.Default);
                mBanner.isAutoPlay(true);
                mBanner.setDelayTime(3000);
                mBanner.setIndicatorGravity(6);
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The banner position indexes listData directly, because images was filled
                        // from listData in the same order.
                        VodAdsData bannerData = listData.get(position);
                        // Open type 1 opens the link in the in-app web view with the ad title; any
                        // other type hands the link to BookHelperUtils.openUrl.
                        if (bannerData.getOpen_type() == 1) {
                            WebViewActivity.action(SignInActivity.this.mContext, bannerData.getTitle(), bannerData.getLink());
                        } else {
                            BookHelperUtils.openUrl(SignInActivity.this.mContext, bannerData.getLink());

                        }
                    }
                });
                mBanner.start();
            }
        }
    }

    /**
     * Fills each day slot from the server's sign list in order: a signed day gets the selected
     * background and white text, an unsigned day the normal background and dark text, and both
     * show the date string and title.
     */
    private void setDataInfo() {
        if (sigDataBean != null && sigDataBean.getSign_list() != null) {
            for (int i = 0; i < sigDataBean.getSign_list().size(); i++) {
                SigDataInfo info = sigDataBean.getSign_list().get(i);
                if (info.isIs_sign()) {
                    sigInLys[i].setBackgroundResource(R.drawable.shape_sign_in_item_select_bg);
                    // Concatenating with an empty string turns the value into text whatever its
                    // type.
                    sigInNumTvs[i].setText("" + info.getDate_str());
                    sigInCoinsTvs[i].setText("" + info.getTitle());
                    sigInNumTvs[i].setTextColor(getResources().getColor(R.color.white));
                    sigInCoinsTvs[i].setTextColor(getResources().getColor(R.color.white));

                } else {
                    sigInLys[i].setBackgroundResource(R.drawable.shape_sign_in_item_normal_bg);
                    sigInNumTvs[i].setText("" + info.getDate_str());
                    sigInCoinsTvs[i].setText("" + info.getTitle());
                    sigInNumTvs[i].setTextColor(getResources().getColor(R.color.color_333333));
                    sigInCoinsTvs[i].setTextColor(getResources().getColor(R.color.color_333333));
                }
            }
        }
    }

    /**
     * Requests the sign-in data with no parameters; the grid is filled only when a non-null result
     * arrives.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.signData(map, new ProgressObserver<SigDataBean>(new OnResponseListener<SigDataBean>() {
            @Override
            public void onSuccess(SigDataBean data) {
                if (data != null) {
                    sigDataBean = data;
                    // A server message, when present, is shown to the user as a toast.
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        toast(data.getMessage());
                    }
                    // The data area is shown only once a result has arrived.
                    signInDataLy.setVisibility(View.VISIBLE);
                    // The coin total is shown in BookHelperUtils.formatToSepare's format rather
                    // than as a raw number.
                    mMeCoinsTv.setText(BookHelperUtils.formatToSepare(data.getCoin()));
                    numTv.setText("" + data.getCount());

                    setDataInfo();
                }
            }
        }, mContext, false));
    }


    /**
     * Inner class so it can reach the activity's context and the shared multiLeft transformation;
     * each path is a URL string taken from images.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(mContext).load(new GlideUrl((String) path)).apply(RequestOptions.bitmapTransform(multiLeft)).apply(AppUtils.loadingRequestOptions())
                    .into(imageView);
        }
    }

    private void addListener() {
    }

    /**
     * Fetches the ad data and stores the whole response in the shared static cache, even when it
     * holds no sign-up ads. A cached non-null but empty sign-up list makes later visits call
     * initBanner, which then shows nothing and does not fetch again.
     */
    private void vodAdsInfo() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.vodAdsInfo(map, new ProgressObserver<VodAdasBean>(new OnResponseListener<VodAdasBean>() {
            @Override
            public void onSuccess(VodAdasBean data) {
                if (data != null) {
                    BookHelperUtils.vodAdasBean = data;
                    if (data.getSign_up() != null && data.getSign_up().size() > 0) {
                        initBanner();
                    }
                }
            }
        }, mContext, false));
    }

}
