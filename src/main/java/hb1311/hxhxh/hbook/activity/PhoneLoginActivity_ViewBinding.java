/*
 * Connects PhoneLoginActivity to its layout, matching the activity's @BindView fields and its
 * @OnClick id list. Each of the six click ids gets a debounced listener that calls onViewClick.
 * Three of those views (tv_xyvg, get_code_tv, login_type_tv) are also stored as fields, and the
 * rest of the fields are plain lookups. The clicked views are kept here so unbind can detach the
 * listeners after nulling the activity's fields; a second unbind call throws.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  /**
   * Each *View field holds a view that received a listener. It is used only by unbind.
   */
  private View tvXyvgView;

  private View getCodeTvView;

  private View loginTypeTvView;

  private View ivBackView;

  private View loginTvView;

  private View forgetPwdTvView;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Searches from the decor view, so setContentView must already have run, which BaseActivity's
    // bindLayout does for this activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if the id is absent or the view has a different type, so the layout must
   * keep all of these ids.
   */
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_xyvg, "field 'tv_xyvg' and method 'onViewClick'");
    target.tv_xyvg = Utils.castView(view, R.id.tv_xyvg, "field 'tv_xyvg'", TextView.class);
    tvXyvgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // phone_et and pwd_et must be ClearEditText in the layout, while code_et only needs to be an
    // EditText.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", ClearEditText.class);
    target.code_ll = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'code_ll'", LinearLayout.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onViewClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pwd_ll = Utils.findRequiredViewAsType(source, R.id.pwd_ll, "field 'pwd_ll'", LinearLayout.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.login_type_tv, "field 'login_type_tv' and method 'onViewClick'");
    target.login_type_tv = Utils.castView(view, R.id.login_type_tv, "field 'login_type_tv'", TextView.class);
    loginTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_back, login_tv and forget_pwd_tv have no field on the activity. Their views are held only
    // here, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onViewClick'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'onViewClick'");
    forgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any repeated unbind throw at the check above.
    this.target = null;

    target.tv_xyvg = null;
    target.phone_et = null;
    target.code_ll = null;
    target.code_et = null;
    target.get_code_tv = null;
    target.pwd_ll = null;
    target.pwd_et = null;
    target.login_type_tv = null;

    // Removing the listeners breaks the path from these views back to the activity, which each
    // listener captured as target.
    tvXyvgView.setOnClickListener(null);
    tvXyvgView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    loginTypeTvView.setOnClickListener(null);
    loginTypeTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
  }
}
