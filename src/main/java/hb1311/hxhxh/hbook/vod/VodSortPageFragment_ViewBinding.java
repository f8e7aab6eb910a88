/*
 * Binds VodSortPageFragment's list view from the given root view for Butter Knife, throwing if
 * vod_sort_page_rlv is absent or is not a RecyclerView. unbind() nulls the field and throws if it
 * is called a second time.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class VodSortPageFragment_ViewBinding implements Unbinder {
  private VodSortPageFragment target;

  public VodSortPageFragment_ViewBinding(VodSortPageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vod_sort_page_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VodSortPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
