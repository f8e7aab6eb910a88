/*
 * Connects a SearchActivity to its layout. The constructor looks up seven views by id and stores
 * them in the activity's fields, then gives three more views a click listener that forwards to the
 * activity's onViewClick. Those three clickable views are kept here so that unbind can detach
 * their listeners later. unbind is meant to run once after construction: it clears the activity's
 * fields and the listeners, then drops its own reference, so a second call throws.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.WarpLinearLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  private View view7f0801f6;

  private View view7f0804c2;

  private View view7f080328;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout mismatch fails here rather than as a null later.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'editText'", ClearEditText.class);
    target.search_ll_one = Utils.findRequiredViewAsType(source, R.id.search_ll_one, "field 'search_ll_one'", LinearLayout.class);
    target.history_record_rl = Utils.findRequiredViewAsType(source, R.id.history_record_rl, "field 'history_record_rl'", RelativeLayout.class);
    target.search_dump_wll = Utils.findRequiredViewAsType(source, R.id.search_dump_wll, "field 'search_dump_wll'", WarpLinearLayout.class);
    target.search_found_rlv = Utils.findRequiredViewAsType(source, R.id.search_found_rlv, "field 'search_found_rlv'", RecyclerView.class);
    target.search_tips_rlv = Utils.findRequiredViewAsType(source, R.id.search_tips_rlv, "field 'search_tips_rlv'", RecyclerView.class);
    target.ad_iv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'ad_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClick'");
    view7f0801f6 = view;
    // The debouncing listener may ignore a click that arrives right after another one, so rapid
    // taps do not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClick'");
    view7f0804c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history_record, "method 'onViewClick'");
    view7f080328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Stops a second unbind, whose writes would otherwise go to a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.search_ll_one = null;
    target.history_record_rl = null;
    target.search_dump_wll = null;
    target.search_found_rlv = null;
    target.search_tips_rlv = null;
    target.ad_iv = null;

    // Detaching the listeners removes the anonymous classes' hold on the activity, so the views no
    // longer keep it reachable.
    view7f0801f6.setOnClickListener(null);
    view7f0801f6 = null;
    view7f0804c2.setOnClickListener(null);
    view7f0804c2 = null;
    view7f080328.setOnClickListener(null);
    view7f080328 = null;
  }
}
