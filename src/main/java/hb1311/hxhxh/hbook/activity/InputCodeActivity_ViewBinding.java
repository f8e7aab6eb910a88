/*
 * Wires an InputCodeActivity to its layout. The constructor looks up the phone text, the two
 * action texts and the VerifyCodeView by id and stores them in the activity's fields. Clicks on
 * the go text, the get-code text and the back icon all go to the single onViewClick method, which
 * tells them apart by the view passed in. The three clicked views are also kept here so that
 * unbind can detach their listeners. unbind clears the activity's fields and listeners, and
 * calling it a second time throws.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.VerifyCodeView;

public class InputCodeActivity_ViewBinding implements Unbinder {
  private InputCodeActivity target;

  private View codeGoTvView;

  private View getCodeTvView;

  private View ivBackView;

  @UiThread
  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    View view;
    target.code_phone_tv = Utils.findRequiredViewAsType(source, R.id.code_phone_tv, "field 'code_phone_tv'", TextView.class);
    // One lookup serves both the field and the click binding; the description string names both in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.code_go_tv, "field 'code_go_tv' and method 'onViewClick'");
    target.code_go_tv = Utils.castView(view, R.id.code_go_tv, "field 'code_go_tv'", TextView.class);
    codeGoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onViewClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    // The back icon has no field on the activity, so ivBackView is the only reference that unbind
    // can use to remove its listener.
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
  @CallSuper
  public void unbind() {
    InputCodeActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code_phone_tv = null;
    target.code_go_tv = null;
    target.get_code_tv = null;
    target.verifyCodeView = null;

    codeGoTvView.setOnClickListener(null);
    codeGoTvView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
