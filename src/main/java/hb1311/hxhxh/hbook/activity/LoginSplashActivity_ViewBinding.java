/*
 * Connects LoginSplashActivity's annotated fields and its onViewClick handler to views in the
 * layout, and undoes all of it in unbind. The guest, phone and gl_login_ll views each get a
 * debouncing click listener that forwards to the same onViewClick, which branches on the view id.
 * Those three views are kept here so unbind can detach their listeners, after which the views stop
 * holding the activity through them.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.LetterSpacingTextView;

public class LoginSplashActivity_ViewBinding implements Unbinder {
  private LoginSplashActivity target;

  private View guestLoginView;
  private View phoneLoginView;
  private View glLoginView;

  public LoginSplashActivity_ViewBinding(LoginSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSplashActivity_ViewBinding(final LoginSplashActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_login_sp, "field 'mRecyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.letter_spacing_tv, "field 'textView'", LetterSpacingTextView.class);
    // The guest text view is both a bound field and a click target, so it is looked up once, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.guest_login_tv, "field 'guest_login_tv' and method 'onViewClick'");
    target.guest_login_tv = Utils.castView(view, R.id.guest_login_tv, "field 'guest_login_tv'", TextView.class);
    guestLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_ll, "method 'onViewClick'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gl_login_ll, "method 'onViewClick'");
    glLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSplashActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.textView = null;
    target.guest_login_tv = null;

    guestLoginView.setOnClickListener(null);
    guestLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    glLoginView.setOnClickListener(null);
    glLoginView = null;
  }
}
