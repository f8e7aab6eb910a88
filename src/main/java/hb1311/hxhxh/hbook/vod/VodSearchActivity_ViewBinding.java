/*
 * Connects VodSearchActivity to its layout. The constructor looks up each annotated view, assigns
 * it to the activity field and routes clicks on the search button and the history-clear icon to
 * onViewClick. unbind undoes all of this, and a second call throws.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.WarpLinearLayout;

public class VodSearchActivity_ViewBinding implements Unbinder {
  private VodSearchActivity target;

  private View view2131231938;

  private View view2131231528;

  /**
   * Uses the window's decor view as the root for the lookups, so this constructor is meant to run
   * after setContentView.
   */
  public VodSearchActivity_ViewBinding(VodSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodSearchActivity_ViewBinding(final VodSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type.
    // The description string names the field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'editText'", ClearEditText.class);
    target.history_record_rl = Utils.findRequiredViewAsType(source, R.id.history_record_rl, "field 'history_record_rl'", RelativeLayout.class);
    target.search_dump_wll = Utils.findRequiredViewAsType(source, R.id.search_dump_wll, "field 'search_dump_wll'", WarpLinearLayout.class);
    target.search_found_rlv = Utils.findRequiredViewAsType(source, R.id.search_found_rlv, "field 'search_found_rlv'", RecyclerView.class);
    target.ad_iv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'ad_iv'", ImageView.class);
    // One view serves as both a bound field and a click source, so it is looked up once and then
    // cast to the field type.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    // The clickable views are kept so unbind can detach their listeners.
    view2131231938 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history_record, "method 'onViewClick'");
    view2131231528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VodSearchActivity target = this.target;
    // A second call fails because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.history_record_rl = null;
    target.search_dump_wll = null;
    target.search_found_rlv = null;
    target.ad_iv = null;
    target.search = null;

    // Detaching the click listeners means the activity is no longer referenced through the views.
    view2131231938.setOnClickListener(null);
    view2131231938 = null;
    view2131231528.setOnClickListener(null);
    view2131231528 = null;
  }
}
