/*
 * Binds BindAccountActivity for Butter Knife. The constructor stores the name, bank, account,
 * phone and code inputs and the get-code text in the activity's fields. It sends clicks on
 * get_code_tv and bind_sure_tv to the activity's onViewClick(View) through debounced listeners.
 * view7f080424 and view7f080425 keep those two clickable views so unbind() can remove their
 * listeners after nulling the activity's fields; unbind() may be called only once.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  /**
   * Holds get_code_tv so that unbind() can detach its listener, which captures the activity.
   */
  private View view7f080424;
  /**
   * Holds bind_sure_tv. The activity has no field for it, so this is the binding's only handle for
   * removing its listener.
   */
  private View view7f080425;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.real_name_ed = Utils.findRequiredViewAsType(source, R.id.real_name_ed, "field 'real_name_ed'", EditText.class);
    target.bank_name_ed = Utils.findRequiredViewAsType(source, R.id.bank_name_ed, "field 'bank_name_ed'", EditText.class);
    target.bank_account_ed = Utils.findRequiredViewAsType(source, R.id.bank_account_ed, "field 'bank_account_ed'", EditText.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.code_ed = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'code_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onViewClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    view7f080424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // bind_sure_tv is looked up only for its click, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.bind_sure_tv, "method 'onViewClick'");
    view7f080425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.real_name_ed = null;
    target.bank_name_ed = null;
    target.bank_account_ed = null;
    target.phone_tv = null;
    target.code_ed = null;
    target.get_code_tv = null;

    view7f080424.setOnClickListener(null);
    view7f080424 = null;
    view7f080425.setOnClickListener(null);
    view7f080425 = null;
  }
}
