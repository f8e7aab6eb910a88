/*
 * Wires BookFriendsActivity's views by id: it stores the recycler view in the activity field and
 * routes clicks on the go button to onViewClick through a debouncing listener. unbind reverses
 * both and may be called only once.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class BookFriendsActivity_ViewBinding implements Unbinder {
  private BookFriendsActivity target;

  private View bookFriendsGoView;

  public BookFriendsActivity_ViewBinding(BookFriendsActivity target) {
    // The single-argument form looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BookFriendsActivity_ViewBinding(final BookFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.book_friends_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.book_friends_go, "method 'onViewClick'");
    bookFriendsGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookFriendsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    bookFriendsGoView.setOnClickListener(null);
    bookFriendsGoView = null;
  }
}
