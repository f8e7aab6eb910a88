/*
 * Connects six views of a VipFragment layout to the fragment's fields and later releases them. The
 * constructor finds each view by id and casts it to the field's type. It fails with the field's
 * name in the message if an id is missing or the type differs. unbind clears the held target
 * first, so a second call throws instead of clearing twice.
 */
package hb1311.hxhxh.hbook.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    // ButterKnife.bind in VipFragment.onCreateView creates this object, and initView relies on
    // each of these fields being set.
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.pmt_notice_tv = Utils.findRequiredViewAsType(source, R.id.pmt_notice_tv, "field 'pmt_notice_tv'", TextView.class);
    target.price_rlv = Utils.findRequiredViewAsType(source, R.id.price_rlv, "field 'price_rlv'", RecyclerView.class);
    target.privilege_rlv = Utils.findRequiredViewAsType(source, R.id.privilege_rlv, "field 'privilege_rlv'", RecyclerView.class);
    target.ic_vip_privilege_banner = Utils.findRequiredViewAsType(source, R.id.ic_vip_privilege_banner, "field 'ic_vip_privilege_banner'", ImageView.class);
    target.newcomer_discount_ll = Utils.findRequiredViewAsType(source, R.id.newcomer_discount_ll, "field 'newcomer_discount_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open = null;
    target.pmt_notice_tv = null;
    target.price_rlv = null;
    target.privilege_rlv = null;
    target.ic_vip_privilege_banner = null;
    target.newcomer_discount_ll = null;
  }
}
