/*
 * Binds CollectFragment's four view fields by id from its inflated layout, each lookup naming the
 * field if the view cannot be bound. unbind nulls them again, and a second call throws
 * IllegalStateException.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.collect_rlv, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.collect_rlv2, "field 'recyclerView2'", RecyclerView.class);
    target.ll_no_collect = Utils.findRequiredViewAsType(source, R.id.ll_no_collect, "field 'll_no_collect'", LinearLayout.class);
    target.go_top_iv = Utils.findRequiredViewAsType(source, R.id.go_top_iv, "field 'go_top_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectFragment target = this.target;
    // Clearing target first makes any later unbind call fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerView2 = null;
    target.ll_no_collect = null;
    target.go_top_iv = null;
  }
}
