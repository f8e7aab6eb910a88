/*
 * Connects SignInActivity's annotated fields to the views in its layout and routes clicks on the
 * recharge text to its onClick. unbind reverses this by clearing the fields and the listener, and
 * it may run only once per binding.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View view7f080500;

  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an exception naming the field when an id is missing from
    // the layout, instead of leaving the field null.
    target.topView = Utils.findRequiredView(source, R.id.sign_in_top_view, "field 'topView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mMeCoinsTv = Utils.findRequiredViewAsType(source, R.id.sign_in_me_coins_tv, "field 'mMeCoinsTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.sign_in_num_tv, "field 'numTv'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.signInDataLy = Utils.findRequiredViewAsType(source, R.id.sign_in_data_ly, "field 'signInDataLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_in_me_recharge_tv, "method 'onClick'");
    // Kept so unbind can detach the click listener later.
    view7f080500 = view;
    // The debouncing listener drops clicks that come in right after another click, so a fast
    // double tap opens the recharge screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A binding can be released only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.titleBar = null;
    target.mMeCoinsTv = null;
    target.numTv = null;
    target.mBanner = null;
    target.signInDataLy = null;

    // Removing the listener drops the view's reference to the activity.
    view7f080500.setOnClickListener(null);
    view7f080500 = null;
  }
}
