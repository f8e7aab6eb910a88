/*
 * Binds the ten view fields of a RankingFragment to views found by id under a given root view, and
 * clears them again. The constructor looks up each view with Butter Knife's Utils, which fails
 * when a required id is absent or the view has another type. unbind nulls the same fields so the
 * fragment stops holding those views, and each binding may be unbound only once.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

public class RankingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here marks the binding as cleared.
   */
  private RankingFragment target;

  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.bg_iv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bg_iv'", ImageView.class);
    target.other_ranking_tv = Utils.findRequiredViewAsType(source, R.id.other_ranking_tv, "field 'other_ranking_tv'", TextView.class);
    target.ranking_tv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'ranking_tv'", TextView.class);
    // The field name need not match the id: tabLayout comes from rank_tab, and viewPager and
    // recyclerView likewise use other ids, while the quoted text names the field in any lookup
    // error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rank_vp, "field 'viewPager'", ViewPager.class);
    target.ic_classify_more = Utils.findRequiredViewAsType(source, R.id.ic_classify_more, "field 'ic_classify_more'", ImageView.class);
    target.ic_classify_ll = Utils.findRequiredViewAsType(source, R.id.ic_classify_ll, "field 'ic_classify_ll'", LinearLayout.class);
    target.ic_classify_packup = Utils.findRequiredViewAsType(source, R.id.ic_classify_packup, "field 'ic_classify_packup'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_categories_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefresh = null;
    target.bg_iv = null;
    target.other_ranking_tv = null;
    target.ranking_tv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ic_classify_more = null;
    target.ic_classify_ll = null;
    target.ic_classify_packup = null;
    target.recyclerView = null;
  }
}
