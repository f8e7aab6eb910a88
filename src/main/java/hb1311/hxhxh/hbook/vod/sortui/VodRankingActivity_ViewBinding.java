/*
 * Binds VodRankingActivity's title bar, tab strip and view pager for Butter Knife, throwing if an
 * id is missing or has another type; unbind() clears all three fields.
 */
package hb1311.hxhxh.hbook.vod.sortui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;
import hb1311.hxhxh.hbook.view.TitleBar;

public class VodRankingActivity_ViewBinding implements Unbinder {
  private VodRankingActivity target;

  /**
   * This constructor searches the activity's decor view, so it finds the views only after
   * setContentView() has run.
   */
  public VodRankingActivity_ViewBinding(VodRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodRankingActivity_ViewBinding(VodRankingActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.vod_ranking_psts, "field 'strip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vod_ranking_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VodRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind() fail on the check above.
    this.target = null;

    target.title_bar = null;
    target.strip = null;
    target.viewPager = null;
  }
}
