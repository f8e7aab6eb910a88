/*
 * Binds the activity's RecyclerView field to the fans_rlv view when constructed, and sets the
 * field back to null on unbind.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class RecomUsersActivity_ViewBinding implements Unbinder {
  private RecomUsersActivity target;

  public RecomUsersActivity_ViewBinding(RecomUsersActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecomUsersActivity_ViewBinding(RecomUsersActivity target, View source) {
    this.target = target;

    // Fails if fans_rlv is missing or isn't a RecyclerView.
    target.attention_rlv2 = Utils.findRequiredViewAsType(source, R.id.fans_rlv, "field 'attention_rlv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecomUsersActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attention_rlv2 = null;
  }
}
