/*
 * Connects the views of a MineFragment layout to the fragment's fields and sends taps on many of
 * them to the fragment's single onViewClick handler, then undoes both on request. The constructor
 * looks up each id in the source view, casts it to the field's declared type, stores it on the
 * fragment and, for clickable ids, installs a debouncing listener that passes the tapped view on.
 * Clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. The shared state is the target reference: unbind clears it, so binding must
 * come first and unbind may run only once.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.MySwipeRefreshLayout;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

/**
 * Implements Unbinder so the owner can release every binding through one unbind call without
 * knowing the individual views.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the views; null after unbind, and unbind uses that null to detect a
     * repeated call.
     */
    private MineFragment target;

    /**
     * Each of these 22 fields keeps one view that got a click listener, whether or not the
     * fragment also has a field for it; for click-only views this is the only reference left, so
     * unbind could not clear their listeners without it.
     */
    private View changeBgLlView;
    private View ivVipIconView;
    private View tvVipNoView;
    private View mineAvatarIvView;
    private View ivBackView;
    private View ivMoreView;
    private View ivBackgroundView;
    private View addFanGroupTvView;
    private View myMessageImgView;
    private View myShareIvView;
    private View myFollowLlView;
    private View myFansLlView;
    private View myPraiseAndCollectionLlView;
    private View myEditInfoView;
    private View mySetView;
    private View personalSignatureLlView;
    private View bookBiLlView;
    private View goldBiLlView;
    private View icMyBadgeLlView;
    private View fanGroupGllView;
    private View vipOpeningLlView;
    private View icSuspensionView;

    /**
     * Expects source to be the inflated root containing every id below; a missing id or a view of
     * another class stops construction with an exception that quotes the description string. A
     * layout change that removes or retypes one of these views therefore fails here rather than
     * later as a null field. Fields assigned before such a failure stay set on the target.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both looks up and casts; the quoted string is used only in the
        // error message.
        target.my_name_tv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'my_name_tv'", TextView.class);
        target.my_id_tv = Utils.findRequiredViewAsType(source, R.id.my_id_tv, "field 'my_id_tv'", TextView.class);
        target.personal_signature_tv = Utils.findRequiredViewAsType(source, R.id.personal_signature_tv, "field 'personal_signature_tv'", TextView.class);
        // personal_signature_iv must be a TextView, or a subclass, in the layout; any other class
        // makes this lookup throw.
        target.personal_signature_iv = Utils.findRequiredViewAsType(source, R.id.personal_signature_iv, "field 'personal_signature_iv'", TextView.class);
        target.my_follow_tv = Utils.findRequiredViewAsType(source, R.id.my_follow_tv, "field 'my_follow_tv'", TextView.class);
        // Views with both a fragment field and a click handler are looked up once with
        // findRequiredView and then type-checked by castView, so the same View instance goes to
        // the fragment field, to changeBgLlView, and gets the listener.
        View view = Utils.findRequiredView(source, R.id.change_bg_ll, "field 'change_bg_ll' and method 'onViewClick'");
        target.change_bg_ll = Utils.castView(view, R.id.change_bg_ll, "field 'change_bg_ll'", LinearLayout.class);
        changeBgLlView = view;
        // The debouncing listener ignores further clicks that arrive before the main thread has
        // moved past the current one, so a quick double tap does not reach onViewClick twice. The
        // anonymous class captures target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same method with the clicked view, so onViewClick
                // has to tell sources apart itself, for example by the view's id; adding a
                // clickable view means adding its case there too.
                target.onViewClick(p0);
            }
        });
        target.my_fans_tv = Utils.findRequiredViewAsType(source, R.id.my_fans_tv, "field 'my_fans_tv'", TextView.class);
        target.book_bi_tv = Utils.findRequiredViewAsType(source, R.id.book_bi_tv, "field 'book_bi_tv'", TextView.class);
        target.gold_bi_tv = Utils.findRequiredViewAsType(source, R.id.gold_bi_tv, "field 'gold_bi_tv'", TextView.class);
        target.ic_my_badge_tv = Utils.findRequiredViewAsType(source, R.id.ic_my_badge_tv, "field 'ic_my_badge_tv'", TextView.class);
        target.my_praise_and_collection_tv = Utils.findRequiredViewAsType(source, R.id.my_praise_and_collection_tv, "field 'my_praise_and_collection_tv'", TextView.class);
        target.my_sex_iv = Utils.findRequiredViewAsType(source, R.id.my_sex_iv, "field 'my_sex_iv'", ImageView.class);
        // Same pattern as change_bg_ll: the field iv_vip_icon and ivVipIconView end up pointing at
        // the same view.
        View view2 = Utils.findRequiredView(source, R.id.iv_vip_icon, "field 'iv_vip_icon' and method 'onViewClick'");
        target.iv_vip_icon = Utils.castView(view2, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
        ivVipIconView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_ic_attestation = Utils.findRequiredViewAsType(source, R.id.iv_ic_attestation, "field 'iv_ic_attestation'", ImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_vip_no, "field 'tv_vip_no' and method 'onViewClick'");
        // tv_vip_no is cast to LinearLayout, so the element with this id must be a LinearLayout or
        // a subclass, otherwise castView throws.
        target.tv_vip_no = Utils.castView(view3, R.id.tv_vip_no, "field 'tv_vip_no'", LinearLayout.class);
        tvVipNoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Some field names differ from their ids: tabLayout comes from sliding_tab, viewPager from
        // vp_mine and appBarLayout from appbar; renaming an id in the layout means editing it
        // here, not the field name.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_mine, "field 'viewPager'", ViewPager.class);
        // refreshLayout is typed as the app's MySwipeRefreshLayout, so the layout must use that
        // class rather than a plain swipe layout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.iv_avatar_user = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user, "field 'iv_avatar_user'", ImageView.class);
        // mine_avatar_iv and iv_avatar_user are two distinct ids; only mine_avatar_iv gets a
        // listener.
        View view4 = Utils.findRequiredView(source, R.id.mine_avatar_iv, "field 'mine_avatar_iv' and method 'onViewClick'");
        target.mine_avatar_iv = Utils.castView(view4, R.id.mine_avatar_iv, "field 'mine_avatar_iv'", ImageView.class);
        mineAvatarIvView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // iv_back, iv_more and iv_background follow the same field-plus-listener pattern; each has
        // its own listener instance, but all forward to onViewClick.
        View view5 = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view5, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClick'");
        target.iv_more = Utils.castView(view6, R.id.iv_more, "field 'iv_more'", ImageView.class);
        ivMoreView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.iv_background, "field 'iv_background' and method 'onViewClick'");
        target.iv_background = Utils.castView(view7, R.id.iv_background, "field 'iv_background'", ImageView.class);
        ivBackgroundView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rl_personal_data = Utils.findRequiredViewAsType(source, R.id.rl_personal_data, "field 'rl_personal_data'", RelativeLayout.class);
        target.fan_group_tv = Utils.findRequiredViewAsType(source, R.id.fan_group_tv, "field 'fan_group_tv'", TextView.class);
        // add_fan_group_tv is clickable while fan_group_tv just above is bound without a listener;
        // fan_group_gll gets its own click-only listener further down.
        View view8 = Utils.findRequiredView(source, R.id.add_fan_group_tv, "field 'add_fan_group_tv' and method 'onViewClick'");
        target.add_fan_group_tv = Utils.castView(view8, R.id.add_fan_group_tv, "field 'add_fan_group_tv'", TextView.class);
        addFanGroupTvView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.user_group_status_rl = Utils.findRequiredViewAsType(source, R.id.user_group_status_rl, "field 'user_group_status_rl'", RelativeLayout.class);
        // The field linearLayout is bound from the id user_list_ll.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.user_list_ll, "field 'linearLayout'", LinearLayout.class);
        View view9 = Utils.findRequiredView(source, R.id.my_message_img, "field 'my_message_img' and method 'onViewClick'");
        target.my_message_img = Utils.castView(view9, R.id.my_message_img, "field 'my_message_img'", ImageView.class);
        myMessageImgView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // my_message_num_img is bound without a listener, unlike my_message_img just above.
        target.my_message_num_img = Utils.findRequiredViewAsType(source, R.id.my_message_num_img, "field 'my_message_num_img'", ImageView.class);
        // From here on the views are click-only: the description names just the method, no cast
        // happens, and the fragment gets no field for them, so the only handle onViewClick has is
        // the view passed in.
        View view10 = Utils.findRequiredView(source, R.id.my_share_iv, "method 'onViewClick'");
        myShareIvView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Click-only ids are still required lookups, so each must exist in the layout even though
        // no fragment field refers to it.
        View view11 = Utils.findRequiredView(source, R.id.my_follow_ll, "method 'onViewClick'");
        myFollowLlView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.my_fans_ll, "method 'onViewClick'");
        myFansLlView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.my_praise_and_collection_ll, "method 'onViewClick'");
        myPraiseAndCollectionLlView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.my_edit_info, "method 'onViewClick'");
        myEditInfoView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.my_set, "method 'onViewClick'");
        mySetView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.personal_signature_ll, "method 'onViewClick'");
        personalSignatureLlView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view17 = Utils.findRequiredView(source, R.id.book_bi_ll, "method 'onViewClick'");
        bookBiLlView = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view18 = Utils.findRequiredView(source, R.id.gold_bi_ll, "method 'onViewClick'");
        goldBiLlView = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view19 = Utils.findRequiredView(source, R.id.ic_my_badge_ll, "method 'onViewClick'");
        icMyBadgeLlView = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view20 = Utils.findRequiredView(source, R.id.fan_group_gll, "method 'onViewClick'");
        fanGroupGllView = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view21 = Utils.findRequiredView(source, R.id.vip_opening_ll, "method 'onViewClick'");
        vipOpeningLlView = view21;
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // When adding another clickable view, give it a holder field, wire it here in the same
        // way, and clear it at the end of unbind.
        View view22 = Utils.findRequiredView(source, R.id.ic_suspension, "method 'onViewClick'");
        icSuspensionView = view22;
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Releases the bindings in three steps: check and clear target, null the 32 fragment fields,
     * then detach and drop the 22 listeners.
     */
    @Override
    public void unbind() {
        // The local copy lets the method keep working on the fragment after the shared field has
        // been cleared.
        MineFragment target = this.target;
        // A second call throws instead of silently doing nothing, so a double release shows up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references into the old view tree; code that
        // touches them after unbind sees null and must check for it.
        target.my_name_tv = null;
        target.my_id_tv = null;
        target.personal_signature_tv = null;
        target.personal_signature_iv = null;
        target.my_follow_tv = null;
        target.change_bg_ll = null;
        target.my_fans_tv = null;
        target.book_bi_tv = null;
        target.gold_bi_tv = null;
        target.ic_my_badge_tv = null;
        target.my_praise_and_collection_tv = null;
        target.my_sex_iv = null;
        target.iv_vip_icon = null;
        target.iv_ic_attestation = null;
        target.tv_vip_no = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.refreshLayout = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.iv_avatar_user = null;
        target.mine_avatar_iv = null;
        target.iv_back = null;
        target.iv_more = null;
        target.iv_background = null;
        target.rl_personal_data = null;
        target.fan_group_tv = null;
        target.add_fan_group_tv = null;
        target.user_group_status_rl = null;
        target.linearLayout = null;
        target.my_message_img = null;
        target.my_message_num_img = null;

        // Each listener holds target through its anonymous class, so leaving it attached would
        // keep the fragment reachable from the view; setting it to null removes that link before
        // the holder field is dropped.
        changeBgLlView.setOnClickListener(null);
        changeBgLlView = null;
        ivVipIconView.setOnClickListener(null);
        ivVipIconView = null;
        tvVipNoView.setOnClickListener(null);
        tvVipNoView = null;
        mineAvatarIvView.setOnClickListener(null);
        mineAvatarIvView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivBackgroundView.setOnClickListener(null);
        ivBackgroundView = null;
        addFanGroupTvView.setOnClickListener(null);
        addFanGroupTvView = null;
        myMessageImgView.setOnClickListener(null);
        myMessageImgView = null;
        myShareIvView.setOnClickListener(null);
        myShareIvView = null;
        myFollowLlView.setOnClickListener(null);
        myFollowLlView = null;
        myFansLlView.setOnClickListener(null);
        myFansLlView = null;
        myPraiseAndCollectionLlView.setOnClickListener(null);
        myPraiseAndCollectionLlView = null;
        myEditInfoView.setOnClickListener(null);
        myEditInfoView = null;
        mySetView.setOnClickListener(null);
        mySetView = null;
        personalSignatureLlView.setOnClickListener(null);
        personalSignatureLlView = null;
        bookBiLlView.setOnClickListener(null);
        bookBiLlView = null;
        goldBiLlView.setOnClickListener(null);
        goldBiLlView = null;
        icMyBadgeLlView.setOnClickListener(null);
        icMyBadgeLlView = null;
        fanGroupGllView.setOnClickListener(null);
        fanGroupGllView = null;
        vipOpeningLlView.setOnClickListener(null);
        vipOpeningLlView = null;
        // The last listener is cleared in the same way; the order of these pairs does not matter,
        // but each view must be cleared before its holder is set to null, or no reference is left
        // to clear it.
        icSuspensionView.setOnClickListener(null);
        icSuspensionView = null;
    }
}
