/*
 * Looks up the activity's comments list in a view tree when constructed and clears that field on
 * unbind, which may run only once per binding.
 */
package hb1311.hxhxh.hbook.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class MessageCommentActivity_ViewBinding implements Unbinder {
  private MessageCommentActivity target;

  public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
    // Searches from the window's decor view, so the content view should already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCommentActivity_ViewBinding(MessageCommentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comments_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind call hits the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
