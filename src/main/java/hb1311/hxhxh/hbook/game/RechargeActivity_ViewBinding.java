/*
 * Binds views of a recharge screen to fields of RechargeActivity and sends clicks on the back,
 * recharge and service views to its onViewClick. The constructor finds each view by id under the
 * given root and fails if one is absent. It keeps the three clickable views so that unbind can
 * detach their listeners later. unbind may run only once, since it clears target first.
 */
package hb1311.hxhxh.hbook.game;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View backView;
  private View rechargeView;
  private View serviceView;

  public RechargeActivity_ViewBinding(RechargeActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(activity, activity.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View view) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.pay_rlv, "field 'recyclerView'", RecyclerView.class);
    target.balance_tv = Utils.findRequiredViewAsType(view, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    target.payment_rlv = Utils.findRequiredViewAsType(view, R.id.payment_rlv, "field 'payment_rlv'", RecyclerView.class);

    backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    // All three click views share one handler, which tells them apart by the View it receives.
    rechargeView = Utils.findRequiredView(view, R.id.tv_recharge, "method 'onViewClick'");
    rechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    serviceView = Utils.findRequiredView(view, R.id.pay_service_ll, "method 'onViewClick'");
    serviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references once it is torn down.
    target.recyclerView = null;
    target.balance_tv = null;
    target.payment_rlv = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the old target.
    backView.setOnClickListener(null);
    backView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
