/*
 * Connects ForgetPwdPhoneActivity's phone_et and tv_xyvg fields to their views and routes clicks
 * on tv_xyvg, iv_back and go_code_tv to its single onViewClick method. The three clicked views are
 * kept in fields so that unbind() can detach their listeners as well as null the activity's
 * fields. Missing IDs or wrong view types fail while binding, through ButterKnife's Utils lookups.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;

public class ForgetPwdPhoneActivity_ViewBinding implements Unbinder {
  private ForgetPwdPhoneActivity target;

  /**
   * Each of these holds one clickable view found in the constructor, and unbind() needs it to
   * remove that view's listener.
   */
  private View view2131232257;

  private View view2131231512;

  private View view2131231174;

  public ForgetPwdPhoneActivity_ViewBinding(ForgetPwdPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdPhoneActivity_ViewBinding(final ForgetPwdPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", ClearEditText.class);
    // The description string names both the field and the method so that a lookup failure says
    // what needed this view.
    view = Utils.findRequiredView(source, R.id.tv_xyvg, "field 'tv_xyvg' and method 'onViewClick'");
    target.tv_xyvg = Utils.castView(view, R.id.tv_xyvg, "field 'tv_xyvg'", TextView.class);
    view2131232257 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession before forwarding to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_back only needs a click handler, so it is found with findRequiredView and is never
    // assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_code_tv, "method 'onViewClick'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_et = null;
    target.tv_xyvg = null;

    // Listeners are removed before the references are dropped, so a view outliving the binding
    // stops calling into the activity.
    view2131232257.setOnClickListener(null);
    view2131232257 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
  }
}
