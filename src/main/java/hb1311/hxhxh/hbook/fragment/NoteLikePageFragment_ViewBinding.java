package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class NoteLikePageFragment_ViewBinding implements Unbinder {
  private NoteLikePageFragment target;

  public NoteLikePageFragment_ViewBinding(NoteLikePageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_rlv, "field 'recyclerView'", RecyclerView.class);
    target.go_top_iv = Utils.findRequiredViewAsType(source, R.id.go_top_iv, "field 'go_top_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoteLikePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.go_top_iv = null;
  }
}
