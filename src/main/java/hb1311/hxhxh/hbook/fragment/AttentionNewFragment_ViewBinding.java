/*
 * Looks up the fragment's pull-to-refresh layout and its two recycler lists in an inflated view,
 * and stores them on the fragment. It later clears them on unbind, which works only once per
 * binding.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class AttentionNewFragment_ViewBinding implements Unbinder {
  private AttentionNewFragment target;

  public AttentionNewFragment_ViewBinding(AttentionNewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the stated type, so a layout
    // mismatch fails here rather than later.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.attention_rlv1 = Utils.findRequiredViewAsType(source, R.id.attention_rlv1, "field 'attention_rlv1'", RecyclerView.class);
    target.attention_rlv2 = Utils.findRequiredViewAsType(source, R.id.attention_rlv2, "field 'attention_rlv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttentionNewFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment drop its view references after the view is gone.
    target.pullRefresh = null;
    target.attention_rlv1 = null;
    target.attention_rlv2 = null;
  }
}
