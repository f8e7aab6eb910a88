/*
 * Wires SettingActivity's views. Two TextView fields are looked up, and seven views get click
 * listeners that all forward to onViewClick; the first of these views is also stored in the
 * logout_account_ll field. Each clickable view is kept in its own field so unbind can later detach
 * its listener. The one-argument constructor searches the activity's decor view, so the layout
 * must already be set. unbind nulls the activity fields, removes every listener and drops the
 * references, and throws if called twice.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f080372;

  private View view7f08003b;

  private View view7f080455;

  private View view7f080405;

  private View view7f0801bf;

  private View view7f0801ea;

  private View view7f080018;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. castView then checks the type, so the same
    // view serves both as the field and as a click source.
    view = Utils.findRequiredView(source, R.id.logout_account_ll, "field 'logout_account_ll' and method 'onViewClick'");
    target.logout_account_ll = Utils.castView(view, R.id.logout_account_ll, "field 'logout_account_ll'", TextView.class);
    view7f080372 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick passes the clicked
    // view on. The activity's switch then decides by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Field only, with no listener: this label's text is set in init and it is not wired for
    // clicks.
    target.about_red_book = Utils.findRequiredViewAsType(source, R.id.about_red_book, "field 'about_red_book'", TextView.class);
    // From here on, views are bound only for clicks. The activity has no field for them, so this
    // class holds the only reference used to detach the listener.
    view = Utils.findRequiredView(source, R.id.account_and_security_ll, "method 'onViewClick'");
    view7f08003b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_setting_ll, "method 'onViewClick'");
    view7f080455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_settings_ll, "method 'onViewClick'");
    view7f080405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_settings_ll, "method 'onViewClick'");
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_service_ll, "method 'onViewClick'");
    view7f0801ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ll, "method 'onViewClick'");
    view7f080018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local lets the field be nulled first while the activity's fields
    // are still cleared through the local copy.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logout_account_ll = null;
    target.about_red_book = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // nothing here keeps it reachable after unbind.
    view7f080372.setOnClickListener(null);
    view7f080372 = null;
    view7f08003b.setOnClickListener(null);
    view7f08003b = null;
    view7f080455.setOnClickListener(null);
    view7f080455 = null;
    view7f080405.setOnClickListener(null);
    view7f080405 = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801ea.setOnClickListener(null);
    view7f0801ea = null;
    view7f080018.setOnClickListener(null);
    view7f080018 = null;
  }
}
