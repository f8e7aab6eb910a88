/*
 * Hosts the app's main screen: a row of text tabs switches among up to six fragments in one
 * FrameLayout, with a side drawer for account links and a button for publishing audio. init()
 * registers for EventBus messages, requests storage permission before caching the startup ad
 * image, and picks the first tab from the cached tab config. It then loads the notice dialog,
 * checks for a newer app version and shows video ads, each through its own network request.
 * Fragments are created lazily, once each, and then only hidden or shown, so every tab keeps its
 * own state. The isShowWeb flag, set by tab changes, decides whether the back key first goes back
 * inside the web page or starts the two-press exit.
 */
package hb1311.hxhxh.hbook;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.activity.HelpAndCustomeServiceActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.CheckNoticeBean;
import hb1311.hxhxh.hbook.bean.CheckVersionBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.bean.VodAdasBean;
import hb1311.hxhxh.hbook.bean.VodAdsData;
import hb1311.hxhxh.hbook.bean.appInitBean;
import hb1311.hxhxh.hbook.fragment.HomeFragment;
import hb1311.hxhxh.hbook.fragment.MineFragment;
import hb1311.hxhxh.hbook.fragment.VideoFragment;
import hb1311.hxhxh.hbook.fragment.WebFragment;
import hb1311.hxhxh.hbook.game.GameFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.language.LanguageUtil;
import hb1311.hxhxh.hbook.release.AudioPreviewActivity;
import hb1311.hxhxh.hbook.popupWindow.ReleasePouWin;
import hb1311.hxhxh.hbook.set.PhoneBindActivity;
import hb1311.hxhxh.hbook.set.SettingActivity;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;
import hb1311.hxhxh.hbook.utils.DialogUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.LocationUtils;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.utils.glide.ImageTask;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;
import hb1311.hxhxh.hbook.vod.NewVodFragment;
import hb1311.hxhxh.hbook.withdraw.BookBiIncomeActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：首页
 */
public class MainActivity extends BaseActivity {

    /**
     * One lazily created fragment per tab; a null field means that tab has not been opened yet,
     * and hideAllFragments skips it.
     */
    private Fragment homeFragment, shopFragment, mineFragment, gameFragment, movieFragment, webFragment;


    private FirebaseAnalytics mFirebaseAnalytics;
    private int addPosition = 0;
    /**
     * True while the web tab is showing; onKeyDown reads it to decide whether the back key goes to
     * the web page first.
     */
    private boolean isShowWeb = false;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; 0 means no press
     * yet, so the first press always shows the prompt.
     */
    private long exitTime = 0;
    public static final String FIND_REFRESH = "find_refresh";
    public static final String MESSAGE_NUM_REFRESH = "message_num_refresh";
    private UserInfoData.NoteConfigBean noteConfigBean;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tv_web)
    TextView tv_web;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_game)
    TextView tv_game;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    @BindView(R.id.tab_line_iv)
    ImageView tab_line_iv;
    @BindView(R.id.tab_ll)
    LinearLayout tab_ll;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * The update dialog; it is kept in a field so that the download listener's done() can dismiss
     * it.
     */
    private Dialog dialog;
    /**
     * Image transform for the notice dialog: center crop plus 8 dp rounding on the two top corners
     * only.
     */
    private MultiTransformation<Bitmap> multiLeft;

    /**
     * Starts this activity from any Context; no extras are passed.
     */
    public static void toMain(Context activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so onEventMessage only gets messages
        // while the activity is alive.
        EventBus.getDefault().register(this);
        initView();

        // requestEachCombined emits one combined Permission for both storage permissions, so the
        // ad image is cached only when both are granted.
        new RxPermissions(this).requestEachCombined(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            DownLoadAd();
                        }
                    }
                });


        initPushPermission();
        // The cached tab config decides whether the web tab is visible and which tab is selected
        // first; with no config the shop tab (HomeFragment) opens.
        appInitBean.NewTabBean tabInfo = BookHelperUtils.getNewTabInfo(this);

        if (tabInfo != null) {
            // With a web URL the selected index maps as 0 web, 1 movie, 2 home (VideoFragment), 3
            // shop (HomeFragment), 4 mine; any other index adds no fragment.
            if (!tabInfo.getTabUrl().isEmpty()) {
                tv_web.setVisibility(View.VISIBLE);
                tv_web.setText(tabInfo.getTabName());
                //选中
                switch (tabInfo.getSelected()) {
                    case 0: {
                        webFragment = new WebFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, webFragment).commitAllowingStateLoss();
                        selectWebTob();
                        isShowWeb = true;
                        break;
                    }
                    case 1: {
                        initMovieFragment();
                        break;
                    }
                    case 2: {
                        homeFragment = new VideoFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, homeFragment).commitAllowingStateLoss();
                        selectHomeTob();
                        break;
                    }
                    case 3: {
                        shopFragment = new HomeFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, shopFragment).commitAllowingStateLoss();
                        selectShopTob();
                        break;
                    }
                    case 4: {
                        mineFragment = new MineFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, mineFragment).commitAllowingStateLoss();
                        selectMineTob();
                        break;
                    }
                }
            } else {
                // Without a web URL every index shifts down by one: 0 movie, 1 home, 2 shop, 3
                // mine.
                tv_web.setVisibility(View.GONE);
                // isShowWeb is true here even though the web tab is hidden; webFragment stays
                // null, so onKeyDown still falls through to backKey.
                isShowWeb = true;
                //选中
                switch (tabInfo.getSelected()) {
                    case 0: {
                        initMovieFragment();
                        break;
                    }
                    case 1: {
                        homeFragment = new VideoFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, homeFragment).commitAllowingStateLoss();
                        selectHomeTob();
                        break;
                    }
                    case 2: {
                        shopFragment = new HomeFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, shopFragment).commitAllowingStateLoss();
                        selectShopTob();
                        break;
                    }
                    case 3: {
                        mineFragment = new MineFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, mineFragment).commitAllowingStateLoss();
                        selectMineTob();
                        break;
                    }
                }
            }
        } else {
            tv_web.setVisibility(View.GONE);
            isShowWeb = true;
            shopFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, shopFragment).commitAllowingStateLoss();
            selectShopTob();
        }

        // The drawer starts locked closed; only the mine tab unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        initClick();
        // Radius 8 dp converted to pixels with margin 0, so on a 3x screen each top corner gets a
        // 24 px radius.
        RoundedCornersTransformation topLeft = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation
                .CornerType.TOP_LEFT);
        RoundedCornersTransformation topRight = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation
                .CornerType.TOP_RIGHT);
        // This is built before initNotice runs, so the transform exists by the time the notice
        // dialog can be shown.
        multiLeft = new MultiTransformation<>(new CenterCrop(), topLeft, topRight);


        initNotice();

        // Runs on every launch; the update dialog only appears when the server version number is
        // greater than the installed one.
        appCheckVersion();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Also stores the ad data in a static field for other screens.
        vodAdsInfo();
    }

    /**
     * Adds the movie tab's fragment as the first content and styles its tab.
     */
    private void initMovieFragment() {
        movieFragment = new NewVodFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, movieFragment).commitAllowingStateLoss();
        selectMovieTob();
    }

    /**
     * The startup config read back from ACache under "app_init" by DownLoadAd.
     */
    private appInitBean appInitBean;

    /**
     * Downloads the startup ad image only when the cached config says an ad exists (advert_has ==
     * 1) and shouldDownAdPic finds no matching local copy; with no cached config it does nothing.
     */
    private void DownLoadAd() {
        appInitBean = (appInitBean) ACache.get(mContext).getAsObject("app_init");
        if (appInitBean != null && appInitBean.getStartup_ad().getAdvert_has() == 1) {
            if (shouldDownAdPic(appInitBean)) {
                ImageTask task = new ImageTask();
                task.execute(appInitBean.getStartup_ad().getAdvert_image());
            }
        }
    }

    /**
     * Decides whether the ad image needs downloading by comparing its URL with the file path
     * cached under "adurl". An empty image URL returns false, and a missing path or file returns
     * true. For example, a cached path ending in ad1.jpg and an image URL ending in ad1.jpg return
     * false, while a URL ending in ad2.jpg returns true.
     */
    private boolean shouldDownAdPic(appInitBean appInitBean) {
        if (TextUtils.isEmpty(appInitBean.getStartup_ad().getAdvert_image())) {
            return false;
        } else {
            String adurl = ACache.get(mContext).getAsString("adurl");
            if (!TextUtils.isEmpty(adurl)) {
                File file = new File(adurl);
                if (file.exists()) {
                    // Matching is by substring of the file name inside the URL, not by comparing
                    // the whole URL.
                    if (appInitBean.getStartup_ad().getAdvert_image().contains(file.getName())) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Only reloads user info, so calling it again from onRestart refreshes the user data after
     * returning to this screen.
     */
    private void initView() {
        getData();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        initView();
    }

    /**
     * Each tab listener runs the same pattern in one transaction: hide every created fragment,
     * style the tab, then add its fragment on first use or show the existing one.
     */
    private void initClick() {
        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                selectWebTob();
                // First visit creates and adds the fragment; later visits reuse it, so the web
                // page keeps its history between tab switches.
                if (webFragment == null) {
                    webFragment = new WebFragment();
                    transaction.add(R.id.frameLayout, webFragment);
                } else {
                    transaction.show(webFragment);
                }
                // Must come after hideAllFragments, which resets the flag to false.
                isShowWeb = true;
                transaction.commitAllowingStateLoss();
                // Tabs other than mine lock the drawer closed again; the movie and game tabs leave
                // the lock mode as the previous tab set it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        });

        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                selectHomeTob();
                if (homeFragment == null) {
                    homeFragment = new VideoFragment();
                    transaction.add(R.id.frameLayout, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                transaction.commitAllowingStateLoss();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        });

        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                selectShopTob();
                if (shopFragment == null) {
                    shopFragment = new HomeFragment();
                    transaction.add(R.id.frameLayout, shopFragment);
                } else {
                    transaction.show(shopFragment);
                }
                transaction.commitAllowingStateLoss();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        });


        tv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                selectMineTob();
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.frameLayout, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                transaction.commitAllowingStateLoss();
                // Only the mine tab unlocks the drawer and hands it to MineFragment, so swiping it
                // open works only on that tab.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);

                ((MineFragment) mineFragment).setDrawerLayout(drawerLayout);
            }
        });

        tv_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                selectGameTob();
                // On the first visit the game fragment is only added. On later visits it is shown,
                // and tourists are also sent to phone binding, while other users get the note
                // config's publish message, or a loading message if user info has not arrived yet.
                if (gameFragment == null) {
                    gameFragment = new GameFragment();
                    transaction.add(R.id.frameLayout, gameFragment);
                } else {
                    transaction.show(gameFragment);
                    if (AppUtils.isTourist()) {
                        PhoneBindActivity.action(mContext);
                    } else {
                        if (noteConfigBean != null) {
                            toast(noteConfigBean.getAllow_publish_message());
                        } else {
                            toast("正在加载,请稍后");
                        }
                    }
                }
                transaction.commitAllowingStateLoss();

            }
        });


        // The movie tab does not change the drawer lock mode.
        tv_movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                selectMovieTob();
                if (movieFragment == null) {
                    movieFragment = new NewVodFragment();
                    transaction.add(R.id.frameLayout, movieFragment);
                } else {
                    transaction.show(movieFragment);
                }
                transaction.commitAllowingStateLoss();
            }
        });

    }


    /**
     * Each select method restyles all six tabs: the chosen one becomes 18 sp, bold and
     * highlighted, and the rest become 16 sp and plain. Any new tab has to be added to every
     * select method.
     */
    private void selectWebTob() {
        tv_web.setTextSize(18);
        tv_web.getPaint().setFakeBoldText(true);
        tv_web.setTextColor(getResources().getColor(R.color.color_000000));

        tv_home.setTextSize(16);
        tv_home.getPaint().setFakeBoldText(false);
        tv_home.setTextColor(getResources().getColor(R.color.color_666666));
        tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
        tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        tv_shop.setTextSize(16);
        tv_shop.getPaint().setFakeBoldText(false);
        tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

        tv_movie.setTextSize(16);
        tv_movie.getPaint().setFakeBoldText(false);
        tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

        tv_game.setTextSize(16);
        tv_game.getPaint().setFakeBoldText(false);
        tv_game.setTextColor(getResources().getColor(R.color.color_666666));

        tv_mine.setTextSize(16);
        tv_mine.getPaint().setFakeBoldText(false);
        tv_mine.setTextColor(getResources().getColor(R.color.color_666666));
    }

    /**
     * The home tab uses a transparent tab bar with white text and half-transparent white for the
     * other tabs; the other select methods use a white bar with black or grey text.
     */
    private void selectHomeTob() {
        tv_home.setTextSize(18);
        tv_home.getPaint().setFakeBoldText(true);
        tv_home.setTextColor(getResources().getColor(R.color.color_ffffff));
        tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_33e6e6e6));
        tab_ll.setBackgroundColor(getResources().getColor(R.color.transparent));

        tv_web.setTextSize(16);
        tv_web.getPaint().setFakeBoldText(false);
        tv_web.setTextColor(getResources().getColor(R.color.color_80ffffff));

        tv_shop.setTextSize(16);
        tv_shop.getPaint().setFakeBoldText(false);
        tv_shop.setTextColor(getResources().getColor(R.color.color_80ffffff));

        tv_movie.setTextSize(16);
        tv_movie.getPaint().setFakeBoldText(false);
        tv_movie.setTextColor(getResources().getColor(R.color.color_80ffffff));

        tv_game.setTextSize(16);
        tv_game.getPaint().setFakeBoldText(false);
        tv_game.setTextColor(getResources().getColor(R.color.color_80ffffff));

        tv_mine.setTextSize(16);
        tv_mine.getPaint().setFakeBoldText(false);
        tv_mine.setTextColor(getResources().getColor(R.color.color_80ffffff));
    }

    private void selectShopTob() {
        tv_shop.setTextSize(18);
        tv_shop.getPaint().setFakeBoldText(true);
        tv_shop.setTextColor(getResources().getColor(R.color.color_000000));
        tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
        tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        tv_web.setTextSize(16);
        tv_web.getPaint().setFakeBoldText(false);
        tv_web.setTextColor(getResources().getColor(R.color.color_666666));

        tv_home.setTextSize(16);
        tv_home.getPaint().setFakeBoldText(false);
        tv_home.setTextColor(getResources().getColor(R.color.color_666666));

        tv_movie.setTextSize(16);
        tv_movie.getPaint().setFakeBoldText(false);
        tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

        tv_game.setTextSize(16);
        tv_game.getPaint().setFakeBoldText(false);
        tv_game.setTextColor(getResources().getColor(R.color.color_666666));

        tv_mine.setTextSize(16);
        tv_mine.getPaint().setFakeBoldText(false);
        tv_mine.setTextColor(getResources().getColor(R.color.color_666666));

    }


    private void selectMovieTob() {
        tv_movie.setTextSize(18);
        tv_movie.getPaint().setFakeBoldText(true);
        tv_movie.setTextColor(getResources().getColor(R.color.color_000000));
        tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
        tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        tv_web.setTextSize(16);
        tv_web.getPaint().setFakeBoldText(false);
        tv_web.setTextColor(getResources().getColor(R.color.color_666666));


        tv_game.setTextSize(16);
        tv_game.getPaint().setFakeBoldText(false);
        tv_game.setTextColor(getResources().getColor(R.color.color_666666));

        tv_mine.setTextSize(16);
        tv_mine.getPaint().setFakeBoldText(false);
        tv_mine.setTextColor(getResources().getColor(R.color.color_666666));

        tv_shop.setTextSize(16);
        tv_shop.getPaint().setFakeBoldText(false);
        tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

        tv_home.setTextSize(16);
        tv_home.getPaint().setFakeBoldText(false);
        tv_home.setTextColor(getResources().getColor(R.color.color_666666));

    }

    private void selectGameTob() {
        tv_game.setTextSize(18);
        tv_game.getPaint().setFakeBoldText(true);
        tv_game.setTextColor(getResources().getColor(R.color.color_000000));
        tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
        tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        tv_web.setTextSize(16);
        tv_web.getPaint().setFakeBoldText(false);
        tv_web.setTextColor(getResources().getColor(R.color.color_666666));

        tv_movie.setTextSize(16);
        tv_movie.getPaint().setFakeBoldText(false);
        tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

        tv_mine.setTextSize(16);
        tv_mine.getPaint().setFakeBoldText(false);
        tv_mine.setTextColor(getResources().getColor(R.color.color_666666));

        tv_shop.setTextSize(16);
        tv_shop.getPaint().setFakeBoldText(false);
        tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

        tv_home.setTextSize(16);
        tv_home.getPaint().setFakeBoldText(false);
        tv_home.setTextColor(getResources().getColor(R.color.color_666666));

    }


    private void selectMineTob() {
        tv_mine.setTextSize(18);
        tv_mine.getPaint().setFakeBoldText(true);
        tv_mine.setTextColor(getResources().getColor(R.color.color_000000));
        tab_line_iv.setBackgroundColor(getResources().getColor(R.color.color_fa));
        tab_ll.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        tv_web.setTextSize(16);
        tv_web.getPaint().setFakeBoldText(false);
        tv_web.setTextColor(getResources().getColor(R.color.color_666666));

        tv_shop.setTextSize(16);
        tv_shop.getPaint().setFakeBoldText(false);
        tv_shop.setTextColor(getResources().getColor(R.color.color_666666));

        tv_movie.setTextSize(16);
        tv_movie.getPaint().setFakeBoldText(false);
        tv_movie.setTextColor(getResources().getColor(R.color.color_666666));

        tv_game.setTextSize(16);
        tv_game.getPaint().setFakeBoldText(false);
        tv_game.setTextColor(getResources().getColor(R.color.color_666666));

        tv_home.setTextSize(16);
        tv_home.getPaint().setFakeBoldText(false);
        tv_home.setTextColor(getResources().getColor(R.color.color_666666));

    }

    /**
     * Hides only fragments that already exist, because FragmentTransaction.hide needs a non-null
     * fragment.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (webFragment != null) {
            transaction.hide(webFragment);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (gameFragment != null) {
            transaction.hide(gameFragment);
        }
        if (movieFragment != null) {
            transaction.hide(movieFragment);
        }
        // Reset here so only the web tab's listener, which runs after this, can turn it back on.
        isShowWeb = false;
    }


    /**
     * Consumes every back press by returning true. On the web tab, the page goes back one step
     * while WebFragment reports it can; once it can't, or on any other tab, the press goes to
     * backKey.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowWeb) {
                if (webFragment != null) {
                    if (((WebFragment) webFragment).isCanBack()) {
                        ((WebFragment) webFragment).goBack();
                    } else {
                        backKey();
                    }

                } else {
                    backKey();
                }
            } else {
                backKey();
            }


            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two presses within 2000 ms finish the activity. For example, with exitTime 0 a press at
     * 10000 ms shows the prompt and stores 10000; a press at 11500 ms (a gap of 1500) finishes,
     * while one at 12500 ms shows the prompt again.
     */
    private void backKey() {
        // Posted on every back press, before the exit check, so listeners get the same message as
        // the floating classify button sends.
        EventBus.getDefault().post(new EventMessage<>("find_classify_click"));
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            toast("再按一次退出");
        } else {
            finish();
        }
    }

    /**
     * Releases what init and other screens set up: the EventBus registration, location updates and
     * any running FFmpeg command.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocationUtils.getInstance(mContext).remove();
        FFmpegCommand.cancel();
    }

    /**
     * Wraps the base context with the saved language before the activity is created, so resources
     * resolve in that locale; "zh-tw" is the default when none is saved.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String language = (String) SPUtils.get("language", "zh-tw");
        Context context = LanguageUtil.attachBaseContext(newBase, language);
        super.attachBaseContext(context);
    }

    /**
     * Opens the audio preview screen only when both storage permissions are granted; a denial does
     * nothing and shows no message.
     */
    private void chooseAudio() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            AudioPreviewActivity.action(mContext);
                        }
                    }
                });

    }

    /**
     * Fetches the user's info and copies parts of it into shared static fields and the cache.
     * noteConfigBean, which the add and game handlers read, stays null until this succeeds.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.mine_user_info(params, new ProgressObserver<UserInfoData>(new OnResponseListener<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData userInfoData) {
                if (userInfoData != null) {
                    BookApplication.user_id = userInfoData.getUser_info().getUser_id();
                    BookApplication.user_phone = userInfoData.getUser_info().getUser_phone();

                    // svp_end is in seconds and is multiplied by 1000 before comparing with the
                    // current milliseconds; for example, svp_end 5000 becomes 5,000,000 ms, so
                    // SVIP counts as open only while the clock is below that.
                    noteConfigBean = userInfoData.getNote_config();
                    ACache.get(mContext).put("userInfoData", userInfoData);
                    if (userInfoData.getUser_wallet() != null) {
                        ACache.get(mContext).put("user_wallet", userInfoData.getUser_wallet());
                    }
                    //是否已开通 SVIP（同 PlacePageActivity）
                    BookApplication.isOpenSVip = userInfoData.getUser_vip() != null && userInfoData.getUser_vip().getSvp_end() * 1000L > System.currentTimeMillis();

                }
            }
        }, mContext, false));
    }

    /**
     * One ButterKnife handler for the drawer entries and the add button, told apart by view id.
     */
    @OnClick({R.id.vip_ll, R.id.wallet_ll, R.id.set_ll, R.id.draft_ll, R.id.help_service_ll, R.id.income_detail_ll, R.id.iv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.vip_ll:
                PlacePageActivity.action(mContext, true);
                break;
            case R.id.wallet_ll:
                PlacePageActivity.action(mContext, false);
                break;
            case R.id.income_detail_ll:
                BookBiIncomeActivity.action(mContext);

                break;
            case R.id.help_service_ll:
                HelpAndCustomeServiceActivity.action(mContext);

                break;
            case R.id.draft_ll:
                toast("草稿");
                break;
            case R.id.set_ll:
                SettingActivity.action(mContext);
                break;
            case R.id.iv_add:
                // Tourists must bind a phone first. Other users get the publish popup when
                // allow_publish is non-zero, or its message when it is 0, and nothing happens
                // while user info has not loaded.
                if (AppUtils.isTourist()) {
                    PhoneBindActivity.action(mContext);
                } else if (noteConfigBean != null && noteConfigBean.getAllow_publish() != 0) {
                    new ReleasePouWin(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseAudio();
                        }
                    }).showAtLocation(drawerLayout, Gravity.BOTTOM, 0, 0);
                } else if (noteConfigBean != null) {
                    toast(noteConfigBean.getAllow_publish_message());
                }
                break;


        }


    }

    /**
     * Fetches the current notice, records when it was fetched, and caches it so initNotice can
     * apply its frequency on the next launch.
     */
    private void appCheckNotice() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.app_check_notice(params, new ProgressObserver<CheckNoticeBean>(new OnResponseListener<CheckNoticeBean>() {
            @Override
            public void onSuccess(CheckNoticeBean checkNoticeBean) {
                if (checkNoticeBean != null) {
                    CheckNoticeBean.NoticeBean noticeBean = checkNoticeBean.getNotice();
                    // The time and the notice are saved before the id check, so a notice with id 0
                    // still counts as fetched for the once-a-day rule.
                    SPUtils.put("notice_time", TimeUtils.getCurrentTimeString());
                    ACache.get(mContext).put("notice_data", noticeBean);

                    // Only a notice with a positive id is shown as a dialog.
                    if (noticeBean.getId() > 0) {
                        DialogUtils.showNoticeDialog(mContext, noticeBean, multiLeft, new DialogUtils.ActionClickListener() {
                            @Override
                            public void ensureClick() {
                                // notice_type 1 opens type_str in the in-app web view with the
                                // notice title, and 3 hands type_str to the system as a URI to
                                // view; any other type just closes the dialog with no action.
                                int notice_type = noticeBean.getNotice_type();
                                String type_str = noticeBean.getType_str();
                                if (notice_type == 1) {

                                    WebViewActivity.action(mContext, noticeBean.getTitle(), type_str);
                                } else if (notice_type == 3) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(type_str);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        }, mContext, false));

    }


    /**
     * Uses the notice cached from the last fetch to decide whether to fetch again. With nothing
     * cached it always fetches; frequency 2 fetches on every launch, and frequency 1 fetches only
     * when the last fetch time is not today.
     */
    private void initNotice() {
        CheckNoticeBean.NoticeBean noticeBean = (CheckNoticeBean.NoticeBean) ACache.get(mContext).getAsObject("notice_data");
        if (noticeBean != null) {
            //选择频率
            int frequency = noticeBean.getFrequency();

            // Frequencies other than 1 and 2 never fetch again while a notice is cached.
            switch (frequency) {
                case 1: {//1：每天1次
                    String notice_time = (String) SPUtils.get("notice_time", "");
                    try {
                        // An empty saved time skips the fetch, and a time that fails to parse is
                        // only logged.
                        if (!TextUtils.isEmpty(notice_time)) {
                            if (!TimeUtils.IsToday(notice_time)) {//不在同一天
                                // 重新获取本次时间并保存
                                appCheckNotice();
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 2: {//2：每次启动
                    appCheckNotice();
                    break;
                }


            }
        } else {
            appCheckNotice();
        }


    }

    /**
     * Runs on the main thread because both cases change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        switch (event.getTag()) {
            case "find_classify_visible":
                boolean obj = (boolean) event.getObj();
                if (obj) {
                    find_classify_visible_iv.setVisibility(View.VISIBLE);
                    find_classify_visible_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new EventMessage<>("find_classify_click"));
                        }
                    });
                } else {
                    find_classify_visible_iv.setVisibility(View.GONE);
                }
                break;
            // Refreshing is done by simulating a click on the home tab, which runs the full
            // tab-switch transaction.
            case FIND_REFRESH:
                tv_home.callOnClick();
                break;
        }
    }

    @BindView(R.id.find_classify_visible_iv)
    ImageView find_classify_visible_iv;


    /**
     * Compares the server version with the installed one and offers the update dialog when the
     * server's is higher.
     */
    private void appCheckVersion() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.app_check_version(params, new ProgressObserver<CheckVersionBean>(new OnResponseListener<CheckVersionBean>() {
            @Override
            public void onSuccess(CheckVersionBean checkVersionBean) {
                // All three fields must be non-empty; otherwise no comparison is made.
                if (!TextUtils.isEmpty(checkVersionBean.getUpgrade_msg()) && !TextUtils.isEmpty(checkVersionBean.getUpgrade_url()) && !TextUtils.isEmpty(checkVersionBean.getVersion())) {
                    // Dots are stripped and the digits read as one integer: "1.2.3" becomes 123
                    // and "1.3.0" becomes 130, so 130 > 123 shows the dialog.
                    String version = AppUtils.getVersionName(mContext).replace(".", "");
                    String server_version = checkVersionBean.getVersion().replace(".", "");
                    // Integer.parseInt throws NumberFormatException when a version still has
                    // non-digit characters after the dots are removed.
                    int server_version_num = Integer.parseInt(server_version);
                    int version_num = Integer.parseInt(version);
                    if (server_version_num > version_num) {
                        showUpdateDialog(mContext, checkVersionBean.getUpgrade_msg(), checkVersionBean.getUpgrade_url(), checkVersionBean.getVersion(), checkVersionBean.getUpgrade_mode());
                    }
                }
            }
        }, mContext, false));
    }


    /**
     * Progress bar inside the update dialog; the handler updates it during the download.
     */
    private ProgressBar progressBar;
    private DownloadManager manager;
    /**
     * Kept in a field so the mode persists between calls: 1 sets false, 2 sets true, and any other
     * value keeps the previous setting.
     */
    private boolean forcedUpgrade = false;//默认false取消升级，true表示强制更新

    /**
     * Builds and shows the update dialog. A forced update hides the close button and blocks
     * cancelling; the update button starts the download with a progress bar in place of the
     * button.
     */
    private void showUpdateDialog(Context context, String message, final String url, String version, int isForced) {
        if (isForced == 1) {
            forcedUpgrade = false;
        } else if (isForced == 2) {
            forcedUpgrade = true;
        }
        // Copied to a local so the lambda below can capture it.
        boolean isForcedUpgrade = forcedUpgrade;

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_app_update_view, null);
        dialog = new Dialog(context);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView update_version = view.findViewById(R.id.update_version);
        TextView update_content = view.findViewById(R.id.update_content);
        ImageView update_close = view.findViewById(R.id.update_close);
        if (isForcedUpgrade) {
            update_close.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            update_close.setVisibility(View.VISIBLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }


        TextView update_btn = view.findViewById(R.id.update_btn);
        progressBar = view.findViewById(R.id.update_progress);
        update_version.setText(getResources().getString(R.string.update_version) + " " + version);
        update_content.setText(message);


        //关闭Dialog
        update_close.setOnClickListener(v -> {
            // Closing also cancels a download that has already started.
            dialog.dismiss();
            if (manager != null) {
                manager.cancel();
            }
        });

        //点击下载或更新
        update_btn.setOnClickListener(v -> {
            // Once the download starts the dialog can't be cancelled by touch or back, even for an
            // optional update, and the button is replaced by the progress bar.
            try {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                update_btn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Releases any previous DownloadManager instance before getInstance(mContext)
                // creates the one used here.
                DownloadManager.getInstance().release();
                progressBar.setProgress(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener sends progress to the handler, and a finished download goes to the
            // install page and dismisses the dialog.
            UpdateConfiguration configuration = new UpdateConfiguration()
                    //输出错误日志
                    .setEnableLog(true)
                    //下载完成自动跳动安装页面
                    .setJumpInstallPage(true)
                    //断点续传
                    .setBreakpointDownload(true)
                    //设置是否显示通知栏进度
                    .setShowNotification(true)
                    //设置强制更新
                    .setForcedUpgrade(isForcedUpgrade)
                    //设置下载过程的监听
                    .setOnDownloadListener(downloadListener);
            // The authority must match a FileProvider declared for the app, or the install page
            // can't open the downloaded file.
            manager = DownloadManager.getInstance(mContext);
            manager.setApkName("appupdate.apk")
                    .setAuthorities("hb1311.hxhxh.hbook.fileprovider")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setShowNewerToast(true)
                    .setConfiguration(configuration)
                    .setApkUrl(url)
                    //设置apk下载路径
                    .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate");
            manager.download();
        });
        dialog.show();
    }

    /**
     * Forwards download progress to the handler as a Message, with arg1 as the maximum and arg2 as
     * the current value.
     */
    OnDownloadListener downloadListener = new OnDownloadListener() {
        @Override
        public void start() {

        }


        // Progress goes through the handler rather than touching progressBar directly, so the view
        // is only changed on the handler's thread.
        @Override
        public void downloading(int max, int progress) {
            Message message = new Message();
            message.arg1 = max;
            message.arg2 = progress;
            handler.sendMessage(message);

        }

        // Dismisses the update dialog when the APK is ready.
        @Override
        public void done(File apk) {
            dialog.dismiss();
        }

        @Override
        public void cancel() {

        }

        @Override
        public void error(Exception e) {

        }
    };

    //创建Handler对象
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so the progress bar is
        // updated there; for example, arg1 1000 and arg2 250 show a quarter full.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setMax(msg.arg1);
            progressBar.setProgress(msg.arg2);
        }

    };

    /**
     * Called from init but has an empty body.
     */
    public void initPushPermission() {
    }

    /**
     * Fetches the video ad config, stores it in BookHelperUtils for other screens, and shows its
     * startup ads.
     */
    private void vodAdsInfo() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.vodAdsInfo(params, new ProgressObserver<VodAdasBean>(new OnResponseListener<VodAdasBean>() {
            @Override
            public void onSuccess(VodAdasBean vodAdasBean) {
                if (vodAdasBean != null) {
                    BookHelperUtils.vodAdasBean = vodAdasBean;
                    if (vodAdasBean.getStart_up() != null && vodAdasBean.getStart_up().size() > 0) {
                        // Opens one ad dialog per startup entry, in list order; an empty or null
                        // list shows none.
                        for (int i = 0; i < vodAdasBean.getStart_up().size(); i++) {
                            DialogUtils.showAdDialog(mContext, (VodAdsData) vodAdasBean.getStart_up().get(i));
                        }
                    }
                }
            }
        }, mContext, false));

    }

}
