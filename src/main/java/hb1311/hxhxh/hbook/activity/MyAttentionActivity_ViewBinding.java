/*
 * Binds a MyAttentionActivity to its layout. The constructor finds each required view by id under
 * a root view and stores it in the activity's fields. It also gives the search box and the cancel
 * text debounced click listeners that pass taps to the activity's onViewClick. Those two views are
 * kept in fields so unbind can detach their listeners. unbind may succeed only once: it clears the
 * activity's view fields and then the listener references.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.TitleBar;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  private View searchAttentionEdView;

  private View searchCancelTvView;

  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyAttentionActivity_ViewBinding(final MyAttentionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The description string is only used in the exception Utils throws when the id is missing or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.search_attention_ed, "field 'editText' and method 'onViewClick'");
    target.editText = Utils.castView(view, R.id.search_attention_ed, "field 'editText'", ClearEditText.class);
    searchAttentionEdView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel_tv, "field 'search_cancel_tv' and method 'onViewClick'");
    target.search_cancel_tv = Utils.castView(view, R.id.search_cancel_tv, "field 'search_cancel_tv'", TextView.class);
    searchCancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.search_result_rl = Utils.findRequiredViewAsType(source, R.id.search_result_rl, "field 'search_result_rl'", RelativeLayout.class);
    target.search_attention_ll = Utils.findRequiredViewAsType(source, R.id.search_attention_ll, "field 'search_attention_ll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_attention_rlv, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.search_attention_rlv2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAttentionActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editText = null;
    target.search_cancel_tv = null;
    target.search_result_rl = null;
    target.search_attention_ll = null;
    target.recyclerView = null;
    target.recyclerView2 = null;

    // Removing the listeners stops the anonymous classes, which capture the activity, from keeping
    // it reachable through these views.
    searchAttentionEdView.setOnClickListener(null);
    searchAttentionEdView = null;
    searchCancelTvView.setOnClickListener(null);
    searchCancelTvView = null;
  }
}
