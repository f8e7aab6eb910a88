/*
 * Looks up five required views by id under a root view and stores them in fields of
 * VodStarViewActivity, then sets those fields back to null in unbind. Binding happens once, in the
 * constructor, and unbind may then be called only once.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class VodStarViewActivity_ViewBinding implements Unbinder {
  private VodStarViewActivity target;

  @UiThread
  public VodStarViewActivity_ViewBinding(VodStarViewActivity target) {
    // With no root given, the search starts from the window's decor view, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodStarViewActivity_ViewBinding(VodStarViewActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name goes into
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vod_star_view_rlv, "field 'recyclerView'", RecyclerView.class);
    target.vod_star_view_iv = Utils.findRequiredViewAsType(source, R.id.vod_star_view_iv, "field 'vod_star_view_iv'", ImageView.class);
    target.vod_star_name_tv = Utils.findRequiredViewAsType(source, R.id.vod_star_name_tv, "field 'vod_star_name_tv'", TextView.class);
    target.vod_hot_count_tv = Utils.findRequiredViewAsType(source, R.id.vod_hot_count_tv, "field 'vod_hot_count_tv'", TextView.class);
    target.vod_is_collect_tv = Utils.findRequiredViewAsType(source, R.id.vod_is_collect_tv, "field 'vod_is_collect_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodStarViewActivity target = this.target;
    // Because target is nulled on the first call, a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.vod_star_view_iv = null;
    target.vod_star_name_tv = null;
    target.vod_hot_count_tv = null;
    target.vod_is_collect_tv = null;
  }
}
