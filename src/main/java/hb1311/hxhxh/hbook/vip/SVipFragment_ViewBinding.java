/*
 * Binds five views from a source view into the fields of an SVipFragment and clears them again in
 * unbind. The constructor looks each view up by id and casts it to the field's type, while unbind
 * drops the stored target before nulling the fields, so it can run only once.
 */
package hb1311.hxhxh.hbook.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class SVipFragment_ViewBinding implements Unbinder {
  private SVipFragment target;

  public SVipFragment_ViewBinding(SVipFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the message
    // names the field.
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.head_time_tv = Utils.findRequiredViewAsType(source, R.id.head_time_tv, "field 'head_time_tv'", TextView.class);
    target.pmt_notice_tv = Utils.findRequiredViewAsType(source, R.id.pmt_notice_tv, "field 'pmt_notice_tv'", TextView.class);
    target.price_rlv = Utils.findRequiredViewAsType(source, R.id.price_rlv, "field 'price_rlv'", RecyclerView.class);
    target.privilege_rlv = Utils.findRequiredViewAsType(source, R.id.privilege_rlv, "field 'privilege_rlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SVipFragment target = this.target;
    // A second unbind finds the target already cleared and fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open = null;
    target.head_time_tv = null;
    target.pmt_notice_tv = null;
    target.price_rlv = null;
    target.privilege_rlv = null;
  }
}
