/*
 * Binds FindTabActivity's pullRefresh, titleBar and recyclerView fields by view ID, and clears
 * them again on unbind. The one-argument constructor searches from the activity window's decor
 * view, so setContentView must already have run. findRequiredViewAsType fails at bind time if an
 * ID is absent or has the wrong type.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class FindTabActivity_ViewBinding implements Unbinder {
  private FindTabActivity target;

  public FindTabActivity_ViewBinding(FindTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindTabActivity_ViewBinding(FindTabActivity target, View source) {
    this.target = target;

    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_tab_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindTabActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefresh = null;
    target.titleBar = null;
    target.recyclerView = null;
  }
}
