/*
 * Binds PlacePageActivity's nine view fields and two clickable views under source. Both clicks go
 * to onViewClick, which tells them apart by view id. unbind clears every field and listener and
 * may run only once.
 */
package hb1311.hxhxh.hbook.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;
import hb1311.hxhxh.hbook.view.TitleBar;

public class PlacePageActivity_ViewBinding implements Unbinder {
  private PlacePageActivity target;

  /**
   * Holds the place_recharge_tv view so that unbind can remove its listener.
   */
  private View view7f080543;
  /**
   * Holds the place_service_ll view for the same reason.
   */
  private View view7f080542;

  public PlacePageActivity_ViewBinding(PlacePageActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PlacePageActivity_ViewBinding(final PlacePageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if the id is missing from the layout or the view
    // has a different type. Layout ids and field types must therefore change together.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.place_vip_ll = Utils.findRequiredViewAsType(source, R.id.place_vip_ll, "field 'place_vip_ll'", LinearLayout.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.place_psts, "field 'strip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.place_vp, "field 'viewPager'", ViewPager.class);
    target.place_recharge_ll = Utils.findRequiredViewAsType(source, R.id.place_recharge_ll, "field 'place_recharge_ll'", LinearLayout.class);
    target.place_balance_tv = Utils.findRequiredViewAsType(source, R.id.place_balance_tv, "field 'place_balance_tv'", TextView.class);
    target.place_notice_tv = Utils.findRequiredViewAsType(source, R.id.place_notice_tv, "field 'place_notice_tv'", TextView.class);
    target.place_pay_rlv = Utils.findRequiredViewAsType(source, R.id.place_pay_rlv, "field 'place_pay_rlv'", RecyclerView.class);
    target.place_payment_rlv = Utils.findRequiredViewAsType(source, R.id.place_payment_rlv, "field 'place_payment_rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.place_recharge_tv, "method 'onViewClick'");
    view7f080543 = view;
    // The debouncing listener drops a click that comes too soon after a previous one, so a double
    // tap cannot place two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_service_ll, "method 'onViewClick'");
    view7f080542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlacePageActivity target = this.target;
    // A null target marks bindings that are already released, so a repeated unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.place_vip_ll = null;
    target.strip = null;
    target.viewPager = null;
    target.place_recharge_ll = null;
    target.place_balance_tv = null;
    target.place_notice_tv = null;
    target.place_pay_rlv = null;
    target.place_payment_rlv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view7f080543.setOnClickListener(null);
    view7f080543 = null;
    view7f080542.setOnClickListener(null);
    view7f080542 = null;
  }
}
