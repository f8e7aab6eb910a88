/*
 * Binds VodListActivity's title bar and list for Butter Knife, throwing if either id is missing or
 * has another type; unbind() nulls both fields and refuses a second call.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class VodListActivity_ViewBinding implements Unbinder {
  private VodListActivity target;

  /**
   * This constructor searches the window's decor view, so it must run after setContentView(), or
   * the required lookups fail.
   */
  public VodListActivity_ViewBinding(VodListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodListActivity_ViewBinding(VodListActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vod_list_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
  }
}
