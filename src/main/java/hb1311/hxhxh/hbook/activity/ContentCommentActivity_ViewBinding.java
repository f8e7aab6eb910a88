/*
 * Looks up the comment screen's views from a root view and stores them in the activity's fields,
 * and sends clicks on the search row to the activity's onViewClick. The constructor does the
 * binding. unbind undoes it once, clearing each field and the click listener so the activity's
 * views are no longer held from here.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.SideBar;
import hb1311.hxhxh.hbook.view.TitleBar;

public class ContentCommentActivity_ViewBinding implements Unbinder {
  private ContentCommentActivity target;

  private View mySearchLlView;

  /**
   * With no root given, the window's decor view is searched, so the activity's content view must
   * already be set when this runs.
   */
  public ContentCommentActivity_ViewBinding(ContentCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentCommentActivity_ViewBinding(final ContentCommentActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.my_follow_search_tv = Utils.findRequiredViewAsType(source, R.id.my_follow_search_tv, "field 'my_follow_search_tv'", TextView.class);
    target.my_follow_rlv = Utils.findRequiredViewAsType(source, R.id.my_follow_rlv, "field 'my_follow_rlv'", RecyclerView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", SideBar.class);
    target.textViewDialog = Utils.findRequiredViewAsType(source, R.id.textViewDialog, "field 'textViewDialog'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.my_follow_search_ll, "method 'onViewClick'");
    mySearchLlView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContentCommentActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.my_follow_search_tv = null;
    target.my_follow_rlv = null;
    target.side_bar = null;
    target.textViewDialog = null;

    mySearchLlView.setOnClickListener(null);
    mySearchLlView = null;
  }
}
