/*
 * Wires the layout's views into FindFragment's @BindView fields and clears them again. The
 * constructor looks each id up under the inflated root and casts it to the field's type. unbind
 * nulls the same seven fields and the target, and a second unbind call throws.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.SViewPager;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has the wrong
    // type.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.find_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.find_vp, "field 'viewPager'", SViewPager.class);
    target.ic_classify_more = Utils.findRequiredViewAsType(source, R.id.ic_classify_more, "field 'ic_classify_more'", ImageView.class);
    target.ic_classify_ll = Utils.findRequiredViewAsType(source, R.id.ic_classify_ll, "field 'ic_classify_ll'", LinearLayout.class);
    target.ic_classify_packup = Utils.findRequiredViewAsType(source, R.id.ic_classify_packup, "field 'ic_classify_packup'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_categories_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // The target is nulled first, so only the first call can clear the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the fragment does not keep its destroyed views alive.
    target.pullRefresh = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ic_classify_more = null;
    target.ic_classify_ll = null;
    target.ic_classify_packup = null;
    target.recyclerView = null;
  }
}
