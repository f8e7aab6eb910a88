/*
 * Binds InviteActivity's three text views and the invite-record RecyclerView by id, and sends
 * clicks on the back icon and the invite button to the activity's single onClick, which switches
 * on the view id. Only the two clicked views are held here, because they have no field on the
 * activity and unbind needs them to remove the listeners.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View ivBackView;

  private View inviteBtnView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.invite_num_tv = Utils.findRequiredViewAsType(source, R.id.invite_num_tv, "field 'invite_num_tv'", TextView.class);
    target.invite_vip_num_tv = Utils.findRequiredViewAsType(source, R.id.invite_vip_num_tv, "field 'invite_vip_num_tv'", TextView.class);
    target.invite_rule_tv = Utils.findRequiredViewAsType(source, R.id.invite_rule_tv, "field 'invite_rule_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invite_recording, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until its reset has been posted to the main
    // thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_btn, "method 'onClick'");
    inviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invite_num_tv = null;
    target.invite_vip_num_tv = null;
    target.invite_rule_tv = null;
    target.recyclerView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
  }
}
