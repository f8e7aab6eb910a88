/*
 * Binds a HomeFragment to its inflated layout: the constructor finds the tab strip, pager, flipper
 * and search row in the source view and stores them on the target's fields. It also routes
 * search-row clicks to target.onClick through a debouncing listener. unbind reverses all of this,
 * and a second call throws.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the click listener from the search row.
   */
  private View viewAliothSearchLl;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'viewPager'", ViewPager.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    // A missing id throws, and the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.alioth_search_ll, "field 'alioth_search_ll' and method 'onClick'");
    target.alioth_search_ll = Utils.castView(view, R.id.alioth_search_ll, "field 'alioth_search_ll'", LinearLayout.class);
    viewAliothSearchLl = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.flipper = null;
    target.alioth_search_ll = null;

    viewAliothSearchLl.setOnClickListener(null);
    viewAliothSearchLl = null;
  }
}
