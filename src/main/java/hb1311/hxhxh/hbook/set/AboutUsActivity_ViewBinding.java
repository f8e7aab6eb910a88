/*
 * Connects AboutUsActivity's five view fields to the layout and routes clicks from the logo image
 * and the norms, privacy and terms text views to its onViewClick. The ButterKnife listeners ignore
 * repeat clicks until the main thread re-enables them. unbind reverses this: it nulls the fields,
 * removes the four listeners and drops its reference to the activity, so it may run only once.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View aboutIvView;

  private View normsTvView;

  private View privacyTvView;

  private View termsTvView;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    target.app_name_tv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'app_name_tv'", TextView.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    // about_iv is both a field and a click source: the view is found once, cast for the field, and
    // kept in aboutIvView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.about_iv, "field 'about_iv' and method 'onViewClick'");
    target.about_iv = Utils.castView(view, R.id.about_iv, "field 'about_iv'", ImageView.class);
    aboutIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.copyright_1_tv = Utils.findRequiredViewAsType(source, R.id.copyright_1_tv, "field 'copyright_1_tv'", TextView.class);
    target.copyright_2_tv = Utils.findRequiredViewAsType(source, R.id.copyright_2_tv, "field 'copyright_2_tv'", TextView.class);
    // The norms, privacy and terms views are only click sources; the activity gets no field for
    // them, only the listener reference kept here.
    view = Utils.findRequiredView(source, R.id.norms_tv, "method 'onViewClick'");
    normsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onViewClick'");
    privacyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_tv, "method 'onViewClick'");
    termsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // Guards against a second call, which would otherwise reach view references that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_name_tv = null;
    target.version_tv = null;
    target.about_iv = null;
    target.copyright_1_tv = null;
    target.copyright_2_tv = null;

    // Listeners are detached before the references are dropped, so the anonymous listeners no
    // longer hold the activity.
    aboutIvView.setOnClickListener(null);
    aboutIvView = null;
    normsTvView.setOnClickListener(null);
    normsTvView = null;
    privacyTvView.setOnClickListener(null);
    privacyTvView = null;
    termsTvView.setOnClickListener(null);
    termsTvView = null;
  }
}
