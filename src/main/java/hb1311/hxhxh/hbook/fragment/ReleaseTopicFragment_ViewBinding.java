package hb1311.hxhxh.hbook.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class ReleaseTopicFragment_ViewBinding implements Unbinder {
  private ReleaseTopicFragment target;

  public ReleaseTopicFragment_ViewBinding(ReleaseTopicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.collect_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReleaseTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
