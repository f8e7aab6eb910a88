/*
 * Shows the signed-in user's profile page. Cached or freshly fetched profile data fills the
 * header, and wallet figures are read from the cache each time the page becomes visible. A
 * fan-group request fills the fan-group block and then builds the four-tab pager. Pull-to-refresh
 * re-requests the profile and broadcasts MINE_REFRESH on EventBus, while the fragment itself
 * listens for message-count events. A new background image goes through PictureSelector cropping,
 * Luban compression and upload, and then an info update writes the new URL back into the cached
 * profile.
 */
package hb1311.hxhxh.hbook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.EditInfoActivity;
import hb1311.hxhxh.hbook.activity.FanGroupActivity;
import hb1311.hxhxh.hbook.activity.GradeActivity;
import hb1311.hxhxh.hbook.activity.InviteActivity;
import hb1311.hxhxh.hbook.activity.MessageActivity;
import hb1311.hxhxh.hbook.activity.MyAttentionActivity;
import hb1311.hxhxh.hbook.activity.MyFansActivity;
import hb1311.hxhxh.hbook.activity.PersonalProfileActivity;
import hb1311.hxhxh.hbook.activity.TaFanGroupActivity;
import hb1311.hxhxh.hbook.bean.FunGroupReviewBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.bean.VipInfoData;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.popupWindow.HomeSharePouWin;
import hb1311.hxhxh.hbook.popupWindow.ShareUserPouWin;
import hb1311.hxhxh.hbook.set.PhoneBindActivity;
import hb1311.hxhxh.hbook.set.SettingActivity;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.MySwipeRefreshLayout;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;
import hb1311.hxhxh.hbook.vip.ChangeAvatarActivity;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;
import hb1311.hxhxh.hbook.withdraw.WithdrawActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Uses mContext, requestFactory and toast, which are inherited rather than declared here, so every
 * request and navigation goes through the base fragment's context.
 */
public class MineFragment extends BaseFragment {

    //标题头
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    //用户信息
    @BindView(R.id.mine_avatar_iv)
    ImageView mine_avatar_iv;          //头像
    /**
     * Small avatar that is shown only once the app bar has collapsed by 450 pixels or more, taking
     * the place of the background button.
     */
    @BindView(R.id.iv_avatar_user)
    ImageView iv_avatar_user;
    @BindView(R.id.iv_ic_attestation)
    ImageView iv_ic_attestation;       //是否认证
    @BindView(R.id.ic_my_badge_tv)
    TextView ic_my_badge_tv;           //等级
    @BindView(R.id.my_name_tv)
    TextView my_name_tv;               //昵称
    @BindView(R.id.my_id_tv)
    TextView my_id_tv;                 //ID
    @BindView(R.id.my_sex_iv)
    ImageView my_sex_iv;               //性别
    @BindView(R.id.my_follow_tv)
    TextView my_follow_tv;             //关注量
    @BindView(R.id.my_fans_tv)
    TextView my_fans_tv;               //粉丝量
    @BindView(R.id.my_praise_and_collection_tv)
    TextView my_praise_and_collection_tv;   //赞和收藏量
    @BindView(R.id.personal_signature_tv)
    TextView personal_signature_tv;         //个人签名
    /**
     * Although it is a TextView, it acts as a prompt: it is visible only while the user has no
     * signature.
     */
    @BindView(R.id.personal_signature_iv)
    TextView personal_signature_iv;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    /**
     * Tapping it starts the background picker; the scroll listener hides it while the header is
     * collapsed.
     */
    @BindView(R.id.change_bg_ll)
    LinearLayout change_bg_ll;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.fan_group_tv)
    TextView fan_group_tv;          //粉丝群人数
    @BindView(R.id.add_fan_group_tv)
    TextView add_fan_group_tv;      //加入了粉丝群人数
    @BindView(R.id.user_group_status_rl)
    RelativeLayout user_group_status_rl;
    /**
     * Holds one inflated avatar item per fan-group member and is emptied each time initFansGroup
     * rebuilds it.
     */
    @BindView(R.id.user_list_ll)
    LinearLayout linearLayout;

    @BindView(R.id.my_message_img)
    ImageView my_message_img;                   //消息
    @BindView(R.id.my_message_num_img)
    ImageView my_message_num_img;               //消息数量
    @BindView(R.id.gold_bi_tv)
    TextView gold_bi_tv;                        //金币
    @BindView(R.id.book_bi_tv)
    TextView book_bi_tv;                        //书币
    @BindView(R.id.iv_vip_icon)
    ImageView iv_vip_icon;                      //svip，vip，不是vip
    /**
     * Visible only when the user has neither an active SVIP nor VIP status.
     */
    @BindView(R.id.tv_vip_no)
    LinearLayout tv_vip_no;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout refreshLayout;
    //框架布局
    @BindView(R.id.sliding_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_mine)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_personal_data)
    RelativeLayout rl_personal_data;

    /**
     * Released in onDestroyView, after which the bound view fields must not be touched.
     */
    Unbinder unbinder;
    FragmentAdapter pagerAdapter;

    /**
     * Supplied by the host through setDrawerLayout; openDrawer is called on it without a null
     * check, so it must be set before iv_more can be tapped.
     */
    private DrawerLayout drawer_layout;
    private HomeSharePouWin homeSharePouWin;
    private ShareUserPouWin shareUserPouWin;
    /**
     * Filled from the "userInfoData" cache entry or from the network, and null until one of them
     * succeeds; the click handlers that need it return early while it is null.
     */
    private UserInfoData userInfoData;
    /**
     * Holds the last non-empty signature; it is left unchanged when the signature becomes empty.
     */
    private String personal_profile;
    /**
     * Parallel to titleList: the page at index i gets the title at index i through
     * FragmentAdapter.getPageTitle.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private WalletInfoData walletInfoData;

    public static final String MINE_REFRESH = "mine_refresh";
    public static final String UPDATE_USER_WALLET = "update_user_wallet";
    /**
     * 1 shows the drawer (more) button and hides back; any other value does the reverse. It
     * defaults to 1 when getInstance is not used.
     */
    private int type = 1;
    /**
     * Last height measured for rl_personal_data; the layout listener compares against it so the
     * background is resized only when the height really changes.
     */
    private int height = 0;

    public static MineFragment getInstance(int type) {
        MineFragment mineFragment = new MineFragment();
        // Assigned straight to the field before the fragment is attached, so initView reads it
        // when the view is created.
        mineFragment.type = type;//赋值给类成员变量，以便在Fragment中使用
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; ButterKnife then binds every @BindView field to this view, so
        // none of them may be used before this point.
        View view = View.inflate(mContext, R.layout.fragment_mine_view, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Cache first: the network is asked only when no "userInfoData" entry exists. Wallet data
        // is always taken from the "user_wallet" entry, which this fragment reads but never
        // writes.
        if (isVisible) {
            QMUIStatusBarHelper.translucent(mContext);
            userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
            if (userInfoData != null) {
                initViewData();
            } else {
                getData();
            }

            walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
            initWalletData();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //把状态栏颜色变深色
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        // initView registers the layout and scroll listeners before the fan-group request goes
        // out; EventBus registration comes last and is matched by the unregister in onDestroyView.
        initView();
        fun_group_review();
        EventBus.getDefault().register(this);
    }

    private void initView() {

        //获取控件布局变化监听
        ViewTreeObserver observer = rl_personal_data.getViewTreeObserver();
        //注册监听
        observer.addOnGlobalLayoutListener(listener);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Other EventBus subscribers receive MINE_REFRESH so they can reload alongside the
                // profile.
                getData();
                EventBus.getDefault().post(new EventMessage(MINE_REFRESH));
            }
        });

        //滑动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and becomes more negative as
                // it collapses. At -500 the small avatar shows and the background button hides; at
                // -200 the opposite happens.
                if (verticalOffset <= -450) {
                    iv_avatar_user.setVisibility(View.VISIBLE);
                    change_bg_ll.setVisibility(View.GONE);
                } else {
                    iv_avatar_user.setVisibility(View.GONE);
                    change_bg_ll.setVisibility(View.VISIBLE);
                }
                // Pull-to-refresh is enabled only at offset 0, so a pull while the bar is partly
                // collapsed scrolls the header instead of refreshing.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        if (type == 1) {
            iv_more.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
        } else {
            iv_more.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    //笔记，收藏，赞，购买
    private void initViewPager() {

        // Called from each successful fan-group response, so it runs once per fan_group_review
        // call.
        fragmentList.clear();
        titleList.add(getResources().getString(R.string.note));
        titleList.add(getResources().getString(R.string.collection));
        titleList.add(getResources().getString(R.string.praise));
        titleList.add(getResources().getString(R.string.buy));

        fragmentList.add(new NotePageFragment());
        fragmentList.add(new CollectFragment());
        // The same page class serves two tabs, and its argument picks which list it shows; the
        // order of these adds must match the title order above (praise, then buy).
        fragmentList.add(NoteLikePageFragment.getInstance(1));
        fragmentList.add(NoteLikePageFragment.getInstance(2));
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        // A limit of 3 keeps the current page plus three others alive, which is all four tabs, so
        // switching tabs never recreates them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    // 获取个人信息
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map; the user is identified by whatever the request layer adds.
        requestFactory.mine_user_info(map, new ProgressObserver<UserInfoData>(new OnResponseListener<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {
                // Writing the result to the cache makes the next visibility change take the
                // cache-first path.
                if (data != null) {
                    userInfoData = data;
                    ACache.get(mContext).put("userInfoData", userInfoData);
                    initViewData();
                }
            }
        }, mContext, false));

        // Runs right after the request is issued, so the spinner stops before the response arrives
        // rather than when it does.
        refreshLayout.setRefreshing(false);
    }

    //粉丝群聊列表
    private void fun_group_review() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.fun_group_review(map, new ProgressObserver<FunGroupReviewBean>(new OnResponseListener<FunGroupReviewBean>() {
            @Override
            public void onSuccess(FunGroupReviewBean data) {
                if (data != null) {
                    initFansGroup(data);
                }

                // Runs even when data is null, so the tabs appear only after this request returns
                // successfully.
                initViewPager();
            }
        }, mContext, false));
    }

    private void initFansGroup(FunGroupReviewBean data) {

        // Stored on BookApplication so other screens can read the status without making another
        // request.
        BookApplication.user_group_status = data.getUser_group_status();
        if (data.getUser_group_status() == 1) {
            user_group_status_rl.setVisibility(View.VISIBLE);
        } else {
            user_group_status_rl.setVisibility(View.GONE);
        }

        fan_group_tv.setText("" + data.getUser_group_num());

        if (data.getUser_group_review() != null) {
            // Clearing first stops repeated calls from stacking duplicate avatars.
            linearLayout.removeAllViews();
            FunGroupReviewBean.UserGroupReviewBean ugr = data.getUser_group_review();
            add_fan_group_tv.setText(ugr.getUser_group_joins() + getString(R.string.tip8));
            if (ugr.getUser_list() != null && ugr.getUser_list().size() > 0) {
                for (int i = 0; i < ugr.getUser_list().size(); i++) {

                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_item_fans_group_user, linearLayout, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ImageView iv = view.findViewById(R.id.item_group_user_iv);
                    LinearLayout ll = view.findViewById(R.id.item_ll);
                    // GlideUrl rejects an empty string, so an empty head-image URL is loaded as
                    // null instead.
                    Glide.with(mContext).load(TextUtils.isEmpty(ugr.getUser_list().get(i).getUser_head_img()) ? null : new GlideUrl(ugr.getUser_list().get(i).getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(iv);

                    // Margins are in pixels, and only the last avatar gets none. With three users
                    // the end margins are 6, 6 and 0.
                    if (i == ugr.getUser_list().size() - 1) {
                        params.setMarginEnd(0);
                    } else {
                        params.setMarginEnd(6);
                    }
                    ll.setLayoutParams(params);
                    linearLayout.addView(view);
                }
            }

        }
    }

    // 填充个人信息
    private void initViewData() {
        //获取个人信息
        if (userInfoData.getUser_info() != null) {
            UserInfoData.UserInfoBean userInfoBean = userInfoData.getUser_info();
            // Published globally so other screens can use the current user's id.
            BookApplication.user_id = userInfoBean.getUser_id();

            // GlideUrl throws IllegalArgumentException for an empty URL; catching it leaves both
            // avatar views as they were and lets the rest of the fields still fill.
            try {
                Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(mine_avatar_iv);
                Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(iv_avatar_user);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            UserInfoData.NoteConfigBean configBean = userInfoData.getNote_config();
            // The badge shows when the account is authenticated, or when the note config exists
            // and allow_publish is 2.
            if (userInfoBean.getIs_authed() == 1 || (configBean != null && configBean.getAllow_publish() == 2)) {
                iv_ic_attestation.setVisibility(View.VISIBLE);
            } else {
                iv_ic_attestation.setVisibility(View.GONE);
            }

            ic_my_badge_tv.setText(userInfoBean.getUser_level_name());
            my_name_tv.setText(userInfoBean.getUser_name());

            // Caps the name width at 175 dp, converted to pixels.
            my_name_tv.setMaxWidth(AppUtils.dip2px(175));
            my_id_tv.setText(getString(R.string.me_redbook_num) + userInfoBean.getUser_code());

            if (userInfoBean.getUser_sex() == 1) {
                my_sex_iv.setImageResource(R.drawable.ic_my_male);
            } else {
                my_sex_iv.setImageResource(R.drawable.ic_my_famale);
            }

            //个人介绍
            if (!TextUtils.isEmpty(userInfoBean.getUser_signature())) {
                personal_profile = userInfoBean.getUser_signature();
                personal_signature_tv.setText(personal_profile);
                personal_signature_iv.setVisibility(View.GONE);
            } else {
                personal_signature_tv.setText(getResources().getString(R.string.fill_in_personal_signature));
                personal_signature_iv.setVisibility(View.VISIBLE);
            }

            // Follow and fan counts go through the same totalCoin formatting that the wallet
            // amounts use.
            my_follow_tv.setText("" + AppUtils.totalCoin(userInfoBean.getUser_follows()));
            my_fans_tv.setText("" + AppUtils.totalCoin(userInfoBean.getUser_funs()));

            if (!TextUtils.isEmpty(userInfoBean.getUser_background_img())) {
                change_bg_ll.setVisibility(View.VISIBLE);
                try {
                    // The same colour filter is applied to the local preview in
                    // upBackgroundHeadImg, so the image looks the same before and after upload.
                    Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_background_img())).apply(RequestOptions.bitmapTransform(new ColorFilterTransformation(0x80111111))).into(iv_background);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                change_bg_ll.setVisibility(View.VISIBLE);
            }
        }

        if (userInfoData.getUser_vip() != null) {
            VipInfoData userVipBean = userInfoData.getUser_vip();
            long time = System.currentTimeMillis();

            // svp_end is in seconds and currentTimeMillis is in milliseconds; the 1000L multiplier
            // forces long arithmetic. An active SVIP wins over vip_status, so vip_status is
            // checked only once SVIP has expired.
            if ((userVipBean.getSvp_end() * 1000L) >= time) {        //是SVIP
                iv_vip_icon.setImageResource(R.drawable.ic_ind_supervip);
                tv_vip_no.setVisibility(View.GONE);
            } else {
                if (userVipBean.getVip_status() == 1) {             //是VIP
                    iv_vip_icon.setImageResource(R.drawable.ic_ind_vip);
                    tv_vip_no.setVisibility(View.GONE);
                } else {                                            //不是VIP
                    iv_vip_icon.setImageResource(R.drawable.ic_ind_vip_n);
                    tv_vip_no.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initWalletData() {
        if (walletInfoData != null) {
            // An empty amount is skipped, which leaves whatever text the view already had.
            if (!TextUtils.isEmpty(walletInfoData.getGold_coin())) {
                gold_bi_tv.setText(AppUtils.totalCoin(Double.parseDouble(walletInfoData.getGold_coin())));
            }
            if (!TextUtils.isEmpty(walletInfoData.getBook_coin())) {
                book_bi_tv.setText(AppUtils.totalCoin(Double.parseDouble(walletInfoData.getBook_coin())));
            }
        }
    }

    /**
     * ButterKnife sends a tap on every listed id to onViewClick, and the switch below decides what
     * each one does.
     */
    @OnClick({R.id.iv_more, R.id.iv_back, R.id.mine_avatar_iv, R.id.ic_suspension, R.id.my_message_img, R.id.my_set, R.id.my_edit_info,
            R.id.my_follow_ll, R.id.my_fans_ll, R.id.gold_bi_ll, R.id.book_bi_ll, R.id.ic_my_badge_ll, R.id.vip_opening_ll, R.id.iv_vip_icon,
            R.id.tv_vip_no, R.id.change_bg_ll, R.id.my_share_iv, R.id.fan_group_gll, R.id.add_fan_group_tv, R.id.personal_signature_ll,
            2131231709, 2131231514})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:  //抽屉
                drawer_layout.openDrawer(Gravity.START);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.mine_avatar_iv:  //头像
                // The avatar screen needs the current image URL, so nothing happens until the
                // profile has loaded.
                if (userInfoData == null || userInfoData.getUser_info() == null) return;
                ChangeAvatarActivity.action(mContext, userInfoData.getUser_info().getUser_head_img(), 0);
                break;
            case R.id.ic_suspension: //邀请朋友
                InviteActivity.action(mContext);
                break;
            case R.id.my_message_img: //消息
                MessageActivity.action(mContext);
                break;
            case R.id.my_set: //设置
                SettingActivity.action(mContext);
                break;
            case R.id.my_edit_info://编辑资料
                EditInfoActivity.action(mContext);
                break;
            case R.id.my_follow_ll://关注
                MyAttentionActivity.action(mContext, true, 0);
                break;
            case R.id.my_fans_ll://粉丝
                MyFansActivity.action(mContext, true, 0);
                break;
            case R.id.gold_bi_ll: //金币
                // Tourist accounts are sent to phone binding instead of the withdrawal screen.
                if (AppUtils.isTourist()) {
                    PhoneBindActivity.action(mContext);
                    return;
                }
                WithdrawActivity.action(mContext, true);
                break;
            case R.id.book_bi_ll: //书币
                PlacePageActivity.action(mContext, false);
                break;
            case R.id.ic_my_badge_ll: //等级
                GradeActivity.action(mContext);
                break;
            case R.id.vip_opening_ll: //VIP
            case R.id.iv_vip_icon:
            case R.id.tv_vip_no:
                PlacePageActivity.action(mContext, true);
                break;
            case R.id.change_bg_ll:
                updateBackgroundImage();
                break;
            case R.id.my_share_iv: //分享
                // A new popup is built on each tap, and its buttons are routed to homeShare.
                homeSharePouWin = new HomeSharePouWin(mContext, false, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeShare(view);
                    }
                });
                // A non-null background lets the PopupWindow close when the user touches outside
                // it.
                homeSharePouWin.setBackgroundDrawable(new BitmapDrawable());
                homeSharePouWin.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.fan_group_gll: //粉丝群聊
                if (userInfoData == null || userInfoData.getUser_info() == null) return;
                FanGroupActivity.action(mContext, true, userInfoData.getUser_info().getUser_id());
                break;
            case R.id.add_fan_group_tv: //加入粉丝群
                TaFanGroupActivity.action(mContext, true, 0);
                break;
            case R.id.personal_signature_ll:
                // Passes whatever the view currently shows, which is the fill-in prompt when no
                // signature is set.
                String content = personal_signature_tv.getText().toString().trim();
                PersonalProfileActivity.action(mContext, content);
            default:
                break;
        }
    }

    public void setDrawerLayout(DrawerLayout drawer_layout) {
        this.drawer_layout = drawer_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout listener is removed and the views unbound before unregistering, so no
        // callback reaches a view that has been released.
        ViewTreeObserver observer = rl_personal_data.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(listener);
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page titles come from the outer titleList rather than from the list passed in, so the two
     * lists must stay the same length and order.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    //分享
    private void homeShare(View view) {
        switch (view.getId()) {
            case R.id.share_friend_ll:   //好友分享
                // Reads userInfoData directly, so this branch expects the profile to have loaded
                // before sharing.
                shareUserPouWin = new ShareUserPouWin(mContext, 2, null, userInfoData.getUser_info(), "");
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_set:   //设置
                SettingActivity.action(mContext);
                break;
            case R.id.ic_content_share_link: //复制链接
                AppUtils.copy(mContext, userInfoData.getUser_info().getShare_url());
                toast("複製成功,分享給好友們吧!");
                // Only the copy-link action closes the share popup; the other actions leave it
                // open.
                homeSharePouWin.dismiss();
                break;
            default:
                break;
        }

    }

    //更改背景图片
    private void updateBackgroundImage() {
        select();
    }

    private void select() {
        // Opens a single-image gallery that allows the camera and forces a 1:1 crop; the result
        // comes back in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and because cropping is enabled only the cropped path is
        // used; an item that was not cut is dropped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && !list.isEmpty()) {
                        LocalMedia localMedia = list.get(0);
                        if (localMedia.isCut()) {
                            String path = localMedia.getCutPath();
                            compressPic(path);
                        }
                    }
                    break;
            }
        }
    }

    //上传图片
    private void upBackgroundHeadImg(String path) {
        try {
            // Shows the local file right away, before the upload finishes, so the user sees the
            // change without waiting.
            Glide.with(mContext).load(path).apply(RequestOptions.bitmapTransform(new ColorFilterTransformation(0x80111111))).into(iv_background);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        List<String> list = new ArrayList<>();
        list.add(path);

        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.fileUrl, list, 1, new UploadHttpUtil.UploadHttpCallBack() {

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                UploadBean uploadBean = gson.fromJson(json, UploadBean.class);
                // A code of 1 with non-null data counts as success, and the returned file value
                // becomes the new background URL; any other reply shows a toast.
                if (uploadBean != null && uploadBean.getCode() == 1 && uploadBean.getData() != null) {
                    updateInfo(uploadBean.getData().getFile());
                } else {
                    toast(getString(R.string.privacy_setting_upload_wrong));
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    //压缩图片
    private void compressPic(String path) {
        // Files under 100 KB skip compression, and empty paths and GIFs are excluded by the
        // filter. If compression fails, the original path is uploaded, so the upload goes ahead
        // either way.
        Luban.with(mContext).load(path).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                upBackgroundHeadImg(file.getPath());
            }

            @Override
            public void onError(Throwable e) {
                upBackgroundHeadImg(path);
            }
        }).launch();
    }

    //监听个人信息布局高度变化,同步调整背景图的高度
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int height = rl_personal_data.getHeight();
            // A height of 0 (not laid out yet) and an unchanged height are both skipped, so
            // resizing the background does not keep setting its layout params on every later
            // layout pass. For example, 600 followed by 600 causes only one resize.
            if (height > 0 && height != MineFragment.this.height) {
                //获取他LayoutParams参数
                ViewGroup.LayoutParams layoutParams = iv_background.getLayoutParams();
                //设置高度
                layoutParams.height = height;
                //设置给背景图
                iv_background.setLayoutParams(layoutParams);

            }
            MineFragment.this.height = height;
        }
    };

    //修改背景图
    private void updateInfo(final String text) {
        // The server updates one profile column per call, named by col_name and set to col_value.
        HashMap<String, String> map = new HashMap<>();
        map.put("col_name", "user_background_img");
        map.put("col_value", text);

        requestFactory.update_info(map, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.isSuccess()) {
                    // The cached profile gets the new URL only after the server accepts it, so the
                    // next visibility change shows the uploaded image.
                    userInfoData.getUser_info().setUser_background_img(text);
                    ACache.get(mContext).put("userInfoData", userInfoData);
                } else {
                    toast(getString(R.string.privacy_setting_update_wrong));
                }
            }
        }, mContext, false));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // "pt_message" always shows the unread dot. "message_num_refresh" must carry an Integer
        // count and shows the dot only when it is above 0. Any other tag is ignored.
        switch (message.getTag()) {
            case "pt_message":
                my_message_num_img.setVisibility(View.VISIBLE);
                break;
            case "message_num_refresh":
                if ((int) message.getObj() > 0) {
                    my_message_num_img.setVisibility(View.VISIBLE);
                } else {
                    my_message_num_img.setVisibility(View.GONE);
                }
                break;
        }
    }
}
