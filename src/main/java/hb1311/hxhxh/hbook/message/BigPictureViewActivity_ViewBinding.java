/*
 * Butter Knife binding for BigPictureViewActivity. The constructor looks up the image and save
 * views, assigns them to the activity's fields and routes their clicks to onViewClick, and unbind
 * undoes all of that. The one-argument constructor binds against the window's decor view, so it
 * must run after setContentView.
 */
package hb1311.hxhxh.hbook.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class BigPictureViewActivity_ViewBinding implements Unbinder {
  private BigPictureViewActivity target;

  private View bigPictureIvView;

  private View saveTvView;

  public BigPictureViewActivity_ViewBinding(BigPictureViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigPictureViewActivity_ViewBinding(final BigPictureViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.big_picture_iv, "field 'big_picture_iv' and method 'onViewClick'");
    target.big_picture_iv = Utils.castView(view, R.id.big_picture_iv, "field 'big_picture_iv'", ImageView.class);
    bigPictureIvView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which guards against double taps on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'save_tv' and method 'onViewClick'");
    target.save_tv = Utils.castView(view, R.id.save_tv, "field 'save_tv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigPictureViewActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.big_picture_iv = null;
    target.save_tv = null;

    // Listeners are cleared as well as fields, so the views no longer hold a reference to the
    // activity.
    bigPictureIvView.setOnClickListener(null);
    bigPictureIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
