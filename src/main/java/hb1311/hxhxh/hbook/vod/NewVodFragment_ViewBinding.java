/*
 * Binds NewVodFragment's views for Butter Knife: the constructor finds the search row, its text
 * view, the tab strip and the view pager under the given root view and writes them into the
 * fragment's fields, throwing if an id is missing or has another view type. unbind() nulls those
 * fields and may be called only once.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;

public class NewVodFragment_ViewBinding implements Unbinder {
  private NewVodFragment target;

  public NewVodFragment_ViewBinding(NewVodFragment target, View source) {
    this.target = target;

    target.vod_search_ll = Utils.findRequiredViewAsType(source, R.id.vod_search_ll, "field 'vod_search_ll'", LinearLayout.class);
    target.vod_search_tv = Utils.findRequiredViewAsType(source, R.id.vod_search_tv, "field 'vod_search_tv'", TextView.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.vod_psts, "field 'strip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vod_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewVodFragment target = this.target;
    // The first unbind() sets target to null, so any later call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vod_search_ll = null;
    target.vod_search_tv = null;
    target.strip = null;
    target.viewPager = null;
  }
}
