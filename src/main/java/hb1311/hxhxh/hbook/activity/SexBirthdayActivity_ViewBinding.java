/*
 * Looks up SexBirthdayActivity's views, fills its annotated fields, and wires the four click
 * sources, the two sex rows, the birthday row and the submit button, to target.onViewClick. unbind
 * removes those listeners and nulls every field it set. The target field shows whether the
 * bindings are live, and a second unbind throws.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class SexBirthdayActivity_ViewBinding implements Unbinder {
  private SexBirthdayActivity target;

  /**
   * These views are held so unbind can detach their listeners. Three of them, the sex rows and the
   * birthday row, have no activity field.
   */
  private View sexBirthdayGoView;

  private View icLoginMaleRlView;

  private View icLoginFamaleRlView;

  private View birthdayRlView;

  public SexBirthdayActivity_ViewBinding(SexBirthdayActivity target) {
    // Lookups start from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SexBirthdayActivity_ViewBinding(final SexBirthdayActivity target, View source) {
    this.target = target;

    View view;
    target.ic_login_male = Utils.findRequiredViewAsType(source, R.id.ic_login_male, "field 'ic_login_male'", ImageView.class);
    target.ic_login_male_select = Utils.findRequiredViewAsType(source, R.id.ic_login_male_select, "field 'ic_login_male_select'", ImageView.class);
    target.ic_login_famale = Utils.findRequiredViewAsType(source, R.id.ic_login_famale, "field 'ic_login_famale'", ImageView.class);
    target.ic_login_fmale_select = Utils.findRequiredViewAsType(source, R.id.ic_login_fmale_select, "field 'ic_login_fmale_select'", ImageView.class);
    target.birthday_ll = Utils.findRequiredViewAsType(source, R.id.birthday_ll, "field 'birthday_ll'", LinearLayout.class);
    target.birthday_tv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthday_tv'", TextView.class);
    // sex_birthday_go is both a field and a click source, so it is found once, cast for the field,
    // and kept in sexBirthdayGoView for unbind.
    view = Utils.findRequiredView(source, R.id.sex_birthday_go, "field 'sex_birthday_go' and method 'onViewClick'");
    target.sex_birthday_go = Utils.castView(view, R.id.sex_birthday_go, "field 'sex_birthday_go'", TextView.class);
    sexBirthdayGoView = view;
    // The debouncing listener ignores rapid repeat taps, so one fast double tap cannot submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // editText is only read at submit time and gets no listener.
    target.editText = Utils.findRequiredViewAsType(source, R.id.user_name_ed, "field 'editText'", EditText.class);
    // The two sex rows and the birthday row are bound only for their clicks, matching the ids
    // listed in the activity's @OnClick.
    view = Utils.findRequiredView(source, R.id.ic_login_male_rl, "method 'onViewClick'");
    icLoginMaleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_login_famale_rl, "method 'onViewClick'");
    icLoginFamaleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_rl, "method 'onViewClick'");
    birthdayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SexBirthdayActivity target = this.target;
    // A second unbind fails here, before any field access.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, so code running after unbind sees null instead of stale
    // views.
    target.ic_login_male = null;
    target.ic_login_male_select = null;
    target.ic_login_famale = null;
    target.ic_login_fmale_select = null;
    target.birthday_ll = null;
    target.birthday_tv = null;
    target.sex_birthday_go = null;
    target.editText = null;

    // Listeners are removed before the views are released, because each anonymous listener holds
    // the activity through target.
    sexBirthdayGoView.setOnClickListener(null);
    sexBirthdayGoView = null;
    icLoginMaleRlView.setOnClickListener(null);
    icLoginMaleRlView = null;
    icLoginFamaleRlView.setOnClickListener(null);
    icLoginFamaleRlView = null;
    birthdayRlView.setOnClickListener(null);
    birthdayRlView = null;
  }
}
