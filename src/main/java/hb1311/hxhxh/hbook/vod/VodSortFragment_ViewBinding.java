/*
 * Connects VodSortFragment to its inflated layout. The constructor assigns the banner, tab strip
 * and pager by id, throwing if any is missing or has the wrong type. unbind sets those fields back
 * to null and throws if it is called twice.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;

public class VodSortFragment_ViewBinding implements Unbinder {
  private VodSortFragment target;

  /**
   * The source is the root view inflated in onCreateView; the lookups search within it.
   */
  public VodSortFragment_ViewBinding(VodSortFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.sort_psts, "field 'strip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sort_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VodSortFragment target = this.target;
    // The target reference doubles as the bound flag: once unbind runs it is null, so a repeated
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.strip = null;
    target.viewPager = null;
  }
}
