/*
 * Connects AccountSecurityActivity to its layout. It finds phone_tv and the three clickable rows
 * in the given root view, points each row's click listener at target.onViewClick, and keeps the
 * row views so unbind can detach the listeners and drop every reference. The one-argument
 * constructor uses the activity's window decor view as the root.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View phoneLlView;

  private View setPwdLlView;

  private View changePwdLlView;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing or has the wrong view type, so the layout
    // must contain all four views.
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_ll, "method 'onViewClick'");
    phoneLlView = view;
    // ButterKnife's debouncing listener ignores further debounced clicks until the main thread has
    // handled the current one, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pwd_ll, "method 'onViewClick'");
    setPwdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd_ll, "method 'onViewClick'");
    changePwdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // unbind works once, and a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the activity.
    phoneLlView.setOnClickListener(null);
    phoneLlView = null;
    setPwdLlView.setOnClickListener(null);
    setPwdLlView = null;
    changePwdLlView.setOnClickListener(null);
    changePwdLlView = null;
  }
}
