/*
 * Butter Knife view binding for the membership page: the constructor finds each view in source by
 * id, stores it in the activity's package-private fields, and routes four clickable views to
 * onViewClick through debounced listeners. unbind reverses this by clearing the fields and
 * listeners. The one-argument constructor searches the window's decor view, so it needs the layout
 * to be set first.
 */
package hb1311.hxhxh.hbook.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class MemberCentreActivity_ViewBinding implements Unbinder {
    private MemberCentreActivity target;

    /**
     * These hold the clickable views so unbind can detach their listeners; iv_back has no field of
     * its own in the activity.
     */
    private View tvOpenView;
    private View openVipVipView;
    private View openVipView;
    private View ivBackView;

    public MemberCentreActivity_ViewBinding(MemberCentreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
     * missing or has the wrong type, and the quoted descriptions appear in that message.
     */
    public MemberCentreActivity_ViewBinding(final MemberCentreActivity target, View source) {
        this.target = target;

        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.ic_vip_privilege_banner = Utils.findRequiredViewAsType(source, R.id.ic_vip_privilege_banner, "field 'ic_vip_privilege_banner'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
        target.tv_vip_time2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_time2, "field 'tv_vip_time2'", TextView.class);
        target.tv_open_vip_tp = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_tp, "field 'tv_open_vip_tp'", TextView.class);
        // tv_open is both a field and a click target, so it is first found as a plain View for the
        // listener, then cast to TextView for the field.
        View tv_open = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onViewClick'");
        target.tv_open = Utils.castView(tv_open, R.id.tv_open, "field 'tv_open'", TextView.class);
        tvOpenView = tv_open;
        // DebouncingOnClickListener ignores rapid repeat clicks before forwarding the click to
        // onViewClick.
        tv_open.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        View open_vip_vip = Utils.findRequiredView(source, R.id.open_vip_vip, "field 'open_vip_vip_tv' and method 'onViewClick'");
        target.open_vip_vip_tv = Utils.castView(open_vip_vip, R.id.open_vip_vip, "field 'open_vip_vip_tv'", TextView.class);
        openVipVipView = open_vip_vip;
        open_vip_vip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        View open_vip = Utils.findRequiredView(source, R.id.open_vip, "field 'open_vip_tv' and method 'onViewClick'");
        target.open_vip_tv = Utils.castView(open_vip, R.id.open_vip, "field 'open_vip_tv'", TextView.class);
        openVipView = open_vip;
        open_vip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.price_rlv = Utils.findRequiredViewAsType(source, R.id.price_rlv, "field 'price_rlv'", RecyclerView.class);
        target.privilege_rlv = Utils.findRequiredViewAsType(source, R.id.privilege_rlv, "field 'privilege_rlv'", RecyclerView.class);

        // iv_back is bound only for its click, which makes onViewClick finish the page.
        View iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * A second call throws, because target is already null. Clearing the fields and removing the
     * listeners stops the views from keeping the activity referenced.
     */
    @Override
    public void unbind() {
        MemberCentreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.ic_vip_privilege_banner = null;
        target.tv_name = null;
        target.tv_vip_time = null;
        target.tv_vip_time2 = null;
        target.tv_open_vip_tp = null;
        target.tv_open = null;
        target.open_vip_vip_tv = null;
        target.open_vip_tv = null;
        target.price_rlv = null;
        target.privilege_rlv = null;

        tvOpenView.setOnClickListener(null);
        tvOpenView = null;
        openVipVipView.setOnClickListener(null);
        openVipVipView = null;
        openVipView.setOnClickListener(null);
        openVipView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
