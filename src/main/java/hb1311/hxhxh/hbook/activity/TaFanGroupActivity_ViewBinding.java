/*
 * Binds TaFanGroupActivity's recycler view and title bar from a root view, and unbind sets both
 * fields back to null so the released views can no longer be reached.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class TaFanGroupActivity_ViewBinding implements Unbinder {
  private TaFanGroupActivity target;

  public TaFanGroupActivity_ViewBinding(TaFanGroupActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TaFanGroupActivity_ViewBinding(TaFanGroupActivity target, View source) {
    this.target = target;

    // Lookup fails with an exception naming the field if the id is missing or of the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fan_group_rlv, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    TaFanGroupActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
  }
}
