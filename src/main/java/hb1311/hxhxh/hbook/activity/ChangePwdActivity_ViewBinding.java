/*
 * Binds ChangePwdActivity's submit button and two password fields, and sends clicks on the submit
 * button and the back icon to onViewClick through debouncing listeners. Those two clickable views
 * are also kept here so unbind can detach their listeners and clear the fields.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Held only so unbind can remove the listeners. The back icon has no field on the activity, so
   * this is its only reference.
   */
  private View changePwdGoView;
  private View ivBackView;


  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    // The description string appears in the error raised when the id is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.change_pwd_go, "field 'change_pwd_go' and method 'onViewClick'");
    target.change_pwd_go = Utils.castView(view, R.id.change_pwd_go, "field 'change_pwd_go'", TextView.class);
    changePwdGoView = view;
    // The debouncing listener ignores extra clicks in quick succession, so a double tap does not
    // start two password updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.new_pwd_et = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'new_pwd_et'", ClearEditText.class);
    target.new_pwd2_et = Utils.findRequiredViewAsType(source, R.id.new_pwd2_et, "field 'new_pwd2_et'", ClearEditText.class);
    // The back icon is bound for its click only; the same local view variable is reused for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Unbinding works once only; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_pwd_go = null;
    target.new_pwd_et = null;
    target.new_pwd2_et = null;

    // The listeners capture the activity, so detaching them keeps the views from holding onto it
    // after unbind.
    changePwdGoView.setOnClickListener(null);
    changePwdGoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
