/*
 * Shows another user's profile page, opened through action with that user's id. init reads the id
 * and starts three independent requests: profile, fan group, and authentication/payment settings.
 * Their callbacks fill separate parts of the screen in whatever order they arrive, and the
 * notes/collection tabs are built only when the fan-group call returns. Taps go through
 * onViewClick and homeShare into follow, chat, share, report, blacklist, donation and
 * contact-unlock flows. Some flows chain requests: buying the contact refetches the settings and
 * then opens the copy dialog, and a donation reloads the profile and the wallet. Event-bus
 * messages, received only between onResume and onPause, deliver report reasons, share-send
 * acknowledgements and fan-group join results.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.AddFansGroupFragment;
import hb1311.hxhxh.hbook.bean.AuthedReviewBean;
import hb1311.hxhxh.hbook.bean.ContactByBean;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.FunGroupReviewBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.bean.VipInfoData;
import hb1311.hxhxh.hbook.bean.WalletInfoBean;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.fragment.CollectFragment;
import hb1311.hxhxh.hbook.fragment.NotePageFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.message.BigPictureViewActivity;
import hb1311.hxhxh.hbook.message.ConversationActivity;
import hb1311.hxhxh.hbook.model.FeedbackModel;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.popupWindow.DaShangPouWin;
import hb1311.hxhxh.hbook.popupWindow.HomeSharePouWin;
import hb1311.hxhxh.hbook.popupWindow.ReportNotesPouWin;
import hb1311.hxhxh.hbook.popupWindow.ShareUserPouWin;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.DialogUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;
import hb1311.hxhxh.hbook.view.toast.Toaster;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;

/**
 * @描述 个人主页
 */
public class OtherHomePageActivity extends BaseSwipeActivity {

    /**
     * ButterKnife injects the view fields below by their layout ids from activity_other_home_view.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.refreshLayout)
    CoordinatorLayout refreshLayout;


    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.mine_avatar_iv)
    ImageView mine_avatar_iv;
    @BindView(R.id.ic_attestation_iv)
    ImageView ic_attestation_iv;
    @BindView(R.id.ic_my_badge_tv)
    TextView ic_my_badge_tv;
    @BindView(R.id.my_name_tv)
    TextView my_name_tv;
    @BindView(R.id.my_id_tv)
    TextView my_id_tv;
    @BindView(R.id.my_sex_iv)
    ImageView my_sex_iv;
    @BindView(R.id.signature_tv)
    TextView signature_tv;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.my_follow_tv)
    TextView my_follow_tv;
    @BindView(R.id.my_fans_tv)
    TextView my_fans_tv;
    @BindView(R.id.my_praise_and_collection_tv)
    TextView my_praise_and_collection_tv;

    //粉丝群
    @BindView(R.id.user_group_status_rl)
    RelativeLayout user_group_status_rl;
    @BindView(R.id.fan_group_tv)
    TextView fan_group_tv;
    @BindView(R.id.user_avatar_iv)
    ImageView user_avatar_iv;
    @BindView(R.id.add_fan_group_tv)
    TextView add_fan_group_tv;
    /**
     * Holds the small avatars of fan-group members; initFansGroup empties and refills it on each
     * call.
     */
    @BindView(R.id.user_list_ll)
    LinearLayout linearLayout;// 用户头像
    @BindView(R.id.add_fan_group_num_tv)
    TextView add_fan_group_num_tv;



    //打赏，加密
    @BindView(R.id.da_shang_ll)
    LinearLayout da_shang_ll;
    @BindView(R.id.book_bi_tv)
    TextView book_bi_tv;
    @BindView(R.id.we_chat_ll)
    LinearLayout we_chat_ll;
    @BindView(R.id.gold_bi_tv)
    TextView gold_bi_tv;
    @BindView(R.id.rl_personal_data)
    RelativeLayout rl_personal_data;

    @BindView(R.id.ic_ind_vip_iv)
    ImageView ic_ind_vip_iv;


    /**
     * Created in initViewPager; fragmentList and titleList are parallel, so title i labels
     * fragment i.
     */
    FragmentAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();


    @BindView(R.id.vp_mine)
    ViewPager viewPager;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout tabLayout;

    /**
     * Id of the profile owner, read from the "user_id" extra; the default 0 means no id was passed
     * and init loads nothing.
     */
    private int user_id = 0;
    /**
     * True when the current user follows this profile. It is set from the server in initViewData
     * and flipped by changeFollow after a confirmed follow or unfollow. The collapsed-toolbar
     * buttons and the profiles_chat tap read it.
     */
    private boolean isFollow = false;


    @BindView(R.id.profiles_follow)
    TextView profiles_follow;
    @BindView(R.id.profiles_send_msg)
    TextView profiles_send_msg;
    @BindView(R.id.iv_profiles_concerned)
    ImageView iv_profiles_concerned;


    @BindView(R.id.avatar_rl)
    RelativeLayout avatar_rl;


    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_send_msg)
    TextView tv_send_msg;
    @BindView(R.id.iv_avatar_other)
    ImageView iv_avatar_other;

    private int height = 0;

    /**
     * True when this user is on the current user's blacklist; set from the profile, flipped after
     * a confirmed doBlacklist, and it picks the op sent next time (1 to add, -1 to remove).
     */
    private boolean is_black = false;

    /**
     * Opening your own id goes to HomePageActivity with no extra; any other id opens this page
     * with the "user_id" extra. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the
     * application start it.
     */
    public static void action(Context context, int user_id) {
        Intent intent;
        if (user_id == BookApplication.user_id) {
            intent = new Intent(context, HomePageActivity.class);
        } else {
            intent = new Intent(context, OtherHomePageActivity.class);
            intent.putExtra("user_id", user_id);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_other_home_view);
    }

    /**
     * Makes the status bar translucent with dark icons, then fetches data only when a non-zero
     * user id arrived; otherwise the views keep their layout defaults.
     */
    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        // 状态栏 设置深色字体
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        user_id = getIntent().getIntExtra("user_id", 0);
        if (user_id == 0) {
            return;
        }
        initView();
        getData();
        fun_group_review();
        // true means the settings response lays out the donate/contact entries instead of opening
        // the copy-contact dialog.
        authed_review(true);
    }


    /**
     * Creates the feedbackModel that the report flow in homeShare needs, and installs the collapse
     * listener that drives the toolbar's small avatar and buttons.
     */
    private void initView() {
        feedbackModel = new FeedbackModel();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses; the small avatar shows from 450 px of scroll onward, e.g. -460
                // shows it and -300 hides it.
                if (verticalOffset <= -450) {
                    iv_avatar_other.setVisibility(View.VISIBLE);
                } else {
                    iv_avatar_other.setVisibility(View.GONE);
                }

                // The buttons switch on past -520 and off above -220; between the two they keep
                // their last state. For example, scrolling back from -600 to -400 leaves them
                // visible. A follow change made while collapsed shows on the next offset callback.
                if (verticalOffset <= -520) {
                    if (isFollow) {
                        tv_follow.setVisibility(View.GONE);
                        tv_send_msg.setVisibility(View.VISIBLE);
                    } else {
                        tv_follow.setVisibility(View.VISIBLE);
                        tv_send_msg.setVisibility(View.GONE);
                    }
                } else if (verticalOffset > -220) {
                    tv_follow.setVisibility(View.GONE);
                    tv_send_msg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Last profile response; null until getData succeeds, which is why the click handlers check
     * it.
     */
    private UserInfoData userInfoData;

    /**
     * Fills the header from userInfoData. Each of the user_info, user_vip and user_wallet sections
     * is skipped when null, keeping the previous values. The join-fan-group sheet is created here,
     * so its button does nothing until the profile has loaded.
     */
    private void initViewData() {
        if (userInfoData.getUser_info() != null) {
            UserInfoData.UserInfoBean userInfoBean = userInfoData.getUser_info();
            addFansGroupFragment = new AddFansGroupFragment(OtherHomePageActivity.this, user_id, userInfoBean.getUser_head_img());
            // GlideUrl throws IllegalArgumentException for an empty address; catching it leaves
            // the avatars unloaded instead of crashing, and a throw on the first load skips the
            // other two.
            try {
                Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(mine_avatar_iv);
                Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(iv_avatar_other);
                Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_head_img())).into(user_avatar_iv);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Only is_authed == 1 shows the authentication mark.
            if (userInfoBean.getIs_authed() == 1) {
                ic_attestation_iv.setVisibility(View.VISIBLE);
            } else {
                ic_attestation_iv.setVisibility(View.GONE);
            }
            ic_my_badge_tv.setText(userInfoBean.getUser_level_name());
            my_name_tv.setText(userInfoBean.getUser_name());
            my_name_tv.setMaxWidth(AppUtils.dip2px(210));
            my_id_tv.setText(getString(R.string.me_redbook_num) + userInfoBean.getUser_code());
            //性别
            if (userInfoBean.getUser_sex() == 1) {
                // Sex 1 gets the male icon; every other value, including unset, gets the female
                // icon.
                my_sex_iv.setImageResource(R.drawable.ic_my_male);
            } else {
                my_sex_iv.setImageResource(R.drawable.ic_my_famale);
            }
            //个性签名
            if (!TextUtils.isEmpty(userInfoBean.getUser_signature())) {
                // An empty signature leaves whatever text the layout already holds.
                signature_tv.setText(userInfoBean.getUser_signature());
            }
            // Posting defers the measurement until layout has run, since getLineCount reports 0
            // before the text is laid out.
            signature_tv.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = signature_tv.getLineCount();
                    if (lineCount == 0) {
                        lineCount = 0;
                    } else {
                        lineCount = signature_tv.getLineCount();
                    }
                    // The height is 290 dp plus 10 dp per signature line, e.g. 3 lines give 320 dp
                    // converted to px, applied to both the background image and the personal-data
                    // block.
                    int height = AppUtils.dip2px(OtherHomePageActivity.this.mContext, 290 + (lineCount * 10));
                    //动态设置背景图的高度
                    ViewGroup.LayoutParams layoutParams = iv_background.getLayoutParams();
                    layoutParams.height = height;
                    iv_background.setLayoutParams(layoutParams);
                    rl_personal_data.getLayoutParams().height = height;
                    rl_personal_data.setLayoutParams(layoutParams);

                }
            });

            // totalCoin formats the counts, and the "" + turns the result into a String for
            // setText.
            my_follow_tv.setText("" + AppUtils.totalCoin(userInfoBean.getUser_follows()));
            my_fans_tv.setText("" + AppUtils.totalCoin(userInfoBean.getUser_funs()));
            // The background loads only when an address exists and is drawn under a dark colour
            // filter (the existing note calls it a black mask) so the white header text stays
            // legible.
            if (!TextUtils.isEmpty(userInfoBean.getUser_background_img())) {
                try {
                    Glide.with(mContext).load(new GlideUrl(userInfoBean.getUser_background_img()))
                            .apply(RequestOptions.bitmapTransform(new ColorFilterTransformation(0x80111111)))//加个黑色蒙板
                            .into(iv_background);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }


            // Any non-zero is_follow or in_blacklist counts as true.
            isFollow = userInfoBean.getIs_follow() != 0;
            is_black = userInfoBean.getIn_blacklist() != 0;
            // Following shows the send-message button and the concerned icon; not following shows
            // the follow button and the chat icon. changeFollow keeps the same pairing.
            if (isFollow) {
                profiles_follow.setVisibility(View.GONE);
                profiles_send_msg.setVisibility(View.VISIBLE);
                iv_profiles_concerned.setImageResource(R.drawable.ic_profiles_concerned);
            } else {
                profiles_follow.setVisibility(View.VISIBLE);
                profiles_send_msg.setVisibility(View.GONE);
                iv_profiles_concerned.setImageResource(R.drawable.ic_profiles_chat);
            }

            if (!TextUtils.isEmpty(userInfoBean.getUser_city())) {
                // The city row collapses entirely when no city is given.
                tv_address.setText(userInfoBean.getUser_city());
                tv_address.setVisibility(View.VISIBLE);
            } else {
                tv_address.setVisibility(View.GONE);
            }
        }


        if (userInfoData.getUser_vip() != null) {
            VipInfoData vipInfoData = userInfoData.getUser_vip();
            // svp_end is in seconds, so it is scaled by 1000 in long arithmetic before being
            // compared with the millisecond clock. An active super-VIP period wins over the plain
            // VIP status.
            long currentTimeMillis = System.currentTimeMillis();
            //有超级会员的情况下  应该优先展示 是否有超级会员
            if (vipInfoData.getSvp_end() * 1000L >= currentTimeMillis) {
                ic_ind_vip_iv.setImageResource(R.drawable.ic_ind_supervip);
                ic_ind_vip_iv.setVisibility(View.VISIBLE);
            } else {
                // Without super VIP, vip_status 1 shows the VIP badge; otherwise the badge is
                // hidden.
                if (vipInfoData.getVip_status() == 1) {//状态：1：会员中；0：非会员
                    ic_ind_vip_iv.setImageResource(R.drawable.ic_ind_vip);
                    ic_ind_vip_iv.setVisibility(View.VISIBLE);
                } else {
                    ic_ind_vip_iv.setImageResource(R.drawable.ic_ind_vip_n);
                    ic_ind_vip_iv.setVisibility(View.GONE);
                }
            }

        }

        if (userInfoData.getUser_wallet() != null) {
            // Wallet amounts arrive as strings; empty ones are skipped and leave the previous
            // text, others are parsed as double and formatted by totalCoin.
            if (!TextUtils.isEmpty(userInfoData.getUser_wallet().getGold_coin())) {
                gold_bi_tv.setText(AppUtils.totalCoin(Double.parseDouble(userInfoData.getUser_wallet().getGold_coin())));
            }
            if (!TextUtils.isEmpty(userInfoData.getUser_wallet().getBook_coin())) {
                book_bi_tv.setText(AppUtils.totalCoin(Double.parseDouble(userInfoData.getUser_wallet().getBook_coin())));
            }
        }

    }

    /**
     * Shows the fan-group block only for status 1, shows the group count, and labels the join
     * button from the viewer's join state. It then rebuilds the member avatar row from scratch.
     * Because the row is cleared first, a re-run after the "fun_group_by_success" event does not
     * duplicate avatars.
     */
    private void initFansGroup(FunGroupReviewBean fb) {
        if (fb.getUser_group_status() == 1) {//状态：0：未开启；1：已开通
            user_group_status_rl.setVisibility(View.VISIBLE);
        } else {
            user_group_status_rl.setVisibility(View.GONE);
        }
        fan_group_tv.setText("" + fb.getUser_group_num());
        if (fb.getMy_group_join_status() == 1) {//我的粉丝群加入状态；1：已加入；0：未加入
            add_fan_group_tv.setText(getResources().getString(R.string.tip6));
        } else {
            add_fan_group_tv.setText("加入");
        }
        if (fb.getUser_group_review() != null) {
            linearLayout.removeAllViews();
            FunGroupReviewBean.UserGroupReviewBean userGroupReviewBean = fb.getUser_group_review();
            add_fan_group_num_tv.setText(userGroupReviewBean.getUser_group_joins() + getString(R.string.tip7));
            if (userGroupReviewBean.getUser_list() != null) {
                if (userGroupReviewBean.getUser_list().size() > 0) {
                    for (int i = 0; i < userGroupReviewBean.getUser_list().size(); i++) {
                        //Inflate出粉丝群用户的小头像资源；
                        View userView = LayoutInflater.from(mContext).inflate(R.layout.item_item_fans_group_user, linearLayout, false);
                        // Each avatar gets fresh params so margins do not leak between items. The
                        // last one gets end margin 0 and the others 6, in raw pixels since no dp
                        // conversion is applied; three members give 6, 6, 0.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView userImageView = userView.findViewById(R.id.item_group_user_iv);
                        LinearLayout item_ll = userView.findViewById(R.id.item_ll);
                        // An empty address is passed to Glide as null rather than wrapped in
                        // GlideUrl, which would throw.
                        Glide.with(mContext).load(TextUtils.isEmpty(userGroupReviewBean.getUser_list().get(i).getUser_head_img()) ? null : new GlideUrl(userGroupReviewBean.getUser_list().get(i).getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(userImageView);
                        if (i == userGroupReviewBean.getUser_list().size() - 1) {
                            //右边距0
                            layoutParams.setMarginEnd(0);
                        } else {
                            //右边距6
                            layoutParams.setMarginEnd(6);
                        }
                        item_ll.setLayoutParams(layoutParams);
                        linearLayout.addView(userView);
                    }
                }
            }
        }

    }

    /**
     * Picks one of four layouts from donate_status and sell_contact_status, where 1 means enabled.
     * A lone visible entry gets 15 dp margins on both sides. It reads authedReviewBean without a
     * null check; its only caller runs it after a non-null response.
     */
    private void initAuthedReview() {
        int donate_status = authedReviewBean.getDonate_status();
        int sell_contact_status = authedReviewBean.getSell_contact_status();
        if (donate_status == 1 && sell_contact_status == 1) {
            da_shang_ll.setVisibility(View.VISIBLE);
            we_chat_ll.setVisibility(View.VISIBLE);
        } else if (donate_status == 1 && sell_contact_status != 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) da_shang_ll.getLayoutParams();
            layoutParams.leftMargin = AppUtils.dip2px(15);
            layoutParams.rightMargin = AppUtils.dip2px(15);
            da_shang_ll.setLayoutParams(layoutParams);
            da_shang_ll.setVisibility(View.VISIBLE);
            we_chat_ll.setVisibility(View.GONE);
        } else if (donate_status != 1 && sell_contact_status == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) we_chat_ll.getLayoutParams();
            layoutParams.leftMargin = AppUtils.dip2px(15);
            layoutParams.rightMargin = AppUtils.dip2px(15);
            we_chat_ll.setLayoutParams(layoutParams);
            da_shang_ll.setVisibility(View.GONE);
            we_chat_ll.setVisibility(View.VISIBLE);
        } else {
            da_shang_ll.setVisibility(View.GONE);
            we_chat_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Flips isFollow and swaps the buttons. It runs only after the server confirms, and it assumes
     * the op sent matched the current state (1 when not following, -1 when following).
     */
    private void changeFollow() {
        if (isFollow) {
            isFollow = false;
            profiles_follow.setVisibility(View.VISIBLE);
            profiles_send_msg.setVisibility(View.GONE);
            iv_profiles_concerned.setImageResource(R.drawable.ic_profiles_chat);
        } else {
            isFollow = true;
            profiles_follow.setVisibility(View.GONE);
            profiles_send_msg.setVisibility(View.VISIBLE);
            iv_profiles_concerned.setImageResource(R.drawable.ic_profiles_concerned);
        }
    }


    /**
     * Runs from the fan-group callback even when that response was null. Both tabs are scoped to
     * user_id, and the offscreen limit of 2 keeps the notes and collection pages alive while
     * switching.
     */
    private void initViewPager() {
        fragmentList.clear();
        titleList.add(getResources().getString(R.string.note));
        titleList.add(getResources().getString(R.string.collection));
        fragmentList.add(NotePageFragment.getInstance(user_id));
        fragmentList.add(CollectFragment.getInstance(user_id));

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }


    /**
     * Built in initViewData once the avatar address is known; null before that.
     */
    private AddFansGroupFragment addFansGroupFragment;

    /**
     * Kept as a field so its own click listener and the link-copy branch of homeShare can dismiss
     * it.
     */
    private HomeSharePouWin homeSharePouWin;

    /**
     * One handler for all bound ids; an id with no matching case below does nothing.
     */
    @OnClick({R.id.iv_back, R.id.mine_avatar_iv, R.id.ic_my_badge_ll, R.id.my_fans_ll, R.id.my_follow_ll, R.id.ic_profiles_more, R.id.profiles_send_msg,
            R.id.profiles_follow, R.id.fan_group_gll,
            R.id.add_fan_group_num_tv, R.id.add_fan_group_tv, R.id.avatar_rl,
            R.id.da_shang_ll, R.id.we_chat_ll,
            R.id.tv_follow, R.id.tv_send_msg,
            R.id.profiles_chat, 2131231512, 2131231264})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.mine_avatar_iv:
                // The full-size avatar opens only after the profile has loaded.
                if (userInfoData != null && userInfoData.getUser_info() != null) {
                    //查看用户头像信息，没有发表用户头像按钮
                    BigPictureViewActivity.action(mContext, userInfoData.getUser_info().getUser_head_img(), false);
                }
                break;
            case R.id.avatar_rl:
                //关闭用户头像
                avatar_rl.setVisibility(View.GONE);
                break;
            case R.id.ic_my_badge_ll:
                GradeActivity.action(mContext);
                break;
            case R.id.my_fans_ll:
                MyFansActivity.action(mContext, false, user_id);
                break;
            case R.id.my_follow_ll:
                MyAttentionActivity.action(mContext, false, user_id);
                break;
            case R.id.fan_group_gll:
                FanGroupActivity.action(mContext, false, user_id);
                break;
            case R.id.add_fan_group_num_tv:
                TaFanGroupActivity.action(mContext, false, user_id);
                break;
            case R.id.add_fan_group_tv:
                // The sheet exists only after the profile has loaded, so earlier taps are ignored.
                if (addFansGroupFragment != null) {
                    addFansGroupFragment.show(getSupportFragmentManager(), "addFansGroup");
                }
                break;
            case R.id.ic_profiles_more:
                //分享好友界面
                homeSharePouWin = new HomeSharePouWin(mContext, true, is_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homeSharePouWin.dismiss();
                        homeShare(v);
                    }
                });
                // 设置PopupWindow的背景
                homeSharePouWin.setBackgroundDrawable(new BitmapDrawable());
                // The empty BitmapDrawable set above gives the popup a non-null background, which
                // a PopupWindow needs on older platform versions to close on an outside touch or
                // Back. It is anchored to the bottom of the root layout.
                homeSharePouWin.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
                break;
            // Both follow buttons, in the header and in the collapsed toolbar, send op 1.
            case R.id.profiles_follow:
            case R.id.tv_follow:
                //关注
                doFollow(user_id, 1);

                break;
            case R.id.profiles_send_msg:
            case R.id.tv_send_msg:
                //给他发消息
                goChat();
                break;
            case R.id.da_shang_ll:
                // Donation needs the settings response. It uses the wallet cached under
                // "user_wallet"; without a cached wallet, getWalletData(true) fetches it and then
                // opens the popup itself.
                if (authedReviewBean == null) {
                    return;
                }
                WalletInfoData walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
                if (walletInfoData != null) {
                    showDaShang(walletInfoData);
                } else {
                    getWalletData(true);
                }
                break;
            case R.id.we_chat_ll:
                if (authedReviewBean == null) {
                    return;
                }
                // A contact already bought (status 1) opens the copy dialog directly; otherwise
                // the unlock dialog shows the price, and confirming calls contact_by.
                if (authedReviewBean.getPurchase_contact_status() == 1) {
                    showCopyChatDialog();
                } else {
                    DialogUtils.showUnlockChatDialog(mContext, authedReviewBean.getSell_contact_price() + "", new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            contact_by();
                        }
                    });
                }
                break;
            case R.id.profiles_chat:
                // This button unfollows after a yes/no confirmation (op -1) when following, and
                // opens the chat when not following.
                if (isFollow) {
                    //取消关注
                    new CustomAlertDialog(mContext).builder()
                            .setTitle("")
                            .setMsg(getString(R.string.me_attention_sure_gone))
                            .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消关注
                                    doFollow(user_id, -1);
                                }
                            })
                            .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                } else {
                    //去私聊
                    goChat();
                }
                break;
        }
    }

    //展示复制微信号弹窗
    private void showCopyChatDialog() {
        // Copies the seller contact from the latest settings response to the clipboard when
        // confirmed; callers ensure authedReviewBean is set.
        String sell_contact = authedReviewBean.getSell_contact();
        DialogUtils.showCopyChatDialog(mContext, sell_contact, new DialogUtils.ActionClickListener() {
            @Override
            public void ensureClick() {
                AppUtils.copy(mContext, sell_contact);
                toast(getResources().getString(R.string.copy_sruceess));
            }
        });
    }


    private DaShangPouWin daShangPouWin;

    //打赏
    private void showDaShang(WalletInfoData walletInfoData) {
        // The popup gets the settings and wallet; the chosen amount comes back as text and is
        // converted to int for donate_by.
        daShangPouWin = new DaShangPouWin(mContext, authedReviewBean, walletInfoData, new DaShangPouWin.DaShangOnClickListener() {
            @Override
            public void ensureClick(String amount) {
                donate_by(Integer.valueOf(amount));
            }
        });
// 设置PopupWindow的背景
        daShangPouWin.setBackgroundDrawable(new BitmapDrawable());
        daShangPouWin.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Needs the loaded profile for avatar and name; VIP status is sent as 0 when the profile has
     * no VIP section.
     */
    private void goChat() {
        if (userInfoData != null && userInfoData.getUser_info() != null) {
            ConversationActivity.action(mContext, user_id, userInfoData.getUser_info().getUser_head_img(),
                    userInfoData.getUser_info().getUser_name(), userInfoData.getUser_vip() != null ? userInfoData.getUser_vip().getVip_status() : 0, -1);
        }

    }


    private ShareUserPouWin shareUserPouWin;

    private ReportNotesPouWin reportNotesPouWin;

    /**
     * Handles taps on the share popup's items by their ids.
     */
    private void homeShare(View view) {
        switch (view.getId()) {
            case R.id.share_friend_ll:
                if (userInfoData == null) {
                    break;
                }
                // Opens the share-to-friend popup with the loaded user_info; the leading 2 and the
                // other arguments are ShareUserPouWin's own parameters.
                shareUserPouWin = new ShareUserPouWin(mContext, 2, null, userInfoData.getUser_info(), "");
// 设置PopupWindow的背景
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_link:
                if (userInfoData == null) {
                    break;
                }
                //复制链接
                AppUtils.copy(mContext, userInfoData.getUser_info().getShare_url());
                toast(getString(R.string.share_to_friend));
                homeSharePouWin.dismiss();
                break;
            case R.id.ic_content_share_report:
                // Report reasons are fetched lazily. Once cached, the report popup opens at once;
                // otherwise feedbackModel requests them and the "fb_reason_list_success" event
                // opens the popup.
                if (fbReasonList != null) {
                    //举报用户
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 3, user_id, fbReasonList);
                    reportNotesPouWin.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
                } else {
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            case R.id.ic_content_share_black:
                // Sends -1 to remove the user from the blacklist and 1 to add them, based on the
                // current is_black.
                if (is_black) {
                    doBlacklist(-1);
                } else {
                    doBlacklist(1);
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Loads the profile for user_id; a null response is ignored, and a non-null one replaces
        // userInfoData and refreshes the header. It runs again after a donation so the counts
        // update.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        requestFactory.member_user_info(params, new ProgressObserver(new OnResponseListener<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData response) {
                if (response != null) {
                    userInfoData = response;
                    initViewData();
                }

            }
        }, mContext, true));
    }

    /**
     * 获取粉丝群
     */
    private void fun_group_review() {
        // Loads the fan-group summary and copies its status into
        // BookApplication.other_group_status, where code outside this screen can read it. The tab
        // pager is set up in the same callback whether or not the response was null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        requestFactory.fun_group_review(params, new ProgressObserver(new OnResponseListener<FunGroupReviewBean>() {
            @Override
            public void onSuccess(FunGroupReviewBean response) {

                if (response != null) {
                    BookApplication.other_group_status = response.getUser_group_status();
                    initFansGroup(response);
                }
                initViewPager();
            }
        }, mContext, false));
    }


    /**
     * 获取认证信息
     */
    private AuthedReviewBean authedReviewBean;

    /**
     * Stores the settings in authedReviewBean, which stays null until the first response. isFirst
     * true lays out the donate/contact entries; false, used after buying the contact, opens the
     * copy dialog with the refreshed contact.
     */
    private void authed_review(boolean isFirst) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        requestFactory.authed_review(params, new ProgressObserver(new OnResponseListener<AuthedReviewBean>() {
            @Override
            public void onSuccess(AuthedReviewBean response) {

                if (response != null) {
                    authedReviewBean = response;
                    if (isFirst) {
                        initAuthedReview();
                    } else {
                        showCopyChatDialog();
                    }

                }
            }
        }, mContext, false));

    }


    /**
     * 关注
     */
    public void doFollow(int user_id, int s_op) {
        // s_op 1 follows and -1 unfollows. On success the local state is flipped; on failure the
        // server's message is shown and nothing changes.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("s_op", s_op);

        RequestFactory.getInstance().do_follow(params, new ProgressObserver(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    changeFollow();
                } else {
                    toast(response.message);
                }
            }
        }, mContext, false));

    }


    /***
     * 朋友屏蔽
     */
    private void doBlacklist(int s_op) {
        // On success the toast is chosen from the state before the change, and only then is
        // is_black flipped; a failed call leaves it unchanged and shows the server message.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("s_op", s_op);

        requestFactory.do_blacklist(params, new ProgressObserver(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    if (is_black) {
                        toast("解除成功");
                    } else {
                        toast("拉黑成功");
                    }
                    is_black = !is_black;
                } else {
                    toast(response.message);
                }
            }
        }, mContext, true));
    }

    /**
     * 处理被访问者的关系变化
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventBean) {
        // Runs on the main thread, and only while this page is registered.
        switch (eventBean.getTag()) {
            case "fb_reason_list_success":
                // Caches the reasons so later reports skip the request, then opens the report
                // popup.
                fbReasonList = (FbReasonList) eventBean.getObj();
                reportNotesPouWin = new ReportNotesPouWin(mContext, 3, user_id, fbReasonList);
                reportNotesPouWin.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
                break;
            case "pt_ack_send_message"://分享消息发送之后：
                Tcp.SendMessageOutput sendMessageOutput = (Tcp.SendMessageOutput) eventBean.getObj();
                // ackType 2 offers the VIP page, ackType 1 shows the server's message, and any
                // other value counts as success.
                if (sendMessageOutput.getAckType() == 2) {//需要vip权益
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else if (sendMessageOutput.getAckType() == 1) {//未知错误；
                    Toaster.showShort(mContext, sendMessageOutput.getMessage());
                } else {//成功了
                    Toaster.showShort(mContext, "分享成功");
                    // The message id string is parsed as long and narrowed to int, as is the
                    // millisecond time. The ack is sent only while the socket client exists and is
                    // open.
                    int message_id = (int) Long.parseLong(sendMessageOutput.getMessageId());
                    if (BookApplication.client != null && BookApplication.client.isOpen()) {
                        BookApplication.jWebSClientService.messageACK(message_id, (int) System.currentTimeMillis());
                    }
                }
                break;
            case "fun_group_by_success":
                // After joining the fan group elsewhere, reloads the fan-group block so the join
                // label and counts update.
                fun_group_review();
                break;

        }
    }

    private FbReasonList fbReasonList;


    private FeedbackModel feedbackModel;

    /**
     * Registering in onResume and unregistering in onPause keeps the two calls paired. Events
     * posted while the page is paused are missed, e.g. report reasons arriving then never open the
     * popup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the current user's wallet and re-caches it under "user_wallet" for the donation
     * flow. isInit true also opens the donation popup with it; false only refreshes the cache. A
     * null response or wallet leaves the cache untouched.
     */
    public void getWalletData(boolean isInit) {
        HashMap<String, String> params = new HashMap<String, String>();
        requestFactory.user_wallet(params, new ProgressObserver(new OnResponseListener<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean response) {
                if (response != null && response.getUser_wallet() != null) {
                    //重新缓存用户钱包数据
                    ACache.get(mContext).put("user_wallet", response.getUser_wallet());
                    if (isInit) {
                        //第一次获取数据，展示数据
                        showDaShang(response.getUser_wallet());
                    }
                }
            }
        }, mContext, false));
    }


    /**
     * is_paid 1 or 2 counts as paid: it shows tip51, reloads this profile and refreshes the cached
     * wallet. Any other value, or a null response, shows tip49.
     */
    private void donate_by(int amount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("amount", amount);
        requestFactory.donate_by(params, new ProgressObserver(new OnResponseListener<ContactByBean>() {

            @Override
            public void onSuccess(ContactByBean response) {
                if (response != null && ((response.getIs_paid() == 1 || response.getIs_paid() == 2))) {
                    toast(getResources().getString(R.string.tip51));
                    getData();
                    getWalletData(false);
                } else {
                    toast(getResources().getString(R.string.tip49));
                }
            }
        }, mContext, true));
    }


    /**
     * A paid result (is_paid 1 or 2) refetches the settings with isFirst false, so the copy dialog
     * opens with the purchased contact, and refreshes the cached wallet; otherwise tip50 is shown.
     */
    private void contact_by() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        requestFactory.contact_by(params, new ProgressObserver(new OnResponseListener<ContactByBean>() {
            @Override
            public void onSuccess(ContactByBean response) {
                if (response != null && ((response.getIs_paid() == 1) || (response.getIs_paid() == 2))) {
                    authed_review(false);
                    getWalletData(false);
                } else {
                    toast(getResources().getString(R.string.tip50));
                }
            }
        }, mContext, true));
    }


}
