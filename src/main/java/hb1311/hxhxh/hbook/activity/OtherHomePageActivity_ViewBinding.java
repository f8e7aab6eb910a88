/*
 * Binds OtherHomePageActivity's view fields to views found by id in its layout, and sends clicks
 * on nineteen views to the activity's single onViewClick method. The constructor does all lookups
 * and listener setup at once and throws if any required id is missing or has the wrong type. Ten
 * of the click views also fill an activity field; the other nine are kept only here so their
 * listeners can be removed. unbind() must run at most once: it nulls every bound field, detaches
 * all nineteen listeners and drops this object's references.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

/**
 * Implements ButterKnife's Unbinder, so the activity holds this object and calls unbind() when its
 * views should be released.
 */
public class OtherHomePageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() sets it to null, and a null value marks
     * the bindings as already cleared, so a second unbind() throws.
     */
    private OtherHomePageActivity target;

    /**
     * These hold the nineteen views that got a click listener, so unbind() can clear the listeners
     * later. For the nine bound only for clicks, such as iv_back or my_follow_ll, this is the only
     * stored reference, because the activity has no field for them.
     */
    private View mineAvatarClickView;
    private View tvFollowClickView;
    private View profilesFollowClickView;
    private View tvSendMsgClickView;
    private View profilesSendMsgClickView;
    private View avatarRlClickView;
    private View addFanGroupNumClickView;
    private View addFanGroupClickView;
    private View daShangLlClickView;
    private View weChatLlClickView;
    private View ivBackClickView;
    private View icProfilesMoreClickView;
    private View myFollowLlClickView;
    private View myFansLlClickView;
    private View profilesChatClickView;
    private View fanGroupGllClickView;
    private View bookBiLlClickView;
    private View goldBiLlClickView;
    private View icMyBadgeLlClickView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The activity's content view must already be set, or the required lookups fail.
     */
    public OtherHomePageActivity_ViewBinding(OtherHomePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The description strings passed to each Utils call appear in the exception message when a
     * view is missing or has the wrong class. Because the lookups run in order, the first missing
     * id stops binding and leaves later fields unset.
     */
    public OtherHomePageActivity_ViewBinding(final OtherHomePageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one step. It suits plain field
        // bindings that need no listener.
        target.my_name_tv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field \'my_name_tv\'", TextView.class);
        target.my_id_tv = Utils.findRequiredViewAsType(source, R.id.my_id_tv, "field \'my_id_tv\'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field \'tv_address\'", TextView.class);
        target.signature_tv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field \'signature_tv\'", TextView.class);
        target.my_follow_tv = Utils.findRequiredViewAsType(source, R.id.my_follow_tv, "field \'my_follow_tv\'", TextView.class);
        target.my_fans_tv = Utils.findRequiredViewAsType(source, R.id.my_fans_tv, "field \'my_fans_tv\'", TextView.class);
        target.my_praise_and_collection_tv = Utils.findRequiredViewAsType(source, R.id.my_praise_and_collection_tv, "field \'my_praise_and_collection_tv\'", TextView.class);
        target.my_sex_iv = Utils.findRequiredViewAsType(source, R.id.my_sex_iv, "field \'my_sex_iv\'", ImageView.class);
        // A view that is both a field and a click target is found once with findRequiredView and
        // then cast, so the same instance fills the field and gets the listener. The message names
        // both the field and the onViewClick method.
        View view = Utils.findRequiredView(source, R.id.mine_avatar_iv, "field \'mine_avatar_iv\' and method \'onViewClick\'");
        target.mine_avatar_iv = Utils.castView(view, R.id.mine_avatar_iv, "field \'mine_avatar_iv\'", ImageView.class);
        // Saved before the listener is attached, so unbind() can later reach this exact view
        // without looking it up again.
        mineAvatarClickView = view;
        // DebouncingOnClickListener sends clicks to doClick and drops extra clicks that arrive
        // before its debounce resets, so a fast double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class calls the same method and passes the clicked view.
                // The activity must tell the nineteen sources apart, for example by the view's id.
                target.onViewClick(p0);
            }
        });
        // Some field names differ from their layout ids: tabLayout comes from sliding_tab,
        // viewPager from vp_mine, and appBarLayout from appbar. Renaming either side needs the
        // matching change here.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field \'tabLayout\'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_mine, "field \'viewPager\'", ViewPager.class);
        // The refreshLayout field is typed and cast as a CoordinatorLayout. A layout view of
        // another class under this id throws during binding.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field \'appBarLayout\'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
        target.iv_avatar_other = Utils.findRequiredViewAsType(source, R.id.iv_avatar_other, "field \'iv_avatar_other\'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field \'tv_follow\' and method \'onViewClick\'");
        target.tv_follow = Utils.castView(view, R.id.tv_follow, "field \'tv_follow\'", TextView.class);
        tvFollowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.book_bi_tv = Utils.findRequiredViewAsType(source, R.id.book_bi_tv, "field \'book_bi_tv\'", TextView.class);
        target.gold_bi_tv = Utils.findRequiredViewAsType(source, R.id.gold_bi_tv, "field \'gold_bi_tv\'", TextView.class);
        view = Utils.findRequiredView(source, R.id.profiles_follow, "field \'profiles_follow\' and method \'onViewClick\'");
        target.profiles_follow = Utils.castView(view, R.id.profiles_follow, "field \'profiles_follow\'", TextView.class);
        profilesFollowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "field \'tv_send_msg\' and method \'onViewClick\'");
        target.tv_send_msg = Utils.castView(view, R.id.tv_send_msg, "field \'tv_send_msg\'", TextView.class);
        tvSendMsgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.profiles_send_msg, "field \'profiles_send_msg\' and method \'onViewClick\'");
        target.profiles_send_msg = Utils.castView(view, R.id.profiles_send_msg, "field \'profiles_send_msg\'", TextView.class);
        profilesSendMsgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_profiles_concerned = Utils.findRequiredViewAsType(source, R.id.iv_profiles_concerned, "field \'iv_profiles_concerned\'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.avatar_rl, "field \'avatar_rl\' and method \'onViewClick\'");
        target.avatar_rl = Utils.castView(view, R.id.avatar_rl, "field \'avatar_rl\'", RelativeLayout.class);
        avatarRlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.user_avatar_iv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field \'user_avatar_iv\'", ImageView.class);
        target.ic_ind_vip_iv = Utils.findRequiredViewAsType(source, R.id.ic_ind_vip_iv, "field \'ic_ind_vip_iv\'", ImageView.class);
        target.ic_attestation_iv = Utils.findRequiredViewAsType(source, R.id.ic_attestation_iv, "field \'ic_attestation_iv\'", ImageView.class);
        target.ic_my_badge_tv = Utils.findRequiredViewAsType(source, R.id.ic_my_badge_tv, "field \'ic_my_badge_tv\'", TextView.class);
        target.rl_personal_data = Utils.findRequiredViewAsType(source, R.id.rl_personal_data, "field \'rl_personal_data\'", RelativeLayout.class);
        target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field \'iv_background\'", ImageView.class);
        // The field linearLayout is filled from the id user_list_ll.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.user_list_ll, "field \'linearLayout\'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.add_fan_group_num_tv, "field \'add_fan_group_num_tv\' and method \'onViewClick\'");
        target.add_fan_group_num_tv = Utils.castView(view, R.id.add_fan_group_num_tv, "field \'add_fan_group_num_tv\'", TextView.class);
        addFanGroupNumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_fan_group_tv, "field \'add_fan_group_tv\' and method \'onViewClick\'");
        target.add_fan_group_tv = Utils.castView(view, R.id.add_fan_group_tv, "field \'add_fan_group_tv\'", TextView.class);
        addFanGroupClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.fan_group_tv = Utils.findRequiredViewAsType(source, R.id.fan_group_tv, "field \'fan_group_tv\'", TextView.class);
        target.user_group_status_rl = Utils.findRequiredViewAsType(source, R.id.user_group_status_rl, "field \'user_group_status_rl\'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.da_shang_ll, "field \'da_shang_ll\' and method \'onViewClick\'");
        target.da_shang_ll = Utils.castView(view, R.id.da_shang_ll, "field \'da_shang_ll\'", LinearLayout.class);
        daShangLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.we_chat_ll, "field \'we_chat_ll\' and method \'onViewClick\'");
        target.we_chat_ll = Utils.castView(view, R.id.we_chat_ll, "field \'we_chat_ll\'", LinearLayout.class);
        weChatLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // iv_back is bound for its click only, so there is no castView step and the message names
        // only the method. The same holds for every lookup from here to the end of the
        // constructor.
        view = Utils.findRequiredView(source, R.id.iv_back, "method \'onViewClick\'");
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_profiles_more, "method \'onViewClick\'");
        icProfilesMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_follow_ll, "method \'onViewClick\'");
        myFollowLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fans_ll, "method \'onViewClick\'");
        myFansLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.profiles_chat, "method \'onViewClick\'");
        profilesChatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fan_group_gll, "method \'onViewClick\'");
        fanGroupGllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // book_bi_ll and gold_bi_ll are the clickable containers. Their text fields, book_bi_tv
        // and gold_bi_tv, were bound above without listeners.
        view = Utils.findRequiredView(source, R.id.book_bi_ll, "method \'onViewClick\'");
        bookBiLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_bi_ll, "method \'onViewClick\'");
        goldBiLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_my_badge_ll, "method \'onViewClick\'");
        icMyBadgeLlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is needed because this.target is cleared before the fields are nulled. The
        // check-then-clear order makes a repeated unbind() throw instead of silently doing
        // nothing.
        OtherHomePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set on the activity, 36 in all, so the activity no
        // longer holds these views after unbinding.
        target.my_name_tv = null;
        target.my_id_tv = null;
        target.tv_address = null;
        target.signature_tv = null;
        target.my_follow_tv = null;
        target.my_fans_tv = null;
        target.my_praise_and_collection_tv = null;
        target.my_sex_iv = null;
        target.mine_avatar_iv = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.refreshLayout = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.iv_avatar_other = null;
        target.tv_follow = null;
        target.book_bi_tv = null;
        target.gold_bi_tv = null;
        target.profiles_follow = null;
        target.tv_send_msg = null;
        target.profiles_send_msg = null;
        target.iv_profiles_concerned = null;
        target.avatar_rl = null;
        target.user_avatar_iv = null;
        target.ic_ind_vip_iv = null;
        target.ic_attestation_iv = null;
        target.ic_my_badge_tv = null;
        target.rl_personal_data = null;
        target.iv_background = null;
        target.linearLayout = null;
        target.add_fan_group_num_tv = null;
        target.add_fan_group_tv = null;
        target.fan_group_tv = null;
        target.user_group_status_rl = null;
        target.da_shang_ll = null;
        target.we_chat_ll = null;

        // Each anonymous listener captured target, so a view that outlived the activity would
        // still reach it through its listener. Setting the listener to null removes that path, and
        // nulling the field drops this object's hold on the view. The calls assume the constructor
        // finished; a field left null would throw here.
        mineAvatarClickView.setOnClickListener(null);
        mineAvatarClickView = null;
        tvFollowClickView.setOnClickListener(null);
        tvFollowClickView = null;
        profilesFollowClickView.setOnClickListener(null);
        profilesFollowClickView = null;
        tvSendMsgClickView.setOnClickListener(null);
        tvSendMsgClickView = null;
        profilesSendMsgClickView.setOnClickListener(null);
        profilesSendMsgClickView = null;
        avatarRlClickView.setOnClickListener(null);
        avatarRlClickView = null;
        addFanGroupNumClickView.setOnClickListener(null);
        addFanGroupNumClickView = null;
        addFanGroupClickView.setOnClickListener(null);
        addFanGroupClickView = null;
        daShangLlClickView.setOnClickListener(null);
        daShangLlClickView = null;
        weChatLlClickView.setOnClickListener(null);
        weChatLlClickView = null;
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        icProfilesMoreClickView.setOnClickListener(null);
        icProfilesMoreClickView = null;
        myFollowLlClickView.setOnClickListener(null);
        myFollowLlClickView = null;
        myFansLlClickView.setOnClickListener(null);
        myFansLlClickView = null;
        profilesChatClickView.setOnClickListener(null);
        profilesChatClickView = null;
        fanGroupGllClickView.setOnClickListener(null);
        fanGroupGllClickView = null;
        bookBiLlClickView.setOnClickListener(null);
        bookBiLlClickView = null;
        goldBiLlClickView.setOnClickListener(null);
        goldBiLlClickView = null;
        icMyBadgeLlClickView.setOnClickListener(null);
        icMyBadgeLlClickView = null;
    }
}
