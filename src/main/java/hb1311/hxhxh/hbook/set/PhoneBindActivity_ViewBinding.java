/*
 * Looks up PhoneBindActivity's views by id, stores them in its fields, and sends clicks on four
 * views to onViewClick; unbind undoes both. The one-argument constructor uses the activity's decor
 * view as the root, and the two-argument one accepts any root view. Each clickable view is kept in
 * a field so unbind can remove its listener. unbind works once; target is nulled first, so a
 * second call throws IllegalStateException.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here is how a repeated unbind is detected.
   */
  private PhoneBindActivity target;

  private View tvXyvgView;
  private View getCodeTvView;
  private View phoneBindTvView;
  private View ivBackView;

  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    // The decor view is searched, so the activity's content view must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_xyvg, "field 'tv_xyvg' and method 'onViewClick'");
    target.tv_xyvg = Utils.castView(view, R.id.tv_xyvg, "field 'tv_xyvg'", TextView.class);
    tvXyvgView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", ClearEditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onViewClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_bind_tv, "field 'phone_bind_tv' and method 'onViewClick'");
    target.phone_bind_tv = Utils.castView(view, R.id.phone_bind_tv, "field 'phone_bind_tv'", TextView.class);
    phoneBindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // iv_back has no field in the activity, so only its listener is bound; ivBackView keeps the
    // view so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the exception above.
    this.target = null;

    target.tv_xyvg = null;
    target.phone_et = null;
    target.code_et = null;
    target.get_code_tv = null;
    target.phone_bind_tv = null;

    // Removing each listener drops the views' reference back to the activity.
    tvXyvgView.setOnClickListener(null);
    tvXyvgView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    phoneBindTvView.setOnClickListener(null);
    phoneBindTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
