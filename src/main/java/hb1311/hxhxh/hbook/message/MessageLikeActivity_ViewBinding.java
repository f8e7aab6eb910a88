/*
 * Attaches MessageLikeActivity's RecyclerView field to the msg_like_rlv view and detaches it
 * again. The one-argument constructor searches the window's decor view, and unbind may run only
 * once.
 */
package hb1311.hxhxh.hbook.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class MessageLikeActivity_ViewBinding implements Unbinder {
  private MessageLikeActivity target;

  public MessageLikeActivity_ViewBinding(MessageLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageLikeActivity_ViewBinding(MessageLikeActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not a RecyclerView, naming the field in the error
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_like_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageLikeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
