/*
 * Looks up the ad image and the delay text view by id under a root view, stores them in
 * AdActivity's fields, and clears those fields on unbind, which each binding allows only once.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  public AdActivity_ViewBinding(AdActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", ImageView.class);
    target.tvPostdelay = Utils.findRequiredViewAsType(source, R.id.tv_postdelay, "field 'tvPostdelay'", TextView.class);
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad = null;
    target.tvPostdelay = null;
  }
}
