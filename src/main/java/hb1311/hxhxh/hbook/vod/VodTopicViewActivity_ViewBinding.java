/*
 * Finds the RecyclerView with id vod_topic_view_rlv, puts it into
 * VodTopicViewActivity.recyclerView, and clears that field on unbind, with the same order as the
 * other binding: bind in the constructor, then unbind once.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class VodTopicViewActivity_ViewBinding implements Unbinder {
  private VodTopicViewActivity target;

  @UiThread
  public VodTopicViewActivity_ViewBinding(VodTopicViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodTopicViewActivity_ViewBinding(VodTopicViewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vod_topic_view_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodTopicViewActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
