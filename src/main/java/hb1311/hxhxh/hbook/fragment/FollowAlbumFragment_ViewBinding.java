package hb1311.hxhxh.hbook.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class FollowAlbumFragment_ViewBinding implements Unbinder {
  private FollowAlbumFragment target;

  public FollowAlbumFragment_ViewBinding(FollowAlbumFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_follow_topic, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
