package hb1311.hxhxh.hbook.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class FindIndexFragment_ViewBinding implements Unbinder {
  private FindIndexFragment target;

  public FindIndexFragment_ViewBinding(FindIndexFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
