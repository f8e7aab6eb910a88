/*
 * Binds MainActivity's views and click handlers to the activity's fields, and undoes that binding
 * on request. The constructor finds each view by id under the given root and writes the ones the
 * activity keeps as fields into it. It also attaches a debouncing click listener to seven views,
 * and every one of them calls the activity's single onViewClick. Those seven views are stored here
 * because the activity holds no field for most of them, and unbind needs them to detach the
 * listeners. unbind may run only once: it clears the activity fields, then the listeners.
 */
package hb1311.hxhxh.hbook;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener attached to it; the same view is also written into
   * target.iv_add.
   */
  private View viewIvAdd;

  /**
   * The remaining stored views have click handlers but no activity field, so this class holds the
   * only reference unbind can use to detach them.
   */
  private View viewVipLl;

  private View viewWalletLl;

  private View viewSetLl;

  private View viewDraftLl;

  private View viewHelpServiceLl;

  private View viewIncomeDetailLl;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type. A layout that drops any of these ids
    // therefore fails at bind time, not later.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tv_web = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tv_web'", TextView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tab_line_iv = Utils.findRequiredViewAsType(source, R.id.tab_line_iv, "field 'tab_line_iv'", ImageView.class);
    target.tab_ll = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tab_ll'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // Looked up once and used twice: cast into the iv_add field and given a listener, which is why
    // the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
    // DebouncingOnClickListener drops further taps that arrive before the previous click has been
    // handled, so a double tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.find_classify_visible_iv = Utils.findRequiredViewAsType(source, R.id.find_classify_visible_iv, "field 'find_classify_visible_iv'", ImageView.class);
    // No field is written for this row; the activity tells it apart inside onViewClick by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.vip_ll, "method 'onViewClick'");
    viewVipLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_ll, "method 'onViewClick'");
    viewWalletLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_ll, "method 'onViewClick'");
    viewSetLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_ll, "method 'onViewClick'");
    viewDraftLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_service_ll, "method 'onViewClick'");
    viewHelpServiceLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_detail_ll, "method 'onViewClick'");
    viewIncomeDetailLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target before anything else, so calling unbind again throws instead of
    // clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.tv_web = null;
    target.tv_home = null;
    target.tv_shop = null;
    target.tv_movie = null;
    target.tv_game = null;
    target.tv_mine = null;
    target.tab_line_iv = null;
    target.tab_ll = null;
    target.frameLayout = null;
    target.iv_add = null;
    target.find_classify_visible_iv = null;

    // Each anonymous listener captures the activity, so removing the listeners stops these views
    // from keeping the activity reachable.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewVipLl.setOnClickListener(null);
    viewVipLl = null;
    viewWalletLl.setOnClickListener(null);
    viewWalletLl = null;
    viewSetLl.setOnClickListener(null);
    viewSetLl = null;
    viewDraftLl.setOnClickListener(null);
    viewDraftLl = null;
    viewHelpServiceLl.setOnClickListener(null);
    viewHelpServiceLl = null;
    viewIncomeDetailLl.setOnClickListener(null);
    viewIncomeDetailLl = null;
  }
}
